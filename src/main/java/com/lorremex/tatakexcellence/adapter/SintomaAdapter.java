/*
 * Shows each Sintomas as a row with its symptom text, rendered from HTML with the "• " prefix
 * removed, followed by links to the Sakit entries tied to it. Each linked Sakit is inflated from
 * item_text with a green-highlighted name and its own click listener, which opens
 * ExcellenceDiseases with that Sakit as the "disease" extra. The outer row is recycled through a
 * ViewHolder tag, while the inner links are cleared and rebuilt on every bind.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorremex.tatakexcellence.ExcellenceDiseases;
import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.Sakit;
import com.lorremex.tatakexcellence.model.Sintomas;

import java.util.ArrayList;

public class SintomaAdapter extends ArrayAdapter<Sintomas> {
    private Context mContext = null;
    private ArrayList<Sintomas> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public SintomaAdapter(Context context, int line_item, ArrayList<Sintomas> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_sakit_info, null);
            holder = new ViewHolder();
            holder.text = (TextView) rowView.findViewById(R.id.text);

            holder.layoutList = (LinearLayout) rowView.findViewById(R.id.layout_list);

            rowView.setTag(holder);

        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        Sintomas item = mList.get(position);
        // The bullet is stripped before HTML rendering, and the color is set on every bind rather
        // than only at inflation.
        holder.text.setText(Html.fromHtml(item.getSintoma().replace("• ", "")));
        holder.text.setTextColor(Color.BLACK);

        // Without clearing, a recycled row would keep the links of its previous symptom and append
        // the new ones after them.
        holder.layoutList.removeAllViews();

        for (int i = 0; i < item.getSakitList().size(); i++) {
            // Set item view
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View rowView2 = inflater.inflate(R.layout.item_text, null, false);
            final TextView txt = (TextView) rowView2.findViewById(R.id.text);


            // sakit is final and declared inside the loop, so each link's listener captures its
            // own entry and opens that disease.
            final Sakit sakit = item.getSakitList().get(i);

            Spannable wordtoSpan = Spannable.Factory.getInstance().newSpannable(sakit.getSakit());
            BackgroundColorSpan backgroundSpanGreen = new BackgroundColorSpan(Color.GREEN);
            // The highlight covers the whole name, from 0 to getSakit().length().
            wordtoSpan.setSpan(backgroundSpanGreen, 0, sakit.getSakit().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txt.setText(wordtoSpan);

            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent go2 = new Intent(mContext, ExcellenceDiseases.class);
                    go2.putExtra("disease", sakit);
                    mContext.startActivity(go2);
                }
            });

            holder.layoutList.addView(rowView2);
        }

        return rowView;
    }

    static class ViewHolder {
        private TextView text;
        /**
         * layoutList gets one child per linked Sakit and is emptied at the start of each bind.
         */
        LinearLayout layoutList;
    }
}
