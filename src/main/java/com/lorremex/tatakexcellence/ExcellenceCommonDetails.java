/*
 * Shows a detail screen whose header text and image come from intent extras, then picks a raw JSON
 * resource by matching the lowercased subtitle, and for tips also the title, against fixed
 * phrases. onCreate hides the list and info views, wires the back, profile, farm and call buttons,
 * and then calls getList. getList parses the chosen resource through FunctionHelper into model
 * objects and binds the matching adapter to the list view, or hands the diseases resource to
 * ExcellenceDiseases. listView and functionHelper must be assigned before getList runs, because
 * getList shows the list and sets its adapter.
 */
package com.lorremex.tatakexcellence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.adapter.BroodingStepsAdapter;
import com.lorremex.tatakexcellence.adapter.ConditioningTipsAdapter;
import com.lorremex.tatakexcellence.adapter.DayStepAdapter;
import com.lorremex.tatakexcellence.adapter.FlockMatingAdapter;
import com.lorremex.tatakexcellence.adapter.HardeningAdapter;
import com.lorremex.tatakexcellence.adapter.PreconAdapter;
import com.lorremex.tatakexcellence.adapter.PrimingAdapter;
import com.lorremex.tatakexcellence.adapter.RangingAdapter;
import com.lorremex.tatakexcellence.model.BroodingSteps;
import com.lorremex.tatakexcellence.model.ConditioningTips;
import com.lorremex.tatakexcellence.model.FlockMating;
import com.lorremex.tatakexcellence.model.MainDayStep;
import com.lorremex.tatakexcellence.model.MainHardening;
import com.lorremex.tatakexcellence.model.Precon;
import com.lorremex.tatakexcellence.utils.FunctionHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

/**
 * All fields are assigned in onCreate. getList is the only other method that reads listView and
 * functionHelper.
 */
public class ExcellenceCommonDetails extends AppCompatActivity {

