/*
 * Records arrival scans on the device by saving each transport number into the local ArriveOrder
 * table and showing that table as a list. Scans arrive through scanDone, which skips numbers
 * already scanned in this session and otherwise calls submitData to save. Every change ends in
 * refreshList, which reloads the list from the database. Tapping a row that has a description
 * opens a dialog that can delete it, and delTransNo removes the numbers held in the adapter's
 * list.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.ArriveOrderPDAAdapter;
import com.leaf.burma.module.ArriveOrder;
import com.leaf.burma.module.Order;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 到件PDA
 */
public class ArriveScanPDAActivity extends BaseScanActivity {

    @BindView(R.id.lv_order)
    ListView lvOrder;

    /**
     * Filled from the database only while it is still null, then cleared and refilled by
     * refreshList, so the adapter always keeps the same list.
     */
    private ArrayList<ArriveOrder> datalist;
    private ArriveOrderPDAAdapter dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_scan_pda);
    }

    @Override
    protected void initView() {
        setTitle("到件");

        if (datalist == null) {
            datalist = new ArrayList<>();
            List<ArriveOrder> orders = getDBHelper().getArriveOrderDao().queryForAll();
            if (orders != null && !orders.isEmpty()) {
                datalist.addAll(orders);
            }
        }

        dataAdapter = new ArriveOrderPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                final Order order = dataAdapter.getItem(position);
                // Taps on rows without a description do nothing.
                if (!StringUtil.isEmpty(order.Desc)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(self())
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
                                    // The adapter is built over ArriveOrder rows, so the cast
                                    // holds.
                                    getDBHelper().getArriveOrderDao().delete((ArriveOrder) order);
                                    refreshList();
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });
    }

    private void arriveOrderScan() {
        String transNo = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transNo)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }
        EditText et_piece = (EditText) findViewById(R.id.et_piece);
        String piece = et_piece.getText().toString();
        // An empty or "0" piece count becomes 1, so for user ID "u1" and an empty field the stored
        // value is "u1-1".
        if (StringUtil.isEmpty(piece) || "0".equals(piece)) {
            piece = "1";
        }
        ArriveOrder mOrder = new ArriveOrder(transNo, "", getUserID() + "-" + piece);
        CreateOrUpdateStatus cus = getDBHelper().getArriveOrderDao().createOrUpdate(mOrder);

        // createOrUpdate reports one changed row when it inserts or updates; any other count is
        // shown as a failure.
        if (cus.getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
            et_transno.requestFocus();
        } else {
            showToast(R.string.save_fail);
        }
    }

    private void clearEditText() {
        et_transno.setText("");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshList() {
        // The base refresh runs first, then the rows are reloaded so saves and deletes show.
        super.refreshList();
        datalist.clear();
        datalist.addAll(getDBHelper().getArriveOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String s) {
        // scanedTransNoList is inherited; a repeated number is only announced and is not saved
        // again.
        if (scanedTransNoList.contains(s)) {
            showToast("此单号已扫描");
        } else {
            addScanedTrandNo(s);
            submitData();
        }
    }

    /**
     * 提交到件
     */
    @Override
    public void submitData() {
        arriveOrderScan();
    }

    /**
     * 获取要删除的运单号
     */
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> list = new ArrayList<String>();
        if (dataAdapter.getTransNOList() == null
                || dataAdapter.getTransNOList().size() <= 0) {
            return list;
        }

        // Copies the adapter's numbers into a new list; a null or empty adapter list gives an
        // empty result.
        int size = dataAdapter.getTransNOList().size();
        for (int i = 0; i < size; i++) {
            list.add(dataAdapter.getTransNOList().get(i));
        }

        return list;
    }

    @Override
    protected void delTransNo(String s) {
        ArrayList<String> ids = getDelTransNos();
        // With nothing collected, no delete is run.
        if (ids.isEmpty()) {
            return;
        }
        getDBHelper().getArriveOrderDao().deleteIds(ids);
        refreshList();
    }
}
