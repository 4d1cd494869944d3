/*
 * Lists the route steps of one bill as a timeline, with one of three row layouts chosen by the
 * row's place in the list. getItemViewType picks top, normal or bottom. getView inflates or reuses
 * a row of that layout with its holder, and the matching handle method writes the step's time,
 * date and remark. Only the top row also reads the shared mBill, for its status text and colors.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leaf.burma.R;
import com.leaf.burma.module.BillRoute;
import com.leaf.burma.module.BillRouteEntity;

import java.util.List;

public class BillRouteListAdapter extends BaseAdapter {
    private List<BillRoute> mDataList;
    /**
     * Bill whose status name and color code appear on the first row; only handleTopView reads it.
     */
    private BillRouteEntity mBill;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * These values must stay distinct and below getViewTypeCount, because the list view sorts
     * recycled rows by them.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_BOTTOM = 2;

    public BillRouteListAdapter(List<BillRoute> mDataList, BillRouteEntity mBill, Context mContext) {
        this.mBill = mBill;
        this.mDataList = mDataList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public BillRoute getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ values, so the list view hands getView only a convertView of
        // the same type, which the getTag casts below rely on.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int size = getCount();
        // A list with one step shows it as the bottom row, not the top, so no status text or
        // status color appears.
        if (size <= 1)
            return TYPE_BOTTOM;
        if (position == 0) {
            return TYPE_TOP;
        }

        // With size 4, position 0 is top, positions 1 and 2 are normal, and position 3 is bottom.
        if (position == size - 1) {
            return TYPE_BOTTOM;
        }

        return TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TOP:
                TopViewHolder topHolder;
                // A row is inflated and its holder stored as the tag only once; a recycled row
                // reuses the holder and skips the id lookups.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_logistics_top, null);
                    topHolder = new TopViewHolder(convertView);
                    convertView.setTag(topHolder);
                } else {
                    topHolder = (TopViewHolder) convertView.getTag();
                }
                handleTopView(position, topHolder);
                break;
            case TYPE_NORMAL:
                NormalViewHolder normalHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_logistics_normal, null);
                    normalHolder = new NormalViewHolder(convertView);
                    convertView.setTag(normalHolder);
                } else {
                    normalHolder = (NormalViewHolder) convertView.getTag();
                }
                handleNormalView(position, normalHolder);
                break;
            case TYPE_BOTTOM:
                BottomViewHolder bottomHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_logistics_bottom, null);
                    bottomHolder = new BottomViewHolder(convertView);
                    convertView.setTag(bottomHolder);
                } else {
                    bottomHolder = (BottomViewHolder) convertView.getTag();
                }
                handleBottomView(position, bottomHolder);
                break;
        }
        return convertView;
    }

    private void handleNormalView(int position, NormalViewHolder holder) {
        BillRoute entity = mDataList.get(position);
        // acceptTime needs a space, at least five characters before it and five after it, or split
        // or substring throws. For a value shaped like yyyy-MM-dd HH:mm:ss, dayText becomes MM-dd
        // and timeText HH:mm.
        String[] date = entity.acceptTime.split(" ");

        String dayText = date[0].substring(5);
        String timeText = date[1].substring(0, 5);
        holder.mTvTime.setText(timeText);
        holder.mTvDate.setText(dayText);
        holder.mTvContent.setText(entity.remark);
    }

    /**
     * Fills the last row the same way as a normal row; its line views keep whatever the layout
     * gives them.
     */
    private void handleBottomView(int position, BottomViewHolder holder) {
        BillRoute entity = mDataList.get(position);
        String[] date = entity.acceptTime.split(" ");

        String dayText = date[0].substring(5);
        String timeText = date[1].substring(0, 5);
        holder.mTvTime.setText(timeText);
        holder.mTvDate.setText(dayText);
        holder.mTvContent.setText(entity.remark);
    }

    private void handleTopView(int position, TopViewHolder holder) {
        BillRoute entity = mDataList.get(position);
        String[] date = entity.acceptTime.split(" ");

        String dayText = date[0].substring(5);
        String timeText = date[1].substring(0, 5);
        holder.mTvTime.setText(timeText);
        holder.mTvDate.setText(dayText);
        holder.mTvContent.setText(entity.remark);
        holder.mTvStatus.setText(mBill.StusName);

        // Both backgrounds are cast to GradientDrawable, so the layouts must give these views
        // shape drawables.
        GradientDrawable packageViewDrawable = (GradientDrawable) holder.mPvStaus.getBackground();
        GradientDrawable statusTextViewDrawable = (GradientDrawable) holder.mTvStatus.getBackground();
        // A non-numeric Color throws NumberFormatException. Codes other than 1, 2 and 3 leave the
        // drawables and the text color unchanged.
        int color = Integer.parseInt(mBill.Color);
        // For each code, the status text and the package view share one opaque color. For codes 3
        // and 1, the text background uses that same RGB at 0x40 alpha, while code 2 uses a
        // separate opaque light tint.
        if (color == 2) {
            statusTextViewDrawable.setColor(0xFFFFDDDD);
            holder.mTvStatus.setTextColor(0xFFFF0101);
            packageViewDrawable.setColor(0xFFFF0101);
        } else if (color == 3) {
            statusTextViewDrawable.setColor(0x4033D34D);
            holder.mTvStatus.setTextColor(0xFF33D34D);
            packageViewDrawable.setColor(0xFF33D34D);
        } else if (color == 1) {
            statusTextViewDrawable.setColor(0x40C4C2C3);
            holder.mTvStatus.setTextColor(0xFFC4C2C3);
            packageViewDrawable.setColor(0xFFC4C2C3);
        }
    }


    static class TopViewHolder {
        TextView mTvTime;
        View mPvStaus;
        TextView mTvStatus;
        LinearLayout mLayoutStatus;
        TextView mTvDate;
        View mLine;
        TextView mTvContent;

        /**
         * ButterKnife.bind locates the matching _ViewBinding class by name and fills the fields
         * above, which is why none of them may be private.
         */
        TopViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class BottomViewHolder {
        TextView mTvTime;
        TextView mTvDate;
        LinearLayout mLayoutDate;
        View mLine;
        View mLineWhite;
        View mPvStaus;
        TextView mTvContent;

        BottomViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class NormalViewHolder {
        TextView mTvTime;
        TextView mTvDate;
        LinearLayout mLayoutDate;
        View mLine;
        View mLineWhite;
        View mPvStaus;
        TextView mTvContent;

        NormalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
