/*
 * Records which deliverer takes each scanned transaction number, storing each pairing in a local
 * database table and listing the stored rows. The deliverer names and IDs come from a second local
 * table and are loaded into a spinner, which preselects the logged-in user. A scan is rejected if
 * the number is already in the scanned list. Otherwise it goes through submitData to deliverScan,
 * which saves the row and refreshes the list. Tapping a row that has a description opens a dialog
 * that can delete that row.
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

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.DeliverPDAAdapter;
import com.leaf.burma.module.DeliverOrder;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.Order;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DeliverScanPDAActivity extends BaseScanActivity {

    ListView lvOrder;

    Spinner spinner_deliver;

    /**
     * Backs the adapter; refreshList refills this same list instance rather than replacing it, so
     * the adapter keeps pointing at current rows.
     */
    private ArrayList<DeliverOrder> datalist;
    private DeliverPDAAdapter dataAdapter;
    //配送员列表
    private String[] deliverNameList;
    /**
     * Parallel to deliverNameList: index i in both arrays describes the same deliverer row, and
     * spinner positions index into both.
     */
    private String[] deliverIDList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_scan_pda);
    }

    @Override
    protected void initView() {
        setTitle("派件");

        spinner_deliver = (Spinner) findViewById(R.id.spinner_deliver);

        // Rows are read from the database only while the list is still null, so a repeated
        // initView keeps the rows already held.
        if (null == datalist) {
            datalist = new ArrayList<>();
            List<DeliverOrder> list = getDBHelper().getDeliverOrderDao().queryForAll();
            if (null != list && !list.isEmpty()) {
                datalist.addAll(list);
            }
        }
        dataAdapter = new DeliverPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);
        //说明不为空时,弹出说明
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Order order = dataAdapter.getItem(position);
                // Rows with an empty description do nothing on click; only those with text get the
                // dialog.
                if (!StringUtil.isEmpty(order.Desc)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(self())
                            .setTitle("提示")
                            .setMessage(order.Desc)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the clicked row from the local table, then
                                    // refreshList rereads the table so the list matches it.
                                    getDBHelper().getDeliverOrderDao().delete((DeliverOrder) order);
                                    refreshList();
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });
        initDeliverSpinner();
    }

    @Override
    protected void initData() {

    }

    private void deliverScan() {
        String transno = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }
        // With an empty deliverer table the spinner has no items and reports position -1, so the
        // scan is refused here.
        if (spinner_deliver.getSelectedItemPosition() < 0) {
            showToast("请选择业务员...");
            return;
        }
        // One spinner position indexes both parallel arrays, e.g. position 2 takes the ID and the
        // name of the third deliverer read from the database.
        DeliverOrder order = new DeliverOrder(transno,
                this.deliverIDList[spinner_deliver.getSelectedItemPosition()], getUserID());
        order.deliverName = this.deliverNameList[spinner_deliver.getSelectedItemPosition()];
        // createOrUpdate inserts a new row or updates the one with the same id; either way one
        // changed line counts as success, and only then is the input cleared and the list
        // reloaded.
        CreateOrUpdateStatus status = getDBHelper().getDeliverOrderDao().createOrUpdate(order);
        if (status.getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * 从数据库读取配送员列表
     */
    private void parserDeliverJsonArray() {
        // Both arrays are rebuilt in query order, which also fixes the order of names in the
        // spinner.
        List<Delivers> list = getDBHelper().getDeliversDao().queryForAll();
        int length = list.size();
        deliverNameList = new String[length];
        deliverIDList = new String[length];
        for (int i = 0; i < length; i++) {
            deliverNameList[i] = list.get(i).ItemName;
            deliverIDList[i] = list.get(i).ItemValue;
        }
    }

    //配送员Spinner 数据初始化
    private void initDeliverSpinner() {
        parserDeliverJsonArray();
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deliverNameList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_deliver.setAdapter(aa);
        spinner_deliver.setPrompt("选择业务员");
        spinner_deliver.setVisibility(View.VISIBLE);

        // Preselects the deliverer whose ID equals the logged-in user's ID; see getIndexFromArray
        // for the no-match case.
        int index = getIndexFromArray(getUserID(), deliverIDList);
        spinner_deliver.setSelection(index);
    }

    private void clearEditText() {
        et_transno.setText("");
    }

    /**
     * Copies the adapter's transaction-number list; a null or empty list yields an empty result.
     */
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> delTransNOs = new ArrayList<>();
        if (null != dataAdapter.getTransNOList() && dataAdapter.getTransNOList().size() > 0) {
            int size = dataAdapter.getTransNOList().size();
            for (int i = 0; i < size; i++) {
                delTransNOs.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return delTransNOs;
    }

    @Override
    protected void delTransNo(String transno) {
        ArrayList<String> delTransNOs = getDelTransNos();
        // Nothing is deleted and the list is not reloaded when there are no numbers to remove.
        if (delTransNOs.isEmpty()) {
            return;
        }
        // deleteIds treats the transaction numbers as row ids; removal follows the adapter's list
        // rather than the transno argument.
        getDBHelper().getDeliverOrderDao().deleteIds(delTransNOs);
        refreshList();
    }

    /**
     * Linear search returning the first matching index, or 0 when nothing matches, so the first
     * deliverer becomes the default.
     */
    private int getIndexFromArray(String value, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i]))
                return i;
        }
        return 0;
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // Clearing and refilling in place, then notifying, lets the existing adapter redraw
        // without being rebuilt.
        datalist.clear();
        datalist.addAll(getDBHelper().getDeliverOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String transno) {
        // Numbers already in the base class's scanned list only get a toast; new ones are recorded
        // first and then saved.
        if (scanedTransNoList.contains(transno)) {
            showToast("此单号已扫描");
        } else {
            addScanedTrandNo(transno);
            submitData();
        }
    }

    @Override
    public void submitData() {
        deliverScan();
    }
}
