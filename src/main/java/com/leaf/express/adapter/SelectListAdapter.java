/*
 * Lists account strings, colors the row at index with the blue color resource and every other row
 * with the normal text color, and forwards row clicks to one registered listener. The caller keeps
 * index in step with its choice through setIndex and swaps data with setmAccounts. Neither call
 * refreshes the list by itself, so notifyDataSetChanged must follow either one for the change to
 * show.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leaf.express.ExpressApplication;
import com.leaf.express.R;

import java.util.ArrayList;

public class SelectListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mAccounts;

    /**
     * Position of the highlighted row; the default -1 matches no position, so nothing is
     * highlighted until setIndex is called.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SelectListAdapter(Context context, ArrayList<String> accounts) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAccounts = accounts;
    }

    /**
     * Replaces the list reference only; getCount and getView read the new list from the next
     * refresh onward.
     */
    public void setmAccounts(ArrayList<String> accounts) {
        mAccounts = accounts;
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.input_selectitem, null);
            holder.mItem = (RelativeLayout) convertView.findViewById(R.id.input_selectitem_item);
            holder.mAccount = (TextView) convertView.findViewById(R.id.input_selectitem_account);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mAccount.setText(mAccounts.get(position));
        // 高亮显示第几个item
        if (position == index) {
            holder.mAccount.setTextColor(
                    ExpressApplication.getRootContext().getResources().getColor(R.color.blue));
        }
        else {
            holder.mAccount.setTextColor(
                    ExpressApplication.getRootContext().getResources()
                            .getColor(R.color.primaryTextColor_cft));
        }
        // The click calls mOnItemClickListener with no null check, so a listener must be
        // registered before any row is clicked. It reports the position captured at bind time.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClicked(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout mItem;
        TextView mAccount;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * The single receiver of row clicks; each call to setOnItemClickListener replaces the previous
     * one.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
