/*
 * Shows a flock mating schedule in which each FlockMating row has a green day label and, beneath
 * it, either a "no medication" line or one sub-row per Drug with its name, rationale and dosage.
 * getView reuses the recycled row and the ViewHolder from its tag, or inflates a new one. Because
 * the number of drugs varies from day to day, the drug sub-rows are rebuilt on every bind rather
 * than cached in the holder.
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

public class FlockMatingAdapter extends ArrayAdapter<FlockMating> {
    static class ViewHolder
    {
        private TextView day, noMedication;
        LinearLayout drugHolder;
    }

    private Context mContext = null;
    private ArrayList<FlockMating> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public FlockMatingAdapter(Context context, int textViewResourceId,  ArrayList<FlockMating> objects){
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mList = objects;
        layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null)
        {
            rowView = layoutInflater.inflate(R.layout.item_flockmating, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.noMedication = (TextView) rowView.findViewById(R.id.no_medication);
            holder.drugHolder = (LinearLayout) rowView.findViewById(R.id.drugs_holder);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        FlockMating c = mList.get(position);
        // The span covers the whole day string, from 0 to its length, so the entire label has a
        // green background.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(c.getDay());
        spannable.setSpan(
                new BackgroundColorSpan(Color.GREEN),
                0,
                c.getDay().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day.setText(spannable);

        // A recycled row still holds the drug sub-rows of the item it showed before. Clearing them
        // first keeps drugs from piling up across binds.
        holder.drugHolder.removeAllViews();

        // An empty drug list shows the "no medication" text and hides the drug container. Both
        // views are set in each branch, so a recycled row never shows both at once.
        if(c.getDrugs().size() == 0){
            holder.noMedication.setVisibility(View.VISIBLE);
            holder.drugHolder.setVisibility(View.GONE);
        }else{
            holder.noMedication.setVisibility(View.GONE);
            holder.drugHolder.setVisibility(View.VISIBLE);
            // One item_flockmating_data view is inflated per Drug, filled, and added to drugHolder
            // in list order. For example, 3 drugs give 3 stacked sub-rows. They are inflated with
            // no parent and added afterwards with addView.
            for(int x = 0; x < c.getDrugs().size(); x++){
                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(R.layout.item_flockmating_data, null, false);
                TextView drugs = (TextView) view.findViewById(R.id.drugs);
                TextView rationale = (TextView) view.findViewById(R.id.rationale);
                TextView dosage = (TextView) view.findViewById(R.id.dosage);
                Drug drug = c.getDrugs().get(x);
                drugs.setText(drug.getDrug());
                rationale.setText(drug.getRationale());
                dosage.setText(drug.getDosage());
                holder.drugHolder.addView(view);
            }
        }


        return rowView;
    }

}
