/*
 * Shows ProblemItem rows in a ListView, each with four labelled lines: recipient, transport
 * number, recipient phone and recipient address. Row views are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.util.StringUtil;

import java.util.List;

public class ProblemListAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list show up in getCount and getItem.
     */
    private List<ProblemItem> mdataList;
    private Context mcontext;
    public ProblemListAdapter(List<ProblemItem> dataList, Context context) {
        mdataList = dataList;
        this.mcontext = context;
    }
    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public ProblemItem getItem(int position) {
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
        // The first use inflates the layout and caches the four TextViews in a holder; later binds
        // take them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.problem_list_item, null);
            holder = new ViewHolder();
            holder.tv_acptempl=(TextView) convertView.findViewById(R.id.tv_acptempl);
            holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_acpttel=(TextView) convertView.findViewById(R.id.tv_acpttel);
            holder.tv_acptaddr=(TextView) convertView.findViewById(R.id.tv_acptaddr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProblemItem item = getItem(position);
        // Recipient name, phone and address pass through StringUtil.trimStr before the label is
        // prefixed. The transport number is appended as it is, so a null TransNo shows as the text
        // null.
        holder.tv_acptempl.setText("收件人："+StringUtil.trimStr(item.AcptEmpl));
        holder.tv_transno.setText("运单号："+item.TransNo);
        holder.tv_acpttel.setText("收件电话："+StringUtil.trimStr(item.AcptTel));
        holder.tv_acptaddr.setText("收件地址："+StringUtil.trimStr(item.AcptAddr));
        return convertView;
    }

    class ViewHolder {
        TextView tv_acptempl;
        TextView tv_transno;
        TextView tv_acpttel;
        TextView tv_acptaddr;
    }
}
