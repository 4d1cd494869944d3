/*
 * Renders OrderItem entries as order rows with the customer name, a shortened phone number, the
 * creation date and the status. Rows whose status is one of two listed values get a highlight
 * color on the status and customer name, and all others get a dark default. Both colors are reset
 * on every bind, so recycled rows never carry a previous item's color.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.OrderItem;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderItem> mdataList;
    private Context mcontext;

    public OrderListAdapter(List<OrderItem> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public OrderItem getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.tv_orderdate = (TextView) convertView.findViewById(R.id.tv_orderdate);
            holder.tv_sender = (TextView) convertView.findViewById(R.id.tv_sender);
            holder.tv_sendtel = (TextView) convertView.findViewById(R.id.tv_sendtel);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderItem item = getItem(position);
        // For the phone below, length minus 4 is the cut point, so "0123456789" becomes "6789". An
        // empty, null or shorter value is passed through unchanged, which keeps substring from
        // getting a negative index.
        holder.tv_sender.setText(item.CustomerName);
        // only the last four digits of the phone number are shown
        holder.tv_sendtel.setText(
                (!TextUtils.isEmpty(item.ContactPhoneNumber) && item.ContactPhoneNumber.length() >= 4) ?
                        item.ContactPhoneNumber.substring(item.ContactPhoneNumber.length() - 4) : item.ContactPhoneNumber);
        holder.tv_orderdate.setText(item.CreateDate);

        holder.tv_status.setText(item.OrderStatus);
        // TextUtils.equals is null-safe, so a null OrderStatus simply falls to the default color.
        if (TextUtils.equals(item.OrderStatus, "初始化") ||
                TextUtils.equals(item.OrderStatus, "已分配")) {
            // The colors are full ARGB ints with an opaque 0xFF alpha, so they go straight to
            // setTextColor without a resource lookup.
            holder.tv_status.setTextColor(0xFF51A6FF);
            holder.tv_sender.setTextColor(0xFF51A6FF);
        } else {
            holder.tv_status.setTextColor(0xFF333333);
            holder.tv_sender.setTextColor(0xFF333333);
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_orderdate;
        TextView tv_sender;
        TextView tv_sendtel;
        TextView tv_status;
    }
}
