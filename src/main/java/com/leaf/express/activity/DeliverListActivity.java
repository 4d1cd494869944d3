/*
 * Loads the current user's list from the "GetSendList" endpoint into the inherited query list, and
 * opens a detail screen when a row is tapped. requestData posts the user id, parses the JSON reply
 * as a list of ProblemItem and hands it to loadData. initView wires row clicks to
 * OrderDetailActivity, passing the tapped item from problemList and a type of 1.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.reflect.TypeToken;
import com.leaf.burma.BaseQueryListActivity;
import com.leaf.burma.activity.OrderDetailActivity;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliverListActivity extends BaseQueryListActivity {

	@Override
	public void requestData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getUserID());
		httpClient.post("GetSendList", map, new HttpCallBack() {

			@Override
			public void onSuccess(String result) {
				// Any exception, whether from a reply that is not a JSON array of ProblemItem or
				// from loadData, falls back to showing the raw reply text.
				try {
					List<ProblemItem> arr = (List<ProblemItem>) JsonUtils.json2Object(result,
							new TypeToken<ArrayList<ProblemItem>>() {
							}.getType());
					loadData(arr);
				} catch (Exception e) {
					showToast(result);
				}
			}

			@Override
			public void onFailed(ResponseError res) {
				showToast(res.toString());
			}
		});
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("待派送列表");

		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intentDetail = new Intent(self(), OrderDetailActivity.class);
				// The whole ProblemItem travels as the "detail" extra, so it must be a type that
				// putExtra accepts.
				intentDetail.putExtra("detail", problemList.get(position));
				intentDetail.putExtra("type", 1);
				startActivity(intentDetail);
			}
		});
	}
}
