/*
 * Shows a searchable product list in which each row has the name, the category in upper case and a
 * mipmap image, and tapping a row opens the ExcellenceProduct screen for that product. mList is
 * the same list object handed to the ArrayAdapter superclass, so when filter rewrites it in place,
 * the rows and count the adapter shows change with it. mTempList is a separate copy of the full
 * list, taken once in the constructor, and every filter run searches that copy.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.ExcellenceProduct;
import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.Product;

import java.util.ArrayList;

public class ExcellenceProductSearchAdapter extends ArrayAdapter<Product> {

    static class ViewHolder
    {
        private TextView name, category;
        private ImageView image;
        private LinearLayout holderLayout;
    }

    private Context mContext = null;
    /**
     * The full product set that filter searches. It is filled only in the constructor, so products
     * added to the original list later are not searched.
     */
    private ArrayList<Product> mTempList = new ArrayList<>();
    private ArrayList<Product> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ExcellenceProductSearchAdapter(Context context, int textViewResourceId,  ArrayList<Product> objects){
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mList = objects;
        mTempList.addAll(mList);
        layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null)
        {
            rowView = layoutInflater.inflate(R.layout.item_product_list, null);
            holder = new ViewHolder();
            holder.name = (TextView) rowView.findViewById(R.id.name);
            holder.category = (TextView) rowView.findViewById(R.id.category);
            holder.image = (ImageView) rowView.findViewById(R.id.image);
            holder.holderLayout = (LinearLayout) rowView.findViewById(R.id.holder_layout);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        Product c = mList.get(position);

        holder.name.setText(c.getName());
        holder.category.setText(c.getCategory().toUpperCase());
        int id = mContext.getResources().getIdentifier(c.getImage(), "mipmap", mContext.getPackageName());
        if(id > 0){
            Glide.with(mContext).load(id).into(holder.image);
        }

        // A new listener is set on each bind and captures this row's Product. It sends that
        // Product in the intent under the "obj" key to ExcellenceProduct.
        holder.holderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, ExcellenceProduct.class);
                i.putExtra("obj", c);
                mContext.startActivity(i);
            }
        });

        return rowView;
    }

    /**
     * Lowercases the query, clears mList, and refills it from mTempList. An empty query restores
     * every product. Otherwise a product is kept if its name, category or description contains the
     * query, ignoring case. The else-if chain adds a product at most once even when several fields
     * match. For example, "vit" keeps a product whose name is "Vitamin" on the name test alone.
     * notifyDataSetChanged then redraws the list from the new contents.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase();
        mList.clear();

        if (charText.length() == 0) {
            mList.addAll(mTempList);
        }
        else
        {
            for (Product mProduct : mTempList)
            {
                if (mProduct.getName().toLowerCase().contains(charText))
                {
                    mList.add(mProduct);
                }
                else if(mProduct.getCategory().toLowerCase().contains(charText)){
                    mList.add(mProduct);
                }else if(mProduct.getDescription().toLowerCase().contains(charText)){
                    mList.add(mProduct);
                }
            }
        }
        notifyDataSetChanged();
    }
}
