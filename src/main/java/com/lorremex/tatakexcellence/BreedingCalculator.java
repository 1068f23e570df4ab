package com.lorremex.tatakexcellence;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    private boolean isClear;
    private String tempFraction;
    private String subtitle;
    private String title;
    private FunctionHelper functionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breeding_calculator);
        getSupportActionBar().hide();
        this.functionHelper = new FunctionHelper(this);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(BreedingCalculator.this.getApplicationContext(), R.anim.alpha);
                back.startAnimation(myFadeInAnimation);
                BreedingCalculator.this.finish();
            }
        });
        this.cbCockMix = (CheckBox) findViewById(R.id.cock_mix);
        this.cbCockPure = (CheckBox) findViewById(R.id.cock_pure);
        this.cbHenPure = (CheckBox) findViewById(R.id.hen_pure);
        this.cbHenMix = (CheckBox) findViewById(R.id.hen_mix);
        this.broodCock = (TextView) findViewById(R.id.broodcock);
        this.broodHen = (TextView) findViewById(R.id.broodhen);
        this.result = (TextView) findViewById(R.id.result);
        this.cbCockMix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isClear is set only while clearAll() unchecks the boxes, so resetting never
                // opens a dialog.
                if (!BreedingCalculator.this.isClear) {
                    if (isChecked) {
                        // Unchecking the partner box fires its listener with false. That listener
                        // does nothing because this box already reads as checked, so this order
                        // must be kept.
                        BreedingCalculator.this.cbCockPure.setChecked(false);
                        BreedingCalculator.this.broodCock.setText("");
                        BreedingCalculator.this.setBloodLine(1, 2, null);
                        return;
                    } else if (!BreedingCalculator.this.cbCockPure.isChecked() && !TextUtils.isEmpty(BreedingCalculator.this.broodCock.getText().toString())) {
                        String[] bcArray = BreedingCalculator.this.broodCock.getText().toString().split("\n");
                        BreedingCalculator.this.setBloodLine(1, 2, bcArray);
                        // Set from this box's own listener, which Android doesn't call again, so the
                        // stored lines stay and only the prefilled dialog opens.
                        BreedingCalculator.this.cbCockMix.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        // Same rules as the mix cock box, for the pure cock box.
        this.cbCockPure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!BreedingCalculator.this.isClear) {
                    if (isChecked) {
                        BreedingCalculator.this.cbCockMix.setChecked(false);
                        BreedingCalculator.this.broodCock.setText("");
                        BreedingCalculator.this.setBloodLine(1, 1, null);
                        return;
                    } else if (!BreedingCalculator.this.cbCockMix.isChecked() && !TextUtils.isEmpty(BreedingCalculator.this.broodCock.getText().toString())) {
                        String[] bcArray = BreedingCalculator.this.broodCock.getText().toString().split("\n");
                        BreedingCalculator.this.setBloodLine(1, 1, bcArray);
                        BreedingCalculator.this.cbCockPure.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        // Same rules as the cock boxes, for the hen side, using broodHen and type 2.
        this.cbHenMix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!BreedingCalculator.this.isClear) {
                    if (isChecked) {
                        BreedingCalculator.this.cbHenPure.setChecked(false);
                        BreedingCalculator.this.broodHen.setText("");
                        BreedingCalculator.this.setBloodLine(2, 2, null);
                        return;
                    } else if (!BreedingCalculator.this.cbHenPure.isChecked() && !TextUtils.isEmpty(BreedingCalculator.this.broodHen.getText().toString())) {
                        String[] bcArray = BreedingCalculator.this.broodHen.getText().toString().split("\n");
                        BreedingCalculator.this.setBloodLine(2, 2, bcArray);
                        BreedingCalculator.this.cbHenMix.setChecked(true);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.cbHenPure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!BreedingCalculator.this.isClear) {
                    if (isChecked) {
                        BreedingCalculator.this.cbHenMix.setChecked(false);
                        BreedingCalculator.this.broodHen.setText("");
                        BreedingCalculator.this.setBloodLine(2, 1, null);
                        return;
                    } else if (!BreedingCalculator.this.cbHenMix.isChecked() && !TextUtils.isEmpty(BreedingCalculator.this.broodHen.getText().toString())) {
                        String[] bcArray = BreedingCalculator.this.broodHen.getText().toString().split("\n");
                        BreedingCalculator.this.setBloodLine(2, 1, bcArray);
                        BreedingCalculator.this.cbHenPure.setChecked(true);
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
        TextView tvSubtitle = (TextView) findViewById(R.id.subtitle);
        tvSubtitle.setText(this.subtitle);
        TextView tvtitle = (TextView) findViewById(R.id.title);
        tvtitle.setText(this.title);
        findViewById(R.id.my_profile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BreedingCalculator.this.startActivity(new Intent(BreedingCalculator.this.getApplicationContext(), MyProfile.class));
            }
        });
        findViewById(R.id.my_farm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BreedingCalculator.this.startActivity(new Intent(BreedingCalculator.this.getApplicationContext(), MyFarm.class));
            }
        });
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BreedingCalculator.this.startActivity(new Intent(BreedingCalculator.this.getApplicationContext(), CallVet.class));
            }
        });
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BreedingCalculator.this.clearAll();
            }
        });
        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // calculate() needs lines from both parents, since each parent makes up half of
                // the result.
                if (TextUtils.isEmpty(BreedingCalculator.this.broodCock.getText().toString()) || TextUtils.isEmpty(BreedingCalculator.this.broodHen.getText().toString())) {
                    Toast.makeText(BreedingCalculator.this.getApplicationContext(), "Cannot calculate due to incomplete information", 0).show();
                } else {
                    BreedingCalculator.this.calculate();
                }
            }
        });
    }

    private void calculate() {
        String[] broodCock = this.broodCock.getText().toString().split("\n");
        String[] broodHen = this.broodHen.getText().toString().split("\n");
        ArrayList<Bloodline> bloodlines = new ArrayList<>();
        for (int i = 0; i < broodCock.length; i++) {
            String bcStr = broodCock[i];
            // Splits at the first space (char 32). The fraction comes before it and the breed name
            // is everything after, so names may contain spaces. The calculate button only runs
            // when both texts are non-empty, and the dialog only writes lines in this layout.
            String fraction = bcStr.substring(0, bcStr.indexOf(32));
            String breed = bcStr.substring(bcStr.indexOf(32) + 1);
            boolean existing = false;
            int j = 0;
            while (true) {
                if (j >= bloodlines.size()) {
                    break;
                }
                // Breed names match ignoring case. Lines with the same breed, from either parent,
                // feed one Bloodline, which keeps the spelling it was first added with.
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
        for (int i2 = 0; i2 < broodHen.length; i2++) {
            String bcStr2 = broodHen[i2];
            String breed2 = bcStr2.substring(bcStr2.indexOf(32) + 1);
            String fraction2 = bcStr2.substring(0, bcStr2.indexOf(32));
            boolean existing2 = false;
            int j2 = 0;
            while (true) {
                if (j2 >= bloodlines.size()) {
                    break;
                } else if (!breed2.equalsIgnoreCase(bloodlines.get(j2).getName())) {
                    j2++;
                } else {
                    existing2 = true;
                    bloodlines.get(j2).addFraction(fraction2);
                    break;
                }
            }
            if (!existing2) {
                bloodlines.add(new Bloodline(breed2, fraction2));
            }
        }
        String resultsTxt = "";
        for (int i3 = 0; i3 < bloodlines.size(); i3++) {
            Bloodline bloodline = bloodlines.get(i3);
            String fraction3 = bloodline.getFraction();
            int divisor = 1;
            int newDividend = 1;
            // A pure line carries "1", which has no slash, so the divisor stays 1.
            if (!fraction3.contains("/")) {
                newDividend = Integer.parseInt(fraction3);
            } else {
                String[] fractions = fraction3.split("/");
                newDividend = Integer.parseInt(fractions[0]);
                divisor = Integer.parseInt(fractions[1]);
            }
            // each parent contributes half of the offspring's blood
            resultsTxt = (resultsTxt + new StringBuilder().append((Object) BigDecimal.valueOf(newDividend).divide(BigDecimal.valueOf(divisor)).divide(BigDecimal.valueOf(2)).multiply(BigDecimal.valueOf(100)).toString()) + "% ") + bloodline.getName();
            // The newline goes only between entries, so the result has no trailing line break.
            if (i3 + 1 != bloodlines.size()) {
                resultsTxt = resultsTxt + "\n";
            }
        }
        this.result.setText(resultsTxt);
    }

    // cockOrHen: 1 = cock, 2 = hen; pureOrMix: 1 = pure, 2 = mix
    private void setBloodLine(final int cockOrHen, int pureOrMix, String[] bloodLines) {
        String title;
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_bloodline, (ViewGroup) null);
        Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(1);
        // The dialog can't be dismissed by back or outside touch, so it only closes through Cancel
        // or a valid OK, and both keep the checkboxes in step with the brood text.
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(rootView);
        final Button addSlot = (Button) rootView.findViewById(R.id.add_slot);
        final LinearLayout slotHolder = (LinearLayout) rootView.findViewById(R.id.slot_holder);
        // Set before the branches because the fresh pure-cock path never reassigns it.
        String title2 = "PURE COCK";
        if (bloodLines != null) {
            if (cockOrHen == 1) {
                if (pureOrMix == 1) {
                    // A pure parent has exactly one line, so adding slots is hidden (8 means
                    // GONE).
                    addSlot.setVisibility(8);
                    title = "PURE COCK";
                } else {
                    title = "MIX COCK";
                }
            } else if (pureOrMix == 1) {
                addSlot.setVisibility(8);
                title = "PURE HEN";
            } else {
                title = "MIX HEN";
            }
            for (int i = 0; i < bloodLines.length; i++) {
                String s = bloodLines[i];
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                View newSlot = inflater.inflate(R.layout.item_bloodline, (ViewGroup) null, false);
                Spinner spinnerFraction = (Spinner) newSlot.findViewById(R.id.sp_fractions);
                TextView tvBloodline = (TextView) newSlot.findViewById(R.id.et_bloodline);
                if (pureOrMix == 1) {
                    spinnerFraction.setVisibility(8);
                } else {
                    // Selects the spinner item whose text matches the stored fraction. If none
                    // matches, the spinner keeps its default item.
                    String stringFraction = s.substring(0, s.indexOf(32));
                    for (int j = 0; j < spinnerFraction.getCount(); j++) {
                        if (spinnerFraction.getItemAtPosition(j).toString().equalsIgnoreCase(stringFraction)) {
                            spinnerFraction.setSelection(j);
                        }
                    }
                }
                tvBloodline.setText(s.substring(s.indexOf(32) + 1));
                slotHolder.addView(newSlot);
            }
        } else {
            // A fresh pure entry gets one slot with no fraction. A fresh mix entry gets two slots
            // that default to 1/2, which already sum to one.
            if (cockOrHen == 1) {
                if (pureOrMix == 1) {
                    slotHolder.addView(addSlot(false));
                    addSlot.setVisibility(8);
                } else {
                    slotHolder.addView(addSlot(true));
                    slotHolder.addView(addSlot(true));
                    title2 = "MIX COCK";
                }
            } else if (pureOrMix == 1) {
                slotHolder.addView(addSlot(false));
                addSlot.setVisibility(8);
                title2 = "PURE HEN";
            } else {
                slotHolder.addView(addSlot(true));
                slotHolder.addView(addSlot(true));
                title2 = "MIX HEN";
            }
            title = title2;
        }
        addSlot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slotHolder.addView(BreedingCalculator.this.addSlot(true));
            }
        });
        // Reset always rebuilds the fresh layout for this type, even if the dialog opened
        // prefilled.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slotHolder.removeAllViews();
                if (cockOrHen == 1) {
                    if (pureOrMix == 1) {
                        slotHolder.addView(BreedingCalculator.this.addSlot(false));
                        addSlot.setVisibility(8);
                    } else {
                        slotHolder.addView(BreedingCalculator.this.addSlot(true));
                        slotHolder.addView(BreedingCalculator.this.addSlot(true));
                    }
                } else if (pureOrMix == 1) {
                    slotHolder.addView(BreedingCalculator.this.addSlot(false));
                    addSlot.setVisibility(8);
                } else {
                    slotHolder.addView(BreedingCalculator.this.addSlot(true));
                    slotHolder.addView(BreedingCalculator.this.addSlot(true));
                }
            }
        };
        View btnReset = rootView.findViewById(R.id.reset);
        btnReset.setOnClickListener(onClickListener);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title);
        tvTitle.setText(title);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing without saving when this parent has no lines unchecks both of its boxes.
                // Their listeners then do nothing because the text is empty.
                if (cockOrHen == 1) {
                    if (TextUtils.isEmpty(BreedingCalculator.this.broodCock.getText().toString())) {
                        BreedingCalculator.this.cbCockMix.setChecked(false);
                        BreedingCalculator.this.cbCockPure.setChecked(false);
                    }
                } else if (TextUtils.isEmpty(BreedingCalculator.this.broodHen.getText().toString())) {
                    BreedingCalculator.this.cbHenMix.setChecked(false);
                    BreedingCalculator.this.cbHenPure.setChecked(false);
                }
                mDialog.cancel();
            }
        });
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int childCount = slotHolder.getChildCount();
                // The sum restarts on every OK press, so an earlier press that stopped at an empty
                // line leaves nothing behind.
                BreedingCalculator.this.tempFraction = "";
                String resultsTxt = "";
                int i = 0;
                while (true) {
                    if (i >= childCount) {
                        break;
                    }
                    View slotChild = slotHolder.getChildAt(i);
                    TextView tvBloodline = (TextView) slotChild.findViewById(R.id.et_bloodline);
                    Spinner spinnerFraction = (Spinner) slotChild.findViewById(R.id.sp_fractions);
                    // A hidden spinner marks a pure slot, which counts as the whole bloodline,
                    // "1". Visibility 0 means the spinner is shown.
                    String fraction = spinnerFraction.getVisibility() == 0 ? spinnerFraction.getSelectedItem().toString() : "1";
                    String bloodLine = tvBloodline.getText().toString();
                    // An empty name stops the whole save. The dialog stays open and neither brood
                    // text is touched.
                    if (TextUtils.isEmpty(bloodLine)) {
                        Toast.makeText(BreedingCalculator.this.getApplicationContext(), "Please input bloodline on line " + (i + 1), 0).show();
                        return;
                    }
                    // Each stored line is "fraction name" with a single space after the fraction.
                    // calculate() and the prefilled dialog both split on the first space, so this
                    // layout must be kept.
                    resultsTxt = resultsTxt + fraction + " " + bloodLine;
                    if (childCount != i + 1) {
                        resultsTxt = resultsTxt + "\n";
                    }
                    BreedingCalculator.this.addFraction(fraction);
                    i++;
                }
                // the summed fractions must make exactly one whole
                String[] fractions = BreedingCalculator.this.tempFraction.split("/");
                // Because the sum is never reduced, it equals one exactly when its numerator and
                // denominator strings match, as with 32/32 or 1/1.
                if (fractions[0].equals(fractions[1])) {
                    if (cockOrHen == 1) {
                        BreedingCalculator.this.broodCock.setText(resultsTxt);
                    } else {
                        BreedingCalculator.this.broodHen.setText(resultsTxt);
                    }
                    mDialog.cancel();
                    return;
                }
                Toast.makeText(BreedingCalculator.this.getApplicationContext(), "Fractions not equivalent to 1", 0).show();
            }
        });
        mDialog.show();
    }

    /**
     * Builds one slot. Mix slots show the spinner preselected to "1/2". Pure slots hide it, and OK
     * then reads them as "1".
     */
    private View addSlot(boolean withFraction) {
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View newSlot = inflater.inflate(R.layout.item_bloodline, (ViewGroup) null, false);
        Spinner spinnerFraction = (Spinner) newSlot.findViewById(R.id.sp_fractions);
        TextView tvBloodline = (TextView) newSlot.findViewById(R.id.et_bloodline);
        if (!withFraction) {
            spinnerFraction.setVisibility(8);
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
     * The texts are cleared and isClear is raised before the boxes are unchecked, so no listener
     * reopens a dialog. isClear drops back to false afterwards so later taps work.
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
     * Adds fraction to the running sum in tempFraction by cross-multiplying, a/b + c/d = (a*d +
     * c*b)/(b*d), and never reduces the result. For example, 1/4 then 1/4 then 1/2 gives 1/4, then
     * 8/16, then 32/32.
     */
    private void addFraction(String fraction) {
        if (!TextUtils.isEmpty(this.tempFraction)) {
            String[] currentFraction = this.tempFraction.split("/");
            int dividendValue1 = Integer.parseInt(currentFraction[0]);
            int divisorValue1 = Integer.parseInt(currentFraction[1]);
            String[] newFraction = fraction.split("/");
            int dividendValue2 = Integer.parseInt(newFraction[0]);
            int divisorValue2 = Integer.parseInt(newFraction[1]);
            int newNumerator2 = dividendValue1 * divisorValue2;
            int newDenominator2 = dividendValue2 * divisorValue1;
            int totalDenominator = divisorValue1 * divisorValue2;
            this.tempFraction = (newNumerator2 + newDenominator2) + "/" + String.valueOf(totalDenominator);
            return;
        }
        // The first fraction starts the sum. A bare "1" from a pure slot is stored as "1/1" so
        // that later split("/") calls always find a numerator and a denominator.
        if (fraction.equals("1")) {
            this.tempFraction = "1/1";
        } else {
            this.tempFraction = fraction;
        }
    }
}
