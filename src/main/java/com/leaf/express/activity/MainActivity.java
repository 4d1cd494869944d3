/*
 * Hosts the main screen: a bottom bar that switches between two fragments created on first use,
 * plus a start-up sequence. onCreate asks for storage, camera and location permissions, switches
 * Bluetooth on and requests the customer title, while initData requests the server's app version.
 * An update prompt appears on a version mismatch; otherwise these requests lead to initBaseData,
 * which starts syncBaseData when the stored SyncDate is not today. syncBaseData downloads each
 * basic-data table on a worker thread, replaces the local rows, and reports through mhandler,
 * which dismisses the shared loading dialog and either records the day or ends the activity after
 * an error dialog.
 */
package com.leaf.express.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.context.AppConfig;
import com.leaf.express.fragment.MeFragment;
import com.leaf.express.fragment.OperationFragment;
import com.leaf.express.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.burma.module.Delivers;
import com.leaf.express.module.ExpressType;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.module.Stations;
import com.leaf.burma.module.TransType;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.net.NetClient;
import com.leaf.express.util.ActivityUtils;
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

public class MainActivity extends BaseAppCompatActivity {

    /**
     * bottomBar
     */
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.content_frame)
    FrameLayout layoutContent;


    /**
     * Created on the first selection of the work tab and kept, so later selections show the same
     * instance again.
     */
    private OperationFragment workFragment;
    private MeFragment mineFragment;
    /**
     * Shared by syncBaseData and initBaseData: while it is showing, initBaseData starts no further
     * sync. It is created once and reused, with only the title changed.
     */
    protected LoadingDialog initLoading;

    /**
     * Created on the main thread, so messages sent from the sync thread are handled there, where
     * dialogs may be touched. A what of 0 means every download block finished; any other value
     * means an exception stopped the sync.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelInitLoading();
            if (msg.what == 0) {
                // The day is stored only on success, so after a failed sync the next call to
                // initBaseData on the same day tries again.
                SharedUtils.instance(self()).putString("SyncDate", DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd"));
            } else {
                new AlertDialog.Builder(MainActivity.this.self())
                        .setTitle("提示")
                        .setMessage("基础数据初始化失败，请检查网络并重启程序")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tables that were downloaded before the failure keep their new
                                // rows, so the local basic data may be partly replaced when this
                                // dialog appears.
                                MainActivity.this.finish();
                            }
                        }).create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PermissionUtil.applyStoragePermission(this);
        PermissionUtil.applyCameraPermission(this);
        PermissionUtil.applyLocationPermission(this);
        initBlueTooth(); // 开启蓝牙
        getCustomerTitle();// 获取标题
    }

    @Override
    protected void initData() {
        // The version check is the entry point to the base-data sync, through either updateApp or
        // the failure branch.
        getAppVersionNo();
    }

    private void showInitLoading(String title) {
        // Built lazily and made non-cancelable, so the user cannot dismiss it while the worker
        // thread is still writing tables.
        if (initLoading == null) {
            initLoading = new LoadingDialog(this);
            initLoading.setCancelable(false);
            initLoading.setCanceledOnTouchOutside(false);
        }
        initLoading.setTitle(title);
        initLoading.show();
    }

    private void cancelInitLoading() {
        // A call with no dialog yet, or with one already dismissed, does nothing.
        if (initLoading != null && initLoading.isShowing()) {
            initLoading.dismiss();
        }
    }


    @Override
    protected void initView() {
        hideBackBtn();
        // Uses the title cached by getCustomerTitle on an earlier run, so the bar has a name
        // before the network reply arrives.
        String title = SharedUtils.instance(getApp()).getString("title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        }
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Tab ids other than these two are ignored and leave currentFragment unchanged.
                switch (tabId) {
                    case R.id.tab_mine:

                        // The first visit creates and adds the fragment; later visits only show
                        // the kept instance, so its state survives tab switches.
                        if (mineFragment == null) {
                            mineFragment = ActivityUtils.newFragment(MeFragment.class, "我的");
                            addFragment(mineFragment);
                        } else {
                            showFragment(mineFragment);
                        }
                        currentFragment = mineFragment;
                        break;
                    case R.id.tab_work:
                        if (workFragment == null) {
                            workFragment = ActivityUtils.newFragment(OperationFragment.class, "操作");
                            addFragment(workFragment);
                        } else {
                            showFragment(workFragment);
                        }
                        currentFragment = workFragment;
                        break;
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void syncBaseData() {
        showInitLoading("正在初始化基础数据...");
        // Network and database calls run off the main thread, and their outcome reaches the UI
        // only through mhandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    // 下载站点
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "Stations");
                    // Every table is fetched with the same request and differs only in the flag
                    // value; the blocks run one after another in the order written.
                    String result = NetClient.getResponseString("getBasicData", map);
                    // An empty reply leaves this table's existing rows untouched; a non-empty
                    // reply clears the table first and then inserts the new list.
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<Stations> list = gson.fromJson(result,
                                new TypeToken<ArrayList<Stations>>() {
                                }.getType());
                        getDBHelper().getStationsDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            // only_id is renumbered from 1 in reply order, so three stations
                            // become 1, 2 and 3, and the numbering restarts after every sync.
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getStationsDao().create(list.get(i));
                        }
                    }
                    // 下载付款方式
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "PayMode");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<PayMode> list = gson.fromJson(result,
                                new TypeToken<ArrayList<PayMode>>() {
                                }.getType());
                        getDBHelper().getPayModeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getPayModeDao().create(list.get(i));
                        }
                    }
                    // 下载异常码
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "ProblemType");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<ProblemType> list = gson.fromJson(result,
                                new TypeToken<ArrayList<ProblemType>>() {
                                }.getType());
                        getDBHelper().getProblemTypeDao().deleteBuilder()
                                .delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getProblemTypeDao().create(
                                    list.get(i));
                        }
                    }
                    // 快件类型
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "TransType");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<TransType> list = gson.fromJson(result,
                                new TypeToken<ArrayList<TransType>>() {
                                }.getType());
                        getDBHelper().getTransTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getTransTypeDao()
                                    .create(list.get(i));
                        }
                    }
                    // 快递员
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "Delivers");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<Delivers> list = gson.fromJson(result,
                                new TypeToken<ArrayList<Delivers>>() {
                                }.getType());
                        getDBHelper().getDeliversDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getDeliversDao()
                                    .create(list.get(i));
                        }
                    }
                    // 客户
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "Customer");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<Customer> list = gson.fromJson(result,
                                new TypeToken<ArrayList<Customer>>() {
                                }.getType());
                        getDBHelper().getCustomerDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getCustomerDao()
                                    .create(list.get(i));
                        }
                    }
                    // 交易码
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "SignType");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<SignType> list = gson.fromJson(result,
                                new TypeToken<ArrayList<SignType>>() {
                                }.getType());
                        getDBHelper().getSignTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getSignTypeDao().create(list.get(i));
                        }
                    }

                    // 签单类型
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "SignPayType");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<SignPayType> list = gson.fromJson(result,
                                new TypeToken<ArrayList<SignPayType>>() {
                                }.getType());
                        getDBHelper().getSignPayTypeDao().deleteBuilder()
                                .delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getSignPayTypeDao().create(
                                    list.get(i));
                        }
                    }

                    // 产品
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "Dec");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<Dec> list = gson.fromJson(result,
                                new TypeToken<ArrayList<Dec>>() {
                                }.getType());
                        // Dec, ExpressType and Currency are stored through the generic
                        // getBasicDataExceptionDao looked up by class, rather than a dedicated DAO
                        // getter.
                        getDBHelper().getBasicDataExceptionDao(Dec.class)
                                .deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper().getBasicDataExceptionDao(Dec.class)
                                    .create(list.get(i));
                        }
                    }

                    // 快件类型
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    map.put("flag", "ExpressType");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<ExpressType> list = gson.fromJson(result,
                                new TypeToken<ArrayList<ExpressType>>() {
                                }.getType());
                        getDBHelper()
                                .getBasicDataExceptionDao(ExpressType.class)
                                .deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper()
                                    .getBasicDataExceptionDao(ExpressType.class)
                                    .create(list.get(i));
                        }
                    }
                    // 币种
                    map = new HashMap<String, Object>();
                    map.put("userId", getUserID());
                    // This flag is lower case, unlike the other flags.
                    map.put("flag", "currency");
                    result = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(result)) {
                        ArrayList<Currency> list = gson.fromJson(result,
                                new TypeToken<ArrayList<Currency>>() {
                                }.getType());
                        getDBHelper().getBasicDataExceptionDao(Currency.class)
                                .deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = (i + 1);
                            getDBHelper()
                                    .getBasicDataExceptionDao(Currency.class)
                                    .create(list.get(i));
                        }
                    }

                    // Reached only when no block threw; an exception in any block skips the later
                    // blocks and sends 1 instead.
                    mhandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                }
            }

        }.start();
    }

    private void getAppVersionNo() {
        AppConfig.isPDA();
        // The request carries no parameters; the reply is treated as the version string.
        httpClient.post("AppVersionNo", null, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // An empty reply ends here, with neither an update prompt nor a base-data sync.
                if (!StringUtil.isEmpty(data)) {
                    // Strips every double quote, so a version sent as a quoted JSON string such as
                    // "1.0.3" becomes 1.0.3 before it is compared with the installed version name.
                    String appVersionNo = data.replaceAll("\"", "");
                    /**
                     * 版本检测
                     */
                    updateApp(appVersionNo);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                // A failed version check still lets the daily sync run.
                initBaseData();
            }
        });
    }

    private void updateApp(String sVersionNo) {
        // Any difference triggers the prompt, not only a newer server version: with 1.2 installed
        // and 1.1 on the server, the prompt still appears. An empty version goes straight to the
        // sync.
        if (!TextUtils.isEmpty(sVersionNo)
                && !AndroidUtils.getAppVersionName(this).equals(sVersionNo)) {
            new AlertDialog.Builder(this)
                    .setTitle("新版本提示")
                    .setMessage("请升级到最新版本")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts the download through UpdateManager; the base-data sync is not
                            // run on this path.
                            new UpdateManager(self(), "http://203.0.113.10:8002/APPPushDown.aspx").showDownloadDialog();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the update closes the activity without syncing base data.
                    finish();
                }
            }).create().show();
        } else {
            initBaseData();
        }

    }

    // 基础数据，每天同步一次
    private void initBaseData() {
        // Both values are day strings in yyyy-MM-dd form, so a sync already done today is skipped
        // and any other stored day triggers a new one.
        String lastSyncDate = SharedUtils.instance(this).getString(
                "SyncDate");
        String newSyncDate = DateUtil.formatDate2Str(new Date(),
                "yyyy-MM-dd");
        // The title and version requests can both get here; a sync already running shows initLoading.
        if (!lastSyncDate.equals(newSyncDate) && (initLoading == null || !initLoading.isShowing())) {
            syncBaseData();
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; the initial 0 makes
     * the first press always show it.
     */
    private long mLastClickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTimeMillis = System.currentTimeMillis();
            // Two back presses within 1000 ms exit. A press at t shows the toast; a press at t+600
            // finishes the activity, while one at t+1500 shows the toast again and becomes the new
            // reference.
            if (currentTimeMillis - mLastClickTime > 1000) {
                mLastClickTime = currentTimeMillis;
                Toast.makeText(
                        this,
                        getResources().getString(R.string.back_exit_toast),
                        Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
        // Returns false for every key, including back.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getCustomerTitle() {
        HashMap<String, Object> map = new HashMap<>();
        // The customer number comes from AppConfig. The name in the reply is stripped of quotes,
        // shown, and cached under title for initView on later launches.
        map.put("CustNo", AppConfig.CUSTOMER_NO);
        httpClient.post("GetCustNamebyNo", map, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtil.isEmpty(data)) {
                    String title = data.replaceAll("\"", "");
                    setTitle(title);
                    SharedUtils.instance(getApp()).putString("title", title);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                // Like the failure path of the version check, this leads to initBaseData, and the
                // title stays at whatever initView set from the cache.
                initBaseData();
            }
        });
    }

    /**
     * Request code for the system dialog that enables Bluetooth, used only when mBtOpenSilent is
     * false.
     */
    private final static int REQUEST_BT_ENABLE = 0;
    private final static int REQUEST_BT_ADDR = 1;
    /**
     * When true, Bluetooth is turned on directly through the adapter; when false, the user is
     * asked through the system dialog instead.
     */
    private boolean mBtOpenSilent = true;

    //=========================蓝牙连接===================================/
    private void initBlueTooth() {
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) { // Device does not support Bluetooth
            // With no adapter, only this toast is shown and no other Bluetooth step is attempted.
            Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 自动检测并要求打开蓝牙设备
        if (mBtAdapter.isEnabled() == false) {
            Toast.makeText(this, "正在开启蓝牙", Toast.LENGTH_SHORT).show();
            if (mBtOpenSilent == false) {// 要求用户打开蓝牙
                Intent enableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_BT_ENABLE);
            } else {// 直接打开蓝牙
                mBtAdapter.enable();
            }
        }
    }

}
