/*
 * Builds the online "send" scan screen: the user picks a next station from locally stored Stations
 * and enters a waybill number, which is posted to the "SendScan" endpoint. Station names and ids
 * are loaded into two arrays that share one index, so the spinner position picks both the name
 * shown and the id sent. An accepted reply adds the order to the list shown by the adapter
 * inherited from BaseOperationActivity and clears the input. submitData is the entry point that
 * starts a submission.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.ArriveAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.Stations;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SendScanActivity extends BaseOperationActivity {
    /**
     * Parallel arrays: index i in both comes from the same Stations row, so stationIDList[i] is
     * the id for the name shown at spinner position i.
     */
    private String[] stationNameList;
    private String[] stationIDList;

    @BindView(R.id.spinner_station)
    Spinner spinner_station;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_scan);

        // The adapter is created after setContentView, so lv_order, datalist and dataAdapter come
        // from the base class and must be ready by this point.
        dataAdapter = new ArriveAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);
    }


    @Override
    public void initData() {
        // delflag is a value the base class reads; this screen sets it to "SendScan".
        delflag = "SendScan";
    }

    @Override
    protected void initView() {
        setTitle("发件");
        initStationSpinner();
    }

    /**
     * Copies every Stations row into the two arrays; an empty table gives zero-length arrays and
     * an empty spinner.
     */
    private void parserStationJsonArray() {
        List<Stations> list = getDBHelper().getStationsDao().queryForAll();

        int length = list.size();

        stationNameList = new String[length];
        stationIDList = new String[length];

        for (int i = 0; i < length; i++) {
            stationNameList[i] = list.get(i).ItemName;
            stationIDList[i] = list.get(i).ItemValue;
        }
    }

    private void initStationSpinner() {
        parserStationJsonArray();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stationNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(adapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        // With an empty table the selected position is -1, and sendScan asks for a station.
        spinner_station.setSelection(0);
    }

    /**
     * Rejects the input when no station is selected, when the waybill number is empty after
     * trimming, or when repeatTransNo reports it as already used; in the last two cases focus goes
     * back to the input field.
     */
    private void sendScan() {
        if (spinner_station.getSelectedItemPosition() < 0) {
            showToast("请选择下一站...");
            return;
        }
        String transno = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }
        if(repeatTransNo(transno)){
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getUserID());
        params.put("transno", transno);
        // The same selected position indexes both arrays, sending the id and keeping the name for
        // the list row.
        params.put("station", stationIDList[spinner_station.getSelectedItemPosition()]);

        currentOrder = new OrderInfo(transno, stationNameList[spinner_station.getSelectedItemPosition()]);
        // The callback adds this order, not whatever currentOrder holds when the reply arrives.
        final OrderInfo order = currentOrder;

        httpClient.post("SendScan", params, new HttpCallBack() {
            @Override
            public void onSuccess(String mesg) {
                try{
                    // The reply is a bare string, and quotes are removed before it is compared, so
                    // "\"y\"" becomes y and counts as success.
                    mesg = mesg.replaceAll("\"", "");
                    if ("y".equals(mesg)) {
                        showToast("提交成功！");
                        clearEditText();
                        datalist.add(order);
                        dataAdapter.notifyDataSetChanged();
                    }else {


                        // A rejection such as "n,Station closed" is split on commas and only its
                        // second part, "Station closed", is shown; a reply with no comma is shown
                        // as it is.
                        String[] msgs = mesg.split(",");
                        if (msgs.length > 1) {
                            showToast(msgs[1]);
                        } else {
                            showToast(mesg);
                        }

                    }
                }catch (Exception e){

                    showToast(mesg);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                // On a network failure the order is not added and the input is not cleared, so the
                // user can submit again.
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
