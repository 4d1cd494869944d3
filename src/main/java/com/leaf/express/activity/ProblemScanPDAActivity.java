/*
 * Stores problem parcels in the local database instead of sending them. Each submit builds a
 * ProblemOrder from the transaction number, chosen reason, memo and user id and writes it through
 * the ProblemOrder DAO. The list shows every stored row and is reloaded from the database after
 * each save or delete. Tapping a row that has a description opens a dialog whose second button
 * deletes that row. A completed scan goes through the same save path as a manual submit.
 */
package com.leaf.express.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;

import com.leaf.burma.BasePicActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.ProblemPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.ProblemOrder;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProblemScanPDAActivity extends BasePicActivity {
    @BindView(R.id.ed_content)
    EditText ed_content;

    @BindView(R.id.spinner_reason)
    Spinner spinner_reason;

    /**
     * Parallel arrays filled from the ProblemType table; the same spinner position indexes both.
     */
    private String[] reasonNameList;
    private String[] reasonIDList;

    @BindView(R.id.lv_order)
    ListView lvOrder;
    private ProblemPDAAdapter dataAdapter;
    /**
     * Mirrors the ProblemOrder table; refreshList replaces its contents with a fresh query rather
     * than editing it item by item.
     */
    private ArrayList<ProblemOrder> datalist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_scan_pda);
    }

    /**
     * Left empty; all loading happens in initView.
     */
    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        setTitle("问题件");
        // The list is loaded from the database only if it does not exist yet, so a repeated
        // initView keeps the existing list object that the adapter is bound to.
        if(datalist == null) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns an Order; the delete below casts it back to ProblemOrder,
                // which holds because datalist contains only ProblemOrder rows.
                final Order order = dataAdapter.getItem(position);
                // Rows with an empty description do nothing when tapped.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(ProblemScanPDAActivity.this.self()).setTitle("提示")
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
                                    // Deletes the row from the database and then reloads the list,
                                    // so the screen reflects what is stored.
                                    getDBHelper().getProblemOrderDao().delete((ProblemOrder) order);
                                    refreshList();
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        });

        initReasonSpinner();
    }

    /**
     * Unlike the online version, there is no duplicate check here; whether an existing row is
     * replaced depends on createOrUpdate.
     */
    private void problemScan() {
        if (spinner_reason.getSelectedItemPosition() < 0) {
            showToast("请选择问题件原因...");
            return;
        }
        String transno = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }

        String content = ed_content.getText().toString().trim();
        // The reason id is stored in the record, and the readable name is added separately so the
        // list can show it.
        ProblemOrder problemOrder = new ProblemOrder(transno, reasonIDList[spinner_reason.getSelectedItemPosition()], content, getUserID());
        problemOrder.ProblemName = reasonNameList[spinner_reason.getSelectedItemPosition()];
        // Only a result of exactly one changed row counts as saved; on any other count the form is
        // kept so the user can retry.
        if (getDBHelper().getProblemOrderDao().createOrUpdate(problemOrder).getNumLinesChanged() == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * An empty ProblemType table leaves both arrays empty; the spinner then has no selection, and
     * the position check in problemScan stops the save.
     */
    private void parserReasonJsonArray() {
        List<ProblemType> reasonList  = getDBHelper().getProblemTypeDao().queryForAll();
        int length = reasonList.size();
        reasonNameList = new String[length];
        reasonIDList = new String[length];
        for(int i = 0;i<length;i++) {
            ProblemType problemType = reasonList.get(i);
            reasonNameList[i] = problemType.ItemName;
            reasonIDList[i] = problemType.ItemValue;
        }
    }

    private void initReasonSpinner() {
        parserReasonJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasonNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_reason.setAdapter(adapter);
        spinner_reason.setPrompt("选择问题件原因");
        spinner_reason.setVisibility(View.VISIBLE);
        spinner_reason.setSelection(0);
    }

    private void clearEditText() {
        spinner_reason.setSelection(0);
        et_transno.setText("");
        ed_content.setText("");
        image_head.setImageBitmap(null);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        photoData = null;
    }

    /**
     * Copies the adapter's collected transaction numbers into a new list, so a null or empty
     * collection yields an empty list instead of null.
     */
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> delList = new ArrayList<>();
        if (null != dataAdapter.getTransNOList() && dataAdapter.getTransNOList().size() > 0) {
            int count = dataAdapter.getTransNOList().size();
            for (int i = 0; i < count; i++) {
                delList.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return delList;
    }

    /**
     * Deletes whatever numbers the adapter has collected rather than a single transaction number,
     * then reloads the list.
     */
    @Override
    protected void delTransNo(String transno) {
        ArrayList<String> ids = getDelTransNos();
        // Returns before touching the database when nothing is selected.
        if (ids.isEmpty()) return;
        getDBHelper().getProblemOrderDao().deleteIds(ids);
        refreshList();
    }

    /**
     * Reloads every ProblemOrder row into the same list instance the adapter holds, then tells the
     * adapter to redraw.
     */
    @Override
    public void refreshList() {
        super.refreshList();
        datalist.clear();
        datalist.addAll(getDBHelper().getProblemOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Saves through problemScan, which reads the number from et_transno rather than from
     * scanResult.
     */
    @Override
    public void scanDone(String scanResult) {
        submitData();
    }

    @Override
    public void submitData() {
        problemScan();
    }
}
