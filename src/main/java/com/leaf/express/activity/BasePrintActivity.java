/*
 * Base for screens that print finishedOrderList on the app-wide printer. printOrderList checks the
 * printer with getPrinterState and then prints each order. When the check fails, it either
 * reconnects on a new thread to the address saved as LAST_CONNECT_PRINTER or, with no saved
 * address, opens BTDeviceListActivity for a result. The reconnect posts to mHandler, which ends
 * the loading indicator and then either opens the device list after a failure or checks the
 * printer again and restarts printing. A RESULT_OK return from the device list prints again when
 * orders are waiting.
 */
package com.leaf.express.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.leaf.burma.BasePicActivity;
import com.leaf.express.ExpressApplication;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.printer.Port;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.PrintUtil;
import com.leaf.burma.util.SharedUtils;

import java.util.ArrayList;

public abstract class BasePrintActivity extends BasePicActivity
{
    /**
     * printOrderList iterates this list without a null check, and onActivityResult prints again
     * only when it is non-empty.
     */
    public ArrayList<OrderItem> finishedOrderList;

    /**
     * Request code for the device list opened by gotoBTSetting; onActivityResult matches on it.
     */
    public static final int REQUESTCODE_CONNECT_PRINT = 1212;

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Every message ends the loading indicator that printOrderList shows before the
            // reconnect thread starts.
            cancelLoading();

            switch (msg.what)
            {
                case 0:
                {
                    showToast("打印机连接失败,请手动连接打印机");

                    // Falls back to picking a printer by hand; the result comes back through
                    // onActivityResult.
                    gotoBTSetting();
                    break;
                }
                // Printing restarts from the top only when the reconnected printer is ready;
                // otherwise its state is shown and no further reconnect is started.
                case 1:
                    if (getPrinterState())
                    {
                        printOrderList();
                    }
                    break;
            }
        }
    };

    /**
     * Runs the checks in order and stops at the first failure, showing one toast for it: no
     * printer, port not open, status query failed, cover open, no paper. The cover and paper flags
     * are read only after the status query has succeeded. It returns true only when every check
     * passes.
     */
    public boolean getPrinterState()
    {
        JQPrinter printer = getApp().printer;

        if (printer == null)
        {
            showToast("尚未连接打印机");
            return false;
        }

        if (printer.getPortState()!= Port.PORT_STATE.PORT_OPEND)
        {
            showToast("蓝牙错误");
            return false;
        }

        if (!printer.getPrinterState(3000))
        {
            showToast("获取打印机状态失败");
            return false;
        }

        if (printer.printerInfo.isCoverOpen)
        {
            showToast("打印机纸仓盖未关闭");
            return false;
        }

        if (printer.printerInfo.isNoPaper)
        {
            showToast("打印机缺纸");
            return false;
        }

        return true;
    }

    public void connectBTDevice()
    {
        // Runs on the thread started by printOrderList, so all UI work goes through mHandler.
        // printOrderList checked this address as non-empty before starting the thread.
        String printerAddr = SharedUtils.instance(self()).getString("LAST_CONNECT_PRINTER");

        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        // With Bluetooth off, no connection is tried, and the failure path opens the device list.
        if (btAdapter.isEnabled())
        {
            final JQPrinter printer = new JQPrinter(btAdapter, printerAddr);

            //打开端口成功进入打印操作的功能业务
            if (!printer.open(JQPrinter.PRINTER_TYPE.ULT113x))
            {
                mHandler.sendEmptyMessage(0);
            }
            else
            {
                // The printer is published and woken before message 1 is sent, so printOrderList
                // finds it when the handler runs and does not share the port with the wake-up. The
                // printer it replaces is closed.
                if (getApp().printer != null) getApp().printer.close();
                getApp().printer = printer;

                printer.wakeUp();
                mHandler.sendEmptyMessage(1);
            }
        }
        else
        {
            mHandler.sendEmptyMessage(0);
        }
    }

    public void printOrderList()
    {
        // When the printer is not ready, printing stops for this call. It resumes only after a
        // reconnect succeeds (handler case 1) or the device list returns RESULT_OK.
        if (!getPrinterState())
        {
            String printerAddr = SharedUtils.instance(ExpressApplication.getRootContext()).getString("LAST_CONNECT_PRINTER");

            if (!TextUtils.isEmpty(printerAddr))
            {
                showLoading("正在自动连接打印机...");

                new Thread()
                {
                    public void run()
                    {
                        connectBTDevice();
                    }
                }.start();
            }
            else
            {
                gotoBTSetting();
            }

            return;
        }

        // Orders print in list order, and printOrder checks for a printer again for each one.
        for (OrderItem order : finishedOrderList)
        {
            printOrder(order);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            case REQUESTCODE_CONNECT_PRINT:
            {
                if (!CollectionUtil.isEmpty(finishedOrderList))
                {
                    printOrderList();
                }

                break;
            }
        }
    }

    private void printOrder(OrderItem order)
    {
        JQPrinter printer = getApp().printer;

        if (printer == null)
        {
            showToast("尚未连接打印机");
            return;
        }

        PrintUtil.print(this, printer, order);
    }

    private void gotoBTSetting()
    {
        Intent intent = new Intent(self(), BTDeviceListActivity.class);
        startActivityForResult(intent, REQUESTCODE_CONNECT_PRINT);
    }
}
