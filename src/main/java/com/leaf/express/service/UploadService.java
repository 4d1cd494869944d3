/*
 * Uploads locally stored arrive and send scan records to the server every 30 seconds, then
 * broadcasts a refresh. Each run reads all ArriveOrder and then all SendOrder rows and joins the
 * rows that have no Desc into one delimited string. It posts that string and passes the reply to
 * dealResult. dealResult flags rows the server rejected and deletes the rest. The DatabaseHelper
 * is taken lazily through getDBHelper and released in onDestroy.
 */
package com.leaf.express.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.express.BaseScanActivity;
import com.leaf.express.ExpressApplication;
import com.leaf.express.context.AppCookie;
import com.leaf.express.db.DatabaseHelper;
import com.leaf.express.module.ArriveOrder;
import com.leaf.express.module.ErrorOrder;
import com.leaf.express.module.Order;
import com.leaf.express.module.SendOrder;
import com.leaf.burma.net.NetClient;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UploadService extends Service {

	private Timer mtimer;
	private TimerTask mtimerTask;
	private DatabaseHelper databaseHelper;
	private Gson gson;
	private String customerNo;
	/**
	 * Separators for the upload string: split_1 goes between records, split_2 between fields, and
	 * split_3 joins UserID and Piece in arrive records.
	 */
	String split_1 = ";";
	String split_2 = ",";
	String split_3 = "-";

	private int MESSAGE_TIME = 30 * 1000;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		gson = new Gson();
		initTimeTask();
		// Waits 5 s, then calls syncUploadData every MESSAGE_TIME ms on the Timer's own thread.
		mtimer.schedule(mtimerTask, 5 * 1000, MESSAGE_TIME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimeTask();
		// Releases the helper only if getDBHelper acquired it, so each getHelper is matched by one
		// releaseHelper.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	public ExpressApplication getApp() {
		return (ExpressApplication) getApplication();
	}

	private void initTimeTask() {// 初始化要做的事情
		mtimer = new Timer();
		mtimerTask = new TimerTask() {
			@Override
			public void run() {
				syncUploadData();
			}
		};
	}

	private void cancelTimeTask() {
		if (mtimer != null) {
			mtimer.cancel();
			mtimer = null;
		}
		if (mtimerTask != null) {
			mtimerTask.cancel();
			mtimerTask = null;
		}
	}

	public String getCustomerNo() {
		if (TextUtils.isEmpty(customerNo)) {
			customerNo = AppCookie.getUserInfo().customerNo;
		}
		return customerNo;
	}

	private void syncUploadData() {

		try {

			// With no network the run ends early and no refresh broadcast is sent.
			if (!AppUtil.TestNetWork(this)) {
				return;
			}

			// Holds the result of the last dealResult call that ran. The send upload overwrites
			// the arrive result, and the value stays false when nothing was posted.
			boolean isSucc = false;

			List<ArriveOrder> models = getDBHelper().getArriveOrderDao()
					.queryForAll();

			if (models != null && !models.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				List<ArriveOrder> SuccList = new ArrayList<ArriveOrder>();
				boolean hasData = false;
				int count = models.size();
				for (int i = 0; i < count; i++) {

					ArriveOrder model = models.get(i);
					// A non-empty Desc marks a row the server rejected earlier, so it is not sent
					// again. Example: UserID "u1", Piece 2, Transno "T9", customer "C" and batchNo
					// "B" give "u1-2,T9,,C,B".
					if (TextUtils.isEmpty(model.Desc)) {

						// UserID-Piece,Transno,,CustomerNo,batchNo;
						if (hasData) {
							sb.append(split_1);
						}
						sb.append(model.UserID);
						sb.append(split_3);
						sb.append(model.Piece);
						sb.append(split_2);
						sb.append(model.Transno);
						sb.append(split_2);
						sb.append(split_2);
						sb.append(getCustomerNo());
						sb.append(split_2);
						sb.append(model.batchNo);
						hasData = true;

						// SuccList keeps exactly the rows that went into the string, so dealResult
						// can match the server's reply against them.
						SuccList.add(model);

					}
				}
				String data = sb.toString();
				if (!TextUtils.isEmpty(data)) {

					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("List", data);
					String json = NetClient.getResponseString(
							"ArriveScanList", params);
					if (!StringUtil.isEmpty(json)) {
						isSucc = dealResult(SuccList, json,
								ArriveOrder.class);
					}
				}

			}

			List<SendOrder> sendModels = getDBHelper().getSendOrderDao()
					.queryForAll();

			if (sendModels != null && !sendModels.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				List<SendOrder> SuccList = new ArrayList<SendOrder>();
				boolean hasData = false;
				int count = sendModels.size();
				for (int i = 0; i < count; i++) {
					SendOrder model = sendModels.get(i);
					if (TextUtils.isEmpty(model.Desc)) {
						// UserID,Transno,Station,CustomerNo,plate;
						if (hasData) {
							sb.append(split_1);
						}
						sb.append(model.UserID);
						sb.append(split_2);
						sb.append(model.Transno);
						sb.append(split_2);
						sb.append(model.Station);
						sb.append(split_2);
						sb.append(getCustomerNo());
						sb.append(split_2);
						sb.append(model.plate);
						hasData = true;
						SuccList.add(model);
					}
				}
				String data = sb.toString();
				if (!TextUtils.isEmpty(data)) {

					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("List", data);
					String json = NetClient.getResponseString("SendScanList", params);
							
					if (!StringUtil.isEmpty(json)) {
						isSucc = dealResult(SuccList, json,
								SendOrder.class);
					}
				}
			}

			// Sent after every run that passes the network check, even when nothing was uploaded.
			// isUpload tells the receivers whether the last posted batch fully succeeded.
			Intent intent = new Intent(BaseScanActivity.REFRESH_ACTION);
			intent.putExtra("isUpload", isSucc);
			sendOrderedBroadcast(intent, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DatabaseHelper getDBHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DatabaseHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * 
	 * @param SuccList
	 * @param json
	 * @param t
	 * @return true: 全部成功， false：有异常单据
	 */
	private <T extends Order> boolean dealResult(List<T> SuccList,
			String json, Class<T> t) {
		boolean isAllSucc = false;
		try {
			// A reply that does not parse, or parses to null, throws here. It is caught below,
			// nothing is changed and the method returns false.
			ErrorOrder errorOrder = gson.fromJson(json, ErrorOrder.class);
			isAllSucc = ("y".equals(errorOrder.stus));

			ArrayList<ErrorOrder.ErrorTransNo> errorList = errorOrder.errTransno;

			if (!CollectionUtil.isEmpty(errorList)) {// 有异常单据

				// Clears Desc on every sent row first, so after the loop below only the rows named
				// in the error list carry a Desc.
				for (T newModel : SuccList) {
					newModel.Desc = null;
				}

				for (ErrorOrder.ErrorTransNo errorModel : errorList) {

					// index moves in step with the loop, so SuccList.get(index) is the same object
					// as successModel. A Transno named twice in the error list is updated twice.
					int index = 0;
					for (T successModel : SuccList) {

						if (successModel.Transno
								.equals(errorModel.Transno)) {
							successModel.Desc = errorModel.Desc;// 异常类型
							successModel.delFlag = false;// 有异常但不要删除
							getDBHelper()
									.getRunTimeExceptionDao(t)
									.update(SuccList.get(index));
						}
						index++;
					}

				}
				// Deletes every sent row whose Desc is still null, meaning the server accepted it.
				removeUploadedOrder(SuccList, t);// 然后删除成功的单据

			} else if (isAllSucc) {// 全部成功,就删除
				// Reached only when the error list is empty and stus is "y"; otherwise the rows are
				// kept for the next run.
				getDBHelper().getRunTimeExceptionDao(t).delete(SuccList);// 直接删除
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAllSucc;
	}

	private <T extends Order> void removeUploadedOrder(List<T> mOrders,
			Class<T> t) {
		// Collects the Transno of each accepted row and passes these values to deleteIds, which
		// deletes by id.
		List<String> needDeleteList = new ArrayList<String>();
		for (T model : mOrders) {
			if (model.Desc == null) {
				needDeleteList.add(model.Transno);
			}
		}
		getDBHelper().getRunTimeExceptionDao(t)
				.deleteIds(needDeleteList);
	}

}
