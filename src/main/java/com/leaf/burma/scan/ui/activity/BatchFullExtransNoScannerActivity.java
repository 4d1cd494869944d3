/*
 * Builds an in-memory list of number pairs from camera scans or typing. handleResult fills the two
 * fields in order and calls addPair once both hold text, and the add button calls addPair
 * directly. addPair strips and checks the pair, refuses it if either number is already listed,
 * puts it first, and refreshes the adapter and count. The camera runs between onResume and
 * onPause.
 */
package com.leaf.burma.scan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.leaf.burma.R;
import com.leaf.burma.adapter.ExTransNoListAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.scan.view.ZXingScannerView;

import java.util.ArrayList;

/**
 * Transfer to another carrier: pairs of waybill number (Order.Transno) and the other carrier's
 * number (Order.Piece) are scanned or typed into a list kept on this screen.
 */
public class BatchFullExtransNoScannerActivity extends BaseScannerActivity implements ZXingScannerView.ResultHandler {

	private EditText et_transno;
	private EditText et_extransno;
	private TextView tv_count;
	private ExTransNoListAdapter adapter;
	/**
	 * The adapter displays this same list, so each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<Order> mDataList = new ArrayList<Order>();
	private ZXingScannerView mScannerView;
	/**
	 * Last decoded text, so repeated reads of a code still in view are ignored.
	 */
	private String lastScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_batch_full_extransno_scanner);
		this.setupToolbar();
		this.getSupportActionBar().setTitle("转单");
		this.getSupportActionBar().setSubtitle(this.getIntent().getStringExtra("desc"));

		// The scanner view is added to content_frame in code rather than declared in the layout.
		this.mScannerView = new ZXingScannerView(this);
		((ViewGroup) this.findViewById(R.id.content_frame)).addView(this.mScannerView);

		this.et_transno = this.findViewById(R.id.et_transno);
		this.et_extransno = this.findViewById(R.id.et_extransno);
		this.tv_count = this.findViewById(R.id.tv_count);
		this.adapter = new ExTransNoListAdapter(this.mDataList, this);
		((ListView) this.findViewById(R.id.lv_order)).setAdapter(this.adapter);
		this.setScanCount(0);

		Button btn_add = this.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BatchFullExtransNoScannerActivity.this.addPair();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handler and camera are set up on every resume, which pairs with stopCamera in onPause.
		this.mScannerView.setResultHandler(this);
		this.mScannerView.startCamera(-1);
		this.mScannerView.setAutoFocus(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mScannerView.stopCamera();
	}

	/**
	 * A scan fills the waybill field first, then the other carrier's field, and a full pair is
	 * added. The code still in view after a scan is skipped until another one is read.
	 */
	@Override
	public void handleResult(Result rawResult) {
		String result = rawResult.getText();
		// Empty reads and a repeat of the previous code are skipped, but the scanner is still
		// resumed below.
		if (!TextUtils.isEmpty(result) && !result.equals(this.lastScan)) {
			this.lastScan = result;
			// With both fields empty, the first scan goes to the waybill field and focus moves on.
			// A second scan fills the other field, and the pair is added at once.
			if (this.et_transno.getText().length() == 0) {
				this.et_transno.setText(result);
				this.et_extransno.requestFocus();
			} else if (this.et_extransno.getText().length() == 0) {
				this.et_extransno.setText(result);
			}
			if (this.et_transno.getText().length() > 0 && this.et_extransno.getText().length() > 0) {
				this.addPair();
			}
		}
		// Re-arms the scanner for the next code on every path, skipped scans included.
		this.mScannerView.resumeResultHandler(this);
	}

	private void addPair() {
		// Dashes are stripped only from the waybill number, so "12-34" and "1234" count as the
		// same. The other number is only trimmed.
		String transno = this.et_transno.getText().toString().trim().replaceAll("-", "");
		String extransno = this.et_extransno.getText().toString().trim();
		if (TextUtils.isEmpty(transno) || TextUtils.isEmpty(extransno)) {
			this.showToast("请输入运单号和转单号");
			return;
		}
		for (Order o : this.mDataList) {
			// A pair is refused if either number is already listed, even with a different partner.
			// The fields are then cleared for a fresh pair.
			if (transno.equals(o.Transno) || extransno.equals(o.Piece)) {
				this.showToast("单号已扫描");
				this.clearInput();
				return;
			}
		}
		// Inserted at index 0, so the newest pair shows at the top.
		this.mDataList.add(0, new Order(transno, extransno));
		this.adapter.notifyDataSetChanged();
		this.setScanCount(this.mDataList.size());
		this.clearInput();
	}

	private void clearInput() {
		this.et_transno.setText("");
		this.et_extransno.setText("");
		// Focus goes back to the waybill field, the field handleResult fills first.
		this.et_transno.requestFocus();
	}

	public void setScanCount(int count) {
		this.tv_count.setText("已扫描数量：" + count);
	}
}
