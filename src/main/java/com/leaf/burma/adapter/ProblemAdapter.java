/*
 * Lists OrderInfo entries with a transport number, a problem type and a checkbox. BaseTransAdapter
 * supplies the data, context, getItem and the transNOList of selected numbers. Each checkbox click
 * updates both the item's delFlag and transNOList, so the list follows the ticked rows. delFlag
 * restores the tick when a row view is recycled.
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

public class ProblemAdapter extends BaseTransAdapter {

    public ProblemAdapter(ArrayList<OrderInfo> dataList, Context context) {
        super(dataList,context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_list_item, null);
            holder = new ViewHolder();
            holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
            // The problem type is shown in the view with id tv_signer of the sign list layout.
            holder.tv_problem=(TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck=(CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo item = getItem(position);
        holder.tv_transno.setText(item.transNo);
        holder.tv_problem.setText(item.problemType);
        // setChecked does not fire an OnClickListener, so restoring the state here leaves
        // transNOList untouched.
        holder.ck.setChecked(item.delFlag);
        // A new listener is set on every bind so that it captures the item now shown, not the one
        // the recycled view held before.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked=((CheckBox)v).isChecked();
                if(isChecked){
                    // The contains check keeps a number from being added again when the same item
                    // is ticked twice.
                    if(!transNOList.contains(item.transNo)){
                        transNOList.add(item.transNo);
                    }
                    item.delFlag=true;
                }else{
                    if(transNOList.contains(item.transNo)){
                        // indexOf returns an int, so remove(int) drops the first entry equal to
                        // this number by position.
                        int indexId=transNOList.indexOf(item.transNo);
                        transNOList.remove(indexId);
                    }
                    item.delFlag=false;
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
