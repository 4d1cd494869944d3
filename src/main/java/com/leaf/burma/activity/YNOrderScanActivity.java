/*
 * Lets a user enter one waybill, post it to the "NewTransBillNow2" service and, when the reply is
 * "y", beep, print a label and clear the form for the next entry. The form can also be filled from
 * a photo: baiduOCR encodes photoData as Base64, and waybillOCRAnalysis copies the fields parsed
 * from the "WaybillOCRAnalysis" reply into the inputs. A save goes from submitData to saveOrder to
 * the async callback. That callback runs print before clearEditText because print reads the inputs
 * that clearing empties. orderNoList is the only memory of earlier saves and lasts as long as this
 * activity.
 */
package com.leaf.burma.activity;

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
import com.leaf.burma.R;
import com.leaf.burma.module.OcrOrder;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.CommonUtil;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 录单
 */
public class YNOrderScanActivity extends BasePrintActivity {
    /**
     * Receiver, sender and memo inputs are read by saveOrder and print, filled by the OCR reply
     * and emptied by clearEditText.
     */
    private EditText et_receive_name, et_receive_phone, et_send_name, et_send_phone, et_memo;

    // 已录入的运单集合
    private final List<String> orderNoList = new ArrayList<>();

    /**
     * Created in initData and used by the save callback to play soundid, so initData must have run
     * before any save succeeds.
     */
    private SoundPool soundpool = null;

