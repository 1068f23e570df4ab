/*
 * Checks the search screens opened from the menu for diseases and for products. search() types
 * into the search box and reads the list's count straight away, so the filter must be applied
 * within setText itself. Both lists show all three entries when the text is empty, and clicking a
 * row opens that entry's detail screen.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.lorremex.tatakexcellence.model.Product;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExcellenceSearchTest extends Screens {

    /**
     * JUnit makes a new instance for each test, so each test gets its own menu activity.
     */
    private final MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static int search(ExcellenceSearch screen, String text) {
        ((EditText) screen.findViewById(R.id.search)).setText(text);
        return ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount();
    }

    @Test
    public void symptomTextFindsItsDiseasesAndOpensOne() {
        ExcellenceSearch screen = open(menu, R.id.menu_search_diseases);
        assertEquals(3, search(screen, ""));
        // Matching ignores case here: "HIRAP" finds two diseases, and Newcastle Disease is at
        // position 1.
        assertEquals(2, search(screen, "HIRAP"));
        assertEquals("Newcastle Disease", text(row(screen, 1), R.id.text));
        row(screen, 1).findViewById(R.id.holder_layout).performClick();
        assertEquals("Newcastle Disease", text(start(screen), R.id.subtitle));
    }

    @Test
    public void categoryOrDescriptionFindsProductsAndOpensOne() {
        ExcellenceSearch screen = open(menu, R.id.menu_search_products);
        assertEquals(3, search(screen, ""));
        // Products match on category ("vitamins") as well as on description ("balumbalunan"), one
        // product each.
        assertEquals(1, search(screen, "vitamins"));
        assertEquals(1, search(screen, "balumbalunan"));
        assertEquals("True Grit", text(row(screen, 0), R.id.name));
        // The row shows the category in capitals, while the product screen shows "Supplements".
        assertEquals("SUPPLEMENTS", text(row(screen, 0), R.id.category));
        row(screen, 0).findViewById(R.id.holder_layout).performClick();
        ExcellenceProduct product = (ExcellenceProduct) start(screen);
        assertEquals("Supplements", text(product, R.id.category));
        // The product is handed over whole, as the serializable extra "obj".
        assertEquals("True Grit", ((Product) product.getIntent().getSerializableExtra("obj")).getName());
    }

    @Test
    public void noMatchEmptiesTheListAndClearingShowsAll() {
        ExcellenceSearch screen = open(menu, R.id.menu_search_diseases);
        // No match gives an empty list, and clearing the box brings all three entries back.
        assertEquals(0, search(screen, "walang ganito"));
        assertEquals(3, search(screen, ""));
    }
}
