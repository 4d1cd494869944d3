/*
 * Shows OrderItem rows in a ListView with the customer name, the tail of the contact phone, the
 * creation date and the order status. Two particular status values highlight the name and status
 * text. Row views are recycled through a ViewHolder kept in the view's tag, filled by findViewById
 * when a row is first inflated.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.OrderItem;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderItem> mdataList;
    private Context mcontext;

    public OrderListAdapter(List<OrderItem> dataList, Context context) {
        mdataList = dataList;
        this.mcontext = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        // Only a fresh row pays for inflation and the four lookups; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.tv_orderdate=(TextView) convertView.findViewById(R.id.tv_orderdate);
            holder.tv_sender=(TextView) convertView.findViewById(R.id.tv_sender);
            holder.tv_sendtel=(TextView) convertView.findViewById(R.id.tv_sendtel);
            holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderItem item = getItem(position);
        holder.tv_sender.setText(item.CustomerName);
        String strTel=item.ContactPhoneNumber;
        // Keeps only the last four characters, e.g. "13812345678" becomes "5678"; null, empty or
        // shorter numbers are shown unchanged.
        if(!TextUtils.isEmpty(strTel)&&strTel.length()>=4){
            strTel=strTel.substring(strTel.length()-4);
        }
        holder.tv_sendtel.setText(strTel);
        holder.tv_orderdate.setText(item.CreateDate);
        holder.tv_status.setText(item.OrderStatus);
        // Both branches set the colors, so a recycled row that was highlighted gets the default
        // color back when its new item has another status.
        if(TextUtils.equals(item.OrderStatus,"初始化")||TextUtils.equals(item.OrderStatus,"已分配")){
            holder.tv_status.setTextColor(0xFF51a6ff);
            holder.tv_sender.setTextColor(0xFF51a6ff);
        }else{
            holder.tv_status.setTextColor(0xFF333333);
            holder.tv_sender.setTextColor(0xFF333333);
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_sender;
        TextView tv_sendtel;
        TextView tv_status;
        TextView tv_orderdate;
    }

}
