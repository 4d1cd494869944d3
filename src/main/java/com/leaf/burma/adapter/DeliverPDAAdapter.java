/*
 * Lists deliver orders with a tracking number, a deliverer name and a check box, and collects the
 * tracking numbers of checked rows in its own transNOList. The list starts empty in the
 * constructor and changes only through check-box clicks. Each click also sets delFlag on the
 * order, so getView can restore the box when a row is reused.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.DeliverOrder;

import java.util.ArrayList;

public class DeliverPDAAdapter extends BaseAdapter {
    private ArrayList<DeliverOrder> mdataList;
    private Context mcontext;
    private ArrayList<String> transNOList;

    /**
     * Returns the live list rather than a copy, so later clicks appear in the list the caller
     * holds.
     */
    public ArrayList<String> getTransNOList() {
        return transNOList;
    }
    public DeliverPDAAdapter(ArrayList<DeliverOrder> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
        this.transNOList = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_signscan, null);
            holder = new ViewHolder();
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_deliver = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck = (CheckBox)convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliverOrder item = getItem(position);

        holder.tv_transno.setText(item.Transno);
        holder.tv_deliver.setText(item.deliverName);
        // Restores the check state from delFlag, since a recycled row still shows its previous
        // order.
        holder.ck.setChecked(item.delFlag);
        // Replaced on every bind, so a reused check box acts on the order bound here.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    // Adding only when absent keeps entries unique, and their order follows the
                    // order of clicks.
                    if(!transNOList.contains(item.Transno))
                        transNOList.add(item.Transno);
                    item.delFlag = true;
                } else {
                    // Removes the single copy by index; unchecking a number that is not listed
                    // only clears delFlag.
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
