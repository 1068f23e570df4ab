/*
 * Builds a sectioned vet directory in which place headers and vet entries share one flat list, and
 * a set of header positions tells the two kinds of row apart. Callers build the list in order:
 * addSectionHeaderItem appends a header and records its index, then addItem appends that place's
 * vets after it. getItemViewType looks the position up in that set, and getView inflates and binds
 * either a header layout or a detail layout to match. Detail rows hide empty fields, join the name
 * parts, and open a mail chooser when the email is tapped.
 */
package com.lorremex.tatakexcellence.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorremex.tatakexcellence.R;
import com.lorremex.tatakexcellence.model.VetDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CallVetAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Reporting two view types makes the ListView keep a separate recycle pool for each, so the
     * convertView passed to getView always has the layout of its own type. This is why the tag can
     * be cast without checking which layout it came from.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    private ArrayList<VetDetails> list = new ArrayList<>();
    /**
     * Holds the list indices of header rows. An index is only recorded when its header is
     * appended, so entries must only ever be appended; inserting or removing items would leave
     * these indices pointing at the wrong rows.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<>();

    private LayoutInflater mInflater;
    private Context mContext;

    public CallVetAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends all the vets at the end of the list without touching sectionHeader, so they appear
     * under the most recently added header.
     */
    public void addItem(final List<VetDetails> item) {
        list.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * A header is stored as a VetDetails built from its label. Its index is size()-1 right after
     * the add; for example, with 4 entries already present the header lands at index 4, and 4 goes
     * into sectionHeader.
     */
    public void addSectionHeaderItem(final String item) {
        list.add(new VetDetails(item));
        sectionHeader.add(list.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VetDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // The holder only fills the fields for the layout it inflated: name, area, position,
        // emailAdd and contactNo for items, or place for headers. The others stay null, so binding
        // below must use the same type as creation.
        if(convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.item_vet_details, null);
                    holder.name = (TextView)convertView.findViewById(R.id.name);
                    holder.area = (TextView)convertView.findViewById(R.id.area);
                    holder.position = (TextView)convertView.findViewById(R.id.position);
                    holder.emailAdd = (TextView)convertView.findViewById(R.id.email_add);
                    holder.contactNo = (TextView)convertView.findViewById(R.id.contact_no);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.item_vet_section, null);
                    holder.place = (TextView)convertView.findViewById(R.id.place);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_ITEM:

                // Each optional field is set to GONE or VISIBLE on every bind, because a recycled
                // detail row may keep the visibility left by a previous vet.
                if(TextUtils.isEmpty(list.get(position).getPosition())){
                    holder.position.setVisibility(View.GONE);
                }else{
                    holder.position.setVisibility(View.VISIBLE);
                    holder.position.setText(list.get(position).getPosition());
                }

                if(TextUtils.isEmpty(list.get(position).getArea())){
                    holder.area.setVisibility(View.GONE);
                }else{
                    holder.area.setVisibility(View.VISIBLE);
                    holder.area.setText(list.get(position).getArea());
                }

                if(TextUtils.isEmpty(list.get(position).getEmailAdd())){
                    holder.emailAdd.setVisibility(View.GONE);
                }else{
                    holder.emailAdd.setVisibility(View.VISIBLE);
                    // A new listener replaces any earlier one on each bind. It reads the address
                    // through the captured position when tapped, puts it into EXTRA_EMAIL of a
                    // send intent with the message/rfc822 type and opens a chooser. If no activity
                    // can handle it, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    holder.emailAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ list.get(position).getEmailAdd() });
                            try {
                                mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    holder.emailAdd.setText(list.get(position).getEmailAdd());
                }
                if(TextUtils.isEmpty(list.get(position).getContactNo())){
                    holder.contactNo.setVisibility(View.GONE);
                }else{
                    holder.contactNo.setVisibility(View.VISIBLE);
                    holder.contactNo.setText(list.get(position).getContactNo());
                }
                // Only the non-empty name parts are joined, and each is followed by a space. For
                // example, first "A", no middle name and last "B" give "A B ". If all three are
                // empty, the name is "".
                String name = "";

                if(!TextUtils.isEmpty(list.get(position).getFirstName()))
                    name += list.get(position).getFirstName() + " ";

                if(!TextUtils.isEmpty(list.get(position).getMiddleName()))
                    name += list.get(position).getMiddleName() + " ";

                if(!TextUtils.isEmpty(list.get(position).getLastName()))
                    name += list.get(position).getLastName() + " ";

                holder.name.setText(name);
                break;
            case TYPE_SEPARATOR:
                // A header row shows the getFirstName() of the VetDetails that
                // addSectionHeaderItem built from the header label.
                holder.place.setText(list.get(position).getFirstName());
                break;
        }
        return convertView;
    }
    public static class ViewHolder {
        public TextView area;
        public TextView name;
        public TextView place;
        public TextView position;
        public TextView emailAdd;
        public TextView contactNo;
    }

}
