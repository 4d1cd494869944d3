/*
 * Hosts the main screen: a bottom bar that switches between two lazily created fragments, plus a
 * startup sequence. onCreate requests storage, camera and location permissions, tries to switch
 * Bluetooth on, asks the server for the customer name, and starts the upload and location
 * services. initData asks the server for the current app version. A matching or empty version, or
 * a failure of either the version or the name request, leads to initBaseData. That method runs
 * syncBaseData unless a sync already succeeded today. The sync refreshes eleven local basic-data
 * tables on a worker thread and reports through mhandler, which clears the blocking loading dialog
 * and then either records the sync date or offers to quit.
 */
package com.leaf.burma.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.fragment.MeFragment;
import com.leaf.burma.fragment.OperationFragment;
import com.leaf.burma.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.ExpressType;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.module.Stations;
import com.leaf.burma.module.TransType;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.net.NetClient;
import com.leaf.burma.service.LocService;
import com.leaf.burma.service.UploadService;
import com.leaf.burma.util.ActivityUtils;
import com.leaf.burma.util.AndroidUtils;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.util.PermissionUtil;
import com.leaf.burma.util.SharedUtils;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.UpdateManager;
import com.leaf.burma.view.LoadingDialog;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {

	@BindView(R.id.bottomBar)
	BottomBar bottomBar;
	@BindView(R.id.content_frame)
	FrameLayout layoutContent;

	/**
	 * Request code sent with ACTION_REQUEST_ENABLE when Bluetooth is switched on through the
	 * system prompt instead of silently.
	 */
	private static final int REQUEST_BT_ENABLE = 0;
	private static final int REQUEST_BT_ADDR = 1;
	private OperationFragment workFragment;
	private MeFragment mineFragment;
	/**
	 * Shared by every sync run; initBaseData also checks whether it is showing so that a second
	 * sync is not started.
	 */
	protected LoadingDialog initLoading;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the UI thread, so the worker in syncBaseData posts here and the dialog and
	 * preference work run on the UI thread. The worker sends what 0 after all blocks ran without
	 * an exception, and 1 after an exception.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelInitLoading();
			if (msg.what == 0) {
				// Storing today's yyyy-MM-dd string lets initBaseData skip the sync on later
				// starts the same day; a failed run stores nothing, so the next start tries again.
				SharedUtils.instance(self()).putString("SyncDate",
						DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd"));
			} else if (!isFinishing() && !isDestroyed()) {
				new AlertDialog.Builder(self()).setTitle("提示").setMessage("基础数据初始化失败，请检查网络并重启程序")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create().show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PermissionUtil.applyStoragePermission(this);
		PermissionUtil.applyCameraPermission(this);
		PermissionUtil.applyLocationPermission(this);
		initBlueTooth();
		getCustomerTitle();
		startService(new Intent(this, UploadService.class));
		startService(new Intent(this, LocService.class));
	}

	@Override
	protected void initData() {
		// 获取APP版本号
		getAppVersionNo();
	}

	// 显示同步界面，防止用户操作
	private void showInitLoading(String msg) {
		// Created once and reused; it cannot be cancelled, so neither back nor an outside touch
		// dismisses it while the worker thread rewrites the tables.
		if (initLoading == null) {
			initLoading = new LoadingDialog(this);
			initLoading.setCancelable(false);
			initLoading.setCanceledOnTouchOutside(false);
		}
		initLoading.setTitle(msg);
		initLoading.show();
	}

	private void cancelInitLoading() {
		if (initLoading != null && initLoading.isShowing()) {
			initLoading.dismiss();
		}
	}

	@Override
	protected void initView() {
		hideBackBtn();
		// Shows the customer name cached by getCustomerTitle on an earlier run, so a title appears
		// before this run's request answers.
		String title = SharedUtils.instance(getApp()).getString("title");
		if (!StringUtil.isEmpty(title)) {
			setTitle(title);
		}
		bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelected(int tabId) {
				// Each fragment is built and added on its first selection and only shown on later
				// ones, so one instance per tab lives across switches; currentFragment is kept in
				// step with the visible tab.
				switch (tabId) {
				case R.id.tab_work:
					if (workFragment == null) {
						workFragment = ActivityUtils.newFragment(OperationFragment.class, "操作");
						addFragment(workFragment);
					} else {
						showFragment(workFragment);
					}
					currentFragment = workFragment;
					break;
				case R.id.tab_mine:
					if (mineFragment == null) {
						mineFragment = ActivityUtils.newFragment(MeFragment.class, "我的");
						addFragment(mineFragment);
					} else {
						showFragment(mineFragment);
					}
					currentFragment = mineFragment;
					break;
				}
			}
		});
	}

	private void syncBaseData() {
		showInitLoading("正在初始化基础数据...");
		// Network calls and database writes run off the UI thread. Every block follows the same
		// pattern: request getBasicData with a flag, and if the body is non-empty, parse it, empty
		// the table, then insert the rows.
		new Thread() {
			@Override
			public void run() {
				try {
					Gson gson = new Gson();
					int i = 0;
					// Stations
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "Stations");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<Stations> list = gson.fromJson(jsonString, new TypeToken<ArrayList<Stations>>() {
							}.getType());
							getDBHelper().getStationsDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								// only_id is rewritten as 1..n in response order, e.g. three
								// stations get 1, 2 and 3, so keys restart from 1 after each full
								// delete. An empty body leaves the table as it was, while an empty
								// JSON array leaves it empty.
								list.get(i).only_id = i + 1;
								getDBHelper().getStationsDao().create(list.get(i));
							}
						}
					}
					// PayMode
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "PayMode");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<PayMode> list = gson.fromJson(jsonString, new TypeToken<ArrayList<PayMode>>() {
							}.getType());
							getDBHelper().getPayModeDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getPayModeDao().create(list.get(i));
							}
						}
					}
					// ProblemType
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "ProblemType");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<ProblemType> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<ProblemType>>() {
									}.getType());
							getDBHelper().getProblemTypeDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getProblemTypeDao().create(list.get(i));
							}
						}
					}
					// TransType
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "TransType");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<TransType> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<TransType>>() {
									}.getType());
							getDBHelper().getTransTypeDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getTransTypeDao().create(list.get(i));
							}
						}
					}
					// Delivers
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "Delivers");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<Delivers> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<Delivers>>() {
									}.getType());
							getDBHelper().getDeliversDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getDeliversDao().create(list.get(i));
							}
						}
					}
					// Customer
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "Customer");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<Customer> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<Customer>>() {
									}.getType());
							getDBHelper().getCustomerDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getCustomerDao().create(list.get(i));
							}
						}
					}
					// SignType
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "SignType");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<SignType> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<SignType>>() {
									}.getType());
							getDBHelper().getSignTypeDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getSignTypeDao().create(list.get(i));
							}
						}
					}
					// SignPayType
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "SignPayType");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<SignPayType> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<SignPayType>>() {
									}.getType());
							getDBHelper().getSignPayTypeDao().deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getSignPayTypeDao().create(list.get(i));
							}
						}
					}
					// Dec
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "Dec");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<Dec> list = gson.fromJson(jsonString, new TypeToken<ArrayList<Dec>>() {
							}.getType());
							// The Dec, ExpressType and Currency tables go through the DAO looked
							// up by class instead of a dedicated getter; the loop is otherwise the
							// same.
							getDBHelper().getBasicDataExceptionDao(Dec.class).deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getBasicDataExceptionDao(Dec.class).create(list.get(i));
							}
						}
					}
					// ExpressType
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "ExpressType");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<ExpressType> list = gson.fromJson(jsonString,
									new TypeToken<ArrayList<ExpressType>>() {
									}.getType());
							getDBHelper().getBasicDataExceptionDao(ExpressType.class).deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getBasicDataExceptionDao(ExpressType.class).create(list.get(i));
							}
						}
					}
					// Currency
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("userId", getUserID());
						params.put("flag", "currency");
						String jsonString = NetClient.getResponseString("getBasicData", params);
						if (!StringUtil.isEmpty(jsonString)) {
							List<Currency> list = gson.fromJson(jsonString, new TypeToken<ArrayList<Currency>>() {
							}.getType());
							getDBHelper().getBasicDataExceptionDao(Currency.class).deleteBuilder().delete();
							for (i = 0; i < list.size(); i++) {
								list.get(i).only_id = i + 1;
								getDBHelper().getBasicDataExceptionDao(Currency.class).create(list.get(i));
							}
						}
					}
					mhandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * The server answers with a JSON string literal, so the quotes are stripped before comparing,
	 * e.g. a quoted 1.4 becomes 1.4. A non-empty answer goes to updateApp and a failed request
	 * goes straight to initBaseData; an empty answer triggers neither.
	 */
	private void getAppVersionNo() {
		AppConfig.isPDA();
		httpClient.post("AppVersionNo", null, new HttpCallBack() {
			@Override
			public void onSuccess(String json) {
				if (!StringUtil.isEmpty(json)) {
					String version = json.replaceAll("\"", "");
					updateApp(version);
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				initBaseData();
			}
		});
	}

	/**
	 * Versions are compared for exact equality with the installed versionName, so any difference
	 * prompts for an update, e.g. installed 1.3 against server 1.4, and also against an older 1.2.
	 * Confirming opens the download from AppConfig.UPDATE_URL and cancelling closes the activity;
	 * neither branch runs the base-data sync.
	 */
	private void updateApp(String version) {
		if (TextUtils.isEmpty(version) || AndroidUtils.getAppVersionName(this).equals(version)) {
			initBaseData();
		} else {
			new AlertDialog.Builder(this).setTitle("新版本提示").setMessage("请升级到最新版本")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new UpdateManager(self(), AppConfig.UPDATE_URL)
									.showDownloadDialog();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create().show();
		}
	}

	// 获取基础数据
	private void initBaseData() {
		// SyncDate is written only after a successful sync, so equal strings mean today's data is
		// already stored locally.
		String syncDate = SharedUtils.instance(this).getString("SyncDate");
		String nowDate = DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd");
		// Both startup requests can land here; a sync already under way is not started twice.
		if (!syncDate.equals(nowDate) && (initLoading == null || !initLoading.isShowing())) {
			syncBaseData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 1000 ms close the activity. With mLastClickTime at 5000, a press
		// at 5600 finishes; a press at 6200 only shows the toast and moves the mark to 6200. The
		// method returns false for every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - mLastClickTime > 1000) {
				mLastClickTime = currentTime;
				Toast.makeText(this, getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a sync still in progress from leaving the dialog attached to a
		// destroyed window.
		cancelInitLoading();
	}

	/**
	 * Sends AppConfig.CUSTOMER_NO. The quoted JSON string answer is unquoted, shown as the title
	 * and cached under title for initView; a failed request also leads to initBaseData.
	 */
	private void getCustomerTitle() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("CustNo", AppConfig.CUSTOMER_NO);
		httpClient.post("GetCustNamebyNo", params, new HttpCallBack() {
			@Override
			public void onSuccess(String json) {
				if (!StringUtil.isEmpty(json)) {
					String name = json.replaceAll("\"", "");
					setTitle(name);
					SharedUtils.instance(getApp()).putString("title", name);
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				initBaseData();
			}
		});
	}

	private long mLastClickTime = 0;
	/**
	 * Starts true and is not reassigned in this class, so initBlueTooth enables the adapter
	 * directly.
	 */
	private boolean mBtOpenSilent = true;

	/**
	 * With no adapter the method only shows a toast and returns, and an adapter that is already
	 * enabled is left alone. The silent path calls enable() without asking the user; the other
	 * path shows the system prompt with REQUEST_BT_ENABLE.
	 */
	private void initBlueTooth() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 如果蓝牙设备未开启
		if (!bluetoothAdapter.isEnabled()) {
			Toast.makeText(this, "正在开启蓝牙", Toast.LENGTH_SHORT).show();
			if (!mBtOpenSilent) {
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, REQUEST_BT_ENABLE);
			} else {
				bluetoothAdapter.enable();
			}
		}
	}

}