    private ListView listView;
    private FunctionHelper functionHelper;
    private TextView info;
    /**
     * Both are set once from the intent extras and are read by the routing chain at the end of
     * onCreate.
     */
    private String subtitle, title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excellence_common_details);
        // The layout has its own back button and title views, so the action bar is hidden rather
        // than shown twice.
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);
        final ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is called right after the fade starts, so the animation plays while the
                // activity closes and no click waits for it.
                Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                back.startAnimation(animAlpha);
                finish();
            }
        });
        listView = findViewById(R.id.listview);
        info = findViewById(R.id.info);

        // The list starts hidden and only getList makes it visible. A subtitle that matches no
        // phrase, or the diseases hand-off that finishes this activity, therefore never shows an
        // empty list.
        listView.setVisibility(View.GONE);
        info.setVisibility(View.GONE);

        Intent passedIntent = getIntent();

        subtitle = passedIntent.getStringExtra("subtitle");
        title = passedIntent.getStringExtra("title");
        final String chicken_image = passedIntent.getStringExtra("chicken_image");
        // getIdentifier returns 0 when no mipmap has this name, and the check below then leaves
        // the image view as the layout set it. For example, "chicken_pumili_ng_sakit" resolves to
        // the same id as R.mipmap.chicken_pumili_ng_sakit.
        int imgResourceId = getResources().getIdentifier(chicken_image, "mipmap", getPackageName());
        TextView tvSubTitle = findViewById(R.id.subtitle);
        tvSubTitle.setText(subtitle);
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView img = findViewById(R.id.image);
        if(imgResourceId > 0){
            Glide.with(this).load(imgResourceId).into(img);
        }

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

        // The first branch that matches wins, and most tests use contains, so the order decides
        // overlaps. For example, the subtitle "Hardening Tips" matches the hardening test and
        // loads R.raw.hardening even when the title mentions conditioning. The "steps", disease,
        // "flock mating" and "priming" tests need the whole lowercased subtitle to be equal. With
        // no match getList is never called and the screen shows only the header.
        if(subtitle.toLowerCase().contains("14 days")){
            getList(R.raw.day14);
        }else if(subtitle.toLowerCase().contains("21 days")){
            getList(R.raw.day21);
        }else if(subtitle.toLowerCase().contains("precon")){
            getList(R.raw.precon);
        }else if(subtitle.toLowerCase().contains("hardening")){
            getList(R.raw.hardening);
        } else if(subtitle.toLowerCase().equals("steps")){
            getList(R.raw.brooding);
        }else if(subtitle.toLowerCase().equals("pumili ng sakit") || subtitle.toLowerCase().equals("pumili ng sintomas") || subtitle.toLowerCase().equals("search")){
            getList(R.raw.diseases);
        }else if(subtitle.toLowerCase().equals("flock mating")){
            getList(R.raw.flockmating);
        } else if(subtitle.toLowerCase().equals("priming")){
            getList(R.raw.priming);
        }else if(subtitle.toLowerCase().contains("ranging")){
            getList(R.raw.ranging);
        }else if(subtitle.toLowerCase().contains("tips") &&
                title.toLowerCase().contains("conditioning")){
            // This is the only branch that also looks at the title, so a "tips" subtitle under any
            // other title falls through and loads nothing.
            getList(R.raw.conditioning_tips);
        }

    }


    /**
     * Hands the diseases resource on to ExcellenceDiseases. Otherwise makes the list visible,
     * parses the raw JSON resource, and picks the model and adapter by resource id. Every branch
     * except the day-step one walks the root's elements, so an empty array gives an empty list. A
     * resource id with no branch here leaves the list visible but with no adapter set.
     */
    private void getList(int resource){
        if(resource == R.raw.diseases){
            // ExcellenceDiseases lists diseases and symptoms and reads the resource itself, so
            // only the same extras go on to it.
            startActivity(new Intent(getIntent()).setClass(this, ExcellenceDiseases.class));
            finish();
            return;
        }
        listView.setVisibility(View.VISIBLE);
        JsonNode rootNode = functionHelper.convertStringToJsonNode(this, resource);
        if(resource == R.raw.day21 || resource == R.raw.day14){
            // The day-step model takes the whole root node rather than its elements, because both
            // the step list and the notes text come from it.
            MainDayStep val = new MainDayStep(rootNode);
            DayStepAdapter adapter = new DayStepAdapter(this, 0, val.getSteps());
            listView.setAdapter(adapter);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate a custom view using layout inflater
            View notesView = inflater.inflate(R.layout.item_notes,null, false);

            // Header and footer are inflated with no parent, because the ListView lays them out
            // itself once they are added below.
            View headernotes = inflater.inflate(R.layout.item_header,null, false);
            ((TextView)headernotes.findViewById(R.id.system_cleansing)).setText(Html.fromHtml("Siguruhing malusog at maganda ang pangagatawan ng ating mga ihahandang panlaban.Magdagdag ng 3-5" +
                    " gms. ng <strong>MEGA LEGEND PELLETS</strong> simula sa unang araw hanggang makuha ang tamang hipo. " +
                            "Ugaliing magbigay ng 1 kapsula ng <strong>TRUE GRIT</strong> mula day 1 up to day 18 upang matulungan ang balumbalunan sa pagdurog ng patuka para magamit bilang enerhiya sa laban."));
            ((TextView)headernotes.findViewById(R.id.system_cleansing_2)).setText(Html.fromHtml("<strong>ROTATION:</strong> pagsanay sa ating panlaban sa iba’t-ibang  lugar o pwesto." +
                    "<br><br><strong>PAGPAPALAKAD:</strong> upang masanay na lumakad sa gradas or lupa ng ruweda." +
                    "<br><br><strong>PAGSAMPI:</strong> para masanay na umangat at hindi magpauna sa palo sa kalaban." +
                    "<br><br><strong>PAGPAPAILAW:</strong> pagsasanay na makakita ng maliwanag na ilaw tulad ng sa sabungan, para di manibago sa araw ng laban."));

            ((TextView)notesView.findViewById(R.id.notes)).setText(Html.fromHtml(val.getNotes()));
            // The notes from the JSON go below the steps and the two fixed HTML blocks go above
            // them. Html.fromHtml turns the strong and br tags into bold text and line breaks.
            // getList runs once per onCreate, so each view is added only once.
            listView.addFooterView(notesView);
            listView.addHeaderView(headernotes);
        } else if(resource == R.raw.precon){
            // Each element of the root becomes one model in document order. The same loop shape
            // repeats in every branch below, and only the model and adapter types differ.
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<Precon> preconList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                preconList.add(new Precon(val));
            }
            PreconAdapter preconAdapter = new PreconAdapter(this, 0, preconList);
            listView.setAdapter(preconAdapter);
        }else if(resource == R.raw.hardening){
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<MainHardening> hardeningList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                hardeningList.add(new MainHardening(val));
            }
            HardeningAdapter hardeningAdapter = new HardeningAdapter(this, 0, hardeningList);
            listView.setAdapter(hardeningAdapter);
        }else if(resource == R.raw.ranging){
            Iterator<JsonNode> iterator = rootNode.getElements();
            // Ranging entries are parsed with the same BroodingSteps model as brooding, and only
            // the adapter differs.
            ArrayList<BroodingSteps> rangingList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                rangingList.add(new BroodingSteps(val));
            }
            RangingAdapter adapter = new RangingAdapter(this, 0, rangingList);
            listView.setAdapter(adapter);
        }else if(resource == R.raw.brooding){
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<BroodingSteps> broodingList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                broodingList.add(new BroodingSteps(val));
            }
            BroodingStepsAdapter broodingStepsAdapter = new BroodingStepsAdapter(this, 0, broodingList);
            listView.setAdapter(broodingStepsAdapter);
        }else if(resource == R.raw.flockmating){
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<FlockMating> flockMatingList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                flockMatingList.add(new FlockMating(val));
            }
            FlockMatingAdapter adapter = new FlockMatingAdapter(this, 0, flockMatingList);
            listView.setAdapter(adapter);
        }else if(resource == R.raw.priming){
            Iterator<JsonNode> iterator = rootNode.getElements();
            // Priming entries reuse the FlockMating model and are shown through PrimingAdapter.
            ArrayList<FlockMating> flockMatingList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                flockMatingList.add(new FlockMating(val));
            }
            PrimingAdapter adapter = new PrimingAdapter(this, 0, flockMatingList);
            listView.setAdapter(adapter);
        }else if(resource == R.raw.conditioning_tips){
            // Every element of conditioning_tips becomes a ConditioningTips shown by its own
            // adapter.
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<ConditioningTips> tipsList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode value = iterator.next();
                tipsList.add(new ConditioningTips(value));
            }
            ConditioningTipsAdapter adapter = new ConditioningTipsAdapter(this, 0, tipsList);
            listView.setAdapter(adapter);
        }
    }
}
