/*
 * Runs the offline "send" scan screen for PDA devices: each scanned or typed waybill number is
 * saved as a SendOrder in the local database, with the next station picked from the locally stored
 * Stations. The list on screen is refilled from the SendOrder table after every save or delete, so
 * the database is its only source. Scans arrive through scanDone, which drops a number already
 * seen in this session before calling submitData. Records can be deleted from a row's dialog or
 * through delTransNo.
 */
package com.leaf.express.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.leaf.express.BaseScanActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.SendPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.SendOrder;
import com.leaf.burma.module.Stations;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SendScanPDAActivity extends BaseScanActivity {

    private String[] stationNameList;
    private String[] stationIDList;

    @BindView(R.id.lv_order)
    ListView lvOrder;

    @BindView(R.id.spinner_station)
    Spinner spinner_station;

    /**
     * Mirrors the SendOrder table; refreshList clears it and reloads it from the table.
     */
    private ArrayList<SendOrder> datalist;
    private SendPDAAdapter dataAdapter;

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

        // The list is loaded only the first time, so calling initView again keeps the current list
        // object that the adapter is bound to.
        if (datalist == null) {
            datalist = new ArrayList<>();
            List<SendOrder> list = getDBHelper().getSendOrderDao().queryForAll();
            if (list != null && !list.isEmpty()) {
                datalist.addAll(list);
            }
        }

        dataAdapter = new SendPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast in the delete handler relies on every row being a SendOrder, which
                // holds because datalist is filled only from the SendOrder table.
                final Order order = dataAdapter.getItem(position);
                // Only rows with a non-empty Desc open the dialog; tapping any other row does
                // nothing.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(self())
                            .setTitle("提示")
                            .setMessage(order.Desc)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the record and then reloads the list from the table,
                                    // so the screen never shows a row that is gone.
                                    getDBHelper().getSendOrderDao().delete((SendOrder) order);
                                    refreshList();

                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
        initStationSpinner();
    }

    private void sendScan() {
        if (spinner_station.getSelectedItemPosition() < 0) {
            showToast("请选择下一站...");
            return;
        }
        String transno = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }

        // Stores the number, the selected station's id, an empty third field and the current
        // user's id; the station name is copied from the array with the same index.
        SendOrder order = new SendOrder(transno, stationIDList[spinner_station.getSelectedItemPosition()], "", getUserID());
        order.StationName = stationNameList[spinner_station.getSelectedItemPosition()];

        // createOrUpdate inserts a new number or overwrites an existing one; anything but exactly
        // one changed row counts as a failed save, and the input is kept so the user can retry.
        CreateOrUpdateStatus status = getDBHelper().getSendOrderDao().createOrUpdate(order);
        if (status.getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * Index i of both arrays comes from the same Stations row; with no rows the spinner is empty
     * and sendScan asks for a station.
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
        spinner_station.setSelection(0);
    }

    private void clearEditText() {
        et_transno.setText("");
    }

    /**
     * Copies the numbers held in the adapter's transNo list into a new list.
     */
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> list = new ArrayList<String>();
        if (dataAdapter.getTransNOList() != null && dataAdapter.getTransNOList().size() > 0) {
            for (int i = 0, len = dataAdapter.getTransNOList().size(); i < len; i++) {
                list.add(dataAdapter.getTransNOList().get(i));
            }
        }

        return list;
    }

    @Override
    protected void delTransNo(String transNo) {

        ArrayList<String> list = getDelTransNos();

        if(list.isEmpty()){
            return;
        }

        // deleteIds removes rows by primary key, and it is given waybill numbers here.
        getDBHelper().getSendOrderDao().deleteIds(list);
        refreshList();
    }

    @Override
    public void refreshList() {
        super.refreshList();

        datalist.clear();
        datalist.addAll(getDBHelper().getSendOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String transno) {
        if (scanedTransNoList.contains(transno)) {
            showToast("此单号已扫描");
        } else {
            addScanedTrandNo(transno);

            submitData();
        }
    }

    @Override
    public void submitData() {
        sendScan();
    }
}
