/*
 * Main menu that wires each button to a target screen. Every intent carries a title and subtitle
 * for the target's header, plus one extra the target reads: "chicken_image" for detail screens,
 * "category" for product lists and "search" for the search screen. A "message" extra, on the
 * starting intent or on one delivered later, is shown in a dialog.
 */
package com.lorremex.tatakexcellence;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorremex.tatakexcellence.utils.FunctionHelper;

/**
 * The main menu. Each button opens a screen with the extras that screen reads. A push message's
 * text comes in the "message" extra and is shown in a dialog.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // The app name is the title, and the subtitle is left empty.
        new FunctionHelper(this).setHeader(getString(R.string.app_name), null);
        // The back button is hidden because the menu has no screen to go back to.
        findViewById(R.id.back).setVisibility(View.GONE);

        // Several buttons open the same screen and are told apart only by the title, subtitle and
        // extra value they send; for example, the 14 Days and 21 Days buttons both open
        // ExcellenceCommonDetails.
        menu(R.id.menu_calculator, BreedingCalculator.class, "BREEDING", "Calculator", "chicken_image", "chicken_breeding");
        menu(R.id.menu_14_days, ExcellenceCommonDetails.class, "CONDITIONING", "14 Days", "chicken_image", "chicken_conditioning");
        menu(R.id.menu_21_days, ExcellenceCommonDetails.class, "CONDITIONING", "21 Days", "chicken_image", "chicken_conditioning");
        menu(R.id.menu_precon, ExcellenceCommonDetails.class, "CONDITIONING", "Precon", "chicken_image", "chicken_conditioning");
        menu(R.id.menu_hardening, ExcellenceCommonDetails.class, "CONDITIONING", "Hardening", "chicken_image", "chicken_conditioning");
        menu(R.id.menu_tips, ExcellenceCommonDetails.class, "CONDITIONING", "Tips", "chicken_image", "chicken_conditioning");
        menu(R.id.menu_brooding, ExcellenceCommonDetails.class, "BROODING", "Steps", "chicken_image", "chicken_brooding");
        menu(R.id.menu_ranging, ExcellenceCommonDetails.class, "BROODING", "Ranging", "chicken_image", "chicken_brooding");
        menu(R.id.menu_flock_mating, ExcellenceCommonDetails.class, "BREEDING", "Flock Mating", "chicken_image", "chicken_breeding");
        menu(R.id.menu_priming, ExcellenceCommonDetails.class, "BREEDING", "Priming", "chicken_image", "chicken_breeding");
        menu(R.id.menu_sakit, ExcellenceDiseases.class, "DISEASES\nCENTER", "Pumili ng Sakit", "chicken_image", "chicken_pumili_ng_sakit");
        menu(R.id.menu_sintomas, ExcellenceDiseases.class, "DISEASES\nCENTER", "Pumili ng Sintomas", "chicken_image", "chicken_pumili_ng_sakit");
        // The two product buttons send no subtitle, so their header subtitle is empty.
        menu(R.id.menu_supplements, ExcellenceProduct.class, "SUPPLEMENTS", null, "category", "supplements");
        menu(R.id.menu_vitamins, ExcellenceProduct.class, "VITAMINS", null, "category", "vitamins");
        // These two values are ExcellenceSearch's own constants, and that screen compares against
        // them.
        menu(R.id.menu_search_diseases, ExcellenceSearch.class, "DISEASES\nCENTER", "Search", "search", ExcellenceSearch.DISEASES);
        menu(R.id.menu_search_products, ExcellenceSearch.class, "PRODUCTS", "Search", "search", ExcellenceSearch.PRODUCTS);

        // The dialog is shown for the intent that started the activity.
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered while the screen already exists can also carry a message, so it is
        // checked the same way.
        showMessage(intent);
    }

    /**
     * All three header extras are always put on the intent, even when subtitle is null.
     */
    private void menu(int button, final Class<?> screen, final String title, final String subtitle, final String extra, final String value) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), screen);
                intent.putExtra("title", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra(extra, value);
                startActivity(intent);
            }
        });
    }

    private void showMessage(Intent intent) {
        String message = intent.getStringExtra("message");
        // A missing or empty message shows no dialog.
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
