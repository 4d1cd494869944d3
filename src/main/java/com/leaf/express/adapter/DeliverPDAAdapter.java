/*
 * Shows DeliverOrder entries as checkable rows with a trans number and deliverer name, and gathers
 * the trans numbers the user ticks into its own transNOList. Ticking or unticking keeps the item's
 * delFlag and that list in step, and callers read the selection through getTransNOList. The list
 * starts empty on construction, so items whose delFlag is already true appear ticked without being
 * in it until the user toggles them.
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
import com.leaf.express.module.DeliverOrder;

import java.util.ArrayList;

public class DeliverPDAAdapter extends BaseAdapter {
    private ArrayList<DeliverOrder> mdataList;
    /**
     * Holds the selected trans numbers in tick order, and no entry is ever added twice by this
     * class.
     */
    private ArrayList<String> transNOList;
    private Context mcontext;

    /**
     * Returns the live list itself, so later ticks also show up in a reference obtained earlier.
     */
    public ArrayList<String> getTransNOList() {
        return transNOList;
    }

    public DeliverPDAAdapter(ArrayList<DeliverOrder> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
        transNOList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public DeliverOrder getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_signscan, null);
            holder = new ViewHolder();
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_deliver = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliverOrder item = getItem(position);
        holder.tv_transno.setText(item.Transno);
        holder.tv_deliver.setText(item.deliverName);
        // Restoring from delFlag does not trigger the click listener, so binding never alters
        // transNOList.
        holder.ck.setChecked(item.delFlag);
        // The listener is replaced on each bind, so it always works on the item currently shown by
        // this recycled row.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    // Both branches test membership first, so a number is added at most once and
                    // removal is skipped when the number was never recorded.
                    if (!transNOList.contains(item.Transno)) {
                        transNOList.add(item.Transno);
                    }

                    item.delFlag = true;
                } else {
                    if (transNOList.contains(item.Transno)) {
                        int index = transNOList.indexOf(item.Transno);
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
