/*
 * Shows a day-by-day program in which each DayStep row has a highlighted day label and optional
 * sections for supplements, physical training with its category, and mental conditioning. getView
 * reuses the recycled row and the ViewHolder stored in its tag, or inflates a new row and attaches
 * a new holder. The final position in the list is styled differently from all the others, so how a
 * row looks depends on the size of mList as well as on its item. Section bodies are rendered from
 * HTML.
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
import com.lorremex.tatakexcellence.model.DayStep;

import java.util.ArrayList;

public class DayStepAdapter extends ArrayAdapter<DayStep> {

    /**
     * Caches the day label, the three section bodies and the category label, plus the layouts that
     * wrap each section so that a whole section can be hidden at once.
     */
    static class ViewHolder
    {
        private TextView day, supplements,
                physicalTraining, physicalTrainingCategory,
                mentalConditioning;
        LinearLayout supplementHolder, physicalTrainingHolder,
                mentalConditioningHolder;
    }

    private Context mContext = null;
    private ArrayList<DayStep> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public DayStepAdapter(Context context, int textViewResourceId,  ArrayList<DayStep> objects){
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
            rowView = layoutInflater.inflate(R.layout.item_day_steps, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.supplements = (TextView) rowView.findViewById(R.id.supplement);
            holder.physicalTraining = (TextView) rowView.findViewById(R.id.physical_training);
            holder.physicalTrainingCategory = (TextView) rowView.findViewById(R.id.physical_training_category);
            holder.mentalConditioning = (TextView) rowView.findViewById(R.id.mental_conditioning);
            holder.supplementHolder = (LinearLayout) rowView.findViewById(R.id.supplement_holder);
            holder.physicalTrainingHolder = (LinearLayout) rowView.findViewById(R.id.physical_training_holder);
            holder.mentalConditioningHolder = (LinearLayout) rowView.findViewById(R.id.mental_conditioning_holder);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        DayStep c = mList.get(position);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(c.getAraw());
        // Only the last row gets white text on a red background; every other row gets black text
        // on green. For example, with 7 items, position 6 is red and positions 0 to 5 are green.
        // Both the color and the span are set in each branch, so a recycled row never keeps the
        // styling of the row it last showed.
        if(position == mList.size()-1){
            holder.day.setTextColor(Color.WHITE);
            spannable.setSpan(
                    new BackgroundColorSpan(Color.RED),
                    0,
                    c.getAraw().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{
            holder.day.setTextColor(Color.BLACK);
            spannable.setSpan(
                    new BackgroundColorSpan(Color.GREEN),
                    0,
                    c.getAraw().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.day.setText(spannable);

        // Visibility is set both ways on every bind, because recycled rows keep the state of their
        // previous item. isEmpty treats null and "" alike.
        if(TextUtils.isEmpty(c.getSupplements())){
            holder.supplementHolder.setVisibility(View.GONE);
        }else{
            holder.supplementHolder.setVisibility(View.VISIBLE);
            holder.supplements.setText(Html.fromHtml(c.getSupplements()));
        }

        // Whether the physical training section shows depends only on getPhysicalTraining(). The
        // category text is written only inside this branch, so a hidden section keeps whatever
        // category it held before.
        if(TextUtils.isEmpty(c.getPhysicalTraining())){
            holder.physicalTrainingHolder.setVisibility(View.GONE);
        }else{
            holder.physicalTrainingHolder.setVisibility(View.VISIBLE);
            holder.physicalTraining.setText(Html.fromHtml(c.getPhysicalTraining()));
            holder.physicalTrainingCategory.setText(Html.fromHtml(c.getPhysicalTrainingCategory()));
        }

        // Hidden with the same rule as the sections above: an empty or null mental conditioning
        // hides its holder layout.
        if(TextUtils.isEmpty(c.getMentalConditioning())){
            holder.mentalConditioningHolder.setVisibility(View.GONE);
        }else{
            holder.mentalConditioningHolder.setVisibility(View.VISIBLE);
            holder.mentalConditioning.setText(Html.fromHtml(c.getMentalConditioning()));
        }


        return rowView;
    }

}
