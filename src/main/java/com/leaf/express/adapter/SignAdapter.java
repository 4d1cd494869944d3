/*
 * Shows OrderInfo rows with a waybill number, a signer and a checkbox on the sign_list_item
 * layout. It relies on BaseTransAdapter for the context, getItem and transNOList. A checkbox click
 * keeps the item's delFlag and transNOList in step, adding the waybill number once when checked
 * and removing it when unchecked.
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

public class SignAdapter extends BaseTransAdapter {

    public SignAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
        super(mdataList, mcontext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mcontext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sign_list_item, null);
            holder = new ViewHolder();

            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_signer = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo item = getItem(position);

        holder.tv_transno.setText(item.transNo);
        holder.tv_signer.setText(item.signer);
        //复选框的显示状态
        holder.ck.setChecked(item.delFlag);
        //复选框的点击变化事件
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()) {
                    // The contains check keeps duplicates out, so one removal on uncheck clears
                    // the number: ticking A then B gives [A, B], and unticking A leaves [B].
                    if (!transNOList.contains(item.transNo)) {
                        transNOList.add(item.transNo);
                    }
                    item.delFlag = true;
                }
                else {
                    if (transNOList.contains(item.transNo)) {
                        // Only reached after contains succeeded, so indexOf never returns -1 here.
                        int lastPostion = transNOList.indexOf(item.transNo);
                        transNOList.remove(lastPostion);
                    }
                    item.delFlag = false;
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
        TextView tv_signer;
        CheckBox ck;
    }
}
