/*
 * Lists Bluetooth devices so the user can pick a printer, and connects to one. onCreate first runs
 * initData, which asks for location permission, creates the device list and gets the Bluetooth
 * adapter, turning it on when it is off. It then runs initView, which attaches the list adapter to
 * that same list, registers a receiver that appends devices found by discovery, and fills the list
 * with bonded devices. The search button clears the list and restarts discovery. connectBTDevice
 * opens a printer at an address and reports through mHandler, which on success publishes the
 * printer app-wide and saves the address as LAST_CONNECT_PRINTER.
 */
package com.leaf.express.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.BTDeviceListAdapter;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.PermissionUtil;
import com.leaf.burma.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 说明：蓝牙设备查找列表
 */
public class BTDeviceListActivity extends BaseAppCompatActivity
{
    public final String TAG = BTDeviceListActivity.class.getSimpleName();

    private ListView listView;
    private TextView tv_device_type;
    private Button btn_search;

    private static final int REQUEST_BT_ENABLE = 0;
    private static final int REQUEST_BT_ADDR = 1;

    private BTDeviceListAdapter adapter;
    /**
     * Shared by reference with the list adapter, so clearing or appending here changes what the
     * list shows once the adapter is notified.
     */
    private List<BluetoothDevice> datalist;
    private BroadcastReceiver broadcastReceiver =  null;
    private BluetoothAdapter btAdapter;
    /**
     * Holds the printer from the latest connectBTDevice call; mHandler's success case publishes
     * this field, not a value carried in the message.
     */
    private JQPrinter printer = null;
    /**
     * Chooses how initBlueTooth turns Bluetooth on: true enables the adapter directly, while false
     * asks the user through the system request screen under REQUEST_BT_ENABLE. Nothing in this
     * class changes it.
     */
    private boolean mBtOpenSilent = true;

