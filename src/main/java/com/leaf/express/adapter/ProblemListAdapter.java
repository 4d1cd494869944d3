/*
 * Displays ProblemItem entries as four-line rows giving the recipient, trans number, recipient
 * phone and recipient address, each behind a fixed Chinese label. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.ProblemItem;
import com.leaf.burma.util.StringUtil;

import java.util.List;

/**
 * Holds the caller's list by reference, and that list must stay non-null because getCount reads
 * its size directly.
 */
public class ProblemListAdapter extends BaseAdapter {
    private List<ProblemItem> mdataList;
    private Context mcontext;

    public ProblemListAdapter(List<ProblemItem> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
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
        // Position is used as the id, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.problem_list_item, null);
            holder = new ViewHolder();
            // Lookups happen only when a row is first inflated, and recycled rows reuse these
            // references.
            holder.tv_acptempl = (TextView) convertView.findViewById(R.id.tv_acptempl);
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_acpttel = (TextView) convertView.findViewById(R.id.tv_acpttel);
            holder.tv_acptaddr = (TextView) convertView.findViewById(R.id.tv_acptaddr);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProblemItem item = getItem(position);
        // Recipient, phone and address go through StringUtil.trimStr before labeling, while
        // TransNo is appended as is, so a null TransNo shows as the text null.
        holder.tv_acptempl.setText("收件人：" + StringUtil.trimStr(item.AcptEmpl));
        holder.tv_transno.setText("运单号：" + item.TransNo);
        holder.tv_acpttel.setText("收件电话：" + StringUtil.trimStr(item.AcptTel));
        holder.tv_acptaddr.setText("收件地址：" + StringUtil.trimStr(item.AcptAddr));

        return convertView;
    }

    class ViewHolder {
        TextView tv_acptempl;
        TextView tv_transno;
        TextView tv_acpttel;
        TextView tv_acptaddr;
    }
}
