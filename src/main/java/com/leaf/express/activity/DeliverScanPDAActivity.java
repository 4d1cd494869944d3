/*
 * Records deliveries scanned on a handheld device into a local DeliverOrder table rather than
 * posting each one to the server. A scan or submit runs deliverScan, which saves the number with
 * the chosen courier id and the user id through createOrUpdate. refreshList then reloads datalist
 * from the table into the DeliverPDAAdapter. The courier spinner is filled from stored Delivers
 * rows and preselects the entry whose id equals the user id. Tapping a row that carries a Desc
 * message shows it and offers to delete that row.
 */
package com.leaf.express.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.leaf.express.BaseScanActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.DeliverPDAAdapter;
import com.leaf.burma.module.DeliverOrder;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.Order;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DeliverScanPDAActivity extends BaseScanActivity {

	Spinner spinner_deliver;

	private String[] deliverNameList;
	private String[] deliverIDList;

	private DeliverPDAAdapter dataAdapter;
	private ArrayList<DeliverOrder> datalist;

	ListView lvOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_scan_pda);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setTitle("派件");

		spinner_deliver = (Spinner) findViewById(R.id.spinner_deliver);
		// The table is read only when datalist is still null, so a later initView keeps the list
		// object the adapter already uses.
		if (datalist == null) {
			datalist = new ArrayList<DeliverOrder>();
			List<DeliverOrder> origin = getDBHelper().getDeliverOrderDao().queryForAll();
			if (origin != null && !origin.isEmpty()) {
				datalist.addAll(origin);
			}
		}
		dataAdapter = new DeliverPDAAdapter(datalist, this);
		lvOrder.setAdapter(dataAdapter);
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Order item = dataAdapter.getItem(position);
				// Only rows with a non-empty Desc respond to a tap.
				if (!StringUtil.isEmpty(item.Desc)) {
					new AlertDialog.Builder(self()).setTitle("提示").setMessage(item.Desc)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The cast holds because the adapter is built on a list of
									// DeliverOrder.
									getDBHelper().getDeliverOrderDao().delete((DeliverOrder) item);
									refreshList();
									dialog.dismiss();
								}
							}).create().show();
				}
			}
		});
		initDeliverSpinner();
	}

	@Override
	public void submitData() {
		deliverScan();
	}

	@Override
	public void scanDone(String code) {
		// A code already in the base class's scanned list is rejected; a new one is recorded there
		// first and then saved through submitData.
		if (scanedTransNoList.contains(code)) {
			showToast("此单号已扫描");
		} else {
			addScanedTrandNo(code);
			submitData();
		}
	}

	private void deliverScan() {
		if (spinner_deliver.getSelectedItemPosition() < 0) {
			showToast("请选择业务员...");
			return;
		}
		String transNo = et_transno.getText().toString().trim();
		if (StringUtil.isEmpty(transNo)) {
			showToast(R.string.transno_isnotempty);
			et_transno.requestFocus();
			return;
		}
		DeliverOrder order = new DeliverOrder(transNo, deliverIDList[spinner_deliver.getSelectedItemPosition()], getUserID());
		order.deliverName = deliverNameList[spinner_deliver.getSelectedItemPosition()];
		// createOrUpdate reports the rows it changed; exactly one counts as saved, and any other
		// count shows the failure message.
		if (getDBHelper().getDeliverOrderDao().createOrUpdate(order).getNumLinesChanged() == 1) {
			showToast(R.string.save_success);
			clearEditText();
			refreshList();
		} else {
			showToast(R.string.save_fail);
		}
	}

	private void parserDeliverJsonArray() {
		List<Delivers> delivers = getDBHelper().getDeliversDao().queryForAll();
		int size = delivers.size();
		deliverNameList = new String[size];
		deliverIDList = new String[size];
		for (int i = 0; i < size; i++) {
			deliverNameList[i] = delivers.get(i).ItemName;
			deliverIDList[i] = delivers.get(i).ItemValue;
		}
	}

	private void initDeliverSpinner() {
		parserDeliverJsonArray();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				deliverNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_deliver.setAdapter(adapter);
		spinner_deliver.setPrompt("选择业务员");
		spinner_deliver.setVisibility(View.VISIBLE);
		// When the user id matches no courier id, getIndexFromArray returns 0, so the first
		// courier is preselected.
		int index = getIndexFromArray(getUserID(), deliverIDList);
		spinner_deliver.setSelection(index);
	}

	private void clearEditText() {
		et_transno.setText("");
	}

	/**
	 * Returns a fresh copy of the adapter's transaction numbers, which is empty when the adapter
	 * gives null or an empty list.
	 */
	private ArrayList<String> getDelTransNos() {
		ArrayList<String> delTransNoList = new ArrayList<String>();
		if (dataAdapter.getTransNOList() != null && dataAdapter.getTransNOList().size() > 0) {
			int len = dataAdapter.getTransNOList().size();
			for (int i = 0; i < len; i++) {
				delTransNoList.add(dataAdapter.getTransNOList().get(i));
			}
		}
		return delTransNoList;
	}

	@Override
	protected void delTransNo(String delTransNo) {
		ArrayList<String> delTransNos = getDelTransNos();
		if (delTransNos.isEmpty()) {
			return;
		}
		getDBHelper().getDeliverOrderDao().deleteIds(delTransNos);
		refreshList();
	}

	/**
	 * Linear search by equals, so str must not be null. A miss returns 0, the same as a match at
	 * index 0: with ids ["a","b"], "b" gives 1 and "c" gives 0.
	 */
	private int getIndexFromArray(String str, String[] list) {
		for (int i = 0; i < list.length; i++) {
			if (str.equals(list[i])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void refreshList() {
		super.refreshList();
		// The same list object the adapter holds is cleared and refilled, so notifyDataSetChanged
		// shows the table's current rows.
		datalist.clear();
		datalist.addAll(getDBHelper().getDeliverOrderDao().queryForAll());
		dataAdapter.notifyDataSetChanged();
	}
}
