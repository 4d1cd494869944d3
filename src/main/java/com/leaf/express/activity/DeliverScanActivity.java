/*
 * Submits waybill numbers for delivery by a courier picked from a spinner, sending each one to the
 * server's "DeliverScan" call and listing the accepted ones. The spinner's names and ids come from
 * the locally stored Delivers table and are held in two parallel arrays indexed by spinner
 * position. submitData runs the checks in deliverScan and then posts the number. Only a reply of
 * "y" adds the order to datalist and refreshes the DeliverAdapter set up in onCreate. initData
 * sets delflag to "DeliverScan" for the base class.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.DeliverAdapter;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class DeliverScanActivity extends BaseOperationActivity {

	/**
	 * Filled by DeliverScanActivity_ViewBinding, which writes this field directly, so it cannot be
	 * private.
	 */
	Spinner spinner_deliver;

	/**
	 * Parallel to deliverIDList: index i in both arrays comes from the same Delivers row, and the
	 * spinner position selects from each.
	 */
	private String[] deliverNameList;
	private String[] deliverIDList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_scan);

		dataAdapter = new DeliverAdapter(datalist, this);
		lv_order.setAdapter(dataAdapter);
	}

	@Override
	public void initData() {
		delflag = "DeliverScan";
	}

	@Override
	protected void initView() {
		setTitle("派件");
		initDeliverSpinner();
	}

	/**
	 * With no stored Delivers rows both arrays are empty and the spinner has no entries.
	 */
	private void parserDeliverJsonArray() {
		List<Delivers> delivers = getDBHelper().getDeliversDao().queryForAll();
		int size = delivers.size();
		deliverNameList = new String[size];
		deliverIDList = new String[size];
		for (int i = 0; i < size ; i++) {
			deliverNameList[i] = delivers.get(i).ItemName;
			deliverIDList[i] = delivers.get(i).ItemValue;
		}
	}

	private void initDeliverSpinner() {
		parserDeliverJsonArray();
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliverNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_deliver.setAdapter(adapter);
		spinner_deliver.setPrompt("选择业务员");
		spinner_deliver.setVisibility(View.VISIBLE);
		spinner_deliver.setSelection(0);
	}

	private void deliverScan() {
		// An empty spinner has nothing selected and reports a negative position, which stops the
		// submit here.
		if (spinner_deliver.getSelectedItemPosition() < 0) {
			showToast("请选择业务员...");
			return;
		}
		String transNo = et_transno.getText().toString().trim();
		if (StringUtil.isEmpty(transNo)) {
			showToast("运单编号不能为空...");
			et_transno.requestFocus();
			return;
		}
		// Rejects a number that repeatTransNo, from the base class, reports as already entered.
		if(repeatTransNo(transNo)) {
			showToast("运单编号不能重复...");
			et_transno.requestFocus();
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getUserID());
		map.put("transno", transNo);
		map.put("DeliverId", deliverIDList[spinner_deliver.getSelectedItemPosition() ]);
		// The listed order shows the courier's name, while the request carries the courier's id
		// from the same position.
		currentOrder = new OrderInfo(transNo, deliverNameList[spinner_deliver.getSelectedItemPosition() ]);
		// The callback adds this order, not whatever currentOrder holds when the reply arrives.
		final OrderInfo order = currentOrder;
		httpClient.post("DeliverScan", map, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					// Double quotes are stripped so that a JSON string reply "y" matches. Any
					// other reply is read as comma-separated text and its second part is shown:
					// "n,not found" shows "not found", and a reply with no comma is shown whole.
					result = result.replaceAll("\"", "");
					if ("y".equals(result)) {
						showToast("提交成功！");
						clearEditText();
						datalist.add(order);
						dataAdapter.notifyDataSetChanged();
					} else {
						String[] tmp = result.split(",");
						if (tmp.length > 1) {
							showToast(tmp[1]);
						} else {
							showToast(result);
						}

					}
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

	private void clearEditText() {
		et_transno.setText("");
		et_transno.requestFocus();
		// After each accepted number the courier choice returns to the first entry.
		spinner_deliver.setSelection(0);
	}

	@Override
	public void submitData() {
		deliverScan();
	}

}
