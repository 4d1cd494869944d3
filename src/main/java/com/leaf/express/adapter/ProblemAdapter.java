/*
 * Binds OrderInfo entries from the inherited list to checkable rows showing a trans number and its
 * problem type, and tracks the user's picks. A tick adds the trans number to the inherited
 * transNOList once and sets delFlag, and an untick removes it and clears the flag. delFlag then
 * restores the checkbox when a row is recycled.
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

public class ProblemAdapter extends BaseTransAdapter {

    public ProblemAdapter(ArrayList<OrderInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_list_item, null);
            holder = new ViewHolder();
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            // The sign list layout is reused, so the problem type goes into its tv_signer view.
            holder.tv_problem = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderInfo item = getItem(position);
        holder.tv_transno.setText(item.transNo);
        holder.tv_problem.setText(item.problemType);
        // setChecked does not fire the click listener, so binding leaves transNOList as it was.
        holder.ck.setChecked(item.delFlag);
        // The listener is replaced on each bind, so it always acts on the item the row currently
        // shows.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    if (!transNOList.contains(item.transNo)) {
                        transNOList.add(item.transNo);
                    }

                    item.delFlag = true;
                } else {
                    // The membership test means unticking a number that was never recorded changes
                    // only the flag.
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
        TextView tv_problem;
        CheckBox ck;
    }

}
