/*
 * Shows ArriveOrder rows with a waybill number and checkbox, and collects the numbers of checked
 * rows in transNOList, which callers read through getTransNOList. The list starts empty and
 * changes only through checkbox clicks, while each item's delFlag remembers its own state for
 * redrawing.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.module.ArriveOrder;

import java.util.ArrayList;

public class ArriveOrderPDAAdapter extends BaseAdapter {
	private ArrayList<ArriveOrder> mdataList;
	private Context mcontext;

	private ArrayList<String> transNOList;
	public ArrayList<String> getTransNOList() {
		return transNOList;
	}

	public ArriveOrderPDAAdapter(ArrayList<ArriveOrder> mdataList, Context mcontext) {
		super();
		this.mdataList = mdataList;
		this.mcontext = mcontext;
		
		// Selection starts empty even if some items already have delFlag set, so those rows appear
		// checked without being in the list.
		transNOList = new ArrayList<String>();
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
		ViewHolder viewHolder;

		LayoutInflater myInflater = LayoutInflater.from(mcontext);
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_arrivescan, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
			viewHolder.ck = convertView.findViewById(R.id.ck_choice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ArriveOrder item = getItem(position);
		
		viewHolder.tv_transno.setText(item.Transno);
		// State is restored from delFlag because the recycled checkbox may still show another
		// item's state.
		viewHolder.ck.setChecked(item.delFlag);

		// Rebound on each getView to capture the current item; checking adds Transno once, and
		// unchecking removes its single entry.
		viewHolder.ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox ck = (CheckBox) v;
				if (ck.isChecked()) {
					//若为选中状态
					if (!transNOList.contains(item.Transno)) {
						transNOList.add(item.Transno);
					}
					item.delFlag = true;
				} else {
					// 若为未选中状态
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

	class ViewHolder {
		TextView tv_transno;
		CheckBox ck;
	}
}
