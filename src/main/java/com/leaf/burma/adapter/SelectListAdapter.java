/*
 * Shows a list of strings and reports row taps through OnItemClickListener. The row at index gets
 * the blue color and the other rows get the primary text color. index starts at -1, so no row is
 * marked until setIndex is called. Both the list and index can be replaced later, and rows show
 * the change on their next getView.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leaf.burma.ExpressApplication;
import com.leaf.burma.R;

import java.util.List;

public class SelectListAdapter extends BaseAdapter {

	/**
	 * 要填充的数据集合
	 */
	private List<String> mAccounts;
	/**
	 * 控件布局加载器
	 */
	private LayoutInflater mInflater;

	/**
	 * 反向传值接口
	 */
	private OnItemClickListener mOnItemClickListener;
	
	/**
	 * Position of the marked row; -1 matches no position.
	 */
	private int index = -1;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public SelectListAdapter(Context context, List<String> list) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mAccounts = list;
	}
	
	/**
	 * Replaces the reference only; getCount and getView use the new list from their next call.
	 */
	public void setmAccounts(List<String> mAccounts) {
		this.mAccounts = mAccounts;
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

			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = mInflater.inflate(R.layout.input_selectitem, null);
			
			holder.mItem = (RelativeLayout) convertView.findViewById(R.id.input_selectitem_item);
			holder.mAccount = (TextView) convertView.findViewById(R.id.input_selectitem_account);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 为控件添加数据
		holder.mAccount.setText(mAccounts.get(position));
		// Both branches set a color, so a recycled row that was marked loses the mark when it
		// shows another position.
		if(position == index) {
			// The colors come from the application root context, not from the context passed to
			// the constructor.
			holder.mAccount.setTextColor(ExpressApplication.getRootContext().getResources().getColor(R.color.blue));
		}else {
			holder.mAccount
			.setTextColor(ExpressApplication.getRootContext().getResources().getColor(R.color.primaryTextColor_cft));
		}
		// The listener is attached only when one was set before this row was bound; rows bound
		// earlier have none until getView runs for them again.
		if (mOnItemClickListener != null) {
			holder.mItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is final and captured here, so the callback receives the position
					// the row had when it was bound.
					mOnItemClickListener.onItemClicked(position);
				}
			});
		}

		return convertView;
	}

	/**
	 *<p> 自定义控件集合
	 */
	private static class ViewHolder {
		private RelativeLayout mItem;
		private TextView mAccount;
	}
	
	/**
	 *<p>选择item时的接口
	 */
	public interface OnItemClickListener {
		
		/**
		 *<p>选择item时的回调函数
		 *@param position 被选中的位置
		 */
		public void onItemClicked(int position);
	}
	
	/**
	 *<p>设置OnItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		
		// Set this before the list is shown so that every row gets the click handler when it is
		// bound.
		this.mOnItemClickListener = onItemClickListener;
	}
}
