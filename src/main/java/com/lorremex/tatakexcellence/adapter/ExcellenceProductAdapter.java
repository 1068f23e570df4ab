/*
 * Feeds a ViewPager with one page per Product, each page showing the product's image and a
 * scrollable HTML description. instantiateItem inflates a page, adds it to the pager and returns
 * the view itself as the page key. That is why isViewFromObject compares with ==, and destroyItem
 * removes that same object.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.Product;

import java.util.ArrayList;

public class ExcellenceProductAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Product> list;

    public ExcellenceProductAdapter(Context context, ArrayList<Product> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = inflater.inflate(R.layout.item_product_view, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        // The product's image string is looked up as a mipmap resource name in this app's package.
        // getIdentifier returns 0 when nothing matches, so the guard skips loading and the image
        // view stays empty.
        int id = context.getResources().getIdentifier(list.get(position).getImage(), "mipmap", context.getPackageName());
        if(id > 0){
            Glide.with(context).load(id).into(imageView);
        }

        TextView description = (TextView) itemView.findViewById(R.id.description);
        description.setText(Html.fromHtml(list.get(position).getDescription()));
        // ScrollingMovementMethod lets a long description scroll inside its own TextView instead
        // of being cut off.
        description.setMovementMethod(new ScrollingMovementMethod());
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as gone after
        // notifyDataSetChanged, so all pages are destroyed and built again from the current list.
        return POSITION_NONE;
    }
}
