/*
 * Runs a barcode scanning screen that collects waybill numbers for one of three scan types
 * (arrive, send or deliver), chosen by the "scantype" intent extra, and uploads them together in
 * one request. Each number comes from the camera through handleResult or from the text field. It
 * has its dashes removed and is checked against mDataList, then stored through the DAO for the
 * scan type. refreshList then reloads mDataList from that table and updates the adapter and the
 * count. An upload joins mDataList into one delimited string and posts it, and dealResult reads
 * the reply to delete accepted rows and keep rejected ones with their reason. The camera and the
 * refresh receiver are started in onResume and released in onPause.
 */
package com.leaf.burma.scan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.TransNoListAdapter;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.ArriveOrder;
import com.leaf.burma.module.DeliverOrder;
import com.leaf.burma.module.ErrorOrder;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.SendOrder;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.net.SyncDataTask;
import com.leaf.burma.scan.ui.fragment.CameraSelectorDialogFragment;
import com.leaf.burma.scan.ui.fragment.FormatSelectorDialogFragment;
import com.leaf.burma.scan.ui.fragment.MessageDialogFragment;
import com.leaf.burma.scan.view.ZXingScannerView;
import com.leaf.burma.util.AndroidUtils;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.CommonUtil;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the scan result handler and as the listener for the message, format and camera selector
 * dialogs. The flash, autofocus, format and camera settings survive recreation through the
 * saved-state bundle.
 */
