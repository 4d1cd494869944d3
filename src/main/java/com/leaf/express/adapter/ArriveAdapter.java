/*
 * Shows OrderInfo rows with a waybill number, station and checkbox, and keeps the inherited
 * transNOList as the list of checked numbers. Each checkbox click updates both the item's delFlag
 * and that list, so the selection survives row recycling and can be read through getTransNOList.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.OrderInfo;

import java.util.ArrayList;

public class ArriveAdapter extends BaseTransAdapter {


    public ArriveAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
        super(mdataList, mcontext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        LayoutInflater myInflater = LayoutInflater.from(mcontext);
        // A fresh row is inflated only when no recycled view is given; otherwise the ViewHolder
        // cached in the view's tag is reused.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.sign_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            viewHolder.tv_station = (TextView) convertView.findViewById(R.id.tv_signer);
            viewHolder.ck = convertView.findViewById(R.id.ck_choice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo item = getItem(position);

        viewHolder.tv_transno.setText(item.transNo);
        viewHolder.tv_station.setText(item.station);
        // The checkbox state comes from delFlag rather than from the recycled view, so reused rows
        // show the right item's selection.
        viewHolder.ck.setChecked(item.delFlag);

        // The listener is replaced on every bind so that it captures this position's item; the
        // contains checks keep each number in the list at most once.
        viewHolder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {// 若为选中状态
                    if (!transNOList.contains(item.transNo)) {
                        transNOList.add(item.transNo);
                    }
                    item.delFlag = true;
                } else {// 若为未选中状态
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
        TextView tv_station;
        CheckBox ck;
    }

}
