/*
 * Lists Sakit items by their getSakit() text in item_sakit rows, recycling rows through a
 * ViewHolder tag. Tapping a row's holder layout starts the ExcellenceDiseases activity and passes
 * the tapped Sakit as the "disease" extra.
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

import java.util.ArrayList;

public class SakitAdapter extends ArrayAdapter<Sakit> {
    private Context mContext = null;
    private ArrayList<Sakit> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public SakitAdapter(Context context, int line_item, ArrayList<Sakit> items) {
        super(context, line_item, items);
        mContext = context;
        mList = items;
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

        // item is final so the click listener below can capture it. A new listener replaces the
        // old one on each bind, so a recycled row opens the item it now shows, not the one it
        // showed before.
        final Sakit item = mList.get(position);

        holder.text.setText(item.getSakit());


        holder.holderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go2 = new Intent(mContext, ExcellenceDiseases.class);
                // The receiving activity reads the object under the "disease" key; putExtra with
                // an object needs Sakit to be Serializable or Parcelable.
                go2.putExtra("disease", item);
                mContext.startActivity(go2);
            }
        });

        return rowView;
    }

    static class ViewHolder {
        private TextView text;
        private LinearLayout holderLayout;
    }
}