    /*******************************************************************************
     * Function    :  onCreate
     * Description :  创建时：初始化数据和蓝牙,初始化widget
     * Input       :
     ******************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btdevice_list);

        // initData must run first because it creates datalist and btAdapter, which initView hands
        // to the list adapter and reads in getBondedDevices.
        initData();
        initView();
    }

    /*****************************************************************************
     * Function     :   initView
     * Description  :   初始化view,initBroadcast注册蓝牙广播，同时获取已配对设备
     * Input        :
     ****************************************************************************/
    @Override
    protected void initView()
    {
        setTitle("蓝牙设备列表");

        tv_device_type = (TextView) findViewById(R.id.tv_device_type);
        btn_search = (Button) findViewById(R.id.btn_search);

        btn_search .setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (AppUtil.isDoubleClick()) return;

                // With Bluetooth off or absent, a tap does nothing and there is no prompt to turn
                // it on.
                if (btAdapter != null && btAdapter.isEnabled())
                {
                    datalist.clear();
                    tv_device_type.setText("全部设备");
                    // Cancelling first stops a scan that is already running, so each tap starts a
                    // fresh discovery that fills the just-cleared list.
                    btAdapter.cancelDiscovery();
                    btAdapter.startDiscovery();
                }
            }
        });

        listView = (ListView) findViewById(R.id.lv_btdevice);
        adapter = new BTDeviceListAdapter(datalist,this);
        listView.setAdapter(adapter);

        initBroadcast();
        getBondedDevices();
    }


    /*****************************************************************************
     * Function     :   initData
     * Description  : 初始化数据，检查权限并初始化蓝牙
     * Input        :
     ****************************************************************************/
    @Override
    protected void initData()
    {
        // On Android M and later, discovery results need location permission. The request is
        // asynchronous, so setup goes on without waiting for the answer.
        checkBluetoothPermission();

        datalist = new ArrayList<>();

        initBlueTooth();
    }

    /*******************************************************************************
     * Function    :  initBroadcast
     * Description :  对蓝牙广播处理,发现新设备时更新列表
     * Input       :
     ******************************************************************************/
    private void initBroadcast()
    {
        broadcastReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();

                BluetoothDevice newDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (BluetoothDevice.ACTION_FOUND.equals(action))
                {
                    // A found broadcast without a device extra is ignored; every other one is
                    // appended in arrival order and the list view is refreshed.
                    if(newDevice == null) return;

                    datalist.add(newDevice);
                    adapter.notifyDataSetChanged();
                }
                else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
                {
                }
                else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
                {
                }
            }
        };

        IntentFilter foundDeviceFilter = new IntentFilter();
        foundDeviceFilter.addAction(BluetoothDevice.ACTION_FOUND);
        foundDeviceFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        foundDeviceFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        foundDeviceFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        registerReceiver(broadcastReceiver, foundDeviceFilter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // broadcastReceiver stays null if initView never ran, so the guard skips unregistering a
        // receiver that was never registered.
        if (broadcastReceiver != null)
        {
            unregisterReceiver(broadcastReceiver);
        }
    }

    private void checkBluetoothPermission() {
        // Android M Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.applyLocationPermission(this);
        }
    }

    /*****************************************************************************
     * Function     :   initBlueTooth
     * Description  : 蓝牙的初始化，如果设置为静默打开则直接开启蓝牙
     * Input        : mBtOpenSilent
     ****************************************************************************/
    private void initBlueTooth()
    {
        // A null adapter means the device has no Bluetooth; the search button and getBondedDevices
        // check for this null before using it.
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter == null)
        {
            Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();

            return;
        }

        if (!btAdapter.isEnabled()) //蓝牙未开启时，静默开启或弹出对话框请求开启
        {
            Toast.makeText(this, "正在开启蓝牙", Toast.LENGTH_SHORT).show();

            if (!mBtOpenSilent)
            {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                startActivityForResult(intent, REQUEST_BT_ENABLE);
            }
            else
            {
                // enable() returns before the radio is actually on, so getBondedDevices, which
                // runs right after in initView, may find the adapter still off and list nothing.
                btAdapter.enable();
            }
        }
    }

    private void  getBondedDevices()
    {
        // Clears first so the list holds only bonded devices. It runs right after the adapter is
        // attached in initView, before the list is first drawn.
        datalist.clear();

        // Without Bluetooth hardware there are no bonded devices to list.
        if (btAdapter == null) return;

        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

        // With one or more bonded devices the header reads paired devices; with none it reads all
        // devices, the same text the search button sets before discovery.
        if (pairedDevices.size() > 0)
        {
            tv_device_type.setText("已配对设备");

            for (BluetoothDevice device : pairedDevices) {
                datalist.add(device);
            }
        }
        else
        {
            tv_device_type.setText("全部设备");
        }
    }

    /**
     * The handler is created on the activity's thread, so its toasts and the app-wide printer
     * update run there whichever thread calls connectBTDevice. what 0 reports a failed open; what
     * 1 reports a successful one, with the address in obj.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                {
                    showToast("打印机连接失败");

                    break;
                }
                case 1:
                {
                    getApp().printer = printer;

                    String address = msg.obj.toString();

                    // BasePrintActivity reads this saved address to reconnect automatically before
                    // printing.
                    SharedUtils.instance(self()).putString("LAST_CONNECT_PRINTER",address);
                    showToast("打印机连接成功");

                    printer.wakeUp();
                }
            }
        };
    };


    public void connectBTDevice(String printerAddr)
    {
        // Discovery is cancelled first because a running scan slows down a new Bluetooth
        // connection.
        if (btAdapter.isDiscovering())
        {
            btAdapter.cancelDiscovery();
        }

        // A new printer object is made on every call and replaces the field that the handler later
        // publishes.
        printer = new JQPrinter(btAdapter, printerAddr);

        //打开端口成功进入打印操作的功能业务
        if (!printer.open(JQPrinter.PRINTER_TYPE.ULT113x))
        {
            mHandler.sendEmptyMessage(0);
        }
        else
        {
            // The address travels in obj so the handler can store it, while the printer itself is
            // read from the field.
            Message msg = new Message();
            msg.obj = printerAddr;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }
}
