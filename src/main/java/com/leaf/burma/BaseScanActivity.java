/*
 * Abstract base for screens that read a transport number from either a built-in PDA scanner or a
 * camera capture screen, and hand each result to the scanDone hook. On a PDA, onResume powers on
 * and unlocks the scanner and registers the scan and refresh receivers. onPause stops decoding,
 * restores the trigger lock and power state seen at resume, and unregisters the receivers.
 * setContentView looks up the shared widgets and wires confirm to submitData and delete to
 * delTransNo. Subclasses record numbers through addScanedTrandNo, which also updates the count
 * label.
 */
package com.leaf.burma;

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

import com.leaf.burma.activity.OrderScanActivity;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.Constants;
import com.leaf.burma.util.PermissionUtil;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

public abstract class BaseScanActivity extends BaseAppCompatActivity {


    /**
     * Receiving this broadcast may show an upload toast and then calls refreshList.
     */
    public static final String REFRESH_ACTION = "com.leaf.refreshdata";

    private SoundPool soundpool;
    private int soundid;
    protected String TAG = BaseScanActivity.class.getSimpleName();
    private String barcodeStr;
    private ScanManager mScanManager;
    private static final String SCAN_ACTION = "urovo.rcv.message";//扫描结束action
    /**
     * Scanner states read in initScan, so that onPause can put the device back as it was found.
     */
    private boolean lockTrigglerState;
    private boolean scanPowerState;
    private int type;


    protected EditText et_transno;

    protected TextView tv_count;


    protected Button btn_confirm;
    protected Button btn_del;
    protected ImageButton btn_scan;
    /**
     * Value passed to delTransNo when the delete button is pressed; it is empty until a subclass
     * sets it.
     */
    public String delflag = "";
    public InputMethodManager im;


    /**
     * Recreated on every setContentView call, so earlier scans are dropped.
     */
    protected ArrayList<String> scanedTransNoList;


    protected abstract void submitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        PermissionUtil.applyCameraPermission(this);
        // Single-stream pool on the notification stream. The beep is loaded once here, and soundid
        // is reused by every play call.
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundid = soundpool.load(this, R.raw.beep, 1);
    }


    private void initScan() {

        // On a PDA the camera button is hidden. The scanner is powered on only if it was off, and
        // the trigger is unlocked only if it was locked.
        if (AppConfig.isPDA()) {
            btn_scan.setVisibility(View.GONE);
            mScanManager = new ScanManager();
            scanPowerState = mScanManager.getScannerState();
            if (!scanPowerState) {
                mScanManager.openScanner();
            }

            lockTrigglerState = mScanManager.getTriggerLockState();
            if (lockTrigglerState) {
                mScanManager.unlockTriggler();
            }
        } else {
            // The layout may lack a camera button, in which case there is no camera path.
            if (btn_scan != null) {
                btn_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(self(), CaptureActivity.class);
                        // The result comes back in onActivityResult under REQUESTCODE_SCAN.
                        startActivityForResult(intent, Constants.REQUESTCODE_SCAN);

                    }
                });
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so scanner setup happens again after each pause.
        initScan();
        if (AppConfig.isPDA()) {
            regesiterRecevier();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Receivers are unregistered only on a PDA, matching onResume, which registers them only
        // there.
        if (AppConfig.isPDA()) {
            if (mScanManager != null) {
                mScanManager.stopDecode();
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
        // Dashes are stripped from camera results, so "123-456-789" becomes "123456789". The text
        // goes into the input field before scanDone sees it.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUESTCODE_SCAN) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            if (!TextUtils.isEmpty(scanResult)) {
                scanResult = scanResult.replaceAll("-", "");
            }
            et_transno.setText(scanResult);
            scanDone(scanResult);


        }
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared first, so a broadcast without barcode bytes leaves the field empty.
            et_transno.setText("");
            byte[] barocode = intent.getByteArrayExtra("barocode");
            if (barocode == null) {
                return;
            }
            int barocodelen = intent.getIntExtra("length", 0);
            // Clamps the length to the range 0 to array size. A missing length extra gives an
            // empty string. A length of 12 with a 10-byte array reads 10 bytes. Bytes are decoded
            // with the platform default charset.
            barocodelen = Math.max(0, Math.min(barocodelen, barocode.length));
            barcodeStr = new String(barocode, 0, barocodelen);

            et_transno.setText(barcodeStr);

            soundpool.play(soundid, 1, 1, 0, 0, 1);

            scanDone(barcodeStr);

        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Defaults to false when the sender omits the flag, so no toast is shown.
            boolean isUpload = intent.getBooleanExtra("isUpload", false);

            if (!(self() instanceof OrderScanActivity)) {  //如果不是从单号扫描页面返回来的，那么这里就显示上传成功等信息
                if (isUpload) {
                    showToast("上传成功");
                }
            }

            refreshList();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("keyCode", keyCode + "");
        if (keyCode == 120 && type == 4)//巴枪触发键
        {
            mScanManager.startDecode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Empty hook that subclasses override; refresh broadcasts call it.
     */
    public void refreshList() {

    }

    /**
     * Empty hook that receives every camera or hardware scan result.
     */
    public void scanDone(String barCode) {

    }

    /**
     * Overridden so that every subclass's layout gets the shared widgets and listeners. Call it in
     * onCreate, because initScan and the receivers use these views from onResume on.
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
                public void onClick(View v) {
                    // Rapid repeat taps are ignored. With no network, a dialog is shown instead of
                    // submitting.
                    if (AppUtil.isDoubleClick()) {
                        return;
                    }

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
                public void onClick(View v) {

                    delTransNo(delflag);
                }
            });
        }


    }



    /**
     * Empty hook that subclasses override; the delete button calls it with delflag.
     */
    protected void delTransNo(String transNo) {

    }

    private void regesiterRecevier() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        registerReceiver(mScanReceiver, filter);

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, refreshFilter);
    }


    /**
     * The label always shows the size of scanedTransNoList.
     */
    protected void setScanCount() {
        tv_count.setText(String.valueOf(scanedTransNoList.size()));
    }

    protected void addScanedTrandNo(String transNo) {

        scanedTransNoList.add(transNo);
        setScanCount();
    }

    /**
     * Plays the same beep as a hardware scan; the camera path does not beep on its own.
     */
    public void playSound() {
        soundpool.play(soundid, 1, 1, 0, 0, 1);
    }


}
