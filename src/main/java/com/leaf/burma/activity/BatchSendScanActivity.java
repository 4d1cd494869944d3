/*
 * Lets the user pick a licence plate and a next station, then opens FullScannerActivity in send
 * mode with those choices as extras. Station names and IDs are read from the local stations table
 * into two parallel arrays indexed by spinner position. Plate numbers are fetched from the
 * GetCarNo endpoint and handed to OrganizeChooseView, and a plate scanned from that view comes
 * back through onActivityResult.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.LicenesPlateList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.Stations;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.view.OrganizeChooseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchSendScanActivity extends BaseAppCompatActivity {


    @BindView(R.id.spinner_station)
    Spinner spinner_station;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.choose_organize_view)
    OrganizeChooseView mChooseOrganizeView;

    /**
     * Parallel arrays filled by parserStationJsonArray: stationIDList[i] is the ID for the name at
     * stationNameList[i], so both must be rebuilt together.
     */
    private String[] stationIDList;
    private String[] stationNameList;

    /**
     * Each successful GetCarNo response appends its plates here without clearing first, and the
     * whole list is then passed to mChooseOrganizeView.
     */
    private ArrayList<String> mPlateList = new ArrayList<>();  //车牌号集合

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_send_scan);
        // Binding must follow setContentView, because each bound view is looked up in the window's
        // decor view and a missing one makes binding throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("发件");
        initStationSpinner();

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(mChooseOrganizeView.getOrganizeId())){
                    showToast("车牌号不能为空...");
                    return;
                }
                // getSelectedItemPosition is negative only when the spinner has no selection, for
                // example when the stations table was empty and the adapter has no items.
                if (spinner_station.getSelectedItemPosition() < 0) {
                    showToast("请选择下一站...");
                    return;
                }
                // The scanner receives the selected station ID as data, plus display labels for
                // the station and plate, all taken from the same spinner position.
                Intent intent = new Intent(self(), FullScannerActivity.class);
                intent.putExtra("scantype", "send");
                intent.putExtra("data", stationIDList[spinner_station.getSelectedItemPosition()]);
                intent.putExtra("desc", "下一站: " + stationNameList[spinner_station.getSelectedItemPosition()]);
                intent.putExtra("plate", "车牌号: " + mChooseOrganizeView.getOrganizeId());
                startActivity(intent);

            }
        });

        getPlateList();
    }
    private void parserStationJsonArray() {
        // Every row of the stations table becomes one spinner entry; an empty table yields
        // zero-length arrays.
        List<Stations> stations = getDBHelper().getStationsDao().queryForAll();

        int length = stations.size();
        stationNameList = new String[length];
        stationIDList = new String[length];

        for (int i = 0; i < length; i++) {
            stationNameList[i] = stations.get(i).ItemName;
            stationIDList[i] = stations.get(i).ItemValue;
        }
    }
    /**
     * 初始化下一站Spinner
     */
    private void initStationSpinner() {

        parserStationJsonArray();

        // The adapter shows stationNameList, so a spinner position is also a valid index into
        // stationIDList.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stationNameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(dataAdapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        spinner_station.setSelection(0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plate scanned from OrganizeChooseView's scan button comes back under request code 666.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            mChooseOrganizeView.setText(data.getStringExtra("result"));
        }
    }

    /**
     * 获取车牌号接口
     */
    private void getPlateList() {

        Map<String, Object> parameters = new HashMap<>();

        // Posts with an empty parameter map; the body is expected to be JSON matching
        // LicenesPlateList.
        httpClient.post("GetCarNo", parameters, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.e("GetCarNo", t);
                try {
                    Gson gson = new Gson();

                    LicenesPlateList plateJson = gson.fromJson(t, LicenesPlateList.class);

                    // Only an ok response updates the view; a null or empty DotNet list still
                    // passes the current mPlateList unchanged.
                    if (plateJson.ok) {
                        List<LicenesPlateList.DotNetBean> plates = plateJson.DotNet;

                        if (!CollectionUtil.isEmpty(plates)) {
                            for (LicenesPlateList.DotNetBean dotNetBean : plates) {
                                mPlateList.add(dotNetBean.LicensePlate);
                            }
                        }

                        mChooseOrganizeView.initDataSource(mPlateList);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailed(ResponseError responseError) {

            }
        });
    }
}
