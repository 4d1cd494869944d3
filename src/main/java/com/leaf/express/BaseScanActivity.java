/*
 * Provides a shared base for screens that collect waybill numbers, either from a built-in PDA
 * scanner or from a camera scan screen, and sends each result to scanDone. On resume it sets up
 * the scanner, or the camera button on other devices. On PDA devices it also registers receivers
 * for scan and refresh broadcasts. On pause it stops decoding, puts back the scanner's original
 * trigger lock and power state, and unregisters both receivers. Subclasses call setContentView to
 * get the common views wired, override the hooks, and use addScanedTrandNo to grow the scanned
 * list and its count.
 */
package com.leaf.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.activity.OrderScanActivity;
import com.leaf.express.context.AppConfig;
import com.leaf.express.util.Constants;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.PermissionUtil;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

public abstract class BaseScanActivity extends BaseAppCompatActivity {

    /**
     * Action the PDA scan service broadcasts once a barcode is decoded; mScanReceiver listens for
     * it.
     */
    private static final String SCAN_ACTION = "urovo.rcv.message";// 扫描结束action
    /**
     * Public so other components can broadcast it; on PDA devices refreshReceiver answers it by
     * calling refreshList.
     */
    public static final String REFRESH_ACTION = "com.leaf.refreshdata";
    protected String TAG = BaseScanActivity.class.getSimpleName();

    protected Button btn_confirm;
    protected Button btn_del;
    protected ImageButton btn_scan;
    protected EditText et_transno;
    public InputMethodManager im;

    protected TextView tv_count;
    /**
     * Recreated empty on each setContentView call; its size is what tv_count shows.
     */
    protected ArrayList<String> scanedTransNoList;

    /**
     * Called by the confirm button only after both the double-click guard and the network check
     * pass.
     */
    protected abstract void submitData();

    /**
     * Trigger lock state as found in initScan, so onPause can lock the trigger again only if it
     * was locked before.
     */
    private boolean lockTrigglerState;

    /**
     * Power state as found in initScan; if the scanner was off, initScan opens it and onPause
     * closes it again.
     */
    private boolean scanPowerState;
    private int type;
    private ScanManager mScanManager;// 扫描触发对象
    private String barcodeStr;

    /**
     * Passed to delTransNo by the delete button; it stays empty unless a subclass sets it.
     */
    public String delflag = "";
    // 声音池：创建、加载
    private SoundPool soundpool;
    private int soundid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        PermissionUtil.applyCameraPermission(this);

        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        soundid = soundpool.load(this, R.raw.beep, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundpool.release();
    }

    /**
     * Runs on every onResume, so PDA devices get a fresh ScanManager each time, and on other
     * devices the camera click listener is set again.
     */
    private void initScan() {
        if (AppConfig.isPDA()) {
            btn_scan.setVisibility(View.GONE);
            mScanManager = new ScanManager();
            scanPowerState = mScanManager.getScannerState();
            if (!scanPowerState) {
                mScanManager.openScanner();// 上电
            }
            lockTrigglerState = mScanManager.getTriggerLockState();
            if (lockTrigglerState) {
                mScanManager.unlockTriggler(); // 开启扫描键
            }
        } else {
            if (btn_scan != null) {
                btn_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result comes back through onActivityResult under
                        // Constants.REQUESTCODE_SCAN.
                        Intent intent = new Intent(self(), CaptureActivity.class);
                        startActivityForResult(intent, Constants.REQUESTCODE_SCAN);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanner setup repeats on each resume because onPause powers down and relocks what it
        // opened.
        initScan();
        if (AppConfig.isPDA()) {
            // Registered here and unregistered in onPause, both under the same isPDA check, so
            // each unregister matches an earlier register as long as that check answers the same
            // both times.
            regesiterRecevier();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.isPDA()) {
            if (mScanManager != null) {
                // Any decode in progress is stopped before the trigger is relocked and the power
                // is cut.
                mScanManager.stopDecode();//停止扫描
            }
            if (mScanManager != null && lockTrigglerState) {
                mScanManager.lockTriggler();
            }
            if (mScanManager != null && !scanPowerState) {
                mScanManager.closeScanner();
            }
            unregisterReceiver(mScanReceiver);
            unregisterReceiver(refreshReceiver);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (resultCode == RESULT_OK && requestCode == Constants.REQUESTCODE_SCAN) {
            String result = data.getExtras().getString("result");
            if (!TextUtils.isEmpty(result)) {
                // Strips every hyphen, so "AB-12-3" becomes "AB123"; an empty or null result is
                // passed on unchanged.
                result = result.replaceAll("-", "");
            }
            et_transno.setText(result);
            // Fills the input field, then hands the code to the same hook a PDA scan uses.
            scanDone(result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("keyCode", keyCode + "");
        if (keyCode == 120 && type == 4) {
            mScanManager.startDecode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*-----------------pda扫描事件----------------------*/
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            et_transno.setText("");
            // The decoded bytes arrive under the "barocode" extra and their count under "length".
            // Only the first length bytes form the string, decoded with the platform default
            // charset.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            barcodeStr = new String(barocode, 0, barocodelen);
            et_transno.setText(barcodeStr);
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundpool.play(soundid, 1, 1, 0, 0, 1); // 播放这个声音
            scanDone(barcodeStr);

        }

    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isUpload = intent.getBooleanExtra("isUpload", false);
            // OrderScanActivity gets no success toast, but every subclass still refreshes.
            if (!(self() instanceof OrderScanActivity)) {
                if (isUpload) {
                    showToast("上传成功");
                }
            }
            refreshList();

        }
    };


    /**
     * Subclasses get the common views looked up just by calling setContentView. The confirm,
     * delete and scan buttons may be left out of a layout, since each is null-checked before use.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        scanedTransNoList = new ArrayList<>();
        et_transno = findViewById(R.id.et_transno);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_del = findViewById(R.id.btn_del);
        btn_scan = findViewById(R.id.btn_scan);
        tv_count = findViewById(R.id.tv_count);

        if (btn_confirm != null) {
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops rapid repeat taps so that one press cannot submit twice.
                    if (AppUtil.isDoubleClick()) {
                        return;
                    }
                    // With no network it shows the dialog and skips the submit.
                    if (!AppUtil.TestNetWork(self())) {
                        AppUtil.showNetworkDialog(self());
                        return;
                    }
                    submitData();
                }
            });
        }

        if (btn_del != null) {
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delTransNo(delflag);
                }
            });
        }


    }

    /**
     * Uses two separate filters, so each receiver hears only its own action.
     */
    private void regesiterRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        registerReceiver(mScanReceiver, filter);
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, refreshFilter);
    }

    protected void setScanCount() {
        tv_count.setText(String.valueOf(scanedTransNoList.size()));
    }

    /**
     * Appends with no duplicate check, so a number scanned twice counts twice; then updates the
     * count shown.
     */
    protected void addScanedTrandNo(String transno) {
        scanedTransNoList.add(transno);
        setScanCount();
    }

    /**
     * Does nothing by default; subclasses override it to handle a code from either the PDA or the
     * camera.
     */
    public void scanDone(String barcode){

    }

    /**
     * Does nothing by default; the delete button calls it with delflag.
     */
    protected void delTransNo(String barcode){

    }

    /**
     * Does nothing by default; refreshReceiver calls it on every refresh broadcast.
     */
    public void refreshList(){

    }

    /**
     * Lets subclasses give the same beep a PDA scan gives.
     */
    public void playSound(){
        soundpool.play(soundid, 1, 1, 0, 0, 1); // 播放这个声音
    }


}
