/*
 * Shows user-center menu entries, each with a title, an icon looked up by name and an optional
 * new-item marker. The caller supplies the CenterItem list. getView reads the title, show flag and
 * image name from it every time a row is drawn, reusing row views through a cached holder.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.CenterItem;

import java.util.List;

/**
 * 用户中心列表适配器
 */
public class CenterListAdapter extends BaseAdapter {

    private List<CenterItem> mList;
    private LayoutInflater mInflater;
    private Context mContex;
    /**
     * Caches the row's four child views so a recycled row skips findViewById.
     */
    class ViewHolder{
        TextView title,value;
        ImageView img,newTips;
    }

    private Resources resources;

    public CenterListAdapter(Context context, List<CenterItem> mList){
        mContex = context;
        mInflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.mList = mList;
    }

    /**
     * Only swaps the reference and calls no notifyDataSetChanged, so rows change only when the
     * caller triggers a refresh.
     */
    public void setmList(List<CenterItem> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // With a null or empty list, no row is filled and convertView is returned exactly as
        // passed in.
        if (mList != null && mList.size() != 0) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.personal_main_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.value = (TextView) convertView
                        .findViewById(R.id.value);
                viewHolder.img = (ImageView) convertView
                        .findViewById(R.id.title_img);
                viewHolder.newTips = (ImageView) convertView.findViewById(R.id.new_tip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String title = mList.get(i).getTitle();
            // Only a flag of exactly 1 shows the marker; any other value hides it with GONE, which
            // also removes its space from the row.
            if (mList.get(i).getIsShow() == 1) {
                viewHolder.newTips.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newTips.setVisibility(View.GONE);
            }
            viewHolder.title.setText(title);
            String imageName = mList.get(i).getImageName();
            // Resolves the image name to a drawable id at runtime within this app's package;
            // getIdentifier returns 0 when no drawable has that name.
            int id = mContex.getResources()
                    .getIdentifier(imageName, "drawable", mContex.getPackageName());
            viewHolder.img.setImageResource(id);
        }

        return convertView;
    }

    private void setNewMessageTip(ViewHolder holder, int i) {
    }
}
