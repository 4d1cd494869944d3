/*
 * Lists scanned Order entries, each row showing the trans number and piece value with a delete
 * button. Deleting removes the entry from the list passed in, refreshes the list view and reports
 * the new count back to the hosting scanner activity. The caller's list is therefore changed in
 * place.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.Order;
import com.leaf.burma.scan.ui.activity.BatchFullExtransNoScannerActivity;

import java.util.ArrayList;

public class ExTransNoListAdapter extends BaseAdapter {
    private ArrayList<Order> mDataList;
    private Context mContext;

    /**
     * The context must be a BatchFullExtransNoScannerActivity, because the delete handler casts it
     * to that type to report the count; any other context makes the cast throw ClassCastException.
     */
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
        ViewHolder holder;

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

        Order item = getItem(position);
        holder.tv_transno.setText(item.Transno);
        holder.tv_extransno.setText(item.Piece);
        // The handler is set again on every bind, so a recycled button deletes the position it was
        // last bound to.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal shifts later entries down by one, so the list is redrawn and then the
                // new size is reported. For example, deleting row 1 of 3 leaves 2 rows and sends 2
                // to the activity.
                mDataList.remove(position);
                ExTransNoListAdapter.this.notifyDataSetChanged();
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
