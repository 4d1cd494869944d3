/*
 * Offline sign-off for a handheld scanner: a scan or submitData validates the waybill and signer
 * and saves a SignOrder with the Base64 photo, signer and user id in the local SignOrder table
 * instead of calling a service. The on-screen list mirrors that table: initView loads it once, and
 * refreshList reloads it after each save or delete. Tapping a row that has a description shows it
 * in a dialog whose negative button deletes that row.
 */
package com.leaf.express.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.leaf.burma.BasePicActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.SignPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.SignOrder;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

public class SignScanPDAActivity extends BasePicActivity {

    /**
     * Assigned by SignScanPDAActivity_ViewBinding; initView needs lvOrder already bound.
     */
    ListView lvOrder;

    EditText et_signer;

    private ArrayList<SignOrder> datalist;
    private SignPDAAdapter dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_scan_pda);
    }

    @Override
    protected void initView() {
        this.setTitle("签收");
        // Saved orders are loaded only on the first call, so the list is not filled twice if
        // initView runs again.
        if (datalist == null) {
            datalist = new ArrayList<SignOrder>();
            List<SignOrder> list = getDBHelper().getSignOrderDao().queryForAll();
            if (list != null && !list.isEmpty()) {
                datalist.addAll(list);
            }
        }
        dataAdapter = new SignPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The later cast to SignOrder holds because datalist, which the adapter shows,
                // contains only SignOrder objects.
                final Order order = dataAdapter.getItem(position);
                // Rows with an empty description open no dialog, so they cannot be deleted from
                // here.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(self()).setTitle("提示")
                            .setMessage(order.Desc)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDBHelper().getSignOrderDao().delete((SignOrder) order);
                            refreshList();
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void signScan() {
        String transno = et_transno.getText().toString().trim();
        String signer = et_signer.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(signer)) {
            showToast("请填写签收人");
            et_signer.requestFocus();
            return;
        }
        // Without a photo, an empty string is stored in place of the Base64 text.
        String imgbytes = photoData == null?"":Base64.encode(photoData);

        SignOrder order = new SignOrder(transno,imgbytes,signer,getUserID());
        // createOrUpdate inserts or updates the row; exactly one changed line counts as success,
        // and any other count shows the failure toast.
        if (getDBHelper().getSignOrderDao().createOrUpdate(order).getNumLinesChanged()==1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        }else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * Resets the form and recycles the bitmap unless it is already recycled, so the next order
     * starts without a photo.
     */
    private void clearEditText() {
        et_transno.setText("");
        et_signer.setText("");
        image_head.setImageBitmap(null);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        photoData = null;
    }

    /**
     * 获取要删除的订单
     */
    private ArrayList<String> getDelTransNos() {
        // Copies the adapter's waybill numbers; a null or empty list gives an empty result.
        ArrayList<String> ids = new ArrayList<String>();
        if (dataAdapter.getTransNOList() != null && dataAdapter.getTransNOList().size() > 0) {
            int len = dataAdapter.getTransNOList().size();
            for (int i = 0; i < len; i++) {
                ids.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return ids;
    }

    @Override
    protected void delTransNo(String transNO) {
        ArrayList<String> ids = getDelTransNos();
        // Returns without touching the table when the adapter lists no waybill numbers.
        if (ids.isEmpty()) {
            return;
        }
        getDBHelper().getSignOrderDao().deleteIds(ids);
    }

    @Override
    public void refreshList() {
        super.refreshList();
        datalist.clear();
        datalist.addAll(getDBHelper().getSignOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String code) {
        // A finished scan triggers the same save as a manual submit.
        submitData();
    }

    @Override
    public void submitData() {
        signScan();
    }
}
