/*
 * Saves problem-item reports in the local database instead of sending them, and lists every stored
 * report. initView loads all ProblemOrder rows into datalist, wires the list and builds the reason
 * spinner from the ProblemType table. A scan or submit runs problemScan, which saves one row for
 * the entered number. refreshList reloads datalist from the table after each save or delete, and
 * tapping a row that has a description opens a dialog that can delete that row.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.j256.ormlite.dao.Dao;
import com.leaf.burma.BasePicActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.ProblemPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.ProblemOrder;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

// 问题件扫描 pda版本
public class ProblemScanPDAActivity extends BasePicActivity {

    Spinner spinner_reason;
    EditText ed_content;
    ListView lvOrder;

    private String[] reasonNameList;
    private String[] reasonIDList;

    private ArrayList<ProblemOrder> datalist;
    private ProblemPDAAdapter dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_scan_pda);
    }

    @Override
    protected void initView() {
        setTitle("问题件");

        // The rows load only while datalist is still null, so running initView again keeps the
        // current list and does not reread the table.
        if (datalist == null) {
            datalist = new ArrayList<>();
            List<ProblemOrder> problemOrders = getDBHelper().getProblemOrderDao().queryForAll();
            if (problemOrders != null && !problemOrders.isEmpty()) {
                datalist.addAll(problemOrders);
            }
        }
        dataAdapter = new ProblemPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                final Order order = dataAdapter.getItem(position);
                // Taps on rows with an empty Desc do nothing, so those rows can be removed only
                // through delTransNo.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(self()).setTitle("提示").setMessage(order.Desc).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter item is cast to ProblemOrder because the adapter is
                            // built over datalist; refreshList then removes the deleted row from
                            // the view.
                            getDBHelper().getProblemOrderDao().delete((ProblemOrder) order);
                            refreshList();
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        initReasonSpinner();
    }

    @Override
    protected void initData() {

    }

    // 问题件扫描
    private void problemScan() {
        String transNo = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transNo)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }
        // With an empty ProblemType table the spinner has no items and reports position -1, so the
        // save is refused here and the empty arrays below are never indexed.
        if (spinner_reason.getSelectedItemPosition() < 0) {
            showToast("请选择问题件原因...");
            return;
        }
        String content = ed_content.getText().toString().trim();
        // No duplicate check is made here: createOrUpdate replaces a stored row that has the same
        // id, or inserts a new one.
        ProblemOrder order = new ProblemOrder(transNo, reasonIDList[spinner_reason.getSelectedItemPosition()],
                content, getUserID());
        // The reason name is stored with the id, both taken from the same spinner position.
        order.ProblemName = reasonNameList[spinner_reason.getSelectedItemPosition()];
        Dao.CreateOrUpdateStatus createOrUpdateStatus = getDBHelper().getProblemOrderDao().createOrUpdate(order);
        // A fresh insert or an update reports 1 changed line and takes the success path, which
        // clears the form and reloads the list; any other count leaves the form as it is and shows
        // the failure message.
        if (createOrUpdateStatus.getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText(); // 清空界面
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }
    }

    // 从数据库读取问题件原因
    private void parserReasonJsonArray() {
        List<ProblemType> problemTypeList = getDBHelper().getProblemTypeDao().queryForAll();
        // Parallel arrays with one entry per ProblemType row; index i in each belongs to the same
        // row.
        int count = problemTypeList.size();
        reasonNameList = new String[count];
        reasonIDList = new String[count];
        for (int i = 0; i < count; i++) {
            reasonNameList[i] = problemTypeList.get(i).ItemName;
            reasonIDList[i] = problemTypeList.get(i).ItemValue;
        }
    }

    // 初始化spinner
    private void initReasonSpinner() {
        parserReasonJsonArray();
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reasonNameList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_reason.setAdapter(aa);
        spinner_reason.setPrompt("选择问题件原因");
        spinner_reason.setVisibility(View.VISIBLE);
        spinner_reason.setSelection(0);
    }

    // 清空界面
    private void clearEditText() {
        spinner_reason.setSelection(0);
        et_transno.setText("");
        ed_content.setText("");
        image_head.setImageBitmap(null);
        // The isRecycled check stops a second recycle of the same bitmap, and nulling photoData
        // drops the last photo.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        photoData = null;
    }

    // 获取适配器中要删除的运单号
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> transNOList = new ArrayList<String>();
        // A null or empty adapter list gives an empty result; otherwise the ids are copied into a
        // new list that is passed to deleteIds.
        if (dataAdapter.getTransNOList() != null && dataAdapter.getTransNOList().size() > 0) {
            int len = dataAdapter.getTransNOList().size();
            for (int i = 0; i < len; i++) {
                transNOList.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return transNOList;
    }

    @Override
    protected void delTransNo(String transNo) {
        ArrayList<String> list = getDelTransNos();
        // If the adapter holds no ids, neither the database call nor the refresh is made.
        if (list.isEmpty()) {
            return;
        }
        getDBHelper().getProblemOrderDao().deleteIds(list);
        refreshList();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        datalist.clear();
        // Clearing and refilling the same list object that the adapter holds keeps the two in step
        // before notifyDataSetChanged.
        datalist.addAll(getDBHelper().getProblemOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String code) {
        // problemScan reads the number from et_transno, not from code.
        submitData();
    }

    @Override
    public void submitData() {
        problemScan();
    }
}
