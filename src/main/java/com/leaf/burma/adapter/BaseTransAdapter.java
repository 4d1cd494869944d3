/*
 * Holds the OrderInfo list, the context and the ticked-number list shared by order adapters.
 * Count, item and id all come from the list position.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.leaf.burma.module.OrderInfo;

import java.util.ArrayList;

/**
 * ListView中的适配器父类
 * 
 */
public class BaseTransAdapter extends BaseAdapter {
	protected ArrayList<OrderInfo> mdataList;

	protected Context mcontext;

	protected ArrayList<String> transNOList;

	public ArrayList<String> getTransNOList() {
		return transNOList;
	}

	/**
	 * Leaves every field null, so getCount throws until mdataList is set.
	 */
	public BaseTransAdapter() {
		super();
	}

	public BaseTransAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
		this.mdataList = mdataList;
		this.mcontext = mcontext;
		transNOList = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return mdataList.size();
	}

	@Override
	public OrderInfo getItem(int position) {
		return mdataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the given view unchanged, which is null on first use, so subclasses must override
	 * this.
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return view;
	}
}
