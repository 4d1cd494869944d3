/*
 * Lists ArriveOrder entries by Transno, each with a checkbox, and tracks which numbers are ticked.
 * The adapter reads the caller's list directly, so changes to it show after notifyDataSetChanged.
 * Clicks update both item.delFlag and transNOList, which callers read through getTransNOList.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.ArriveOrder;

import java.util.ArrayList;

/**
 * 到件扫描ListView中的适配器
 * 
 */
public class ArriveOrderPDAAdapter extends BaseAdapter {
	private ArrayList<ArriveOrder> mdataList;

	private Context mcontext;

	/**
	 * Starts empty even when items arrive with delFlag already true. Only clicks add or remove
	 * numbers, and each number is held at most once.
	 */
	private ArrayList<String> transNOList;

	public ArrayList<String> getTransNOList() {
		return transNOList;
	}

	public ArriveOrderPDAAdapter(ArrayList<ArriveOrder> mdataList,
			Context mcontext) {
		this.mdataList = mdataList;
		this.mcontext = mcontext;
		transNOList = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return mdataList.size();
	}

	@Override
	public ArriveOrder getItem(int position) {
		return mdataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mcontext);

		final ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_arrivescan, null);

			holder = new ViewHolder();

			holder.tv_transno = (TextView) convertView
					.findViewById(R.id.tv_transno);
			holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);

			// 将当前的布局文件和数据交给ViewHolder管理
			convertView.setTag(holder);

		} else {
			// 不是第一次加载数据，复用 可以复用convertView，可以直接从当前布局中取得对应的id
			holder = (ViewHolder) convertView.getTag();
		}

		final ArriveOrder item = getItem(position);

		holder.tv_transno.setText(item.Transno);

		// Resetting from delFlag clears a tick left by the row this view showed last.
		holder.ck.setChecked(item.delFlag);

		// A new listener is set on every bind so it refers to this position's item, not the one
		// the view first displayed.
		holder.ck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					// 保存勾选的运单号
					if (!transNOList.contains(item.Transno))
						transNOList.add(item.Transno);

					// 此条目的 复选框处于勾选状态
					item.delFlag = true;
				} else {
					if (transNOList.contains(item.Transno)) {
						int index = transNOList.indexOf(item.Transno);

						transNOList.remove(index);
					}

					item.delFlag = false;
				}

			}

		});

		return convertView;
	}

	/*
	 * 缓存类
	 */
	class ViewHolder {
		TextView tv_transno;

		CheckBox ck;
	}
}