    /**
     * This is the id that load returns for R.raw.beep; play uses it at full left and right volume,
     * with no loop and at normal rate.
     */
    private int soundid;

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
        // At most one stream plays at a time, so a new beep cuts off one still playing.
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundid = soundpool.load(this, R.raw.beep, 1);
    }

    @Override
    protected void submitData() {
        // A repeat tap that CommonUtil.isFastDoubleClick reports is dropped, so a rapid second tap
        // does not start a second request.
        if (!CommonUtil.isFastDoubleClick())
            saveOrder();
    }

    private void initLayout() {
        et_transno = (EditText) this.findViewById(R.id.et_transno);
        et_receive_name = (EditText) this.findViewById(R.id.et_receive_name);
        et_receive_phone = (EditText) this.findViewById(R.id.et_receive_phone);
        et_send_name = (EditText) this.findViewById(R.id.et_send_name);
        et_send_phone = (EditText) this.findViewById(R.id.et_send_phone);
        et_memo = (EditText) this.findViewById(R.id.et_memo);

        this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // Phone input is limited to digits, '-' and the listed letters, and both phone fields get
        // the same set.
        et_receive_phone.setKeyListener(DigitsKeyListener.getInstance("0123456789-abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        et_send_phone.setKeyListener(DigitsKeyListener.getInstance("0123456789-abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    private void saveOrder() {
        // No request is sent without a network: the dialog is shown and the form is left as it is.
        if (!AppUtil.TestNetWork(this)) {
            AppUtil.showNetworkDialog(this);
            return;
        }

        final String transno = et_transno.getText().toString().trim();

        String rphone = "";

        // A blank receiver phone is sent as the fixed value "10000000000", and the same rule
        // applies to the sender phone below. print reads the raw input instead, so the label keeps
        // the blank.
        if (TextUtils.isEmpty(et_receive_phone.getText().toString().trim()))
            rphone = "10000000000";
        else
            rphone = et_receive_phone.getText().toString().trim();

        String sphone = "";

        if (TextUtils.isEmpty(et_send_phone.getText().toString().trim()))
            sphone = "10000000000";
        else
            sphone = et_send_phone.getText().toString().trim();

        // Checks run in order: first an empty number, then a number already saved on this screen.
        // Either one stops before any request and returns focus to the number field.
        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空！");
            et_transno.requestFocus();
        }
        // 判断运单编号的重复
        else if (orderNoList.contains(transno)) {
            // orderNoList holds only numbers whose save returned "y", so a failed attempt can be
            // retried with the same number.
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
        } else {
            showLoading("正在努力为您加载数据...");

            HashMap<String, Object> params = new HashMap<>();

            params.put("userId", getUserID());

            params.put("OrderNo", transno);

            params.put("SenderTel", sphone);

            params.put("AcptTel", rphone);

            params.put("Sender", et_send_name.getText().toString().trim());
            params.put("AcptEmpl", et_receive_name.getText().toString().trim());
            params.put("AcptAddr", "");

            params.put("SenderAddr", "");

            // With no photo, the image field is still sent, as an empty string.
            if (photoData != null) {
                params.put("imgBytesIn", Base64.encode(photoData));
            } else
                params.put("imgBytesIn", "");

            params.put("Memo", et_memo.getText().toString().trim());

            // Posts the form asynchronously. transno is captured as final because the inputs are
            // cleared before the callback records it.
            httpClient.post("NewTransBillNow2", params, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {

                        // The reply may arrive quoted: "\"y\"" and "y" both count as success once
                        // quotes are stripped.
                        if ("y".equals(result.replaceAll("\"", ""))) {
                            Toast.makeText(YNOrderScanActivity.this, "录单成功", Toast.LENGTH_SHORT).show();
                            soundpool.play(soundid, 1, 1, 0, 0, 1);
                            // Order matters: print copies the number and receiver phone from the
                            // inputs, so it runs before clearEditText empties them. orderNoList
                            // then gets the captured transno.
                            print();
                            clearEditText();
                            orderNoList.add(transno);
                        } else {
                            result = result.replaceAll("\"", "");
                            // Any other reply shows its second space-separated word when there is
                            // one, e.g. "n Duplicate" shows "Duplicate"; a single-word reply is
                            // shown whole.
                            String[] str = result.split(" ");
                            if (str.length > 1)
                                showToast(str[1]);
                            else
                                showToast(result);
                        }

                    } catch (Exception e) {
                        // Any exception thrown while handling the reply falls back to showing the
                        // raw text.
                        showToast(result);
                    }

                }

                @Override
                public void onFailed(ResponseError error) {
                    showToast("程序异常, 如确认数据无误, 请退出重新登录后再试!");
                }
            });

        }

    }

    private void print() {
        // Builds a fresh one-item finishedOrderList from the current inputs and passes it to
        // printOrderList, so each print covers only the order just saved.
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
    public void scanDone(String result) {
        // Only moves focus to the sender phone; the scanned text is not used here.
        et_send_phone.requestFocus();
    }

    @Override
    protected void baiduOCR() {
        // Any exception during encoding or the request setup is caught without a message, and the
        // form stays unchanged.
        try {

            String image = Base64.encode(photoData);

            waybillOCRAnalysis(image);

        } catch (Exception e) {

        }
    }

    private void waybillOCRAnalysis(String imgBytesIn) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("imgBytesIn", imgBytesIn);

        httpClient.post("WaybillOCRAnalysis", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("WaybillOCRAnalysis", result);

                try {

                    // The reply is parsed as JSON into OcrOrder. An empty reply parses to null and
                    // is shown by the outer else, and text that is not valid JSON throws and is
                    // shown by the catch.
                    OcrOrder bean = new Gson().fromJson(result, OcrOrder.class);

                    if (bean != null) {
                        // Fields are copied only when stus is "y". Every input is overwritten, so
                        // a field missing from the reply clears that input.
                        if (TextUtils.equals(bean.stus, "y")) {
                            et_receive_name.setText(bean.AcptEmpl);

                            et_receive_phone.setText(bean.AcptTel);

                            et_send_name.setText(bean.Sender);
                            et_send_phone.setText(bean.SenderTel);
                            et_transno.setText(bean.TransNo);
                            et_memo.setText(bean.Content);

                            // IsImportantTips equal to "1" triggers playSound as an extra alert.
                            if (TextUtils.equals(bean.IsImportantTips, "1"))
                                playSound();

                        } else {
                            showToast(result);
                        }
                    } else
                        showToast(result);

                } catch (Exception e) {
                    showToast(result);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());
            }
        });

    }
}
