/*
 * Shows one order, taken either from a serialized OrderItem "detail" extra or, when that is
 * absent, by fetching GetOrderList and matching the "orderNo" extra. showOrder copies the order
 * into the text views. Confirming opens OrderConfirmActivity for a result, and the returned
 * "printInfo" list is stored in finishedOrderList. print and printOrderList share that list.
 * Printing without such a list falls back to the shown order alone, provided it has a TransNo.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.R;
import com.leaf.burma.module.BaseEntity;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one order. An open order ("detail") can be confirmed, which returns the labels to print;
 * a finished one ("orderNo") is looked up in GetOrderList and can only be printed again.
 */
public class OrderDetailNewActivity extends BasePrintActivity {

    /**
     * onActivityResult uses this request code to recognise the confirm screen's answer.
     */
    private static final int REQUEST_CONFIRM = 1313;

    AppCompatButton btnConfirm;
    AppCompatButton btnCancel;
    LinearLayout layoutBtn;
    AppCompatButton btnPrint;
    TextView tvOrderTime;
    TextView tvSender;
    TextView tvSenderPhone;
    TextView tvSenderAddress;
    TextView tvSigner;
    TextView tvSignerPhone;
    TextView tvSignerAddress;
    TextView tvGoodsName;
    TextView tvWgt;
    TextView tvInsurefee;
    TextView tvMemo;
    TextView tvSplitCount;

    /**
     * Null until initData or a successful lookup sets it; showOrder, submitData and print all read
     * it.
     */
    private OrderItem order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
    }

    @Override
    protected void initData() {
        order = (OrderItem) getIntent().getSerializableExtra("detail");
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });
        if (order != null) {
            showOrder();
        } else {
            // An order reached by number gets the layoutBtn row hidden, and its fields stay empty
            // until the lookup finds a match.
            layoutBtn.setVisibility(View.GONE);
            loadFinishedOrder(getIntent().getStringExtra("orderNo"));
        }
    }

    private void showOrder() {
        tvOrderTime.setText(order.CreateDate);
        tvSender.setText(order.CustomerName);
        tvSenderPhone.setText(order.ContactPhoneNumber);
        tvSenderAddress.setText(order.GetGoodsAddress);
        tvSigner.setText(order.Signer);
        tvSignerPhone.setText(order.SignerPhoneNumber);
        tvSignerAddress.setText(order.DeliverAddress);
        tvGoodsName.setText(order.GoodName);
        tvWgt.setText(order.Wgt);
        tvInsurefee.setText(order.InsureFee);
        tvMemo.setText(order.Memo);
        tvSplitCount.setText(order.AdjunctCount);
    }

    /**
     * The server has no single-order method, so the order is picked out of the user's GetOrderList.
     */
    private void loadFinishedOrder(final String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", getUserID());
        httpClient.post("GetOrderList", params, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    BaseEntity<OrderItem> entity = new Gson().fromJson(data,
                            new TypeToken<BaseEntity<OrderItem>>() {
                            }.getType());
                    // A body that parses to null or has no DotNet list falls through to the
                    // not-found toast.
                    if (entity != null && entity.DotNet != null) {
                        for (OrderItem item : entity.DotNet) {
                            // TextUtils.equals also accepts nulls. The first match is shown and
                            // the return skips the toast below.
                            if (TextUtils.equals(item.OrderNo, orderNo)) {
                                order = item;
                                showOrder();
                                return;
                            }
                        }
                    }
                    showToast("未找到订单：" + orderNo);
                } catch (Exception e) {
                    // A body that isn't the expected JSON is toasted exactly as received.
                    showToast(data);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                // A failed request gives the same not-found toast as a missing order, not the
                // error text.
                showToast("未找到订单：" + orderNo);
            }
        });
    }

    /**
     * BaseScanActivity wires btn_confirm to this method.
     */
    @Override
    protected void submitData() {
        // The order is confirmed on OrderConfirmActivity, and its answer comes back to
        // onActivityResult under REQUEST_CONFIRM.
        Intent intent = new Intent(self(), OrderConfirmActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    private void print() {
        // Before confirmation there are no labels; a finished order prints its own label.
        if (CollectionUtil.isEmpty(finishedOrderList)) {
            // An order without a TransNo is treated as unconfirmed and refused.
            if (order == null || TextUtils.isEmpty(order.TransNo)) {
                showToast("请先确认订单");
                return;
            }
            // The one-element list is kept, so later presses print it again without repeating this
            // check.
            finishedOrderList = new ArrayList<>();
            finishedOrderList.add(order);
        }
        printOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled confirm or a result without data leaves the screen as it was.
        if (requestCode == REQUEST_CONFIRM && resultCode == RESULT_OK && data != null) {
            // Replaces any earlier list, including the one-element list that print may have built.
            finishedOrderList = (ArrayList<OrderItem>) data.getSerializableExtra("printInfo");
            // The order is confirmed now: the list behind this screen must reload.
            setResult(RESULT_OK);
            // Hiding the confirm button keeps the same order from being confirmed again from this
            // screen.
            btnConfirm.setVisibility(View.GONE);
            // The returned labels print at once, without waiting for the print button.
            printOrderList();
        }
    }
}
