/*
 * Turns each BroodingSteps item into a row with a green "DAY " header from getAraw() and up to
 * three HTML-rendered sections: supplements, rationale and dosage. getView inflates
 * item_brooding_steps only when no recycled row is given and keeps all seven child views in a
 * ViewHolder tag. Each section's holder layout is hidden when its text is null or empty and shown
 * otherwise, so one layout serves items with any mix of sections.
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

public class RangingAdapter extends ArrayAdapter<BroodingSteps> {
    private Context mContext = null;
    private ArrayList<BroodingSteps> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public RangingAdapter(Context context, int line_item, ArrayList<BroodingSteps> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_brooding_steps, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.supplements = (TextView) rowView.findViewById(R.id.supplement);
            holder.rationale = (TextView) rowView.findViewById(R.id.rationale);
            holder.dosage = (TextView) rowView.findViewById(R.id.dosage);

            holder.supplementHolder = (LinearLayout) rowView.findViewById(R.id.supplement_holder);
            holder.rationaleHolder = (LinearLayout) rowView.findViewById(R.id.rationale_holder);
            holder.dosageHolder = (LinearLayout) rowView.findViewById(R.id.dosage_holder);
            // The holder is stored on the row so later calls reuse the seven lookups instead of
            // searching the view tree again.
            rowView.setTag(holder);

        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        BroodingSteps item = mList.get(position);

        Spannable wordtoSpan = Spannable.Factory.getInstance().newSpannable("DAY " + item.getAraw());
        BackgroundColorSpan backgroundSpanGreen = new BackgroundColorSpan(Color.GREEN);
        // The highlight runs from 0 to 4 plus getAraw().length(), covering "DAY " and the value;
        // "7" gives "DAY 7" highlighted from 0 to 5.
        wordtoSpan.setSpan(backgroundSpanGreen, 0, 4 + item.getAraw().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day.setText(wordtoSpan);

        // Each section sets visibility in both branches because a recycled row may have been
        // hidden for an earlier item; an item with only a dosage shows just the dosage section.
        if (TextUtils.isEmpty(item.getSupplements())) {
            holder.supplementHolder.setVisibility(View.GONE);
        } else {
            holder.supplementHolder.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup in the stored text instead of showing the tags
            // literally.
            holder.supplements.setText(Html.fromHtml(item.getSupplements()));
        }


        if (TextUtils.isEmpty(item.getRationale())) {
            holder.rationaleHolder.setVisibility(View.GONE);
        } else {
            holder.rationaleHolder.setVisibility(View.VISIBLE);
            holder.rationale.setText(Html.fromHtml(item.getRationale()));
        }


        if (TextUtils.isEmpty(item.getDosage())) {
            holder.dosageHolder.setVisibility(View.GONE);
        } else {
            holder.dosageHolder.setVisibility(View.VISIBLE);
            holder.dosage.setText(Html.fromHtml(item.getDosage()));
        }

        return rowView;
    }

    static class ViewHolder {
        private TextView day, supplements, rationale, dosage;
        /**
         * Each LinearLayout wraps one section and is the view that gets hidden, so the whole block
         * disappears rather than only its text.
         */
        LinearLayout supplementHolder, rationaleHolder, dosageHolder;
    }
}
