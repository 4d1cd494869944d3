/*
 * Lists BatchNoDetailList.DotNetBean entries, showing only each entry's TransNo after a fixed
 * label.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.BatchNoDetailList;

import java.util.List;

public class BatchNoDetailListAdapter extends BaseAdapter {
    private List<BatchNoDetailList.DotNetBean> mdataList;
    private Context mcontext;

    /**
     * The context comes before the list in this constructor; the list is stored by reference, so
     * callers must call notifyDataSetChanged after changing it.
     */
    public BatchNoDetailListAdapter(Context mcontext, List<BatchNoDetailList.DotNetBean> mdataList) {
        super();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        LayoutInflater myInflater = LayoutInflater.from(mcontext);
        // A row is inflated only when no recycled view is supplied; the holder caches its single
        // TextView so that reuse skips findViewById.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.batch_no_detail_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_transno = convertView.findViewById(R.id.tv_transno);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BatchNoDetailList.DotNetBean item = getItem(position);
        // A null TransNo is shown as the text null because it is joined to the label by string
        // concatenation.
        viewHolder.tv_transno.setText("运单编号："+item.TransNo);

        return convertView;
    }

    class ViewHolder {
        TextView tv_transno;
    }

}
