/*
 * Checks the vet directory screen: rows arrive from the server grouped under region headers, and
 * the last answer is kept in SharedPrefManager and shown again when the server cannot be reached.
 * rows() flattens the list into strings, marking headers with "# ", so a whole directory can be
 * compared in one assertion. The last test drives CallVetAdapter alone, without any screen.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorremex.tatakexcellence.adapter.CallVetAdapter;
import com.lorremex.tatakexcellence.model.VetDetails;
import com.lorremex.tatakexcellence.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CallVetTest extends Screens {

    /**
     * Builds each row through row() as the ListView would; a list with no adapter yet gives an
     * empty result, which the waits rely on.
     */
    private static List<String> rows(CallVet screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.listview)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = row(screen, i);
            // View type 1 is a region header and 0 a vet; names are trimmed because the name view
            // ends with a space when only a first name is set.
            rows.add(adapter.getItemViewType(i) == 1 ? "# " + text(row, R.id.place) : text(row, R.id.name).trim());
        }
        return rows;
    }

    @Test
    public void callButtonShowsTheVetsByRegionAndKeepsThem() throws Exception {
        server();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallVet screen = open(menu, R.id.call);
        waitFor(() -> rows(screen).size() > 0);
        // Headers appear in this order, each followed by its own vets, so grouping and sort order
        // are checked together.
        assertEquals(Arrays.asList("# LUZON", "Ana Reyes Cruz", "# NORTH LUZON", "Ben Santos", "Carla Dizon",
                "# VISAYAS 1", "Dan Flores", "# SOUTH CENTRAL MINDANAO", "Ella Lim Tan"), rows(screen));
        View carla = row(screen, 4);
        // Carla, at position 4 (after two headers and two vets), has no contact number, so that
        // view is hidden while her e-mail still shows.
        assertEquals(View.GONE, carla.findViewById(R.id.contact_no).getVisibility());
        assertEquals("carla.dizon@vets.example", text(carla, R.id.email_add));
        // The server's answer was kept, which the offline test below depends on.
        assertEquals(SharedPrefManager.getVetLastJsonResult(SharedPrefManager.getSharedPref(screen)).isEmpty(), false);
    }

    @Test
    public void keptDirectoryShowsWhenTheServerIsDown() {
        // Nothing listens on port 9, so the request fails while the kept JSON is already in the
        // preferences.
        System.setProperty("api.scheme", "http");
        System.setProperty("api.authority", "127.0.0.1:9");
        SharedPrefManager.setVetLastJsonResult(SharedPrefManager.getSharedPref(RuntimeEnvironment.getApplication()),
                "{\"MINDANAO\":[{\"firstname\":\"Fe\",\"lastname\":\"Uy\"}]}");
        CallVet screen = Robolectric.buildActivity(CallVet.class).setup().get();
        // The kept directory shows as soon as the screen is set up, before the request has failed.
        assertEquals(Arrays.asList("# MINDANAO", "Fe Uy"), rows(screen));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Socket Exception", ShadowToast.getTextOfLatestToast());
        // The failed request must not empty the list that is already shown.
        assertEquals(Arrays.asList("# MINDANAO", "Fe Uy"), rows(screen));
    }

    @Test
    public void adapterTellsHeadersFromVets() {
        CallVetAdapter adapter = new CallVetAdapter(RuntimeEnvironment.getApplication());
        adapter.addSectionHeaderItem("LUZON");
        adapter.addItem(Arrays.asList(new VetDetails("Ana"), new VetDetails("Ben")));
        adapter.addSectionHeaderItem("MINDANAO");
        assertEquals(Arrays.asList(1, 0, 0, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                adapter.getItemViewType(2), adapter.getItemViewType(3)));
        // With only a first name, the name view reads "Ana " with a trailing space.
        assertEquals("Ana ", ((android.widget.TextView) adapter.getView(1, null, null).findViewById(R.id.name)).getText().toString());
    }
}