public class FullScannerActivity extends BaseScannerActivity implements MessageDialogFragment.MessageDialogListener,
		ZXingScannerView.ResultHandler, FormatSelectorDialogFragment.FormatSelectorDialogListener,
		CameraSelectorDialogFragment.CameraSelectorDialogListener {

	/**
	 * Bundle keys under which onSaveInstanceState stores the camera settings that onCreate reads
	 * back.
	 */
	private static final String FLASH_STATE = "FLASH_STATE";
	private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
	private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
	private static final String CAMERA_ID = "CAMERA_ID";
	/**
	 * Intent extras: desc is shown in the header, and data is appended to every saved order and
	 * every uploaded record. plate holds the text shown for the send type, and scanType selects
	 * which table and endpoint are used.
	 */
	private String desc;
	private String data;
	private String plate;
	private String scanType;
	private TextView tv_desc;
	private TextView tv_plate;
	private ListView lv_order;
	private Button btn_add;
	private Button btn_confirm;
	private EditText et_barcode;
	private TextView tv_count;
	private TransNoListAdapter adapter;
	/**
	 * Rows of the current type's table in reversed query order; refreshList clears and refills it
	 * in place before notifying the adapter.
	 */
	private ArrayList<Order> mDataList;

	private ZXingScannerView mScannerView;
	private boolean mFlash;
	private boolean mAutoFocus;
	/**
	 * Indices into ZXingScannerView.ALL_FORMATS; null or empty means every format (see
	 * setupFormats).
	 */
	private ArrayList<Integer> mSelectedIndices;
	/**
	 * Camera id passed to startCamera; -1 is used when no camera has been chosen.
	 */
	private int mCameraId = -1;
	/**
	 * customerNo and userId are filled lazily from AppCookie by getCustomerNo and getUserID.
	 */
	private String customerNo;
	private String userId;

	/**
	 * Plays the beep on each scan or manual add, and the fail sound when the list is full.
	 */
	private SoundPool soundpool = null;
	private int soundid;
	private int failSoundId;

	private SyncDataTask httpClient;

	/**
	 * Upload record separators: split_1 goes between records, split_2 between fields, and split_3
	 * between the user id and the piece count in arrive records.
	 */
	private String split_1 = ";";
	private String split_2 = ",";
	private String split_3 = "-";

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Restores the camera settings after recreation; a fresh start uses flash off, autofocus
		// on, all formats and camera -1.
		if (state != null) {
			this.mFlash = state.getBoolean(FLASH_STATE, false);
			this.mAutoFocus = state.getBoolean(AUTO_FOCUS_STATE, true);
			this.mSelectedIndices = state.getIntegerArrayList(SELECTED_FORMATS);
			this.mCameraId = state.getInt(CAMERA_ID, -1);
		} else {
			this.mFlash = false;
			this.mAutoFocus = true;
			this.mSelectedIndices = null;
			this.mCameraId = -1;
		}

		this.desc = this.getIntent().getStringExtra("desc");
		this.scanType = this.getIntent().getStringExtra("scantype");
		this.data = this.getIntent().getStringExtra("data");
		this.plate = this.getIntent().getStringExtra("plate");

		this.httpClient = new SyncDataTask(this);

		this.setContentView(R.layout.activity_simple_scanner);

		this.setupToolbar();

		ViewGroup contentFrame = this.findViewById(R.id.content_frame);
		// The scanner view must exist before setupFormats runs so that the chosen formats are
		// applied to it.
		this.mScannerView = new ZXingScannerView(this);
		this.setupFormats();
		contentFrame.addView(this.mScannerView);

		// Both sounds are loaded once here, and at most one stream plays at a time.
		this.soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		this.soundid = this.soundpool.load(this, R.raw.beep, 1);
		this.failSoundId = this.soundpool.load(this, R.raw.fail, 1);
		// initView runs after setContentView and setupToolbar because it looks up views and sets
		// the action bar title.
		this.initView();
	}

	private void initView() {
		this.tv_desc = this.findViewById(R.id.tv_desc);
		this.tv_plate = this.findViewById(R.id.tv_plate);
		this.tv_desc.setText(this.desc);

		this.mDataList = new ArrayList<Order>();
		if ("arrive".equals(scanType)) {
			// mDataList is still empty at this point, so this call only cancels the loading
			// indicator and returns without posting; the same holds in the other two branches.
			this.saveArriveScan();
			this.getSupportActionBar().setTitle("到件");
			List<ArriveOrder> datas = this.getDBHelper().getArriveOrderDao().queryForAll();
			if (datas != null && !datas.isEmpty()) {
				mDataList.addAll(datas);
			}
		} else if ("send".equals(scanType)) {
			this.saveSendScan();
			this.getSupportActionBar().setTitle("发件");
			this.tv_plate.setVisibility(View.VISIBLE);
			this.tv_plate.setText(this.plate);
			List<SendOrder> datas = this.getDBHelper().getSendOrderDao().queryForAll();
			if (datas != null && !datas.isEmpty()) {
				mDataList.addAll(datas);
			}
		} else if ("deliver".equals(scanType)) {
			this.saveDeliverScan();
			this.getSupportActionBar().setTitle("派件");
			mDataList.addAll(this.getDBHelper().getDeliverOrderDao().queryForAll());
		}

		// Reversed so that rows appear in the opposite order to the query, matching refreshList.
		Collections.reverse(mDataList);
		this.lv_order = this.findViewById(R.id.lv_order);
		adapter = new TransNoListAdapter(mDataList, this);
		lv_order.setAdapter(adapter);
		this.tv_count = this.findViewById(R.id.tv_count);

		btn_confirm = this.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are ignored so that one tap posts one batch.
				if (CommonUtil.isFastDoubleClick()) {
					return;
				}
				// The indicator is closed by cancelInitLoading on the upload's success, failure or
				// empty-list path.
				FullScannerActivity.this.showInitLoading(FullScannerActivity.this.getString(R.string.uploading_data));
				FullScannerActivity.this.uploadData();
			}
		});

		this.lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows with a non-empty Desc open a dialog; dealResult sets that field from
				// the server's error list.
				Order order = adapter.getItem(position);
				if (!StringUtil.isEmpty(order.Desc)) {
					new AlertDialog.Builder(FullScannerActivity.this).setTitle("提示").setMessage(order.Desc)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
				}
			}
		});

		this.et_barcode = this.findViewById(R.id.et_barcode);

		this.btn_add = this.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.isFastDoubleClick()) {
					return;
				}
				// Manual entry follows the camera path: beep, strip dashes, skip duplicates, then
				// save. For example, "12-34-5" is saved as "12345".
				String bardcode = FullScannerActivity.this.et_barcode.getText().toString();
				if (!TextUtils.isEmpty(bardcode)) {
					soundpool.play(soundid, 1, 1, 0, 0, 1);
					if (!TextUtils.isEmpty(bardcode)) {
						bardcode = bardcode.replaceAll("-", "");
					}
					if (!hasScaned(bardcode)) {
						saveOrder(bardcode);
					}
				} else {
					FullScannerActivity.this.showToast("运单号错误，请重新输入");
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(FLASH_STATE, this.mFlash);
		outState.putBoolean(AUTO_FOCUS_STATE, this.mAutoFocus);
		outState.putIntegerArrayList(SELECTED_FORMATS, this.mSelectedIndices);
		outState.putInt(CAMERA_ID, this.mCameraId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item;
		// The title follows the current flash state, so a recreated menu shows the right label.
		if (this.mFlash) {
			item = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_on);
		} else {
			item = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_off);
		}
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_flash:
				// Toggles the flash, pushes the new state to the scanner view at once and updates
				// the title to match.
				this.mFlash = !this.mFlash;
				if (this.mFlash) {
					item.setTitle(R.string.flash_on);
				} else {
					item.setTitle(R.string.flash_off);
				}
				this.mScannerView.setFlash(this.mFlash);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void handleResult(Result rawResult) {
		// The beep plays for every decode, including duplicates that are skipped below.
		soundpool.play(soundid, 1, 1, 0, 0, 1);
		String result = rawResult.getText();

		if (!TextUtils.isEmpty(result)) {
			result = result.replaceAll("-", "");
		}

		// Duplicates are checked after dash removal, so "A-1" and "A1" count as the same number.
		if (!hasScaned(result)) {
			saveOrder(result);
		}
		this.mScannerView.resumeResultHandler(this);
	}

	public void closeMessageDialog() {
		this.closeDialog("scan_results");
	}

	public void closeFormatsDialog() {
		this.closeDialog("format_selector");
	}

	/**
	 * Dismisses the dialog fragment with the given tag if one is found; a tag with no fragment
	 * does nothing.
	 */
	public void closeDialog(String dialogName) {
		DialogFragment fragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag(dialogName);
		if (fragment != null) {
			fragment.dismiss();
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		this.mScannerView.resumeCameraPreview(this);
	}

	@Override
	public void onFormatsSaved(ArrayList<Integer> selectedIndices) {
		// Stores the new selection and reapplies it to the scanner view.
		this.mSelectedIndices = selectedIndices;
		this.setupFormats();
	}

	@Override
	public void onCameraSelected(int cameraId) {
		// Restarting the camera with the new id also reapplies the flash and autofocus settings.
		this.mCameraId = cameraId;
		this.mScannerView.startCamera(this.mCameraId);
		this.mScannerView.setFlash(this.mFlash);
		this.mScannerView.setAutoFocus(this.mAutoFocus);
	}

	/**
	 * Builds the format list from mSelectedIndices. When that list is null or empty, it is first
	 * filled with every index of ALL_FORMATS (0..n-1 for n formats), so the saved state then names
	 * them all.
	 */
	public void setupFormats() {
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		if (this.mSelectedIndices == null || this.mSelectedIndices.isEmpty()) {
			this.mSelectedIndices = new ArrayList<Integer>();
			for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
				this.mSelectedIndices.add(i);
			}
		}

		for (int index : this.mSelectedIndices) {
			formats.add(ZXingScannerView.ALL_FORMATS.get(index));
		}
		if (this.mScannerView != null) {
			this.mScannerView.setFormats(formats);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver registered here is unregistered in onPause, so these two calls must stay
		// paired.
		this.regesiterRecevier();
		this.mScannerView.setResultHandler(this);
		this.mScannerView.startCamera(mCameraId);
		this.mScannerView.setFlash(this.mFlash);
		this.mScannerView.setAutoFocus(this.mAutoFocus);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.unregisterReceiver(refreshReceiver);

		// The camera is released and any open dialogs are dismissed while the activity is paused.
		this.mScannerView.stopCamera();
		this.closeMessageDialog();
		this.closeFormatsDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the HTTP helper created in onCreate.
		this.httpClient.destroy();
	}

	public void setScanCount(int count) {
		this.tv_count.setText("已扫描数量：" + count);
	}

	/**
	 * Dispatches to the upload method for the current scan type.
	 */
	private void uploadData() {
		if ("arrive".equals(scanType)) {
			this.saveArriveScan();
		} else if ("send".equals(scanType)) {
			this.saveSendScan();
		} else if ("deliver".equals(scanType)) {
			this.saveDeliverScan();
		}
	}

	/**
	 * Posts every row of mDataList to ArriveScanList as one string; an empty or null list only
	 * cancels the loading indicator.
	 */
	private void saveArriveScan() {
		if (this.mDataList == null || this.mDataList.isEmpty()) {
			this.cancelInitLoading();
			return;
		}

		int size = this.mDataList.size();
		StringBuffer sbList = new StringBuffer();
		for (int i = 0; i < size; i++) {
			String transno = this.mDataList.get(i).Transno;
			String piece = this.mDataList.get(i).Piece;

			if (i != 0) {
				sbList.append(split_1);
			}
			// Each arrive record is userId-piece,transno,,customerNo,data. For example, user U1,
			// piece 2, number T9, customer C3 and data D give U1-2,T9,,C3,D, and records are
			// joined with ;.
			sbList.append(this.getUserID()).append(split_3).append(piece).append(split_2).append(transno)
					.append(split_2).append(split_2).append(this.getCustomerNo()).append(split_2).append(data);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("List", sbList.toString());

		this.httpClient.post("ArriveScanList", params, new HttpCallBack() {
			@Override
			public void onSuccess(String resut) {
				FullScannerActivity.this.cancelInitLoading();
				if (!StringUtil.isEmpty(resut)) {
					// All double quotes are removed from the reply before it is logged and passed
					// to dealResult.
					resut = resut.replaceAll("\"", "");
					Log.e("ArriveScan", resut);
					if (!StringUtil.isEmpty(resut)) {
						FullScannerActivity.this.dealResult(mDataList, resut, ArriveOrder.class);
					}
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				// On failure nothing is deleted, so the rows stay in the table for the next
				// upload.
				FullScannerActivity.this.cancelInitLoading();
			}
		}, false);

	}

	private void saveSendScan() {
		if (this.mDataList == null || this.mDataList.isEmpty()) {
			this.cancelInitLoading();
			return;
		}

		// The fixed label prefix is stripped from the plate text, leaving only the value that is
		// sent.
		String plateno = plate.replace("车牌号: ", "");
		int size = this.mDataList.size();
		StringBuffer sbList = new StringBuffer();
		for (int i = 0; i < size; i++) {
			String transno = this.mDataList.get(i).Transno;
			if (i != 0) {
				sbList.append(split_1);
			}
			// Send records are userId,transno,data,customerNo,plate, for example U1,T9,D,C3,P7,
			// joined with ;.
			sbList.append(this.getUserID()).append(split_2).append(transno).append(split_2).append(this.data)
					.append(split_2).append(this.getCustomerNo()).append(split_2).append(plateno);

		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("List", sbList.toString());

		this.httpClient.post("SendScanList", params, new HttpCallBack() {
			@Override
			public void onSuccess(String resut) {
				FullScannerActivity.this.cancelInitLoading();
				if (!StringUtil.isEmpty(resut)) {
					resut = resut.replaceAll("\"", "");
					Log.e("SendScan", resut);
					if (!StringUtil.isEmpty(resut)) {
						FullScannerActivity.this.dealResult(mDataList, resut, SendOrder.class);
					}
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				FullScannerActivity.this.cancelInitLoading();
			}
		}, false);

	}

	private void saveDeliverScan() {
		if (this.mDataList == null || this.mDataList.isEmpty()) {
			this.cancelInitLoading();
			return;
		}

		int size = this.mDataList.size();
		StringBuffer sbList = new StringBuffer();
		for (int i = 0; i < size; i++) {
			String transno = this.mDataList.get(i).Transno;

			if (i != 0) {
				sbList.append(split_1);
			}
			// Deliver records have four fields: userId,transno,data,customerNo.
			sbList.append(this.getUserID()).append(split_2).append(transno).append(split_2).append(this.data)
					.append(split_2).append(this.getCustomerNo());
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("List", sbList.toString());

		this.httpClient.post("DeliverScanList", params, new HttpCallBack() {
			@Override
			public void onSuccess(String resut) {
				FullScannerActivity.this.cancelInitLoading();
				if (!StringUtil.isEmpty(resut)) {
					resut = resut.replaceAll("\"", "");
					Log.e("DeliverScan", resut);
					if (!StringUtil.isEmpty(resut)) {
						FullScannerActivity.this.dealResult(mDataList, resut, DeliverOrder.class);
					}
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				FullScannerActivity.this.cancelInitLoading();
			}
		}, false);

	}

	/**
	 * Read from AppCookie on first use and cached; an empty cached value is fetched again on the
	 * next call.
	 */
	private String getCustomerNo() {
		if (TextUtils.isEmpty(this.customerNo)) {
			this.customerNo = AppCookie.getUserInfo().customerNo;
		}

		return this.customerNo;
	}

	public String getUserID() {
		if (TextUtils.isEmpty(this.userId)) {
			this.userId = AppCookie.getUserInfo().getId();
		}
		return this.userId;
	}

	/**
	 * Parses the reply as ErrorOrder and returns whether its stus is "y". With an error list, each
	 * rejected order gets the server's reason and is kept and updated, and every order still
	 * without a reason is deleted by id. Any exception is printed, which skips the dialog and
	 * toast, but refreshList still runs.
	 */
	private <T extends Order> boolean dealResult(List<T> orders, String result, Class cls) {
		boolean need = false;
		try {
			Gson gson = new Gson();
			ErrorOrder errorOrder = gson.fromJson(result, ErrorOrder.class);
			need = "y".equals(errorOrder.stus);
			ArrayList<ErrorOrder.ErrorTransNo> errorTransNos = errorOrder.errTransno;
			StringBuffer sb = new StringBuffer();
			if (!CollectionUtil.isEmpty(errorTransNos)) {
				for (T od : orders) {
					// Cleared first so that a reason left from an earlier upload cannot keep an
					// accepted order from being deleted.
					od.Desc = null;
				}

				// mark rejected orders with the server's reason and keep them locally
				for (ErrorOrder.ErrorTransNo etn : errorTransNos) {
					// i follows the position of order, so orders.get(i) is the same object whose
					// Desc was just set.
					int i = 0;
					for (T order : orders) {
						if (order.Transno.equals(etn.Transno)) {
							order.Desc = etn.Desc;
							order.delFlag = false;
							this.getDBHelper().getRunTimeExceptionDao(cls).update(orders.get(i));
							// Each rejection adds a "number_reason" line to the summary shown
							// afterwards.
							sb.append(order.Transno).append("_").append(order.Desc).append("\n");
						}
						i++;
					}
				}
				// Deletes the orders whose Desc is still null, meaning those not named in the
				// error list.
				removeUploadedOrder(orders, cls);
			} else if (need) {
				// With no error list in the response, the whole batch is deleted locally when the
				// status is "y"; otherwise it stays for the next upload.
				this.getDBHelper().getRunTimeExceptionDao(cls).delete(orders);
			}

			// A status other than "y" shows the raw reply. A "y" status shows the rejection
			// summary, or a success toast when the summary is empty.
			if (!need) {
				AndroidUtils.showMessageDialog(this, result);
			} else {
				if (!StringUtil.isEmpty(sb.toString())) {
					AndroidUtils.showMessageDialog(this, sb.toString());
				} else {
					Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Reloads from the table so that deleted rows disappear from the list and the count.
		this.refreshList();
		return need;
	}

	/**
	 * Collects the numbers of orders without a Desc and passes them to deleteIds as the ids to
	 * remove.
	 */
	private <T extends Order> void removeUploadedOrder(List<T> orders, Class<T> cls) {
		List transnos = new ArrayList<String>();
		for (Order o : orders) {
			if (o.Desc == null) {
				transnos.add(o.Transno);
			}
		}
		this.getDBHelper().getRunTimeExceptionDao(cls).deleteIds(transnos);
	}

	/**
	 * A broadcast with REFRESH_ACTION makes this screen reload its list; when isUpload is true it
	 * also shows the success toast.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isUpload = intent.getBooleanExtra("isUpload", false);
			if (isUpload) {
				FullScannerActivity.this.showToast("上传成功");
			}
			FullScannerActivity.this.refreshList();
		}
	};

	/**
	 * Linear search of mDataList by exact waybill number.
	 */
	private boolean hasScaned(String result) {
		for (Order o : mDataList) {
			if (result.equals(o.Transno)) {
				return true;
			}
		}
		return false;
	}

	public void regesiterRecevier() {
		IntentFilter fileter = new IntentFilter();
		fileter.addAction(BaseScanActivity.REFRESH_ACTION);
		this.registerReceiver(refreshReceiver, fileter);
	}

	/**
	 * The list is reloaded from the database table of the scan type.
	 */
	public void refreshList() {
		// The list is cleared and refilled in place, then reversed as in initView, before the
		// adapter and the count are updated.
		this.mDataList.clear();
		if ("arrive".equals(scanType)) {
			this.mDataList.addAll(this.getDBHelper().getArriveOrderDao().queryForAll());
		} else if ("send".equals(scanType)) {
			this.mDataList.addAll(this.getDBHelper().getSendOrderDao().queryForAll());
		} else if ("deliver".equals(scanType)) {
			this.mDataList.addAll(this.getDBHelper().getDeliverOrderDao().queryForAll());
		}
		Collections.reverse(mDataList);
		this.adapter.notifyDataSetChanged();
		this.setScanCount(this.mDataList.size());
	}

	/**
	 * Stores one number in the current type's table and reloads the list only when exactly one
	 * line changed; otherwise a failure toast shows.
	 */
	private void saveOrder(String transno) {

		// At 100 rows or more, no number is accepted until an upload removes some. For example,
		// with 100 rows the next scan plays the fail sound.
		if (!CollectionUtil.isEmpty(this.mDataList) && this.mDataList.size() >= 100) {
			playFailSound();
			this.showToast("本单未录入, 请先上传数据再继续操作!");
			return;
		}

		if (!TextUtils.isEmpty(transno)) {
			String piece = ((EditText) findViewById(R.id.et_piece)).getText().toString();
			// An empty or "0" piece count becomes "1"; only arrive orders use it.
			if (StringUtil.isEmpty(piece) || "0".equals(piece)) {
				piece = "1";
			}
			if ("arrive".equals(this.scanType)) {
				ArriveOrder order = new ArriveOrder(transno, this.data, this.getUserID());
				order.Piece = piece;

				// Success means exactly one line changed, and then the list and the count are
				// reloaded.
				if (this.getDBHelper().getArriveOrderDao().createOrUpdate(order).getNumLinesChanged() == 1) {
					this.showToast(R.string.save_success);
					this.refreshList();
				} else {
					this.showToast(R.string.save_fail);
				}

			} else if ("send".equals(this.scanType)) {
				String plateno = plate.replace("车牌号: ", "");
				SendOrder order = new SendOrder(transno, this.data, plateno, this.getUserID());
				if (this.getDBHelper().getSendOrderDao().createOrUpdate(order).getNumLinesChanged() == 1) {
					this.showToast(R.string.save_success);
					this.refreshList();
				} else {
					this.showToast(R.string.save_fail);
				}

			} else if ("deliver".equals(this.scanType)) {
				if (this.getDBHelper().getDeliverOrderDao().createOrUpdate(new DeliverOrder(transno, this.data, this.getUserID())).getNumLinesChanged() == 1) {
					this.showToast(R.string.save_success);
					this.refreshList();
				} else {
					this.showToast(R.string.save_fail);
				}
			}
		}
	}

	/**
	 * Deletes one row by id from the current type's table, then reloads the list.
	 */
	public void deleteOrder(String id) {
		if ("arrive".equals(this.scanType)) {
			this.getDBHelper().getArriveOrderDao().deleteById(id);
		} else if ("send".equals(this.scanType)) {
			this.getDBHelper().getSendOrderDao().deleteById(id);
		} else if ("deliver".equals(this.scanType)) {
			this.getDBHelper().getDeliverOrderDao().deleteById(id);
		}
		this.refreshList();
	}

	/**
	 * Called by saveOrder when the list has reached its limit.
	 */
	protected void playFailSound() {
		soundpool.play(failSoundId, 1, 1, 0, 0, 1);
	}

}
