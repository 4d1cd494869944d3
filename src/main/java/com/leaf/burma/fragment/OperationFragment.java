/*
 * Builds an operations grid of eight tiles and turns a tap into either opening a scan or query
 * screen or a full refresh of local reference tables. initData fills the tile list, and initView
 * binds it to the grid and routes clicks by position through operation or operationPDA, which use
 * the same position mapping. The refresh, syncBaseData, runs on a worker thread that downloads
 * each reference kind in turn and replaces its table. It then posts message 0 or 1 to mhandler,
 * which clears the loading indicator and reports success or failure on the handler's thread.
 */
package com.leaf.burma.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.activity.BatchArriveScanActivity;
import com.leaf.burma.activity.BatchSendScanActivity;
import com.leaf.burma.activity.BillRouteActivity;
import com.leaf.burma.activity.FastOrderScanActivity;
import com.leaf.burma.activity.OrderScanNewActivity;
import com.leaf.burma.activity.ProblemScanActivity;
import com.leaf.burma.activity.SignScanActivity;
import com.leaf.burma.activity.UserMainActivity;
import com.leaf.burma.activity.YNOrderScanActivity;
import com.leaf.burma.adapter.HomeAdapter;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.ExpressType;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.SectionItem;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.module.Stations;
import com.leaf.burma.module.TransType;
import com.leaf.burma.net.NetClient;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.util.SharedUtils;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OperationFragment extends BaseFragment {

	private HomeAdapter adapter;
	GridView rv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.fragment_operation, container,
				false);
		return rootview;
	}

	/**
	 * Built once in initData and handed to the adapter in initView; the order of entries here
	 * fixes the positions that the click handlers switch on.
	 */
	private ArrayList<SectionItem> datalist;

	@Override
	protected void initData() {
		datalist = getModelList();
	}

	@Override
	protected void initView() {
		super.initView();
		// Needs initData to have run first, since datalist is only set there.
		adapter = new HomeAdapter(datalist, getContext());
		rv.setAdapter(adapter);
		rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// AppConfig.isPDA() chooses the handler, but both map positions identically, so a
				// tap on the eighth tile (position 7) starts syncBaseData either way.
				if (AppConfig.isPDA()) {
					operationPDA(position);
				} else {
					operation(position);
				}
			}
		});
	}


	/**
	 * Returns a new list on each call; an entry's index is the position passed to operation and
	 * operationPDA, so inserting or reordering entries shifts what every case below opens.
	 */
	private ArrayList<SectionItem> getModelList() {
		ArrayList<SectionItem> list = new ArrayList<>();
		list.add(new SectionItem(R.drawable.icon_1, "录单"));
		list.add(new SectionItem(R.drawable.icon_1, "快速录单"));
		list.add(new SectionItem(R.drawable.icon_2, "签收"));
		list.add(new SectionItem(R.drawable.icon_3, "问题件"));
		list.add(new SectionItem(R.drawable.icon_1, "到件"));
		list.add(new SectionItem(R.drawable.icon_3, "发件"));
		list.add(new SectionItem(R.drawable.icon_1, "运单查询"));
		list.add(new SectionItem(R.drawable.icon_2, "基础数据同步"));
		return list;
	}

	/**
	 * Maps a grid position to its action: positions 0 to 6 open a screen through goActivity, 7
	 * starts the base-data sync, and any other position does nothing.
	 */
	public void operation(int position) {
		switch (position) {
		case 0:
			// Position 0 picks its screen by customer number: only when the lowercased
			// AppConfig.CUSTOMER_NO equals "hjsy" exactly does OrderScanNewActivity open, and any
			// other value opens YNOrderScanActivity.
			if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
				goActivity(OrderScanNewActivity.class);
			} else {
				goActivity(YNOrderScanActivity.class);
			}
			break;
		case 1:
			goActivity(FastOrderScanActivity.class);
			break;
		case 2:
			goActivity(SignScanActivity.class);
			break;
		case 3:
			goActivity(ProblemScanActivity.class);
			break;
		case 4:
			goActivity(BatchArriveScanActivity.class);
			break;
		case 5:
			goActivity(BatchSendScanActivity.class);
			break;
		case 6:
			goActivity(UserMainActivity.class);
			break;
		case 7:
			syncBaseData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same position-to-action table as operation, used when AppConfig.isPDA() is true; keeping the
	 * two in step keeps each tile doing the same thing on both device kinds.
	 */
	public void operationPDA(int position) {
		switch (position) {
		case 0:
			if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
				goActivity(OrderScanNewActivity.class);
			} else {
				goActivity(YNOrderScanActivity.class);
			}
			break;
		case 1:
			goActivity(FastOrderScanActivity.class);
			break;
		case 2:
			goActivity(SignScanActivity.class);
			break;
		case 3:
			goActivity(ProblemScanActivity.class);
			break;
		case 4:
			goActivity(BatchArriveScanActivity.class);
			break;
		case 5:
			goActivity(BatchSendScanActivity.class);
			break;
		case 6:
			goActivity(UserMainActivity.class);
			break;
		case 7:
			syncBaseData();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a loading indicator, then fetches eleven reference data kinds one after another on a
	 * new thread, each through the same getBasicData call that differs only in its flag value.
	 */
	private void syncBaseData() {
		getBaseActivity().showLoading("正在初始化基础数据...");
		// NetClient.getResponseString is called synchronously inside this thread, so the network
		// and database work stays off the calling thread, and results come back only through
		// mhandler.
		new Thread() {
			public void run() {
				Gson gson = new Gson();
				try {
					HashMap<String, Object> pmMap = null;
					String resultString = null;
					ArrayList<Stations> stationsList = null;
					ArrayList<PayMode> payModes = null;
					ArrayList<ProblemType> problemTypes = null;
					ArrayList<TransType> transTypes = null;
					ArrayList<Delivers> delivers = null;
					ArrayList<Customer> customers = null;
					ArrayList<SignType> signTypes = null;
					ArrayList<SignPayType> signPayTypes = null;
					ArrayList<Dec> dec = null;
					ArrayList<ExpressType> exTypes = null;
					ArrayList<Currency> currencys = null;
					// 站点信息
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "Stations");
					// Each block follows one pattern: an empty result leaves the existing table
					// untouched, while a non-empty one is parsed to a list, the whole table is
					// cleared, and the entries are inserted in response order.
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						stationsList = gson.fromJson(
								resultString,
								new TypeToken<ArrayList<Stations>>() {
								}.getType());
						// Because the table is cleared before inserting, it is empty until the
						// loop finishes; an exception partway through the loop leaves it partly
						// filled and ends the whole sync.
						getBaseActivity().getDBHelper().getStationsDao()
								.deleteBuilder().delete();
						for (int j = 0; j < stationsList.size(); j++) {
							// only_id is renumbered from 1 by list position, so the third station
							// in the response gets only_id 3 and the ids follow server order
							// rather than any field of the entry.
							stationsList.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper().getStationsDao()
									.create(stationsList.get(j));
						}
					}

					// 付款方式
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "PayMode");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						payModes = gson.fromJson(resultString,
								new TypeToken<ArrayList<PayMode>>() {
								}.getType());
						getBaseActivity().getDBHelper().getPayModeDao()
								.deleteBuilder().delete();
						for (int j = 0; j < payModes.size(); j++) {
							payModes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper().getPayModeDao()
									.create(payModes.get(j));
						}
					}

					// 问题件类型
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "ProblemType");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						problemTypes = gson.fromJson(
								resultString,
								new TypeToken<ArrayList<ProblemType>>() {
								}.getType());
						getBaseActivity().getDBHelper().getProblemTypeDao()
								.deleteBuilder().delete();
						for (int j = 0; j < problemTypes.size(); j++) {
							problemTypes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getProblemTypeDao()
									.create(problemTypes.get(j));
						}
					}

					// 交易类型
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "TransType");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						transTypes = gson.fromJson(resultString,
								new TypeToken<ArrayList<TransType>>() {
								}.getType());
						getBaseActivity().getDBHelper().getTransTypeDao()
								.deleteBuilder().delete();
						for (int j = 0; j < transTypes.size(); j++) {
							transTypes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getTransTypeDao().create(transTypes.get(j));
						}
					}

					// 配送信息
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "Delivers");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						delivers = gson.fromJson(resultString,
								new TypeToken<ArrayList<Delivers>>() {
								}.getType());
						getBaseActivity().getDBHelper().getDeliversDao()
								.deleteBuilder().delete();
						for (int j = 0; j < delivers.size(); j++) {
							delivers.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper().getDeliversDao()
									.create(delivers.get(j));
						}
					}

					// 顾客信息
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "Customer");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						customers = gson.fromJson(resultString,
								new TypeToken<ArrayList<Customer>>() {
								}.getType());
						getBaseActivity().getDBHelper().getCustomerDao()
								.deleteBuilder().delete();
						for (int j = 0; j < customers.size(); j++) {
							customers.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper().getCustomerDao()
									.create(customers.get(j));
						}
					}
					// 签收类型
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "SignType");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						signTypes = gson.fromJson(resultString,
								new TypeToken<ArrayList<SignType>>() {
								}.getType());
						getBaseActivity().getDBHelper().getSignTypeDao()
								.deleteBuilder().delete();
						for (int j = 0; j < signTypes.size(); j++) {
							signTypes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper().getSignTypeDao()
									.create(signTypes.get(j));
						}
					}
					// 签收方式
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "SignPayType");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						signPayTypes = gson.fromJson(resultString,
								new TypeToken<ArrayList<SignPayType>>() {
								}.getType());
						getBaseActivity().getDBHelper().getSignPayTypeDao()
								.deleteBuilder().delete();
						for (int j = 0; j < signPayTypes.size(); j++) {
							signPayTypes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getSignPayTypeDao()
									.create(signPayTypes.get(j));
						}
					}

					// 申报字段
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "Dec");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						dec = gson.fromJson(resultString,
								new TypeToken<ArrayList<Dec>>() {}.getType());
						// Dec, ExpressType and Currency rows go through the generic
						// getBasicDataExceptionDao keyed by class, not through a dedicated DAO
						// getter like the kinds above.
						getBaseActivity().getDBHelper()
								.getBasicDataExceptionDao(Dec.class)
								.deleteBuilder().delete();
						for (int j = 0; j < dec.size(); j++) {
							dec.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getBasicDataExceptionDao(Dec.class)
									.create(dec.get(j));
						}
					}

					// 快递类型
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "ExpressType");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						exTypes = gson.fromJson(resultString,
								new TypeToken<ArrayList<ExpressType>>() {
								}.getType());
						getBaseActivity().getDBHelper()
								.getBasicDataExceptionDao(ExpressType.class)
								.deleteBuilder().delete();
						for (int j = 0; j < exTypes.size(); j++) {
							exTypes.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getBasicDataExceptionDao(ExpressType.class)
									.create(exTypes.get(j));
						}
					}

					// 货币
					pmMap = new HashMap<String, Object>();
					pmMap.put("userId", getBaseActivity().getUserID());
					pmMap.put("flag", "currency");
					resultString = NetClient.getResponseString("getBasicData",
							pmMap);
					if (!StringUtil.isEmpty(resultString)) {
						currencys = gson.fromJson(resultString,
								new TypeToken<ArrayList<Currency>>() {
								}.getType());
						getBaseActivity().getDBHelper()
								.getBasicDataExceptionDao(Currency.class)
								.deleteBuilder().delete();
						for (int j = 0; j < currencys.size(); j++) {
							currencys.get(j).only_id = j + 1;
							getBaseActivity().getDBHelper()
									.getBasicDataExceptionDao(Currency.class)
									.create(currencys.get(j));
						}
					}

					// Reached only if all eleven blocks finish without throwing; kinds that came
					// back empty still count as success.
					mhandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, whether from the network, JSON parsing or the database, skips
					// the remaining kinds, while kinds already replaced keep their new rows.
					mhandler.sendEmptyMessage(1);
				}
			};
		}.start();

	}

	/**
	 * Created with the no-argument constructor, so it delivers on the Looper of the thread that
	 * constructs the fragment; the worker thread uses it to hand results back to that thread for
	 * UI work.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			// This is the first step for both message values, so the loading indicator shown by
			// syncBaseData is dismissed whether the sync succeeded or failed.
			getBaseActivity().cancelLoading();
			switch (msg.what) {
			case 0:
				// Records today's date as yyyy-MM-dd under the SyncDate key; a second sync on the
				// same day writes the same value again.
				SharedUtils
						.instance(getBaseActivity())
						.putString("SyncDate",
								DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd"));
				ToastUtil.showToast("数据初始化成功!");
				break;

			default:
				// Any what value other than 0 (the worker sends 1) shows this dialog, and its
				// confirm button finishes the host activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
				builder.setTitle("提示")
						.setMessage("基础数据初始化失败，请检查网络并重启程序")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										getBaseActivity().finish();
									}
								}).create().show();
				break;
			}
		};
	};
}
