/*
 * Lists scanned orders with their tracking number and piece value and a delete button on each row.
 * Deleting removes the order from the list passed in, so the caller's list shrinks too. It then
 * refreshes the rows and reports the new size back to the scanner activity.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.Order;
import com.leaf.burma.scan.ui.activity.BatchFullExtransNoScannerActivity;

import java.util.ArrayList;

public class ExTransNoListAdapter extends BaseAdapter {
    private ArrayList<Order> mDataList;
    private Context mContext;

    public ExTransNoListAdapter(ArrayList<Order> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Order getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_trans_item, null);
            holder = new ViewHolder();
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_extransno = (TextView) convertView.findViewById(R.id.tv_extransno);
            holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Order item = getItem(position);

        holder.tv_transno.setText(item.Transno);
        // Piece is shown in the view with id tv_extransno.
        holder.tv_extransno.setText(item.Piece);
        // The listener captures this bind's position; it is set again on every bind, so it follows
        // the row's position as refreshed by notifyDataSetChanged.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a BatchFullExtransNoScannerActivity, or the cast after the
                // refresh throws ClassCastException on click; the count it receives is the size
                // after removal.
                mDataList.remove(position);
                notifyDataSetChanged();
                ((BatchFullExtransNoScannerActivity) mContext).setScanCount(mDataList.size());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
        TextView tv_extransno;
        Button btn_delete;
    }
}
