/*
 * Works out the bloodline percentages of offspring from a brood cock and a brood hen. Each parent
 * is entered through a dialog opened by its pure or mix checkbox. The dialog writes one line per
 * bloodline, a fraction, a space and a name, into that parent's text view, which is the only place
 * the entered data is kept. The calculate button parses both texts back, merges bloodlines that
 * share a name, and turns each summed fraction into half as a percentage. The isClear flag is set
 * around the reset so the checkbox listeners stay silent, and tempFraction is scratch state
 * rebuilt on each OK press.
 */
package com.lorremex.tatakexcellence;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorremex.tatakexcellence.model.Bloodline;
import com.lorremex.tatakexcellence.utils.FunctionHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BreedingCalculator extends AppCompatActivity {
    private CheckBox cbCockMix;
    private CheckBox cbCockPure;
    private CheckBox cbHenMix;
    private CheckBox cbHenPure;
    private TextView broodCock;
    private TextView broodHen;
    private TextView result;
    /**
     * True only while clearAll runs. Every checkbox listener checks it first, so the programmatic
     * unchecking during a reset opens no dialog.
     */
    private boolean isClear;
    /**
     * Running sum of the dialog's slot fractions, kept as "numerator/denominator" without
     * reducing. It is emptied at the start of each OK press and filled by addFraction.
     */
    private String tempFraction;
    /**
     * Both title strings come from the starting intent's extras and are only shown in the header.
     */
    private String subtitle;
    private String title;
    private FunctionHelper functionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breeding_calculator);
        getSupportActionBar().hide();
        this.functionHelper = new FunctionHelper(this);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                back.startAnimation(myFadeInAnimation);
                finish();
            }
        });
        this.cbCockMix = findViewById(R.id.cock_mix);
        this.cbCockPure = findViewById(R.id.cock_pure);
        this.cbHenPure = findViewById(R.id.hen_pure);
        this.cbHenMix = findViewById(R.id.hen_mix);
        this.broodCock = findViewById(R.id.broodcock);
        this.broodHen = findViewById(R.id.broodhen);
        this.result = findViewById(R.id.result);
        this.cbCockMix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox listener follows the same pattern with its own sibling and text
                // view. Checking opens a fresh dialog. Unchecking with saved lines reopens them
                // for editing.
                if (!isClear) {
                    if (isChecked) {
                        // Unchecking the sibling fires its listener with isChecked false. At that
                        // moment this box is already checked, so the sibling's else-if fails and
                        // it does nothing. The text is cleared only after that, so the old lines
                        // are dropped before the fresh dialog opens.
                        cbCockPure.setChecked(false);
                        broodCock.setText("");
                        setBloodLine(1, 2, null);
                        return;
                    } else if (!cbCockPure.isChecked() && !TextUtils.isEmpty(broodCock.getText().toString())) {
                        String[] bcArray = broodCock.getText().toString().split("\n");
                        setBloodLine(1, 2, bcArray);
                        // Set from this box's own listener, which Android doesn't call again, so the
                        // stored lines stay and only the prefilled dialog opens.
                        cbCockMix.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.cbCockPure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isClear) {
                    if (isChecked) {
                        cbCockMix.setChecked(false);
                        broodCock.setText("");
                        setBloodLine(1, 1, null);
                        return;
                    } else if (!cbCockMix.isChecked() && !TextUtils.isEmpty(broodCock.getText().toString())) {
                        String[] bcArray = broodCock.getText().toString().split("\n");
                        setBloodLine(1, 1, bcArray);
                        cbCockPure.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.cbHenMix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isClear) {
                    if (isChecked) {
                        cbHenPure.setChecked(false);
                        broodHen.setText("");
                        setBloodLine(2, 2, null);
                        return;
                    } else if (!cbHenPure.isChecked() && !TextUtils.isEmpty(broodHen.getText().toString())) {
                        String[] bcArray = broodHen.getText().toString().split("\n");
                        setBloodLine(2, 2, bcArray);
                        cbHenMix.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.cbHenPure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isClear) {
                    if (isChecked) {
                        cbHenMix.setChecked(false);
                        broodHen.setText("");
                        setBloodLine(2, 1, null);
                        return;
                    } else if (!cbHenMix.isChecked() && !TextUtils.isEmpty(broodHen.getText().toString())) {
                        String[] bcArray = broodHen.getText().toString().split("\n");
                        setBloodLine(2, 1, bcArray);
                        cbHenPure.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        Intent intent = getIntent();
        this.subtitle = intent.getStringExtra("subtitle");
        this.title = intent.getStringExtra("title");
        TextView tvSubtitle = findViewById(R.id.subtitle);
        tvSubtitle.setText(this.subtitle);
        TextView tvtitle = findViewById(R.id.title);
        tvtitle.setText(this.title);
        findViewById(R.id.my_profile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyProfile.class));
            }
        });
        findViewById(R.id.my_farm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyFarm.class));
            }
        });
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CallVet.class));
            }
        });
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearAll();
            }
        });
        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both parents must have passed the dialog's OK check first. Otherwise calculate()
                // would have no "fraction name" lines to split.
                if (TextUtils.isEmpty(broodCock.getText().toString()) || TextUtils.isEmpty(broodHen.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Cannot calculate due to incomplete information", Toast.LENGTH_SHORT).show();
                } else {
                    calculate();
                }
            }
        });
    }

    /**
     * Rebuilds the bloodlines from the two text views, one list shared by both parents. Names are
     * compared case-insensitively, so "Kelso" on the cock and "kelso" on the hen become one entry.
     * That entry's fractions are combined through Bloodline.addFraction. Each entry is then
     * printed as a percentage line.
     */
    private void calculate() {
        String[] broodCock = this.broodCock.getText().toString().split("\n");
        String[] broodHen = this.broodHen.getText().toString().split("\n");
        ArrayList<Bloodline> bloodlines = new ArrayList<>();
        for (int i = 0; i < broodCock.length; i++) {
            String bcStr = broodCock[i];
            // Splits at the first space. The fraction comes before it and the breed name
            // is everything after, so names may contain spaces. The calculate button only runs
            // when both texts are non-empty, and the dialog only writes lines in this layout.
            String fraction = bcStr.substring(0, bcStr.indexOf(' '));
            String breed = bcStr.substring(bcStr.indexOf(' ') + 1);
            // Linear search of the list built so far. The first entry with the same name gets this
            // fraction added, and a new entry is created only when none matches.
            boolean existing = false;
            int j = 0;
            while (true) {
                if (j >= bloodlines.size()) {
                    break;
                }
                if (!breed.equalsIgnoreCase(bloodlines.get(j).getName())) {
                    j++;
                } else {
                    existing = true;
                    bloodlines.get(j).addFraction(fraction);
                    break;
                }
            }
            if (!existing) {
                bloodlines.add(new Bloodline(breed, fraction));
            }
        }
        // Same merge as the cock loop, with the hen's lines added to the same list. A breed
        // present in both parents therefore ends up as a single result line.
        for (int i = 0; i < broodHen.length; i++) {
            String bhStr = broodHen[i];
            String breed = bhStr.substring(bhStr.indexOf(' ') + 1);
            String fraction = bhStr.substring(0, bhStr.indexOf(' '));
            boolean existing = false;
            int j = 0;
            while (true) {
                if (j >= bloodlines.size()) {
                    break;
                } else if (!breed.equalsIgnoreCase(bloodlines.get(j).getName())) {
                    j++;
                } else {
                    existing = true;
                    bloodlines.get(j).addFraction(fraction);
                    break;
                }
            }
            if (!existing) {
                bloodlines.add(new Bloodline(breed, fraction));
            }
        }
        String resultsTxt = "";
        for (int i = 0; i < bloodlines.size(); i++) {
            Bloodline bloodline = bloodlines.get(i);
            String fraction = bloodline.getFraction();
            int divisor = 1;
            int newDividend = 1;
            // A pure slot stores "1" with no slash, so it is read as 1/1. Every other value is
            // split into numerator and divisor.
            if (!fraction.contains("/")) {
                newDividend = Integer.parseInt(fraction);
            } else {
                String[] fractions = fraction.split("/");
                newDividend = Integer.parseInt(fractions[0]);
                divisor = Integer.parseInt(fractions[1]);
            }
            // each parent contributes half of the offspring's blood
            resultsTxt = resultsTxt + BigDecimal.valueOf(newDividend).divide(BigDecimal.valueOf(divisor)).divide(BigDecimal.valueOf(2)).multiply(BigDecimal.valueOf(100)).toString() + "% " + bloodline.getName();
            // The newline goes only between entries, so the result text has no trailing blank
            // line.
            if (i + 1 != bloodlines.size()) {
                resultsTxt = resultsTxt + "\n";
            }
        }
        this.result.setText(resultsTxt);
    }

    // cockOrHen: 1 = cock, 2 = hen; pureOrMix: 1 = pure, 2 = mix
    private void setBloodLine(final int cockOrHen, int pureOrMix, String[] bloodLines) {
        String title;
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_bloodline, null);
        Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or outside touch, so Cancel and OK are the only
        // exits. Both apply the checkbox and text rules below.
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(rootView);
        final Button addSlot = rootView.findViewById(R.id.add_slot);
        final LinearLayout slotHolder = rootView.findViewById(R.id.slot_holder);
        // This default is the title for the cock-pure fresh case, the one branch below that
        // doesn't overwrite it.
        String freshTitle = "PURE COCK";
        if (bloodLines != null) {
            if (cockOrHen == 1) {
                if (pureOrMix == 1) {
                    // A pure parent has exactly one line, so adding slots is hidden.
                    addSlot.setVisibility(View.GONE);
                    title = "PURE COCK";
                } else {
                    title = "MIX COCK";
                }
            } else if (pureOrMix == 1) {
                addSlot.setVisibility(View.GONE);
                title = "PURE HEN";
            } else {
                title = "MIX HEN";
            }
            for (int i = 0; i < bloodLines.length; i++) {
                String s = bloodLines[i];
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View newSlot = inflater.inflate(R.layout.item_bloodline, null, false);
                Spinner spinnerFraction = newSlot.findViewById(R.id.sp_fractions);
                TextView tvBloodline = newSlot.findViewById(R.id.et_bloodline);
                if (pureOrMix == 1) {
                    spinnerFraction.setVisibility(View.GONE);
                } else {
                    // The stored fraction is the text before the first space. The spinner is moved
                    // to the item whose text matches it. If nothing matches, the spinner keeps its
                    // default item.
                    String stringFraction = s.substring(0, s.indexOf(' '));
                    for (int j = 0; j < spinnerFraction.getCount(); j++) {
                        if (spinnerFraction.getItemAtPosition(j).toString().equalsIgnoreCase(stringFraction)) {
                            spinnerFraction.setSelection(j);
                        }
                    }
                }
                // Everything after the first space is the name, so names that contain spaces come
                // back whole.
                tvBloodline.setText(s.substring(s.indexOf(' ') + 1));
                slotHolder.addView(newSlot);
            }
        } else {
            // Fresh defaults: a pure parent gets one slot with no fraction, a mix parent gets two
            // slots that addSlot sets to 1/2. Two halves already sum to one, so OK works once the
            // names are filled in.
            if (cockOrHen == 1) {
                if (pureOrMix == 1) {
                    slotHolder.addView(addSlot(false));
                    addSlot.setVisibility(View.GONE);
                } else {
                    slotHolder.addView(addSlot(true));
                    slotHolder.addView(addSlot(true));
                    freshTitle = "MIX COCK";
                }
            } else if (pureOrMix == 1) {
                slotHolder.addView(addSlot(false));
                addSlot.setVisibility(View.GONE);
                freshTitle = "PURE HEN";
            } else {
                slotHolder.addView(addSlot(true));
                slotHolder.addView(addSlot(true));
                freshTitle = "MIX HEN";
            }
            title = freshTitle;
        }
        addSlot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slotHolder.addView(addSlot(true));
            }
        });
        // The dialog's reset throws away all slots, including prefilled ones, and rebuilds the
        // fresh defaults for the same parent and kind.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slotHolder.removeAllViews();
                if (cockOrHen == 1) {
                    if (pureOrMix == 1) {
                        slotHolder.addView(addSlot(false));
                        addSlot.setVisibility(View.GONE);
                    } else {
                        slotHolder.addView(addSlot(true));
                        slotHolder.addView(addSlot(true));
                    }
                } else if (pureOrMix == 1) {
                    slotHolder.addView(addSlot(false));
                    addSlot.setVisibility(View.GONE);
                } else {
                    slotHolder.addView(addSlot(true));
                    slotHolder.addView(addSlot(true));
                }
            }
        };
        View btnReset = rootView.findViewById(R.id.reset);
        btnReset.setOnClickListener(onClickListener);
        TextView tvTitle = rootView.findViewById(R.id.title);
        tvTitle.setText(title);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the parent has no saved lines, both its boxes are unchecked so the checkboxes
                // never show a selection without data. Their listeners see empty text and do
                // nothing. When editing existing lines, the boxes and text are left as they were.
                if (cockOrHen == 1) {
                    if (TextUtils.isEmpty(broodCock.getText().toString())) {
                        cbCockMix.setChecked(false);
                        cbCockPure.setChecked(false);
                    }
                } else if (TextUtils.isEmpty(broodHen.getText().toString())) {
                    cbHenMix.setChecked(false);
                    cbHenPure.setChecked(false);
                }
                mDialog.cancel();
            }
        });
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each slot is read in order, and each one adds one line to resultsTxt and one
                // fraction to tempFraction. The first slot with an empty name stops the save with
                // a toast naming that line, and nothing is written.
                int childCount = slotHolder.getChildCount();
                tempFraction = "";
                String resultsTxt = "";
                int i = 0;
                while (true) {
                    if (i >= childCount) {
                        break;
                    }
                    View slotChild = slotHolder.getChildAt(i);
                    TextView tvBloodline = slotChild.findViewById(R.id.et_bloodline);
                    Spinner spinnerFraction = slotChild.findViewById(R.id.sp_fractions);
                    // A hidden spinner marks a pure slot, which counts as the whole bloodline,
                    // "1".
                    String fraction = spinnerFraction.getVisibility() == View.VISIBLE ? spinnerFraction.getSelectedItem().toString() : "1";
                    String bloodLine = tvBloodline.getText().toString();
                    if (TextUtils.isEmpty(bloodLine)) {
                        Toast.makeText(getApplicationContext(), "Please input bloodline on line " + (i + 1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resultsTxt = resultsTxt + fraction + " " + bloodLine;
                    if (childCount != i + 1) {
                        resultsTxt = resultsTxt + "\n";
                    }
                    addFraction(fraction);
                    i++;
                }
                // the summed fractions must make exactly one whole
                String[] fractions = tempFraction.split("/");
                if (fractions[0].equals(fractions[1])) {
                    if (cockOrHen == 1) {
                        broodCock.setText(resultsTxt);
                    } else {
                        broodHen.setText(resultsTxt);
                    }
                    mDialog.cancel();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Fractions not equivalent to 1", Toast.LENGTH_SHORT).show();
            }
        });
        mDialog.show();
    }

    /**
     * Builds one slot view. Without a fraction the spinner is hidden, and OK then treats the slot
     * as a pure "1". With a fraction the spinner is set to its "1/2" item when one exists.
     */
    private View addSlot(boolean withFraction) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newSlot = inflater.inflate(R.layout.item_bloodline, null, false);
        Spinner spinnerFraction = newSlot.findViewById(R.id.sp_fractions);
        TextView tvBloodline = newSlot.findViewById(R.id.et_bloodline);
        if (!withFraction) {
            spinnerFraction.setVisibility(View.GONE);
        } else {
            for (int j = 0; j < spinnerFraction.getCount(); j++) {
                if (spinnerFraction.getItemAtPosition(j).toString().equalsIgnoreCase("1/2")) {
                    spinnerFraction.setSelection(j);
                }
            }
        }
        return newSlot;
    }

    /**
     * isClear is set before anything is changed and reset only at the end. The texts are emptied
     * before the boxes are unchecked, so even without the flag the unchecked branch would find no
     * lines to reopen.
     */
    private void clearAll() {
        this.isClear = true;
        this.broodCock.setText("");
        this.broodHen.setText("");
        this.cbHenPure.setChecked(false);
        this.cbHenMix.setChecked(false);
        this.cbCockPure.setChecked(false);
        this.cbCockMix.setChecked(false);
        this.result.setText("");
        this.isClear = false;
    }

    /**
     * Adds one slot fraction to tempFraction by cross-multiplying. For example, 1/2 plus 1/4 gives
     * (1*4 + 1*2)/(2*4) = 6/8. The denominator multiplies with every slot and is never reduced.
     */
    private void addFraction(String fraction) {
        // Later calls need fraction in "a/b" form. A bare "1" is only handled on the first call,
        // which is always the case for a pure parent's single slot.
        if (!TextUtils.isEmpty(this.tempFraction)) {
            String[] currentFraction = this.tempFraction.split("/");
            int dividendValue1 = Integer.parseInt(currentFraction[0]);
            int divisorValue1 = Integer.parseInt(currentFraction[1]);
            String[] newFraction = fraction.split("/");
            int dividendValue2 = Integer.parseInt(newFraction[0]);
            int divisorValue2 = Integer.parseInt(newFraction[1]);
            int firstCrossProduct = dividendValue1 * divisorValue2;
            int secondCrossProduct = dividendValue2 * divisorValue1;
            int totalDenominator = divisorValue1 * divisorValue2;
            this.tempFraction = (firstCrossProduct + secondCrossProduct) + "/" + totalDenominator;
            return;
        }
        // Turning "1" into "1/1" makes the slash split in the OK handler compare "1" with "1" and
        // accept a pure parent.
        if (fraction.equals("1")) {
            this.tempFraction = "1/1";
        } else {
            this.tempFraction = fraction;
        }
    }
}
