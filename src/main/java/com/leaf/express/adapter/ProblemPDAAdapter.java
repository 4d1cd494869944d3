/*
 * Shows problem orders as rows with a waybill number, a problem name and a checkbox, and keeps a
 * list of the waybill numbers the user has ticked. When a row is drawn, its checkbox mirrors the
 * item's delFlag. A click updates both delFlag and transNOList, so callers read the selection
 * through getTransNOList.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.ProblemOrder;

import java.util.ArrayList;

public class ProblemPDAAdapter extends BaseAdapter {

    private ArrayList<ProblemOrder> mdataList;
    private Context mcontext;
    /**
     * Waybill numbers ticked through this adapter, with no duplicates; it starts empty and changes
     * only on checkbox clicks, not from delFlag values the items already carry.
     */
    private ArrayList<String> transNOList;

    /**
     * Returns the field itself, so the caller's list keeps changing with later clicks.
     */
    public ArrayList<String> getTransNOList() {
        return transNOList;
    }


    public ProblemPDAAdapter(ArrayList<ProblemOrder> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
        transNOList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public ProblemOrder getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_signscan, null);
            holder = new ViewHolder();

            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            // The problem name goes into the tv_signer view of the shared item_signscan layout.
            holder.tv_problem = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProblemOrder item = getItem(position);

        holder.tv_transno.setText(item.Transno);
        holder.tv_problem.setText(item.ProblemName);
        //复选框的显示状态
        holder.ck.setChecked(item.delFlag);
        //复选框的点击变化事件
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()) {
                    // The contains check keeps duplicates out, so one removal on uncheck clears
                    // the number: ticking A then B gives [A, B], and unticking A finds index 0 and
                    // leaves [B].
                    if (!transNOList.contains(item.Transno)) {
                        transNOList.add(item.Transno);
                    }
                    item.delFlag = true;
                }
                else {
                    if (transNOList.contains(item.Transno)) {
                        // Only reached after contains succeeded, so indexOf never returns -1 here.
                        int lastPostion = transNOList.indexOf(item.Transno);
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
        TextView tv_problem;
        CheckBox ck;
    }
}
