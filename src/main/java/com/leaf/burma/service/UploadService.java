/*
 * Every 30 s, a background job pushes locally stored scan records to the server and reconciles the
 * local tables with the reply. Each tick first checks the network. It then reads every ArriveOrder
 * row and then every SendOrder row through the ORMLite DatabaseHelper, and joins the rows with
 * empty Desc into one delimited string per table. These strings go to "ArriveScanList" and
 * "SendScanList". dealResult uses the JSON reply to delete accepted rows and to write the server's
 * error text into rejected ones. Last, an ordered REFRESH_ACTION broadcast tells listeners whether
 * the last upload succeeded. The helper is taken lazily on the timer thread and released in
 * onDestroy.
 */
package com.leaf.burma.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.ExpressApplication;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.ArriveOrder;
import com.leaf.burma.module.ErrorOrder;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.SendOrder;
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
    private int MESSAGE_TIME = 30 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        // gson must be set before the timer's first run, which dealResult relies on; scheduling
        // comes after it for that reason.
        gson = new Gson();
        initTimeTask();
        // First sync 5 s after creation, then every 30 s on the Timer's own thread.
        mtimer.schedule(mtimerTask, 5 * 1000, MESSAGE_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeTask();
        // Releases only when getDBHelper actually obtained a helper, keeping one release per
        // getHelper call.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ExpressApplication getApp() {
        return (ExpressApplication) getApplication();
    }

    private void initTimeTask() {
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

    private DatabaseHelper databaseHelper;
    private String customerNo;
    private Gson gson;

    public String getCustomerNo() {
        if (TextUtils.isEmpty(customerNo)) customerNo = AppCookie.getUserInfo().customerNo;
        return customerNo;
    }

    /**
     * Separators: ";" between records, "," between fields, and "-" inside an arrive record between
     * UserID and Piece.
     */
    String split_1 = ";";
    String split_2 = ",";
    String split_3 = "-";

    private void syncUploadData() {
        // 最后一次处理的上传结果（发件结果覆盖到件结果）
        boolean isUpload = false;
        String result;
        String List;
        try {
            // With no network, the tick ends here and no refresh broadcast is sent.
            if (!AppUtil.TestNetWork(this)) {
                return;
            }
            // Loads every row, including ones the server already rejected; the Desc check below
            // skips those.
            List<ArriveOrder> arriveOrders = getDBHelper().getArriveOrderDao().queryForAll();
            if (arriveOrders != null && !arriveOrders.isEmpty()) {
                StringBuffer arriveBuffer = new StringBuffer();
                List<ArriveOrder> arriveUploadOrders = new ArrayList<>();
                boolean isFirst = true;
                for (ArriveOrder arriveOrder : arriveOrders) {
                    // A non-empty Desc holds a server rejection, so that row is never resent and
                    // stays for the user to see.
                    if (TextUtils.isEmpty(arriveOrder.Desc)){//未上传
                        if (!isFirst) {
                            arriveBuffer.append(split_1);
                        } else {
                            isFirst = false;
                        }
                        // Example: UserID "u1", Piece 2, Transno "T9", customer "C", batchNo "B"
                        // gives "u1-2,T9,,C,B". The doubled comma leaves an empty field before the
                        // customer number.
                        arriveBuffer.append(arriveOrder.UserID).append(split_3)
                                .append(arriveOrder.Piece).append(split_2)
                                .append(arriveOrder.Transno).append(split_2)
                                .append(split_2).append(getCustomerNo()).append(split_2)
                                .append(arriveOrder.batchNo);
                        // Keeps exactly the rows that went into the string, so dealResult can
                        // match server errors back to them by Transno.
                        arriveUploadOrders.add(arriveOrder);
                    }
                }
                List = arriveBuffer.toString();
                if (!TextUtils.isEmpty(List)) {
                    HashMap<String, Object> postBody = new HashMap<>();
                    postBody.put("List", List);
                    // A null or empty reply skips dealResult; the rows keep empty Desc and are
                    // sent again next tick.
                    result = NetClient.getResponseString("ArriveScanList", postBody);
                    if (!StringUtil.isEmpty(result)) {
                        isUpload = dealResult(arriveUploadOrders, result, ArriveOrder.class);
                    }
                }
            }

            // The send phase runs whatever the arrive phase returned.
            List<SendOrder> sendOrders = getDBHelper().getSendOrderDao().queryForAll();
            if (sendOrders != null && !sendOrders.isEmpty()) {
                StringBuffer sendBuffer = new StringBuffer();
                List<SendOrder> uploadOrders = new ArrayList<>();
                boolean isFirst = true;
                for (SendOrder sendOrder : sendOrders) {
                    if (TextUtils.isEmpty(sendOrder.Desc)) {
                        if (!isFirst) {
                            sendBuffer.append(split_1);
                        } else {
                            isFirst = false;
                        }
                        // Example: UserID "u1", Transno "T9", Station "S1", customer "C", plate
                        // "P" gives "u1,T9,S1,C,P".
                        sendBuffer.append(sendOrder.UserID).append(split_2)
                                .append(sendOrder.Transno).append(split_2)
                                .append(sendOrder.Station).append(split_2)
                                .append(getCustomerNo()).append(split_2)
                                .append(sendOrder.plate);
                        uploadOrders.add(sendOrder);
                    }
                }
                List = sendBuffer.toString();
                if (!TextUtils.isEmpty(List)) {
                    HashMap<String, Object> postBody = new HashMap<>();
                    postBody.put("List", List);
                    result = NetClient.getResponseString("SendScanList", postBody);
                    if (!StringUtil.isEmpty(result)) {
                        // Overwrites the arrive result; when no send records are uploaded,
                        // isUpload keeps the arrive phase's value.
                        isUpload = dealResult(uploadOrders, result, SendOrder.class);
                    }
                }
            }
            // Sent once per tick after both phases, even when nothing was uploaded, but not when
            // an exception ended the tick early.
            Intent intent = new Intent(BaseScanActivity.REFRESH_ACTION);
            intent.putExtra("isUpload", isUpload);
            sendOrderedBroadcast(intent, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DatabaseHelper getDBHelper() {
        // Created on first use, normally from the timer thread, and cached until onDestroy
        // releases it.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Returns true only when stus is "y". With no error list, every row sent is deleted when stus is
     * "y" and kept otherwise. Otherwise
     * rows named in the list get the server's Desc and are kept, and the rest are deleted.
     */
    private <T extends Order> boolean dealResult(List<T> uploadOrders, String result, Class<T> clazz) {
        boolean isSuccess = false;
        try {
            // If the reply is not valid JSON, or parses to null, the exception is caught and the
            // method returns false with no row changed.
            ErrorOrder errorOrder = gson.fromJson(result, ErrorOrder.class);
            isSuccess = "y".equals(errorOrder.stus);
            ArrayList<ErrorOrder.ErrorTransNo> list = errorOrder.errTransno;
            if (!CollectionUtil.isEmpty(list)) {
                // Sent rows may carry "" rather than null in Desc. Resetting all of them to null
                // lets removeUploadedOrder tell rows the server did not name (null) from named
                // ones.
                for (Order order : uploadOrders) {
                    order.Desc = null;
                }
                for (ErrorOrder.ErrorTransNo errorTransNo : list) {
                    // i tracks the position of order, so uploadOrders.get(i) is the same object
                    // that was just given the Desc.
                    int i = 0;
                    for (Order order : uploadOrders) {
                        if (order.Transno.equals(errorTransNo.Transno)) {
                            order.Desc = errorTransNo.Desc;
                            order.delFlag = false;
                            // Persists the new Desc and delFlag=false; if two sent rows share a
                            // Transno, both get the error.
                            getDBHelper().getRunTimeExceptionDao(clazz).update(uploadOrders.get(i));
                        }
                        i++;
                    }
                }
                // Rows the server did not name are deleted whether or not stus is "y".
                removeUploadedOrder(uploadOrders, clazz);
            } else if (isSuccess) {
                // With no error list and stus other than "y", nothing is deleted, and the rows are
                // sent again next tick.
                getDBHelper().getRunTimeExceptionDao(clazz).delete(uploadOrders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private <T extends Order> void removeUploadedOrder(List<T> list, Class<T> clazz) {
        List Transnos = new ArrayList<>();
        for (Order order : list) {
            if (order.Desc == null) {
                Transnos.add(order.Transno);
            }
        }
        // deleteIds removes rows whose id equals these values, so this relies on Transno being the
        // id field of these tables.
        getDBHelper().getRunTimeExceptionDao(clazz).deleteIds(Transnos);
    }
}
