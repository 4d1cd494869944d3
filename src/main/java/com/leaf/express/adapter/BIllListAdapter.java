/*
 * Lists BillInfo records, showing each one's waybill number and scan time after fixed labels in a
 * bill_list_item row.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.BillInfo;

import java.util.List;

/**
 * Reads straight from the caller's list, so changes to it appear after notifyDataSetChanged is
 * called.
 */
public class BIllListAdapter extends BaseAdapter {
    private List<BillInfo> mdataList;
    private Context mcontext;

    public BIllListAdapter(List<BillInfo> mdataList, Context mcontext) {
        super();
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public BillInfo getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        LayoutInflater myInflater = LayoutInflater.from(mcontext);
        // Rows are inflated without a parent only when no recycled view is passed; recycled rows
        // reuse the ViewHolder stored as their tag and skip findViewById.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.bill_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
            viewHolder.tv_transno = convertView.findViewById(R.id.tv_transno);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BillInfo item = getItem(position);

        // Values are appended to the labels by string concatenation, so a null field shows as the
        // text null.
        viewHolder.tv_transno.setText("运单编号："+item.transno);
        viewHolder.tv_date.setText("扫描时间：" + item.acceptTime);

        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
        TextView tv_date;
    }

}
