/*
 * Shows JgsmsBean entries as single-line rows. It reuses the bill list item layout, hides the date
 * view and puts the message text in the trans-number view.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.JgsmsBean;

import java.util.List;

public class JGListAdapter extends BaseAdapter {
    private List<JgsmsBean> mdataList;
    private Context mcontext;

    public JGListAdapter(List<JgsmsBean> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public JgsmsBean getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder;

        if (convertView == null) {
            // The layout is shared with other lists, and only its date and trans-number views are
            // looked up here.
            convertView = inflater.inflate(R.layout.bill_list_item, null);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JgsmsBean item = getItem(position);
        // Date and message are joined by one space, so a CreateDate of "D" and a JgSms of "M" give
        // "D M". A null field is rendered as the text null by string concatenation.
        holder.tv_transno.setText(item.CreateDate + " " + item.JgSms);
        // The date view is hidden on every bind since this list does not use it, and the date
        // travels in the combined line instead.
        holder.tv_date.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_transno;
    }
}
