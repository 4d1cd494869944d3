/*
 * Backs an auto-complete list with a case-insensitive substring filter. The adapter shows mObject,
 * which starts as the caller's own list. The first filtering pass copies that list into
 * mOriginalValues, and every later pass searches that copy, so items added to the caller's list
 * afterwards are never matched. MyFilter builds a new list of matches, publishResults swaps it
 * into mObject and notifies the view, and getView renders each item as text.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are drawn by inflating the given layout and casting its root to TextView, so that resource
 * must be a bare TextView.
 */
public class AutoCompletedAdapter<T> extends BaseAdapter implements Filterable {
    private LayoutInflater inflater; // 转换器
    private List<T> mObject; // 当前显示的数据。
    private List<T> mOriginalValues; // 所有源的列表保存在这里。
    private final Object mLock = new Object();
    private int mResouce; // 列布局
    private AutoCompletedAdapter<T>.MyFilter myFilter = null;

    public AutoCompletedAdapter(Context context, int resource, List<T> objects
    ) {
        init(context, resource, objects);
    }

    // 设置参数。
    private void init(Context context, int rsourceId, List<T> objects) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mObject = objects;
        this.mResouce = rsourceId;
        myFilter = new MyFilter();
    }

    @Override
    public int getCount() {
        // Counts the current list, which is the unfiltered caller list until the first filter
        // result is published.
        return mObject.size();
    }

    @Override
    public T getItem(int position) {
        return mObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewFromResouce(position, convertView, parent, mResouce);
    }

    // 设置输出的View。
    private View getViewFromResouce(int position, View convertView,
                                    ViewGroup parent, int resouce) {
        View view;
        TextView text;
        if (convertView == null) {
            view = inflater.inflate(resouce, parent, false);
        } else {
            view = convertView;
        }

        // Character sequences are shown as they are; any other item is shown through toString, so
        // T should override it to give readable rows.
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text = (TextView) view;
            text.setText((CharSequence) item);
        } else {
            text = (TextView) view;
            text.setText(item.toString());
        }

        return view;
    }

    /**
     * 模糊查询类。 1. 第一次打开,把全部数据源数据添加到"mOriginalValues"中。 2.
     * 然后筛选"mOriginalValues"中包含用户输入字符串(不区分大小写)的数据并显示。
     */
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults filterResults = new FilterResults();

            // 第一次查询,把所有数据添加到"mOriginalValues"中。
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // Only this first copy is guarded by mLock, and the snapshot it makes is what
                    // all later searches use.
                    mOriginalValues = new ArrayList<T>(mObject);
                }
            }

            int sizes = mOriginalValues.size();
            ArrayList<T> newValue = new ArrayList<T>();
            for (int i = 0; i < sizes; i++) {
                Object value = mOriginalValues.get(i);
                String valueText = value.toString();
                // 查询是否有包含输入字符串的数据。
                if (valueText != null) {
                    // A null prefix matches nothing, while an empty prefix matches every item
                    // because contains of an empty string is true. Example: prefix "Ab" with items
                    // "cab" and "xyz" is lowered to "ab" and keeps only "cab".
                    if (prefix != null) {
                        if (valueText.toLowerCase().contains(
                                prefix.toString().toLowerCase())) {
                            newValue.add((T) value);
                        }
                    }
                }
            }
            filterResults.values = newValue;
            filterResults.count = newValue.size();

            return filterResults;
        }

        // 设置显示在列表中的数据为过滤后的数据。
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // results.values is always the ArrayList built in performFiltering, so mObject becomes
            // that new list; an empty result invalidates the view instead of refreshing it.
            mObject = (List<T>) results.values;
            //刷新列表
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

}
