/*
 * Records sent waybills on the device instead of posting them. Each saved SendOrder pairs the
 * number in et_transno with the chosen next station and the user ID, and is written to the
 * SendOrder table. The scanner path, scanDone, and the overridden submitData both end in sendScan.
 * After a save or delete, refreshList reloads the whole table into datalist and notifies
 * SendPDAAdapter, so the list is rebuilt from the database rather than edited in place. Tapping a
 * row that has a description opens a dialog that can delete that order.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;

import com.j256.ormlite.dao.Dao;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.SendPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.SendOrder;
import com.leaf.burma.module.Stations;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SendScanPDAActivity extends BaseScanActivity {

    @BindView(R.id.lv_order) ListView lvOrder;
    @BindView(R.id.spinner_station) Spinner spinner_station;

    private String[] stationNameList;
    private String[] stationIDList;
    private SendPDAAdapter dataAdapter;
    private ArrayList<SendOrder> datalist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_scan_pda);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("发件");
        // datalist is loaded from the database only the first time; a later initView call keeps
        // the existing list.
        if (null == datalist) {
            datalist = new ArrayList<>();
            List<SendOrder> sendOrders = getDBHelper().getSendOrderDao().queryForAll();
            if (null != sendOrders && !sendOrders.isEmpty()) {
                datalist.addAll(sendOrders);
            }
        }

        dataAdapter = new SendPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Order order = dataAdapter.getItem(position);
                // Rows without a Desc open nothing. The dialog's delete button removes the tapped
                // order from the table and reloads the list.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(self())
                            .setTitle("提示").setMessage(order.Desc)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDBHelper().getSendOrderDao().delete((SendOrder) order);
                            refreshList();
                            dialog.dismiss();
                        }
                    }).create().show();
                }

            }
        });
        initStationSpinner();
    }

    private void sendScan() {


        String transNo = et_transno.getText().toString().trim();

        if (StringUtil.isEmpty(transNo)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }

        if (spinner_station.getSelectedItemPosition() < 0) {
            showToast("请选择下一站...");
            return;
        }

        SendOrder sendOrder = new SendOrder(transNo,
               stationIDList[spinner_station.getSelectedItemPosition()],"", getUserID());
        // StationName is set after construction from the same spinner position as the ID, keeping
        // the name and ID in step.
        sendOrder.StationName=stationNameList[spinner_station.getSelectedItemPosition()];

        // createOrUpdate writes a new row or overwrites the one with the same ID. Exactly one
        // changed line is treated as saved; anything else counts as a failure.
        Dao.CreateOrUpdateStatus createOrUpdateStatus = getDBHelper().getSendOrderDao()
                .createOrUpdate(sendOrder);
        if (createOrUpdateStatus.getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }

    }

    /**
     * Row i of Stations fills index i of both arrays. An empty table leaves both arrays empty,
     * which the position check in sendScan catches.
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

    private void clearEditText() {
        et_transno.setText("");
    }

    /**
     * Copies the adapter's transno list into a new list, which is empty when that list is null or
     * empty.
     */
    private ArrayList<String> getDelTransNos() {

        ArrayList<String> orders = new ArrayList<>();
        if (null != dataAdapter.getTransNOList() && dataAdapter.getTransNOList().size() > 0) {
            int count = dataAdapter.getTransNOList().size();
            for (int i =0; i < count; i++) {
                orders.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return orders;
    }

    @Override
    protected void delTransNo(String transno) {

        ArrayList<String> orders = getDelTransNos();

        if (orders.isEmpty()) {
            return;
        }

        // The numbers are passed to deleteIds as primary keys, removing those SendOrder rows in
        // one call before the list is reloaded.
        getDBHelper().getSendOrderDao().deleteIds(orders);
        refreshList();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // Cleared and refilled rather than replaced, because the adapter was built around this
        // same list object.
        datalist.clear();
        datalist.addAll(getDBHelper().getSendOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String code) {
        // A code already in scanedTransNoList is rejected, so the same scan is saved once. A new
        // code is added to that list and then saved through submitData.
        if (scanedTransNoList.contains(code)) {
            showToast("此单号已扫描");
            return;
        }
        addScanedTrandNo(code);
        submitData();
    }

    @Override
    public void submitData() {
            sendScan();
    }
}
