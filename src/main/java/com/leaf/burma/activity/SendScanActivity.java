/*
 * Sends a waybill number to the server together with the next station picked from a spinner, which
 * is filled from the local Stations table. submitData overrides the base class's submit method and
 * runs sendScan. sendScan validates the number and posts it to "SendScan". On a "y" reply it
 * clears the input and appends an OrderInfo to the list shown by the ArriveAdapter set up in
 * onCreate. stationNameList and stationIDList are parallel arrays, so one spinner position picks
 * both the label shown and the ID sent.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.ArriveAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.Stations;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SendScanActivity extends BaseOperationActivity {

    @BindView(R.id.spinner_station) Spinner spinner_station;

    private String[] stationNameList;
    private String[] stationIDList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_scan);
        dataAdapter = new ArriveAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);

    }

    @Override
    public void initData() {
        delflag = "SendScan";
    }

    @Override
    protected void initView() {
        setTitle("发件");
        initStationSpinner();
    }

    /**
     * Copies each Stations row into the same index of both arrays; with no rows, both arrays are
     * empty.
     */
    private void parserStationJsonArray() {
        List<Stations> stationsList = getDBHelper().getStationsDao().queryForAll();
        int count = stationsList.size();
        stationNameList = new String[count];
        stationIDList = new String[count];
        for (int i = 0; i < count; i++) {
            stationNameList[i] = stationsList.get(i).ItemName;
            stationIDList[i] = stationsList.get(i).ItemValue;
        }
    }

    private void initStationSpinner() {
        parserStationJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, stationNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(adapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        spinner_station.setSelection(0);
    }

    private void sendScan() {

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

        // With an empty station list the spinner has no selection and reports -1. This check
        // catches that before the arrays are indexed.
        if (spinner_station.getSelectedItemPosition() < 0) {
            showToast("请选择下一站...");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        params.put("transno", transno);
        params.put("station", stationIDList[spinner_station.getSelectedItemPosition()]);

        // Built before posting, so the row added on success carries the station name selected at
        // send time, even if the spinner changes meanwhile.
        final OrderInfo currentOrder = new OrderInfo(transno, stationNameList[spinner_station.getSelectedItemPosition()]);

        httpClient.post("SendScan", params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {

                try {
                    // Quotes are stripped first, so a reply of y wrapped in JSON quotes compares
                    // as "y". Any other reply is split on commas and its second part shown: "n,not
                    // found" shows "not found". A reply with no comma is shown whole.
                    json = json.replaceAll("\"", "");
                    if ("y".equals(json)) {
                        showToast("提交成功！");
                        clearEditText();
                        datalist.add(currentOrder);
                        dataAdapter.notifyDataSetChanged();

                    } else {
                        String[] result = json.split(",");
                        if (result.length>1) {
                            showToast(result[1]);
                        } else {
                            showToast(json);
                        }
                    }
                } catch (Exception e) {
                    showToast(json);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }

    private void clearEditText() {
        et_transno.setText("");
        et_transno.requestFocus();
    }

    @Override
    public void submitData() {
        sendScan();
    }
}
