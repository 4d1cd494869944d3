/*
 * Shows the user's orders in a list, keeping or dropping each order by whether its GetGoodsEmpl
 * matches the user id. The isDelivery flag travels through fragment arguments from newInstance to
 * initData, and initView binds the adapter, sets the click handler and does the first load.
 * doRefresh posts GetOrderList, filters the response into dataList and notifies the adapter; it
 * runs again whenever a detail screen returns RESULT_OK.
 */
package com.leaf.burma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.activity.OrderDetailNewActivity;
import com.leaf.burma.adapter.OrderListAdapter;
import com.leaf.burma.module.BaseEntity;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment {

	private ListView listView;
	private List<OrderItem> dataList;
	private OrderListAdapter adapter;
	private boolean isDelivery;

	public static OrderListFragment newInstance(boolean isDelivery) {
		Bundle args = new Bundle();
		args.putBoolean("isDelivery", isDelivery);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.fragment_order_list, container,
				false);
		return rootview;
	}

	@Override
	protected void initData() {
		dataList = new ArrayList<OrderItem>();
		adapter = new OrderListAdapter(dataList, getContext());
		// getArguments() is read without a null check, so this fragment has to be created through
		// newInstance.
		isDelivery = getArguments().getBoolean("isDelivery");
	}

	@Override
	protected void initView() {
		super.initView();
		listView = (ListView) findViewById(R.id.lv_order);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getContext(),
						OrderDetailNewActivity.class);
				// Orders whose OrderStatus is not "已完成" pass the whole item as the "detail" extra,
				// while completed ones pass only OrderNo under "orderNo".
				if (!TextUtils.equals(dataList.get(position).OrderStatus, "已完成")) {
					intent.putExtra("detail", dataList
							.get(position));
				} else {
					intent.putExtra("orderNo", dataList.get(position).OrderNo);
				}
				startActivityForResult(intent, 6666);
			}
		});

		doRefresh();

	}

	private void doRefresh() {
		HashMap<String, Object> parmMap = new HashMap<String, Object>();
		parmMap.put("userid", getBaseActivity().getUserID());

		getBaseActivity().httpClient.post("GetOrderList", parmMap,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							Gson gson = new Gson();
							BaseEntity<OrderItem> baseEntity = gson.fromJson(
									data,
									new TypeToken<BaseEntity<OrderItem>>() {
									}.getType());
							List<OrderItem> datas = baseEntity.DotNet;
							// The list given to the adapter is cleared and refilled in place
							// rather than replaced, and notifyDataSetChanged then redraws it.
							dataList.clear();
							if (datas != null) {
								for (OrderItem item : datas) {
									// With isDelivery true, only orders whose GetGoodsEmpl equals
									// the user id are kept; with false, only the others, so the
									// two modes never show the same order.
									if (isDelivery) {
										if (TextUtils.equals(item.GetGoodsEmpl,
												getBaseActivity().getUserID())) {
											dataList.add(item);
										}
									} else {
										if (!TextUtils.equals(
												item.GetGoodsEmpl,
												getBaseActivity().getUserID())) {
											dataList.add(item);
										}
									}
								}
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							// A parse failure shows the raw response text as a toast.
							showToast(data);
						}
					}

					// Failures are ignored, so the list keeps its previous contents.
					@Override
					public void onFailed(ResponseError responseError) {

					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes on RESULT_OK for any request code, not only 6666.
		if (resultCode == Activity.RESULT_OK) {
			doRefresh();
		}
	}

}
