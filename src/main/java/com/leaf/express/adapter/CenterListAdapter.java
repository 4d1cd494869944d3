/*
 * Feeds a list of CenterItem entries into rows that show a title, an optional new-item marker and
 * an icon resolved by drawable name at bind time. The list can be swapped with setmList, and the
 * list view then needs notifyDataSetChanged to redraw. Rows are recycled through a ViewHolder
 * stored in the view's tag.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.burma.module.CenterItem;

import java.util.List;

public class CenterListAdapter extends BaseAdapter {
    private Context mContex;
    private List<CenterItem> mList;
    private LayoutInflater mInflater;
    private Resources resources;

    public CenterListAdapter(Context mContex, List<CenterItem> mList) {
        super();
        this.mContex = mContex;
        this.mInflater = LayoutInflater.from(mContex);
        this.resources = mContex.getResources();
        this.mList = mList;
    }

    /**
     * Replaces the backing list only and sends no notification, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setmList(List<CenterItem> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null or empty list nothing is bound, and the incoming view, possibly null, is
        // returned as is.
        if (mList == null || mList.size() == 0)
            return convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_main_list_item, null);
            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.img = (ImageView) convertView.findViewById(R.id.title_img);
            holder.newTips = (ImageView) convertView.findViewById(R.id.new_tip);
            convertView.setTag(holder);
        } else {//有就直接赋值
            holder = (ViewHolder) convertView.getTag();
        }
        String strTitle = mList.get(position).getTitle();
        // An isShow value of exactly 1 shows the marker and any other value hides it. Both
        // branches set visibility, so a recycled row never keeps the previous item's marker.
        if (mList.get(position).getIsShow() == 1) {
            holder.newTips.setVisibility(View.VISIBLE);
        } else {
            holder.newTips.setVisibility(View.GONE);
        }
        holder.title.setText(strTitle);
        // the icon is looked up by its drawable name
        String imgRes = mList.get(position).getImageName();
        // getIdentifier returns 0 when no drawable with that name exists in the app package, and
        // the lookup runs on every bind, not once per row.
        int resID = mContex.getResources().getIdentifier(imgRes, "drawable", mContex.getPackageName());
        holder.img.setImageResource(resID);

        return convertView;
    }

    private void setNewMessageTip(final ViewHolder holder, int position) {
    }

    class ViewHolder {
        TextView title;
        TextView value;
        ImageView newTips;
        ImageView img;
    }
}
