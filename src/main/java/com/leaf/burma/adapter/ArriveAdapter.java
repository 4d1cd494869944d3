/*
 * Binds each OrderInfo as a row that shows its number and station with a checkbox, recycling rows
 * through ViewHolder. Checkbox clicks keep item.delFlag and the inherited transNOList in step, so
 * getTransNOList returns the numbers currently ticked.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.OrderInfo;

import java.util.ArrayList;

/**
 * 到件列表的适配器，运单号带复选框
 */
public class ArriveAdapter extends BaseTransAdapter {

	public ArriveAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
		super(mdataList, mcontext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mcontext);

		final ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.sign_list_item, null);

			holder = new ViewHolder();

			holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
			holder.tv_station = (TextView) convertView.findViewById(R.id.tv_signer);
			holder.ck = (CheckBox) convertView.findViewById(R.id.ck_choice);

			// 将当前的布局文件和数据交给ViewHolder管理
			convertView.setTag(holder);

		} else {
			// 不是第一次加载数据，复用 可以复用convertView，可以直接从当前布局中取得对应的id
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderInfo item = getItem(position);

		holder.tv_transno.setText(item.transNo);
		holder.tv_station.setText(item.station);

		// Recycled rows keep the last row's tick, so the state is reset from delFlag. setChecked
		// does not fire the click listener, so binding leaves transNOList alone.
		holder.ck.setChecked(item.delFlag);

		holder.ck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					// 保存勾选的运单号
					if (!transNOList.contains(item.transNo))
						transNOList.add(item.transNo);

					// 此条目的 复选框处于勾选状态
					item.delFlag = true;
				} else {
					// The contains check avoids calling remove(-1). Since adds skip duplicates,
					// one removal clears the number.
					if (transNOList.contains(item.transNo)) {
						int index = transNOList.indexOf(item.transNo);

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
		TextView tv_transno, tv_station;

		CheckBox ck;
    }

}
