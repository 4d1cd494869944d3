/*
 * Shows BillRouteEntity rows in a ListView, each with the transport number, start and destination
 * stations, status, memo, date and a color scheme chosen by the entity's Color code. Views are
 * recycled through a ViewHolder stored as the row's tag, and ButterKnife fills its six fields when
 * the row is first inflated. The list passed in is held by reference, so getCount and getItem
 * follow later changes to it.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leaf.burma.R;
import com.leaf.burma.module.BillRouteEntity;

import java.util.List;

public class JGListAdapter extends BaseAdapter {

    private final List<BillRouteEntity> mDataList;
    private final Context mcontext;

    public JGListAdapter(List<BillRouteEntity> list, Context context) {
        mDataList = list;
        mcontext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public BillRouteEntity getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final LayoutInflater inflater = LayoutInflater.from(mcontext);
        if (view == null) {
            // Only a fresh row is inflated and bound; the holder stored as the tag lets a recycled
            // view skip the view lookups.
            view = inflater.inflate(R.layout.bill_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BillRouteEntity item = getItem(position);
        viewHolder.mTvStatus.setText(item.StusName);
        viewHolder.mTvStart.setText(item.StartStation);
        viewHolder.mTvEnd.setText(item.DestStation);
        viewHolder.mTvTransno.setText("运单号: " + item.TransNo);
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its previous item.
        if(TextUtils.isEmpty(item.Memo)){
            viewHolder.mTvMemo.setVisibility(View.GONE);
        }else {
            viewHolder.mTvMemo.setVisibility(View.VISIBLE);
        }
        viewHolder.mTvMemo.setText(item.Memo);
        viewHolder.mTvDate.setText(String.format("时间: %s", item.Date));
        // Color must hold a decimal integer string such as "2"; a null or non-numeric value makes
        // parseInt throw.
        final int color = Integer.parseInt(item.Color);
        // tv_memo's background must be a GradientDrawable, or this cast fails. mutate() gives this
        // row its own fill, so setColor leaves the other rows' tags as they are.
        final GradientDrawable background = (GradientDrawable) viewHolder.mTvMemo.getBackground().mutate();
        // Only codes 1, 2 and 3 recolor the row; any other code leaves the memo background and the
        // text colors as the view last had them.
        if (color == 2){
            background.setColor(0xffffdddd);
            viewHolder.mTvStatus.setTextColor(0xffff0101);
            viewHolder.mTvMemo.setTextColor(0xffff0101);
        }else if (color == 3){
            background.setColor(0x4033d34d);
            viewHolder.mTvStatus.setTextColor(0xff33d34d);
            viewHolder.mTvMemo.setTextColor(0xff33d34d);
        }else if (color == 1){
            background.setColor(0x40c4c2c3);
            viewHolder.mTvStatus.setTextColor(0xffc4c2c3);
            viewHolder.mTvMemo.setTextColor(0xffc4c2c3);
        }
        return view;
    }

    /**
     * The binding class assigns these fields directly, so they stay package-visible and their
     * names must match it.
     */
    static class ViewHolder {
        @BindView(R.id.tv_transno)
        TextView mTvTransno;
        @BindView(R.id.tv_start)
        TextView mTvStart;
        @BindView(R.id.tv_end)
        TextView mTvEnd;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_memo)
        TextView mTvMemo;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
