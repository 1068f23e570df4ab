/*
 * Builds each list row from a MainHardening item: a header of "DAY " plus getAraw() on a green
 * background, and one text block that joins all of the item's HardeningStep entries. getView
 * inflates item_hardening only when no recycled row is passed in. It caches the two TextViews in a
 * ViewHolder stored as the row's tag, so reused rows skip the lookups.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.HardeningStep;
import com.lorremex.tatakexcellence.model.MainHardening;

import java.util.ArrayList;

public class HardeningAdapter extends ArrayAdapter<MainHardening> {
    private Context mContext = null;
    private ArrayList<MainHardening> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public HardeningAdapter(Context context, int line_item, ArrayList<MainHardening> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_hardening, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.steps = (TextView) rowView.findViewById(R.id.steps);

            rowView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        MainHardening item = mList.get(position);
        Spannable wordtoSpan = Spannable.Factory.getInstance().newSpannable("DAY " + item.getAraw());
        Log.v("sak", mList.size() + " " + mList.get(position).getAraw());

        BackgroundColorSpan backgroundSpanGreen = new BackgroundColorSpan(Color.GREEN);
        // The span end counts the four characters of "DAY " plus getAraw(). For "12" the text "DAY
        // 12" is highlighted from 0 to 6, the whole string. getAraw() must not be null here.
        wordtoSpan.setSpan(backgroundSpanGreen, 0, 4 + item.getAraw().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day.setText(wordtoSpan);


        // Each step becomes a bullet with its supplement, then its gawain on a dashed line, then
        // its oras in parentheses; supplement "A", gawain "B" and oras "C" give "• A\n - B (C)".
        String stepsText = "";
        for (int i = 0; i < item.getSteps().size(); i++) {
            HardeningStep step = item.getSteps().get(i);
            String s = "";

            if (!TextUtils.isEmpty(step.getSupplement())) {
                s = "• " + step.getSupplement();
            }
            if (!TextUtils.isEmpty(step.getGawain())) {
                s += "\n - " + step.getGawain() + " ";

            } else if (!TextUtils.isEmpty(step.getOras())) {
                s += "\n";
            }
            if (!TextUtils.isEmpty(step.getOras())) {
                s += "(" + step.getOras() + ")";
            }

            // Blank lines separate steps but none follows the last, so the block does not end in
            // empty lines.
            if (i != item.getSteps().size() - 1) {
                s += "\n\n";
            }

            stepsText += s;
        }
        holder.steps.setText(stepsText);
        return rowView;
    }

    static class ViewHolder {
        private TextView day;
        private TextView steps;

    }
}
