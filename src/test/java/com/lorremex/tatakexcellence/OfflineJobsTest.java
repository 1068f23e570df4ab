/*
 * Checks the screens that work from data inside the app: the day-by-day guides, the breeding
 * calculator with its bloodline dialog, the disease and symptom lists, and the product pages.
 * Screens are reached through the menu buttons, and then through the intents each screen asks for.
 * enterBloodlines fills a box's dialog and presses OK; the calculator keeps what each box holds,
 * and calculate needs both a cock and a hen.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineJobsTest extends Screens {

    /**
     * A new menu for each test instance, so state from one test never reaches the next.
     */
    private final MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void menuOpensEachGuideWithItsOwnList() {
        // menu button, list position, view in that row, its text
        Object[][] guides = {
                {R.id.menu_14_days, 3, R.id.day, "DAY 14"},
                {R.id.menu_21_days, 3, R.id.day, "DAY 21"},
                {R.id.menu_precon, 0, R.id.day, "DAY 1-3"},
                {R.id.menu_hardening, 0, R.id.steps, "• Vitamin B complex\n - Ilagay sa araw (7:00 AM)\n\n\n - Pagpapalakad (4:00 PM)"},
                {R.id.menu_tips, 1, R.id.info, "Pahinga"},
                {R.id.menu_brooding, 0, R.id.supplement, "Electrolytes"},
                {R.id.menu_ranging, 0, R.id.supplement, "Deworming"},
                {R.id.menu_flock_mating, 0, R.id.drugs, "Multivitamins"},
                {R.id.menu_priming, 0, R.id.day, "DAY 1"},
        };
        for (Object[] guide : guides) {
            // Every guide opens ExcellenceCommonDetails; what differs is the list it builds.
            ExcellenceCommonDetails screen = open(menu, (Integer) guide[0]);
            assertEquals(guide[3], text(row(screen, (Integer) guide[1]), (Integer) guide[2]));
        }
    }

    @Test
    public void dayGuidesGetTheHeaderAndTheNotesFooter() {
        ExcellenceCommonDetails screen = open(menu, R.id.menu_14_days);
        ListView list = screen.findViewById(R.id.listview);
        // Five rows: a header at 0, day rows in between (DAY 14 at 3), and the notes footer at 4.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(text(row(screen, 0), R.id.system_cleansing).startsWith("Siguruhing malusog"));
        assertEquals("NOTES: Painumin ng malinis na tubig araw-araw.", text(row(screen, 4), R.id.notes));
    }

    @Test
    public void primingDayWithoutDrugsShowsNoMedication() {
        ExcellenceCommonDetails screen = open(menu, R.id.menu_priming);
        View day2 = row(screen, 1);
        // A priming day with no drugs shows the no-medication view and hides the drugs holder.
        assertEquals(View.VISIBLE, day2.findViewById(R.id.no_medication).getVisibility());
        assertEquals(View.GONE, day2.findViewById(R.id.drugs_holder).getVisibility());
    }

    /**
     * Clicking a box opens its dialog; names fill the first slots in order, and the dialog is
     * returned so a test can keep using it after OK is refused.
     */
    private static Dialog enterBloodlines(BreedingCalculator calculator, int box, String... names) {
        calculator.findViewById(box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number of slots comes from the dialog; passing more names than there are slots would
        // fail at getChildAt.
        LinearLayout slots = dialog.findViewById(R.id.slot_holder);
        for (int i = 0; i < names.length; i++) {
            ((EditText) slots.getChildAt(i).findViewById(R.id.et_bloodline)).setText(names[i]);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    @Test
    public void pureCockAndPureHenOfOneBreedGiveThatBreedWhole() {
        BreedingCalculator calculator = open(menu, R.id.menu_calculator);
        enterBloodlines(calculator, R.id.cock_pure, "Kelso");
        // "Kelso" and "kelso" are counted as one breed, giving 100%.
        enterBloodlines(calculator, R.id.hen_pure, "kelso");
        calculator.findViewById(R.id.calculate).performClick();
        assertEquals("100% Kelso", text(calculator, R.id.result));
    }

    @Test
    public void mixCockAndMixHenShareOutTheirHalves() {
        BreedingCalculator calculator = open(menu, R.id.menu_calculator);
        enterBloodlines(calculator, R.id.cock_mix, "Kelso", "Hatch");
        enterBloodlines(calculator, R.id.hen_mix, "Kelso", "Sweater");
        assertEquals("1/2 Kelso\n1/2 Hatch", text(calculator, R.id.broodcock));
        calculator.findViewById(R.id.calculate).performClick();
        // Each parent gives half: Kelso comes from both (1/4 + 1/4 = 50%), while Hatch and Sweater
        // come from one side each (1/4 = 25%).
        assertEquals("50.0% Kelso\n25.00% Hatch\n25.00% Sweater", text(calculator, R.id.result));

        // Reset clears both the result and the cock's summary.
        calculator.findViewById(R.id.reset).performClick();
        assertEquals("", text(calculator, R.id.result));
        assertEquals("", text(calculator, R.id.broodcock));
    }

    @Test
    public void bloodlineDialogRefusesEmptyNamesAndFractionsNotMakingOne() {
        BreedingCalculator calculator = open(menu, R.id.menu_calculator);
        Dialog dialog = enterBloodlines(calculator, R.id.cock_mix, "Kelso");
        assertEquals("Please input bloodline on line 2", ShadowToast.getTextOfLatestToast());

        // Adds a third slot; with three named lines the dialog still refuses, and the cock's
        // summary stays empty.
        dialog.findViewById(R.id.add_slot).performClick();
        LinearLayout slots = dialog.findViewById(R.id.slot_holder);
        ((EditText) slots.getChildAt(1).findViewById(R.id.et_bloodline)).setText("Hatch");
        ((EditText) slots.getChildAt(2).findViewById(R.id.et_bloodline)).setText("Sweater");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Fractions not equivalent to 1", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(calculator, R.id.broodcock));

        // The dialog's reset goes back to two slots, and cancel leaves the box unchecked.
        dialog.findViewById(R.id.reset).performClick();
        assertEquals(2, slots.getChildCount());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(false, ((CheckBox) calculator.findViewById(R.id.cock_mix)).isChecked());
    }

    @Test
    public void tappingACheckedBoxEditsItsStoredLines() {
        BreedingCalculator calculator = open(menu, R.id.menu_calculator);
        enterBloodlines(calculator, R.id.cock_mix, "Kelso", "Hatch");
        // Clicking a box that is already checked reopens its dialog with the stored lines rather
        // than blank slots.
        calculator.findViewById(R.id.cock_mix).performClick();
        LinearLayout slots = ShadowDialog.getLatestDialog().findViewById(R.id.slot_holder);
        assertEquals("Hatch", text(slots.getChildAt(1), R.id.et_bloodline));
        assertEquals("1/2 Kelso\n1/2 Hatch", text(calculator, R.id.broodcock));
        ((EditText) slots.getChildAt(1).findViewById(R.id.et_bloodline)).setText("Sweater");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("1/2 Kelso\n1/2 Sweater", text(calculator, R.id.broodcock));
        // Editing through the dialog keeps the box checked.
        assertTrue(((CheckBox) calculator.findViewById(R.id.cock_mix)).isChecked());
    }

    @Test
    public void calculateNeedsBothParents() {
        BreedingCalculator calculator = open(menu, R.id.menu_calculator);
        enterBloodlines(calculator, R.id.cock_pure, "Kelso");
        calculator.findViewById(R.id.calculate).performClick();
        // With only the cock given, calculate shows a message instead of a result.
        assertEquals("Cannot calculate due to incomplete information", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diseaseListOpensTheDiseaseWithSymptomsAndMedicines() {
        ExcellenceDiseases list = open(menu, R.id.menu_sakit);
        View sipon = row(list, 0);
        assertEquals("Sipon", text(sipon, R.id.text));
        sipon.findViewById(R.id.holder_layout).performClick();
        // Clicking a row starts another ExcellenceDiseases, this time showing the detail of that
        // disease.
        ExcellenceDiseases detail = (ExcellenceDiseases) start(list);
        assertEquals("Sipon", text(detail, R.id.subtitle));
        LinearLayout sections = detail.findViewById(R.id.holder_disease);
        assertEquals("SINTOMAS", text(sections.getChildAt(0), R.id.text));
        // The first section lists two symptoms; the second section's first entry holds the
        // medicine and its directions.
        assertEquals(2, ((LinearLayout) sections.getChildAt(0).findViewById(R.id.layout_list)).getChildCount());
        assertEquals("GAMOT", text(sections.getChildAt(1), R.id.text));
        assertEquals("Antibiotic\nIhalo sa tubig sa loob ng 5 araw",
                text(sections.getChildAt(1).findViewById(R.id.layout_list), R.id.text).trim());
    }

    @Test
    public void symptomListGroupsTheDiseasesThatShareASymptom() {
        ExcellenceDiseases list = open(menu, R.id.menu_sintomas);
        // The symptom list has four rows; each row nests the diseases that share that symptom.
        assertEquals(4, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
        View breathing = row(list, 1);
        assertEquals("Hirap huminga", text(breathing, R.id.text));
        LinearLayout diseases = breathing.findViewById(R.id.layout_list);
        assertEquals(2, diseases.getChildCount());
        assertEquals("Sipon", text(diseases.getChildAt(0), R.id.text));
        // Clicking the second nested disease opens its detail.
        diseases.getChildAt(1).performClick();
        assertEquals("Newcastle Disease", text(start(list), R.id.subtitle));
    }

    @Test
    public void guideScreenHandsTheDiseaseSubtitlesToTheDiseaseCenter() {
        // Each pair is the subtitle handed to the guide and the first row expected in the list it
        // opens.
        String[][] subtitles = {{"Pumili ng Sakit", "Sipon"}, {"Pumili ng Sintomas", "Tumutulong sipon"}, {"Search", "Sipon"}};
        for (String[] subtitle : subtitles) {
            // The guide is started directly with these extras, and the extras decide which disease
            // screen it opens.
            Activity guide = start(new Intent(menu, ExcellenceCommonDetails.class).putExtra("title", "DISEASES\nCENTER")
                    .putExtra("subtitle", subtitle[0]).putExtra("chicken_image", "chicken_pumili_ng_sakit"));
            ExcellenceDiseases list = (ExcellenceDiseases) start(guide);
            assertEquals(subtitle[0], text(list, R.id.subtitle));
            assertEquals(subtitle[1], text(row(list, 0), R.id.text));
        }
    }

    @Test
    public void productCategoryTurnsItsPagesWithDots() {
        ExcellenceProduct products = open(menu, R.id.menu_supplements);
        ViewPager pager = products.findViewById(R.id.viewpager);
        assertEquals("SUPPLEMENTS", text(products, R.id.category));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, products.findViewById(R.id.indicator).getVisibility());
        // Each 5000 ms advance turns to the next page; after the last of the two pages it wraps
        // back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void singleProductCategoryHidesTheDots() {
        ExcellenceProduct products = open(menu, R.id.menu_vitamins);
        assertEquals(1, ((ViewPager) products.findViewById(R.id.viewpager)).getAdapter().getCount());
        // With a single page, the dots indicator is hidden.
        assertEquals(View.GONE, products.findViewById(R.id.indicator).getVisibility());
    }
}
