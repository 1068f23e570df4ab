/*
 * Shows Sakit items as a tappable disease list and adds filter, which narrows the shown items by
 * name or symptom text. The constructor copies every item into mTempList, and filter rebuilds
 * mList from that copy each time, so an earlier filter never loses items. mList is the same list
 * the base ArrayAdapter holds, so calling notifyDataSetChanged after filtering makes the list show
 * the new contents.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.content.Intent;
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
import java.util.Locale;

public class SakitSearchAdapter extends ArrayAdapter<Sakit> {
    private Context mContext = null;
    private ArrayList<Sakit> mList = new ArrayList<>();
    /**
     * Full copy taken once at construction; filter can restore only what this copy holds.
     */
    private ArrayList<Sakit> mTempList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public SakitSearchAdapter(Context context, int line_item, ArrayList<Sakit> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
        mTempList.addAll(mList);
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.item_sakit, null);
            holder = new ViewHolder();
            holder.text = (TextView) rowView.findViewById(R.id.text);
            holder.holderLayout = (LinearLayout) rowView.findViewById(R.id.holder_layout);
            rowView.setTag(holder);

        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        // item is final so the listener can capture it, and each bind replaces the listener so a
        // recycled row opens its current item.
        final Sakit item = mList.get(position);

        holder.text.setText(item.getSakit());


        holder.holderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go2 = new Intent(mContext, ExcellenceDiseases.class);
                go2.putExtra("disease", item);
                mContext.startActivity(go2);
            }
        });

        return rowView;
    }


    // Keeps diseases whose name or symptoms contain the text
    public void filter(String charText) {
        // Both the query and the fields are lowercased with the default locale, which makes the
        // match case-insensitive: "Cough" matches a name containing "cough".
        charText = charText.toLowerCase(Locale.getDefault());
        mList.clear();
        // An empty query restores every item from the copy, in the original order.
        if (charText.length() == 0) {
            mList.addAll(mTempList);
        } else {
            for (Sakit clazz : mTempList) {
                String sakit = clazz.getSakit();
                String sintomas = "";
                // Symptom texts are joined with spaces after "• " is stripped; symptoms "• fever"
                // and "• cough" give "fever cough ", so a query can also match across two adjacent
                // symptoms.
                for (int i = 0; i < clazz.getSintomas().size(); i++) {
                    sintomas += clazz.getSintomas().get(i).getSintoma().replace("• ", "") + " ";
                }


                // The else-if adds each item at most once, even when both its name and its
                // symptoms match.
                if (sakit.toLowerCase(Locale.getDefault()).contains(charText)) {
                    mList.add(clazz);
                } else if (sintomas.toLowerCase(Locale.getDefault()).contains(charText)) {
                    mList.add(clazz);
                }
            }
        }
        // Must follow the rebuild so the list asks again for the count and the rows.
        notifyDataSetChanged();
    }


    static class ViewHolder {
        private TextView text;
        private LinearLayout holderLayout;
    }
}
