/*
 * Lists Bluetooth devices so the user can pick a printer and connect to it. Setup switches the
 * adapter on, fills the list with bonded devices, and registers a receiver that appends each
 * device found by a scan started from the search button. The list object is shared with the
 * adapter, so notifyDataSetChanged redraws it. The public connectBTDevice opens a JQPrinter at a
 * given address and posts the outcome to a Handler. On success the Handler stores the printer in
 * the application, saves the address under LAST_CONNECT_PRINTER and sets RESULT_OK for the caller.
 */
package com.leaf.burma.activity;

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
import com.leaf.burma.R;
import com.leaf.burma.adapter.BTDeviceListAdapter;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.PermissionUtil;
import com.leaf.burma.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备列表
 */
public class BTDeviceListActivity extends BaseAppCompatActivity {
    public final String TAG = BTDeviceListActivity.class.getSimpleName();
    private static final int REQUEST_BT_ENABLE = 0;
    private static final int REQUEST_BT_ADDR = 1;

    private Button btn_search;
    private TextView tv_device_type;
    private ListView listView;
    private BluetoothAdapter btAdapter;
    private List<BluetoothDevice> datalist;
    private BTDeviceListAdapter adapter;
    private BroadcastReceiver broadcastReceiver = null;
    private JQPrinter printer = null;
    /**
     * When true, initBlueTooth switches the adapter on with enable() and shows no prompt; when
     * false it asks the user through the system enable dialog under REQUEST_BT_ENABLE.
     */
    private boolean mBtOpenSilent = true;  // 是否静默开启蓝牙

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btdevice_list);
    }

    @Override
    protected void initView() {
        setTitle("蓝牙设备列表");
        tv_device_type = (TextView) findViewById(R.id.tv_device_type);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppUtil.isDoubleClick())
                    return;
                if (btAdapter != null && btAdapter.isEnabled()) {
                    // Clearing first drops the bonded devices shown at start, so the list then
                    // holds only what this scan reports through ACTION_FOUND. Cancelling before
                    // starting restarts a scan that may still be running. Nothing happens while
                    // the adapter is missing or off.
                    datalist.clear();
                    tv_device_type.setText("全部设备");
                    btAdapter.cancelDiscovery();
                    btAdapter.startDiscovery();
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_btdevice);
        // The adapter keeps the same list object that the receiver and getBondedDevices change, so
        // datalist must already exist here; initData creates it.
        adapter = new BTDeviceListAdapter(datalist, this);
        listView.setAdapter(adapter);

        initBroadcast();
        getBondedDevices();
    }

    @Override
    protected void initData() {
        checkBluetoothPermission();
        // initView hands this list to the adapter, so it has to be created before initView runs.
        datalist = new ArrayList<BluetoothDevice>();
        initBlueTooth();
    }

    private void initBroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The extra is read for every action, but only ACTION_FOUND uses it, and a found
                // event without a device is ignored. Each event appends, so a device reported
                // twice in one scan is listed twice.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (device == null) {
                        return;
                    }
                    datalist.add(device);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    private void checkBluetoothPermission() {
        // API level 23(Android 6.0) 及以上需要动态申请定位权限
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.applyLocationPermission(this);
        }
    }

    private void initBlueTooth() {
        this.btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.btAdapter == null) {
            Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
        } else {
            // Both branches only start switching the adapter on, and enable() returns before the
            // radio is ready, so a bonded-device query or scan made right after may still see it
            // off.
            if (!this.btAdapter.isEnabled()) {
                Toast.makeText(this, "正在开启蓝牙", Toast.LENGTH_SHORT).show();
                if (!this.mBtOpenSilent) {
                    //弹出对话框提示用户是否打开
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_BT_ENABLE);
                } else {
                    //不做提示，强行打开
                    btAdapter.enable();
                }
            }
        }
    }

    private void getBondedDevices() {
        // The list is cleared before the null check, so with no adapter it stays empty and the
        // header text is left unchanged.
        datalist.clear();
        if (btAdapter == null) {
            return;
        }
        // 获取已经配对的设备
        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
        // 如果已经配对过的设备大于0，就遍历每一个设备
        if (pairedDevices.size() > 0) {
            tv_device_type.setText("已配对设备");
            for (BluetoothDevice device : pairedDevices) {
                // 将每个设备加入列表中显示
                datalist.add(device);
            }
        } else {
            tv_device_type.setText("全部设备");
        }
    }

    /**
     * 连接蓝牙
     */
    public void connectBTDevice(String address) {
        // A running scan is stopped before connecting because discovery competes with the
        // connection for the radio; btAdapter must be non-null here.
        if (btAdapter.isDiscovering()) {
            btAdapter.cancelDiscovery();
        }

        printer = new JQPrinter(btAdapter, address);
        // open is given the ULT113x printer type. A failure posts what 0, and a success posts what
        // 1 with the address as obj, so the toasts and the result are handled by mHandler.
        if (!printer.open(JQPrinter.PRINTER_TYPE.ULT113x)) {
            mHandler.sendEmptyMessage(0);
        } else {
            Message message = new Message();
            message.obj = address;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("打印机连接失败");
                    break;
                case 1:
                    // The printer is kept in the application so that
                    // BasePrintActivity.getPrinterState and printOrder find it. The saved address
                    // is the one BasePrintActivity.connectBTDevice reopens later, and RESULT_OK
                    // lets the caller's onActivityResult resume printing.
                    getApp().printer = printer;
                    String address = msg.obj.toString();
                    // 只要连接成功，就保存成功连接的打印机地址
                    SharedUtils.instance(self()).putString("LAST_CONNECT_PRINTER", address);
                    showToast("打印机连接成功");
                    setResult(RESULT_OK);
                    printer.wakeUp();
                    break;
            }
        }
    };
}
