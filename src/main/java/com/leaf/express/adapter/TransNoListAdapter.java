/*
 * Lists scanned orders by waybill number, with a delete button on each row, and colors each number
 * by whether the order has a description. Deletion is passed to the hosting FullScannerActivity,
 * which the adapter reaches by casting its context. The adapter itself never removes anything from
 * mdataList.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.Order;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;

import java.util.ArrayList;

public class TransNoListAdapter extends BaseAdapter {

    private ArrayList<Order> mdataList;
    private Context mcontext;

    public TransNoListAdapter(ArrayList<Order> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Order getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mcontext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();

            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order item = getItem(position);

        holder.tv_transno.setText(item.Transno);
        // The context must be a FullScannerActivity, or the click throws ClassCastException. The
        // waybill number is read from mdataList when the button is clicked, using the position
        // captured at bind time.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FullScannerActivity)mcontext).deleteOrder(mdataList.get(position).Transno);
            }
        });

        // White when Desc is null or empty, otherwise the opaque ARGB color 0xfff44336. Both
        // branches set a color, so a recycled row never keeps the previous order's color.
        if (TextUtils.isEmpty(item.Desc)) {
            holder.tv_transno.setTextColor(Color.WHITE);
        }
        else {
            holder.tv_transno.setTextColor(0xfff44336);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
        Button btn_delete;
    }
}
