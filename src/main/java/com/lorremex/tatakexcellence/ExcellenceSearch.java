/*
 * Builds one searchable list from bundled JSON resources, either every disease or every product,
 * depending on the "search" extra. Only one of the two adapters is created for a given opening.
 * The text watcher checks which adapter exists and passes the whole search text to that adapter's
 * filter on every edit.
 */
package com.lorremex.tatakexcellence;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorremex.tatakexcellence.adapter.ExcellenceProductSearchAdapter;
import com.lorremex.tatakexcellence.adapter.SakitSearchAdapter;
import com.lorremex.tatakexcellence.model.Product;
import com.lorremex.tatakexcellence.model.Sakit;
import com.lorremex.tatakexcellence.utils.FunctionHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

/**
 * Searches every disease, or every product of every category, as the "search" extra says; each
 * change of the search text filters the list.
 */
public class ExcellenceSearch extends AppCompatActivity {

    /**
     * These are the values of the "search" extra that MainActivity's menu buttons send.
     */
    public static final String DISEASES = "diseases";
    public static final String PRODUCTS = "products";

    private FunctionHelper functionHelper;
    private SakitSearchAdapter sakitAdapter;
    /**
     * This stays null on the disease search, and afterTextChanged uses that to pick the adapter.
     */
    private ExcellenceProductSearchAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excellence_search);
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);
        functionHelper.setHeader(getIntent().getStringExtra("title"), getIntent().getStringExtra("subtitle"));

        ListView listView = findViewById(R.id.listview);
        // Any other value, including a missing extra, falls to the disease search.
        if (PRODUCTS.equals(getIntent().getStringExtra("search"))) {
            ArrayList<Product> products = new ArrayList<>();
            // Each name in product_categories must match a raw resource name; the products of all
            // categories are joined into one list in array order.
            for (String category : getResources().getStringArray(R.array.product_categories)) {
                int resource = getResources().getIdentifier(category, "raw", getPackageName());
                // Each element of the resource's top-level JSON node becomes one Product.
                Iterator<JsonNode> iterator = functionHelper.convertStringToJsonNode(this, resource).getElements();
                while (iterator.hasNext()) {
                    products.add(new Product(iterator.next()));
                }
            }
            productAdapter = new ExcellenceProductSearchAdapter(this, 0, products);
            listView.setAdapter(productAdapter);
        } else {
            ArrayList<Sakit> diseases = new ArrayList<>();
            // The diseases resource is read the same way, one Sakit per element.
            Iterator<JsonNode> iterator = functionHelper.convertStringToJsonNode(this, R.raw.diseases).getElements();
            while (iterator.hasNext()) {
                diseases.add(new Sakit(iterator.next()));
            }
            sakitAdapter = new SakitSearchAdapter(this, 0, diseases);
            listView.setAdapter(sakitAdapter);
        }

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged is needed; the other two callbacks are required by TextWatcher
            // and left empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is passed on each change, so deleting characters widens
                // the results again.
                if (productAdapter != null) {
                    productAdapter.filter(s.toString());
                } else {
                    sakitAdapter.filter(s.toString());
                }
            }
        });
    }
}
