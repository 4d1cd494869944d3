/*
 * Records delivery scans: the user enters a waybill number and picks a deliverer from a spinner
 * filled from the local delivers table, and submitData posts both to the DeliverScan endpoint. A
 * reply of y, once quotes are stripped, appends an OrderInfo to datalist and resets the form. Any
 * other reply is shown as a toast. DeliverAdapter displays datalist in lv_order.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.DeliverAdapter;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件
 */
public class DeliverScanActivity extends BaseOperationActivity {

    @BindView(R.id.spinner_deliver)
    Spinner spinner_deliver;


    private String[] deliverIDList;
    private String[] deliverNameList;


    @Override
    public void initData() {
        // Set to the same string as the endpoint name posted in deliverScan.
        delflag = "DeliverScan";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_scan);
        // The adapter wraps datalist itself, so new scans appear by adding to datalist and calling
        // notifyDataSetChanged.
        dataAdapter = new DeliverAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);
    }

    @Override
    protected void initView() {
        setTitle("派件");
        initDeliverSpinner();
    }

    private void parserDeliverJsonArray() {


        // Every row of the delivers table becomes one spinner entry, and each name shares its
        // index with its ID.
        List<Delivers> delivers = getDBHelper().getDeliversDao().queryForAll();

        int length = delivers.size();
        deliverNameList = new String[length];
        deliverIDList = new String[length];

        for (int i = 0; i < length; i++) {
            deliverNameList[i] = delivers.get(i).ItemName;
            deliverIDList[i] = delivers.get(i).ItemValue;
        }

    }

    /**
     * 初始化业务员Spinner
     */
    private void initDeliverSpinner() {

        parserDeliverJsonArray();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deliverNameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_deliver.setAdapter(dataAdapter);
        spinner_deliver.setPrompt("选择业务员");
        spinner_deliver.setVisibility(View.VISIBLE);
        spinner_deliver.setSelection(0);

    }

    /**
     * 派件
     */
    private void deliverScan() {

        // Checks run in order: an empty number, a number already scanned (repeatTransNo), then no
        // deliverer selected. The first failure shows a toast and returns before any request is
        // sent.
        String transno = et_transno.getText().toString().trim();

        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }

        if (repeatTransNo(transno)) {
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
            return;
        }

        if (spinner_deliver.getSelectedItemPosition() < 0) {
            showToast("请选择业务员...");
            return;
        }

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", getUserID());
        parameters.put("transno", transno);
        parameters.put("DeliverId", deliverIDList[spinner_deliver.getSelectedItemPosition()]);
        // Built before the request, so the list entry records the deliverer selected at submit
        // time even if the spinner changes before the reply arrives.
        final OrderInfo currentOrder = new OrderInfo(transno, deliverNameList[spinner_deliver.getSelectedItemPosition()]);

        httpClient.post("DeliverScan", parameters, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                try {
                    // Quotes are removed so a JSON-quoted "y" compares equal to y. A failure reply
                    // is read as comma-separated text with the message in the second field, e.g.
                    // n,Not found shows Not found.
                    t = t.replaceAll("\"", "");
                    if ("y".equals(t)) {
                        showToast("提交成功！");
                        clearEditText();
                        datalist.add(currentOrder);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        String[] results = t.split(",");
                        if (results.length > 1) {
                            showToast(results[1]);
                        } else {
                            showToast(t);
                        }
                    }
                } catch (Exception e1) {
                    showToast(t);
                }
            }

            @Override
            public void onFailed(ResponseError responseError) {
                showToast(responseError.toString());
            }
        });
    }

    /**
     * 清空EditText数据
     */
    private void clearEditText() {
        et_transno.setText("");
        et_transno.requestFocus();
        spinner_deliver.setSelection(0);
    }


    @Override
    public void submitData() {
        deliverScan();
    }
}
