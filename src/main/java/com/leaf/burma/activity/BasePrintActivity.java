/*
 * Prints an activity's finishedOrderList on the printer held by the application. printOrderList
 * first checks the printer through getPrinterState. If it is not ready, it either reopens the last
 * saved printer address on a background thread or opens BTDeviceListActivity so the user can pick
 * one. Printing then resumes from the Handler after a reconnect, or from onActivityResult when
 * that activity returns RESULT_OK.
 */
package com.leaf.burma.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.leaf.burma.BasePicActivity;
import com.leaf.burma.ExpressApplication;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.printer.Port;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.PrintUtil;
import com.leaf.burma.util.SharedUtils;

import java.util.ArrayList;

public abstract class BasePrintActivity extends BasePicActivity {

    public static final int REQUESTCODE_CONNECT_PRINT = 1212;

    public ArrayList<OrderItem> finishedOrderList; // 已取货和已签收货物

    /**
     * 查看打印机状态
     *
     * @return true 打印机状态正常
     */
    public boolean getPrinterState() {
        // The checks run in order and stop at the first failure, each with its own toast: no
        // printer, port not open, no status reply for the 3000 passed to getPrinterState, cover
        // open, no paper. The cover and paper flags are read only after the status query succeeds.
        JQPrinter printer = getApp().printer;
        if (printer == null) {
            showToast("尚未连接打印机");
            return false;
        }

        if (printer.getPortState() != Port.PORT_STATE.PORT_OPEND) {
            showToast("蓝牙错误");
            return false;
        }

        if (!printer.getPrinterState(3000)) {
            showToast("获取打印机状态失败");
            return false;
        }

        if (printer.printerInfo.isCoverOpen) {
            showToast("打印机纸仓盖未关闭");
            return false;
        }
        if (printer.printerInfo.isNoPaper) {
            showToast("打印机缺纸");
            return false;
        }
        return true;
    }

    /**
     * 自动连接蓝牙设备
     */
    public void connectBTDevice() {
        // The address is the one BTDeviceListActivity saves after a successful connection. This
        // runs on the worker thread started by printOrderList, so every outcome is sent through
        // mHandler.
        String lastConnectPrinterAddr = SharedUtils.instance(self()).getString("LAST_CONNECT_PRINTER");
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter.isEnabled()) {
            JQPrinter printer = new JQPrinter(btAdapter, lastConnectPrinterAddr);
            if (!printer.open(JQPrinter.PRINTER_TYPE.ULT113x)) {
                mHandler.sendEmptyMessage(0);
            } else {
                // The printer it replaces is closed, and printing waits until the wake-up is sent.
                if (getApp().printer != null) getApp().printer.close();
                getApp().printer = printer;
                printer.wakeUp();
                mHandler.sendEmptyMessage(1);
            }
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 打印货物清单
     */
    public void printOrderList() {
        if (!getPrinterState()) {
            // TextUtils.isEmpty treats a missing or empty saved address alike and sends the user
            // to the device list. In either branch nothing prints now, and printing is left to the
            // reconnect or to the result from the device list.
            if (!TextUtils.isEmpty(SharedUtils.instance(ExpressApplication.getRootContext()).getString("LAST_CONNECT_PRINTER"))) { // 记录之前连接成功的打印机
                showLoading("正在自动连接打印机...");
                new Thread() {
                    @Override
                    public void run() {
                        connectBTDevice();
                    }
                }.start();
            } else {
                gotoBTSetting();
            }
            return;
        }
        for (OrderItem item : finishedOrderList) {
            printOrder(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_CONNECT_PRINT) {
            // Printing restarts only for the device-list request code with RESULT_OK, and only
            // when there are orders; a cancelled pick prints nothing.
            if (!CollectionUtil.isEmpty(finishedOrderList)) { // 连接上打印机时执行打印操作
                printOrderList();
            }
        }
    }

    private void printOrder(OrderItem data) {
        JQPrinter printer = getApp().printer;
        if (printer == null) {
            showToast("尚未连接打印机");
            return;
        }
        PrintUtil.print(this, printer, data);
    }

    private void gotoBTSetting() {
        startActivityForResult(new Intent(self(), BTDeviceListActivity.class), REQUESTCODE_CONNECT_PRINT);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog from printOrderList is closed for both outcomes. On failure the
            // user is sent to the manual device list, whose result returns through
            // onActivityResult.
            cancelLoading();
            switch (msg.what) {
                case 0:
                    showToast("打印机连接失败,请手动连接打印机");
                    gotoBTSetting();
                    break;
                case 1:
                    // Printing restarts with the printer that was just stored, once its status is
                    // good; a cover open, no paper or a failed query is shown, not reconnected again.
                    if (getPrinterState()) printOrderList();
                    break;
            }
        }
    };
}
