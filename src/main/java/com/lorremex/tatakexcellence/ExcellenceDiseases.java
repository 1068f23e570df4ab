/*
 * Shows either one Sakit passed in the "disease" extra, as headed sections of its symptoms and
 * medicines inside a scroll view, or a list built from the diseases raw JSON. Without that extra
 * the subtitle picks the list: "pumili ng sakit" and "search" list each Sakit, and "pumili ng
 * sintomas" lists each distinct symptom text together with the Sakit entries that share it.
 * onCreate hides both containers first, and each path makes its own one visible. showDisease and
 * getList depend on the view fields that onCreate assigns before calling them.
 */
package com.lorremex.tatakexcellence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.adapter.SakitAdapter;
import com.lorremex.tatakexcellence.adapter.SintomaAdapter;
import com.lorremex.tatakexcellence.model.Gamot;
import com.lorremex.tatakexcellence.model.Sakit;
import com.lorremex.tatakexcellence.model.Sintomas;
import com.lorremex.tatakexcellence.utils.FunctionHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class ExcellenceDiseases extends AppCompatActivity {

    private ListView listView;
    private FunctionHelper functionHelper;
    private String subtitle, title;
    /**
     * This container becomes visible once showDisease has filled the holder_disease layout.
     */
    private ScrollView holderScrollDisease;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excellence_diseases);
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);

        final ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                back.startAnimation(animAlpha);
                finish();
            }
        });
        listView = findViewById(R.id.listview);
        holderScrollDisease = findViewById(R.id.holder_scroll_disease);
        listView.setVisibility(View.GONE);
        holderScrollDisease.setVisibility(View.GONE);

        Intent passedIntent = getIntent();

        int imgResourceId = 0;
        // A Sakit in the "disease" extra takes precedence. The subtitle becomes its name, so the
        // list at the end of onCreate loads only if that name equals one of the three routing
        // phrases.
        if(getIntent().hasExtra("disease")){
            Sakit sakit = (Sakit)getIntent().getSerializableExtra("disease");
            title = passedIntent.getStringExtra("DISEASES\nCENTER");

            subtitle = sakit.getSakit();
            // The single-disease view always uses this fixed image instead of one named by an
            // extra.
            imgResourceId =  R.mipmap.chicken_pumili_ng_sakit;
            showDisease(sakit);
        }else{
            subtitle = passedIntent.getStringExtra("subtitle");
            title = passedIntent.getStringExtra("title");
            String chicken_image = passedIntent.getStringExtra("chicken_image");
            // getIdentifier returns 0 for an unknown name, and the > 0 check below then skips
            // loading any image.
            imgResourceId = getResources().getIdentifier(chicken_image, "mipmap", getPackageName());
        }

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

        // ExcellenceCommonDetails forwards a copy of its own intent, so a subtitle that routed
        // there arrives here unchanged and matches one of these phrases.
        if(subtitle.toLowerCase().equals("pumili ng sakit") || subtitle.toLowerCase().equals("pumili ng sintomas") || subtitle.toLowerCase().equals("search")){
            getList(R.raw.diseases);
        }

    }


    /**
     * getList fills this for the symptom list and passes it to SintomaAdapter. It is cleared
     * before each rebuild so entries are not appended twice.
     */
    ArrayList<Sintomas> sintomas = new ArrayList<>();

    /**
     * Builds a "SINTOMAS" section and a "GAMOT" section, and skips each one when its list is
     * empty. Each item becomes an item_text row in the section's layout_list. The scroll holder is
     * made visible even when both lists are empty.
     */
    private void showDisease(Sakit sakit) {
        LinearLayout layoutDisease = findViewById(R.id.holder_disease);
        if(sakit.getSintomas().size() != 0) {
            LayoutInflater sintomaInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sintomaView = sintomaInflater.inflate(R.layout.item_sakit_info, null, false);
            TextView tvSintomaTitle = sintomaView.findViewById(R.id.text);
            tvSintomaTitle.setText("SINTOMAS");
            LinearLayout sintomaLayoutHolder = sintomaView.findViewById(R.id.layout_list);
            for (int i = 0; i < sakit.getSintomas().size(); i++) {

                LayoutInflater sintomaListInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View sintomaListView = sintomaListInflater.inflate(R.layout.item_text, null, false);
                TextView tvSintoma = sintomaListView.findViewById(R.id.text);
                tvSintoma.setText(sakit.getSintomas().get(i).getSintoma());
                sintomaLayoutHolder.addView(sintomaListView);
            }

            layoutDisease.addView(sintomaView);
        }

        if(sakit.getMedicines().size() != 0){
            LayoutInflater inflaterGamot = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewGamot = inflaterGamot.inflate(R.layout.item_sakit_info, null, false);
            TextView tvMedicineTitle = viewGamot.findViewById(R.id.text);
            tvMedicineTitle.setText("GAMOT");
            LinearLayout linearLayout = viewGamot.findViewById(R.id.layout_list);
            for(int i = 0; i < sakit.getMedicines().size(); i++){
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.item_text, null, false);
                TextView text = v.findViewById(R.id.text);
                String txt = "";
                if(!TextUtils.isEmpty(sakit.getMedicines().get(i).getName())){
                    txt += sakit.getMedicines().get(i).getName() + "<br>";
                }
                if(!TextUtils.isEmpty(sakit.getMedicines().get(i).getTodo())){
                    txt += sakit.getMedicines().get(i).getTodo() + "<br>";
                }

                // fromHtml renders the br separators as line breaks, along with any markup in the
                // JSON values.
                text.setText(Html.fromHtml(txt));

                linearLayout.addView(v);
            }
            layoutDisease.addView(viewGamot);
        }
        holderScrollDisease.setVisibility(View.VISIBLE);
    }


    /**
     * Makes the list visible before parsing, and sets an adapter only for R.raw.diseases. Any
     * other id leaves a visible list with no adapter.
     */
    private void getList(int resource){
        listView.setVisibility(View.VISIBLE);
        JsonNode rootNode = functionHelper.convertStringToJsonNode(this, resource);
        if(resource == R.raw.diseases){
            Iterator<JsonNode> iterator = rootNode.getElements();
            ArrayList<Sakit> sakitList = new ArrayList<>();
            while (iterator.hasNext()) {
                JsonNode val = iterator.next();
                sakitList.add(new Sakit(val));
            }

            // "search" lists the diseases too.
            if(subtitle.toLowerCase().equals("pumili ng sakit") || subtitle.toLowerCase().equals("search")) {
                SakitAdapter sakitAdapter = new SakitAdapter(this, 0, sakitList);
                listView.setAdapter(sakitAdapter);
            }else if(subtitle.toLowerCase().equals("pumili ng sintomas")){
                sintomas.clear();
                // Groups symptoms by text. For each Sakit and each of its symptom texts, a linear
                // scan looks for an entry with an equal string, compared exactly and
                // case-sensitively. A match gains this Sakit through addToList, and otherwise a
                // new Sintomas built from this Sakit and text is appended. For example, Sakit A
                // with "s1" and "s2" and Sakit B with "s1" give two entries, "s1" created from A
                // and then given B, and "s2" created from A. Entries keep the order in which their
                // text first appears.
                for(int x = 0; x < sakitList.size(); x ++){
                    ArrayList<Sintomas> sintomasArrayList = sakitList.get(x).getSintomas();
                    Sakit sakit = sakitList.get(x);
                    for(int y = 0; y < sintomasArrayList.size(); y++){
                        Sintomas sintoma = new Sintomas(sakit, sintomasArrayList.get(y).getSintoma());
                        boolean isExist = false;
                        for(int z = 0; z < sintomas.size(); z ++){
                            if(sintomas.get(z).getSintoma().equals(sintoma.getSintoma())){
                                sintomas.get(z).addToList(sakit);
                                isExist = true;
                                break;
                            }
                        }
                        if(!isExist){
                            sintomas.add(sintoma);
                        }
                    }
                }
                SintomaAdapter sintomaAdapter = new SintomaAdapter(this, 0, sintomas);
                listView.setAdapter(sintomaAdapter);
            }


        }
    }

}
