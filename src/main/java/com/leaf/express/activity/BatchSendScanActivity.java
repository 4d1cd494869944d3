/*
 * Collects a next station and a vehicle plate, then opens FullScannerActivity in send mode with
 * both. Station names and ids come from the local Stations table into two parallel arrays, which
 * the spinner position indexes. Plates are fetched from the server with GetCarNo and passed to the
 * OrganizeChooseView. The confirm handler checks the station selection and the plate value before
 * building the intent.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.module.LicenesPlateList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.Stations;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.view.OrganizeChooseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchSendScanActivity extends BaseAppCompatActivity {

    Spinner spinner_station;
    Button btn_confirm;
    OrganizeChooseView mChooseOrganizeView;

    private String[] stationNameList, stationIDList;

    /**
     * Holds the plates collected from GetCarNo responses. Entries are only appended here, never
     * removed, and the whole list goes to the chooser after each parse where ok is true.
     */
    private ArrayList<String> mPlateList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_send_scan);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("发件");
        initStationSpinner();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means nothing is selected, which happens when the Stations table is empty, so
                // the array reads below would be out of range.
                if (spinner_station.getSelectedItemPosition() < 0) {
                    showToast("请选择下一站...");
                    return;
                }
                // getOrganizeId supplies the plate; a null or empty value blocks the scan.
                if (TextUtils.isEmpty(mChooseOrganizeView.getOrganizeId())) {
                    showToast("车牌号不能为空...");
                    return;
                }
                Intent intent = new Intent(self(), FullScannerActivity.class);
                intent.putExtra("scantype", "send");
                intent.putExtra("data", stationIDList[spinner_station.getSelectedItemPosition()]);
                intent.putExtra("desc", "下一站: " + stationNameList[spinner_station.getSelectedItemPosition()]);
                // desc and plate both carry a label prefix, so the receiver gets display text,
                // while data carries only the bare ItemValue.
                intent.putExtra("plate", "车牌号: " + mChooseOrganizeView.getOrganizeId());
                startActivity(intent);
            }
        });
        // The plate request runs after the spinner and click handler are set up, and the chooser
        // receives the list only in the success callback.
        getPlateList();
    }

    @Override
    public void initData() {
    }

    private void parserStationJsonArray() {
        List<Stations> datas = getDBHelper().getStationsDao().queryForAll();
        int size = datas.size();
        stationNameList = new String[size];
        stationIDList = new String[size];
        for (int i = 0; i < size; i++) {
            stationNameList[i] = datas.get(i).ItemName;
            stationIDList[i] = datas.get(i).ItemValue;
        }
    }

    private void initStationSpinner() {
        parserStationJsonArray();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stationNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(adapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        spinner_station.setSelection(0);
    }

    private void getPlateList() {
        HashMap<String, Object> params = new HashMap<>();
        httpClient.post("GetCarNo", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("GetCarNo", result);
                try {
                    LicenesPlateList dataList = new Gson().fromJson(result, LicenesPlateList.class);
                    // initDataSource is called whenever ok is true, even when DotNet holds no
                    // plates, in which case the chooser gets whatever mPlateList already holds.
                    if (dataList.ok) {
                        List<LicenesPlateList.DotNetBean> plates = dataList.DotNet;
                        if (!CollectionUtil.isEmpty(plates)) {
                            for (LicenesPlateList.DotNetBean bean : plates) {
                                mPlateList.add(bean.LicensePlate);
                            }
                        }
                        mChooseOrganizeView.initDataSource(mPlateList);
                    }
                } catch (Exception e) {
                }
            }

            // A failed request shows nothing and leaves the chooser without new data; parse errors
            // in onSuccess are likewise dropped silently.
            @Override
            public void onFailed(ResponseError errorinfo) {
            }
        });
    }
}
