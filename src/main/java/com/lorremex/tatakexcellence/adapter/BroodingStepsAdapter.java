/*
 * Shows a list of brooding steps, one row per BroodingSteps item, with a green-highlighted "DAY"
 * label and three optional sections for supplements, rationale and dosage. getView reuses a
 * recycled row when the list passes one in and finds its child views through the ViewHolder kept
 * in the row's tag; otherwise it inflates a new row and stores a new holder on it. It then fills
 * the row from the item at that position in the same list that was handed to the ArrayAdapter
 * superclass.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.BroodingSteps;

import java.util.ArrayList;

public class BroodingStepsAdapter  extends ArrayAdapter<BroodingSteps> {
    /**
     * Caches the row's child views so a recycled row skips its findViewById lookups; each row
     * inflated in getView gets exactly one holder.
     */
    static class ViewHolder
    {
        private TextView day, supplements,
                rationale, dosage;
        LinearLayout supplementHolder, rationaleHolder, dosageHolder;
    }

    private Context mContext = null;
    private ArrayList<BroodingSteps> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public BroodingStepsAdapter(Context context, int textViewResourceId,  ArrayList<BroodingSteps> objects){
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
            rowView = layoutInflater.inflate(R.layout.item_brooding_steps, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.supplements = (TextView) rowView.findViewById(R.id.supplement);
            holder.rationale = (TextView) rowView.findViewById(R.id.rationale);
            holder.dosage = (TextView) rowView.findViewById(R.id.dosage);
            holder.supplementHolder = (LinearLayout) rowView.findViewById(R.id.supplement_holder);
            holder.rationaleHolder = (LinearLayout) rowView.findViewById(R.id.rationale_holder);
            holder.dosageHolder = (LinearLayout) rowView.findViewById(R.id.dosage_holder);
            // The tag is how the else branch below gets this holder back when the ListView passes
            // this row in again as convertView.
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        BroodingSteps c = mList.get(position);

        // The label is the prefix plus getAraw(), and the span runs from 0 to the full label
        // length, so the whole label has a green background. For example, getAraw() "3" gives "DAY
        // 3", and the span covers 0 to 5.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable("DAY " + c.getAraw());
        spannable.setSpan(
                new BackgroundColorSpan(Color.GREEN),
                0,
                "DAY ".length() + c.getAraw().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day.setText(spannable);

        // Each section is set to GONE or VISIBLE on every bind, not only hidden, because a
        // recycled row may still carry the visibility left by an earlier item. TextUtils.isEmpty
        // treats null and "" alike, so a missing field hides its whole holder layout, not just the
        // text.
        if(TextUtils.isEmpty(c.getSupplements())){
            holder.supplementHolder.setVisibility(View.GONE);
        }else{
            holder.supplementHolder.setVisibility(View.VISIBLE);
            holder.supplements.setText(Html.fromHtml(c.getSupplements()));
        }

        if(TextUtils.isEmpty(c.getRationale())){
            holder.rationaleHolder.setVisibility(View.GONE);
        }else{
            holder.rationaleHolder.setVisibility(View.VISIBLE);
            holder.rationale.setText(Html.fromHtml(c.getRationale()));
        }

        if(TextUtils.isEmpty(c.getDosage())){
            holder.dosageHolder.setVisibility(View.GONE);
        }else{
            holder.dosageHolder.setVisibility(View.VISIBLE);
            holder.dosage.setText(Html.fromHtml(c.getDosage()));
        }


        return rowView;
    }

}
