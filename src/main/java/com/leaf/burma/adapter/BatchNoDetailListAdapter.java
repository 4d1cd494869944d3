/*
 * Shows each DotNetBean of a batch as a single text row, with its TransNo after the label "运单编号："
 * and no selection or click handling.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.BatchNoDetailList;

import java.util.List;

public class BatchNoDetailListAdapter extends BaseAdapter {

    private List<BatchNoDetailList.DotNetBean> mdataList;

    private Context mcontext;

    /**
     * Keeps the caller's list itself rather than a copy. The arguments take the context first,
     * unlike the other adapters here.
     */
    public BatchNoDetailListAdapter(Context mcontext, List<BatchNoDetailList.DotNetBean> mdataList) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public BatchNoDetailList.DotNetBean getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);

        final BatchNoDetailListAdapter.ViewHolder holder;

        // Inflating with a null parent means the inflater does not apply layout params from the
        // item's root.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.batch_no_detail_list_item, null);

            holder = new BatchNoDetailListAdapter.ViewHolder();

            holder.tv_transno = (TextView) convertView
                    .findViewById(R.id.tv_transno);

            // 将当前的布局文件和数据交给ViewHolder管理
            convertView.setTag(holder);

        } else {
            // 不是第一次加载数据，复用 可以复用convertView，可以直接从当前布局中取得对应的id
            holder = (BatchNoDetailListAdapter.ViewHolder) convertView.getTag();
        }

        final BatchNoDetailList.DotNetBean item = getItem(position);

        // A null TransNo shows as "运单编号：null", since string concatenation turns null into the text
        // null.
        holder.tv_transno.setText("运单编号：" + item.TransNo);

        return convertView;

    }

    /*
     * 缓存类
     */
    class ViewHolder {
        TextView tv_transno;

    }
}
