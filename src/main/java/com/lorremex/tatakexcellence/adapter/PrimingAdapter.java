/*
 * Renders each FlockMating as a row with a green "DAY " header built from getDay() and a list of
 * its Drug entries. Each drug is inflated as its own item_flockmating_data view showing drug,
 * rationale and dosage. The outer row comes from item_flockmating and is recycled through a
 * ViewHolder tag, while the inner drug views are rebuilt on every getView call. When an item has
 * no drugs, a no-medication label replaces the drug container.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.Drug;
import com.lorremex.tatakexcellence.model.FlockMating;

import java.util.ArrayList;

public class PrimingAdapter extends ArrayAdapter<FlockMating> {
    private Context mContext = null;
    private ArrayList<FlockMating> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public PrimingAdapter(Context context, int line_item, ArrayList<FlockMating> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_flockmating, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.noMedication = (TextView) rowView.findViewById(R.id.no_medication);
            holder.drugHolder = (LinearLayout) rowView.findViewById(R.id.drugs_holder);

            rowView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        FlockMating item = mList.get(position);
        Spannable wordtoSpan = Spannable.Factory.getInstance().newSpannable("DAY " + item.getDay());
        BackgroundColorSpan backgroundSpanGreen = new BackgroundColorSpan(Color.GREEN);
        // The span end is 4 plus the day string's length, so day "3" gives "DAY 3" highlighted
        // from 0 to 5.
        wordtoSpan.setSpan(backgroundSpanGreen, 0, 4 + item.getDay().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day.setText(wordtoSpan);

        // A recycled row still holds the drug views of the item it showed before; clearing first
        // keeps them from piling up under the new item.
        holder.drugHolder.removeAllViews();

        // Both views get their visibility in each branch, so a reused row switches correctly
        // between the empty and filled states.
        if (item.getDrugs().size() == 0) {
            holder.noMedication.setVisibility(View.VISIBLE);
            holder.drugHolder.setVisibility(View.GONE);
        } else {
            holder.noMedication.setVisibility(View.GONE);
            holder.drugHolder.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getDrugs().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // With a null root and attachToRoot false, the inflated view comes back unattached
                // and is added to drugHolder by hand below.
                View rowView2 = inflater.inflate(R.layout.item_flockmating_data, null, false);

                TextView drugs = (TextView) rowView2.findViewById(R.id.drugs);
                TextView rationale = (TextView) rowView2.findViewById(R.id.rationale);
                TextView dosage = (TextView) rowView2.findViewById(R.id.dosage);

                Drug drug = item.getDrugs().get(i);
                drugs.setText(drug.getDrug());
                rationale.setText(drug.getRationale());
                dosage.setText(drug.getDosage());

                holder.drugHolder.addView(rowView2);
            }
        }


        return rowView;
    }

    static class ViewHolder {
        private TextView day, noMedication;
        /**
         * drugHolder is the container whose children are replaced on each bind.
         */
        LinearLayout drugHolder;
    }
}
