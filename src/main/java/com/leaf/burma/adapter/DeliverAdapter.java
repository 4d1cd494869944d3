/*
 * Shows orders as rows with a tracking number, a deliverer and a check box. Tracking numbers of
 * checked rows are kept in transNOList, which this class reaches through BaseTransAdapter. Each
 * click updates both that list and the order's delFlag, so the selection outlives row recycling.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.OrderInfo;

import java.util.ArrayList;

public class DeliverAdapter extends BaseTransAdapter {
    public DeliverAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
        super(mdataList, mcontext);
    }

    @Override
    public View getView(int position,View convertView , ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        DeliverAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_list_item, null);
            holder = new DeliverAdapter.ViewHolder();
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_deliver = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox)convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (DeliverAdapter.ViewHolder) convertView.getTag();
        }

        final OrderInfo item = getItem(position);

        holder.tv_transno.setText(item.transNo);
        holder.tv_deliver.setText(item.deliver);
        // Restores the box from the item, because a recycled row still shows the state of the item
        // it held before.
        holder.ck.setChecked(item.delFlag);
        // A new listener replaces the old one on every bind, so a click always acts on the item
        // now shown in this row.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    // The contains guard keeps each tracking number in the list at most once, so
                    // the later remove takes out the only copy.
                    if(!transNOList.contains(item.transNo))
                        transNOList.add(item.transNo);
                    item.delFlag = true;
                } else {
                    if (transNOList.contains(item.transNo)) {
                        int index = transNOList.indexOf(item.transNo);
                        transNOList.remove(index);
                    }
                    item.delFlag = false;
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
        TextView tv_deliver;
        CheckBox ck;
    }

}
