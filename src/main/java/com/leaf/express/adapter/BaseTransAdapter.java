/*
 * Shared base for transport-order adapters: it serves OrderInfo items from the given list and owns
 * transNOList for selected waybill numbers, leaving row drawing to subclasses.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.leaf.express.module.OrderInfo;

import java.util.ArrayList;

public class BaseTransAdapter extends BaseAdapter {
	protected ArrayList<OrderInfo> mdataList;
	protected Context mcontext;

	protected ArrayList<String> transNOList;

	public ArrayList<String> getTransNOList() {
		return transNOList;
	}

	/**
	 * Leaves mdataList and transNOList null, so a subclass using it must set them before the list
	 * asks for rows.
	 */
	public BaseTransAdapter(){}

	public BaseTransAdapter(ArrayList<OrderInfo> mdataList, Context mcontext) {
		super();
		this.mdataList = mdataList;
		this.mcontext = mcontext;

		transNOList = new ArrayList<String>();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
