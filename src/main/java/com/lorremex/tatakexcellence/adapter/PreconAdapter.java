/*
 * Fills each list row from a Precon item: a header holding getAraw(), then optional supplement and
 * training sections rendered from HTML. Rows are inflated from item_precon only when there is none
 * to recycle, and their views are cached in a ViewHolder tag. The last position gets a red header
 * with white text and every other position a green one with black text. Each section is hidden
 * when its text is empty.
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
import com.lorremex.tatakexcellence.model.Precon;

import java.util.ArrayList;

public class PreconAdapter extends ArrayAdapter<Precon> {
    private Context mContext = null;
    private ArrayList<Precon> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public PreconAdapter(Context context, int line_item, ArrayList<Precon> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_precon, null);
            holder = new ViewHolder();
            holder.day = (TextView) rowView.findViewById(R.id.day);
            holder.supplements = (TextView) rowView.findViewById(R.id.supplement);
            holder.training = (TextView) rowView.findViewById(R.id.training);

            holder.supplementHolder = (LinearLayout) rowView.findViewById(R.id.supplement_holder);
            holder.trainingHolder = (LinearLayout) rowView.findViewById(R.id.training_holder);
            rowView.setTag(holder);

        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        Precon item = mList.get(position);

        Spannable wordtoSpan = Spannable.Factory.getInstance().newSpannable(item.getAraw());
        // Both branches set the text color as well as the span, since a recycled row may still
        // carry the color of the row it last showed; in a list of five, only position 4 turns red.
        if (position == mList.size() - 1) {
            holder.day.setTextColor(Color.WHITE);
            BackgroundColorSpan backgroundSpanRed = new BackgroundColorSpan(Color.RED);
            wordtoSpan.setSpan(backgroundSpanRed, 0, item.getAraw().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            holder.day.setTextColor(Color.BLACK);
            BackgroundColorSpan backgroundSpanGreen = new BackgroundColorSpan(Color.GREEN);
            wordtoSpan.setSpan(backgroundSpanGreen, 0, item.getAraw().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.day.setText(wordtoSpan);

        // Visibility is set in both branches because a reused row that was hidden for an empty
        // item must be shown again. TextUtils.isEmpty treats null and "" alike, so either one
        // hides the section.
        if (TextUtils.isEmpty(item.getSupplements())) {
            holder.supplementHolder.setVisibility(View.GONE);
        } else {
            holder.supplementHolder.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup in the stored string instead of showing the tags as
            // text.
            holder.supplements.setText(Html.fromHtml(item.getSupplements()));
        }


        if (TextUtils.isEmpty(item.getTraining())) {
            holder.trainingHolder.setVisibility(View.GONE);
        } else {
            holder.trainingHolder.setVisibility(View.VISIBLE);
            holder.training.setText(Html.fromHtml(item.getTraining()));
        }


        return rowView;
    }

    static class ViewHolder {
        private TextView day, supplements, training;
        /**
         * Each LinearLayout wraps one section and is what gets hidden or shown, so the whole block
         * goes away rather than only its text.
         */
        LinearLayout supplementHolder, trainingHolder;
    }
}
