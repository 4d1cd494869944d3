/*
 * Fills a grid of SectionItem tiles, each with a title, an optional icon and a message-count badge
 * from the QBadgeView library. The badge is built and bound to the tile's content view once, when
 * the tile is first inflated. It is then reused through the ViewHolder, so only its number changes
 * on later binds.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.SectionItem;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class HomeAdapter extends BaseAdapter {
    private ArrayList<SectionItem> mdataList;
    private Context mcontext;

    public HomeAdapter(ArrayList<SectionItem> mdataList, Context mcontext) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public SectionItem getItem(int position) {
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
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);

            // The badge is built only for a fresh tile, so each tile carries exactly one badge
            // object that every later bind reuses.
            holder.badge = new QBadgeView(mcontext);
            holder.badge.bindTarget(convertView.findViewById(R.id.content));
            holder.badge.setBadgeTextSize(12, true);
            holder.badge.setGravityOffset(5, true);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SectionItem item = getItem(position);
        holder.tv_title.setText(item.name);

        // An id of 0 or less means no icon, and the background is then cleared so a recycled tile
        // does not keep the previous section's image.
        if (item.imgResourceID > 0) {
            holder.img_logo.setBackgroundResource(item.imgResourceID);
        } else {
            holder.img_logo.setBackgroundDrawable(null);
        }

        // The badge is set on every bind so it shows the current item's msgCount rather than the
        // count left on the recycled tile.
        holder.badge.setBadgeNumber(item.msgCount);

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        ImageView img_logo;
        QBadgeView badge;
    }
}
