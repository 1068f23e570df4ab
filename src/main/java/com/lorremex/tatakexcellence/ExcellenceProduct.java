/*
 * Shows products in an auto-scrolling pager with a circle indicator. The list field is filled
 * either with the single Product passed as the "obj" extra or with every Product parsed from the
 * raw JSON resource named by the "category" extra. setAdapter then binds the list to the pager and
 * shows the indicator only when more than one product exists. onCreate must fill the list before
 * calling setAdapter, which reads its size to set up the indicator.
 */
package com.lorremex.tatakexcellence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorremex.tatakexcellence.adapter.ExcellenceProductAdapter;
import com.lorremex.tatakexcellence.model.Product;
import com.lorremex.tatakexcellence.utils.FunctionHelper;
import com.lorremex.tatakexcellence.views.CirclePageIndicator;
import com.lorremex.tatakexcellence.views.CustomAutoScrollViewPager;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class ExcellenceProduct extends AppCompatActivity {

    private FunctionHelper functionHelper;
    private CustomAutoScrollViewPager vpBanner;
    private ArrayList<Product> list = new ArrayList<>();
    private CirclePageIndicator indicator;
    private int position;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excellence_product);
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);
        vpBanner = findViewById(R.id.viewpager);
        vpBanner.setInterval(5000);
        indicator = findViewById(R.id.indicator);
        indicator.setCentered(false);

        final ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                back.startAnimation(animAlpha);
                finish();
            }
        });

        findViewById(R.id.my_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyProfile.class));
            }
        });

        findViewById(R.id.my_farm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyFarm.class));
            }
        });

        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CallVet.class));
            }
        });




        // A passed product labels the header with its own category. Otherwise getList uses the
        // "title" extra.
        if(getIntent().hasExtra("obj")){
            Product product = (Product)getIntent().getSerializableExtra("obj");
            list.add(product);
            ((TextView)findViewById(R.id.category)).setText(product.getCategory());
        }else{
            getList();
        }

        setAdapter();
    }


    private void getList(){
        String category = getIntent().getStringExtra("category");
        String title = getIntent().getStringExtra("title");
        ((TextView)findViewById(R.id.category)).setText(title);
        // The "category" extra must equal the name of a raw resource. getIdentifier returns 0 when
        // no resource has that name.
        int resource = getResources().getIdentifier(category, "raw", getPackageName());
        JsonNode rootNode = functionHelper.convertStringToJsonNode(this, resource);
        // Each element of the root is appended as a Product in document order, after anything
        // already in the list.
        Iterator<JsonNode> val = rootNode.getElements();
        while (val.hasNext()) {
            JsonNode value = val.next();
            list.add(new Product(value));
        }
    }


    private void setAdapter(){
        vpBanner.setAdapter(new ExcellenceProductAdapter(this, list));
        // An empty list leaves the indicator as the layout set it, and a single product hides it.
        // Only two or more pages show the indicator and bind it to the pager.
        if(list.size() != 0){
            if(list.size() == 1){
                indicator.setVisibility(View.GONE);
            }else{
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(vpBanner);
            }
        }
    }
}
