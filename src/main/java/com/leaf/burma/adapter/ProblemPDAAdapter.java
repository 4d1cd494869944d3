/*
 * Lists ProblemOrder entries with a transport number, a problem name and a checkbox, and collects
 * the transport numbers of ticked rows in transNOList. A checkbox click updates both the item's
 * delFlag and transNOList. delFlag is what re-ticks the box when a row view is recycled.
 * getTransNOList returns the list itself, so callers see later ticks and unticks and can change
 * it.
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
import com.leaf.burma.module.ProblemOrder;

import java.util.ArrayList;

public class ProblemPDAAdapter extends BaseAdapter {
    private ArrayList<ProblemOrder> mdataList;
    private Context mcontext;
    /**
     * Selected transport numbers in the order they were ticked; the contains check keeps this
     * adapter's own adds from repeating a number.
     */
    private ArrayList<String> transNOList;

    public ArrayList<String> getTransNOList() {
        return transNOList;
    }
    public ProblemPDAAdapter(ArrayList<ProblemOrder> dataList, Context context) {
        mdataList = dataList;
        this.mcontext = context;
        transNOList=new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_signscan, null);
            holder = new ViewHolder();
            holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
            // The problem name is shown in the view with id tv_signer of the item_signscan layout.
            holder.tv_problem=(TextView) convertView.findViewById(R.id.tv_signer);
            holder.ck=(CheckBox) convertView.findViewById(R.id.ck_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProblemOrder item = getItem(position);
        holder.tv_transno.setText(item.Transno);
        holder.tv_problem.setText(item.ProblemName);
        // Restoring the state with setChecked does not trigger the OnClickListener, so transNOList
        // is not touched here.
        holder.ck.setChecked(item.delFlag);
        // The listener is replaced on each bind so that its closure refers to the item now in this
        // row.
        holder.ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked=((CheckBox)v).isChecked();
                if(isChecked){
                    // The contains check keeps a number from being added twice when the same item
                    // is ticked again.
                    if(!transNOList.contains(item.Transno)){
                        transNOList.add(item.Transno);
                    }
                    item.delFlag=true;
                }else{
                    // indexOf returns an int, so this calls remove(int) and drops the entry at
                    // that position.
                    if(transNOList.contains(item.Transno)){
                        int indexId=transNOList.indexOf(item.Transno);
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
