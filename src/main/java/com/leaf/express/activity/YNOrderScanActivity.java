/*
 * Screen for entering one waybill, submitting it to the server and printing a label. submitData
 * ignores rapid repeat taps and calls saveOrder, which checks the network, validates the waybill
 * number and posts the form with the optional photo. On a "y" reply it beeps, prints, clears the
 * form and remembers the number so it cannot be submitted twice while this activity lives.
 * baiduOCR sends the photo to a recognition endpoint whose reply fills the form fields.
 * et_transno, photoData, httpClient and finishedOrderList are inherited from BasePrintActivity.
 */
package com.leaf.express.activity;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.leaf.express.R;
import com.leaf.express.module.OcrOrder;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.AppUtil;
import com.leaf.express.util.CommonUtil;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

public class YNOrderScanActivity extends BasePrintActivity {
    private EditText et_receive_phone, et_send_phone, et_receive_name, et_send_name;
    private EditText et_memo;//留言

    /**
     * Waybill numbers saved successfully while this activity lives; saveOrder rejects any number
     * already in it.
     */
    private final List<String> orderNoList = new ArrayList<String>();

    private int soundid;
    private SoundPool soundpool = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_scan_activity);
    }

    @Override
    protected void initView() {
        setTitle("录单");
        initLayout();
    }

    @Override
    protected void initData() {
        // The pool plays one stream at a time. The success path plays soundid, so initData must
        // have run before a submission succeeds, and onDestroy releases the pool.
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundid = soundpool.load(this, R.raw.beep, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundpool.release();
    }

    @Override
    protected void submitData() {
        if (CommonUtil.isFastDoubleClick())
            return;
        saveOrder();
    }

    private void initLayout() {
        et_transno = findViewById(R.id.et_transno);
        et_receive_name = findViewById(R.id.et_receive_name);
        et_receive_phone = findViewById(R.id.et_receive_phone);
        et_send_name = findViewById(R.id.et_send_name);
        et_send_phone = findViewById(R.id.et_send_phone);
        et_memo = findViewById(R.id.et_memo);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both phone fields accept only the characters in this string, so spaces and punctuation
        // other than the hyphen cannot be typed.
        String s = "0123456789-abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        et_receive_phone.setKeyListener(DigitsKeyListener.getInstance(s));
        et_send_phone.setKeyListener(DigitsKeyListener.getInstance(s));
    }

    private void saveOrder() {
        if (!AppUtil.TestNetWork(this)) {
            AppUtil.showNetworkDialog(this);
            return;
        }

        final String transNo = et_transno.getText().toString().trim();

        // When the receiver phone is left blank, this fixed number is sent in its place; the
        // sender phone below works the same way.
        String rPhone = "13900000000";

        if (!TextUtils.isEmpty(et_receive_phone.getText().toString().trim())) {
            rPhone = et_receive_phone.getText().toString().trim();
        }

        String sPhone = "13900000000";

        if (!TextUtils.isEmpty(et_send_phone.getText().toString().trim())) {
            sPhone = et_send_phone.getText().toString().trim();
        }

        // Checks run in this order: an empty number shows a toast, then a number already saved in
        // this session shows another, and only then is the request sent.
        if (StringUtil.isEmpty(transNo)) {
            showToast("运单编号不能为空！");
            et_transno.requestFocus();
        } else if (orderNoList.contains(transNo)) {
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
        } else {
            showLoading("正在努力为您加载数据...");

            final HashMap<String, Object> map = new HashMap<>();
            map.put("userId", getUserID());
            map.put("OrderNo", transNo);
            map.put("SenderTel", sPhone);
            map.put("AcptTel", rPhone);

            // Names and addresses are sent as empty strings, whatever the name fields contain.
            map.put("Sender", "");
            map.put("AcptEmpl", "");

            map.put("AcptAddr", "");
            map.put("SenderAddr", "");

            // The photo is sent as Base64 text, or as an empty string when no photo was taken.
            if (photoData != null) {
                map.put("imgBytesIn", Base64.encode(photoData));
            } else {
                map.put("imgBytesIn", "");
            }

            map.put("Memo", et_memo.getText().toString().trim());

            httpClient.post("NewTransBillNow2", map, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // The reply is compared after all double quotes are stripped, so both y
                        // and "y" count as success.
                        if ("y".equals(result.replaceAll("\"", ""))) {
                            Toast.makeText(YNOrderScanActivity.this, "录单成功", Toast.LENGTH_SHORT).show();
                            soundpool.play(soundid, 1, 1, 0, 0, 1);
                            // print must come before clearEditText because it reads the phone and
                            // waybill fields; the number is recorded only after the form is
                            // cleared.
                            print();
                            clearEditText();
                            orderNoList.add(transNo);
                        } else {
                            result = result.replaceAll("\"", "");
                            // A failure reply is split on spaces and only the second token is
                            // shown; for example "n message" shows message, and a reply with no
                            // space is shown whole.
                            String[] arr = result.split(" ");

                            if (arr.length > 1) {
                                showToast(arr[1]);
                            } else {
                                showToast(result);
                            }
                        }
                    } catch (Exception e) {
                        showToast(result);
                    }
                }

                @Override
                public void onFailed(ResponseError err) {
                    showToast("程序异常, 如确认数据无误, 请退出重新登录后再试!");
                }
            });
        }
    }

    private void print() {
        // Builds a one-item list from the current form and hands it to the inherited
        // printOrderList.
        finishedOrderList = new ArrayList<>();
        OrderItem item = new OrderItem();
        item.SignerPhoneNumber = et_receive_phone.getText().toString();
        item.TransNo = et_transno.getText().toString().trim();
        finishedOrderList.add(item);
        printOrderList();
    }

    private void clearEditText() {
        et_transno.setText("");
        et_receive_phone.setText("");
        et_send_phone.setText("");
        et_receive_name.setText("");
        et_send_name.setText("");
        et_memo.setText("");
        deletePic();
    }

    @Override
    public void scanDone(String source) {
        et_send_phone.requestFocus();
    }

    @Override
    protected void baiduOCR() {
        // Any exception while encoding or posting is swallowed, so neither a request nor a message
        // results.
        try {
            waybillOCRAnalysis(Base64.encode(photoData));
        } catch (Exception e) {
        }
    }

    private void waybillOCRAnalysis(String img) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("imgBytesIn", img);
        httpClient.post("WaybillOCRAnalysis", map, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("WaybillOCRAnalysis", result);
                try {
                    // The form is filled only when the parsed reply has stus equal to "y"; a parse
                    // failure or any other status shows the raw reply text. IsImportantTips equal
                    // to "1" also plays the alert sound.
                    OcrOrder info = new Gson().fromJson(result, OcrOrder.class);
                    if (info != null) {
                        if (TextUtils.equals(info.stus, "y")) {
                            et_receive_name.setText(info.AcptEmpl);
                            et_receive_phone.setText(info.AcptTel);
                            et_send_name.setText(info.Sender);
                            et_send_phone.setText(info.SenderTel);
                            et_transno.setText(info.TransNo);
                            et_memo.setText(info.Content);

                            if (TextUtils.equals(info.IsImportantTips, "1")) {
                                playSound();
                            }
                        } else {
                            showToast(result);
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    showToast(result);
                }
            }

            @Override
            public void onFailed(ResponseError err) {
                showToast(err.getMessage());
            }
        });
    }
}
