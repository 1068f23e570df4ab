/*
 * Shows conditioning tips as rows with a green-highlighted heading over a body rendered from HTML.
 * getView reuses a recycled row and its ViewHolder from the tag when one is passed in, or inflates
 * a new row. It then binds the ConditioningTips at that position from the list that was handed to
 * the ArrayAdapter superclass.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.ConditioningTips;

import java.util.ArrayList;

public class ConditioningTipsAdapter extends ArrayAdapter<ConditioningTips> {
    static class ViewHolder
    {
        private TextView info, subinfo;
    }

    private Context mContext = null;
    private ArrayList<ConditioningTips> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ConditioningTipsAdapter(Context context, int textViewResourceId,  ArrayList<ConditioningTips> objects){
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
            rowView = layoutInflater.inflate(R.layout.item_conditioning_tips, null);
            holder = new ViewHolder();
            holder.info = (TextView) rowView.findViewById(R.id.info);
            holder.subinfo = (TextView) rowView.findViewById(R.id.subinfo);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        ConditioningTips c = mList.get(position);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(c.getInfo());
        // The text color is set on every bind, so a recycled row always shows black heading text.
        holder.info.setTextColor(Color.BLACK);
        // The span covers the heading from 0 to its full length. For example, a 12-character
        // heading is highlighted from 0 to 12, so the whole heading has a green background.
        spannable.setSpan(
                new BackgroundColorSpan(Color.GREEN),
                0,
                c.getInfo().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.info.setText(spannable);
        // The body goes through Html.fromHtml, so tags in getSubinfo() become formatting instead
        // of showing as literal text.
        holder.subinfo.setText(Html.fromHtml(c.getSubinfo()));

        return rowView;
    }

}
