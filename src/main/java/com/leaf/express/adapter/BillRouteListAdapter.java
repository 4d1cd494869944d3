/*
 * Backs a list of route events for a bill, turning each BillRoute in the supplied list into one
 * row that shows its accept time, remark and accept address. The list is held by reference, so
 * changes the caller makes to it appear after notifyDataSetChanged. Rows are inflated once and
 * then recycled through a ViewHolder kept in the view's tag.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.BillRoute;

import java.util.ArrayList;

public class BillRouteListAdapter extends BaseAdapter {
    private ArrayList<BillRoute> mdataList;
    private Context mcontext;

    public BillRouteListAdapter(ArrayList<BillRoute> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public BillRoute getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the index and shift whenever the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder;

        // Only a fresh row pays for inflation and the three findViewById lookups, while a recycled
        // row gets them back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.billroute_list_item, null);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_loc = (TextView) convertView.findViewById(R.id.tv_loc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BillRoute item = getItem(position);

        // The remark goes into the status view, and all three fields are set on every bind so a
        // recycled row never keeps old text.
        holder.tv_date.setText(item.acceptTime);
        holder.tv_status.setText(item.remark);
        holder.tv_loc.setText(item.acceptAddress);

        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_status;
        TextView tv_loc;
    }

}
