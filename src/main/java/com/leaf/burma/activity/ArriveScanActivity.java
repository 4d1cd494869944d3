/*
 * Submits an arrival scan for one typed transport number with a chosen previous station, and
 * appends each accepted number to an on-screen list. onCreate attaches an adapter over the
 * inherited datalist. initView loads stations from the database into two parallel arrays and fills
 * the spinner. submitData runs the checks and posts to the server; only a "y" reply adds the order
 * and resets the form.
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
import java.util.Map;

public class ArriveScanActivity extends BaseOperationActivity {

    /**
     * Parallel arrays: the same index in both gives the station's name and the ID sent in the
     * request.
     */
    private String[] stationNameList;
    private String[] stationIDList;

    @BindView(R.id.spinner_station)
    Spinner spinner_station;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_scan);
        // lv_order and datalist are inherited; each success adds to datalist and notifies this
        // adapter.
        dataAdapter = new ArriveAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);
    }

    @Override
    public void initData() {
        delflag = "ArriveScan";
    }

    @Override
    protected void initView() {
        setTitle("到件");
        initStationSpinner();

    }

    private void parserStationJsonArray() {
        List<Stations> stationList = getDBHelper().getStationsDao().queryForAll();
        stationNameList = new String[stationList.size()];
        stationIDList = new String[stationList.size()];
        for (int i = 0; i < stationList.size(); i++) {
            stationNameList[i] = stationList.get(i).ItemName;
            stationIDList[i] = stationList.get(i).ItemValue;
        }
    }

    private void initStationSpinner() {
        parserStationJsonArray();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stationNameList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(arrayAdapter);
        spinner_station.setPrompt("选择上一站");
        spinner_station.setVisibility(View.VISIBLE);
        spinner_station.setSelection(0);
    }

    private void arriveScan() {
        String transNo = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transNo)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }
        // repeatTransNo from the base class rejects a number it reports as already used, before
        // any request is sent.
        if (repeatTransNo(transNo)) {
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
            return;
        }

        // With an empty station table the spinner has no selection and reports -1, which would
        // index outside the arrays.
        if (spinner_station.getSelectedItemPosition() < 0) {
            showToast("请选择上一站...");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        params.put("transno", transNo);
        params.put("station", stationIDList[spinner_station.getSelectedItemPosition()]);
        // Built before the request, so the list shows the station name chosen at submit time.
        final OrderInfo currentOrder = new OrderInfo(transNo, stationNameList[spinner_station.getSelectedItemPosition()]);
        httpClient.post("ArriveScan", params, new HttpCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Strips quote marks, so a JSON string reply of y compares equal to "y".
                    result = result.replaceAll("\"", "");
                    if ("y".equals(result)) {
                        showToast("提交成功！");
                        clearEditText();
                        datalist.add(currentOrder);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        // Any other reply is read as comma-separated. For "n,message" the toast
                        // shows "message", and a reply without a comma is shown whole.
                        String[] strings = result.split(",");
                        if (strings.length > 1) {
                            showToast(strings[1]);
                        } else {
                            showToast(result);
                        }
                    }
                } catch (Exception exception) {
                    showToast(result);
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
        // Puts the station spinner back on its first entry for the next scan.
        spinner_station.setSelection(0);
    }

    @Override
    public void submitData() {
        arriveScan();
    }


}
