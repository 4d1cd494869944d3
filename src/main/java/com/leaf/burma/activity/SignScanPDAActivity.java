/*
 * Offline sign entry for handheld scanners. Each scan or submit saves a SignOrder with the waybill
 * number, a Base64 photo, the signer and the user id into the local SignOrder table, and the list
 * below shows that whole table. refreshList reloads the table into the same list object the
 * adapter was built with. Saving, bulk deletion and the per-item delete button all end by calling
 * it.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.leaf.burma.BasePicActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.SignPDAAdapter;
import com.leaf.burma.module.Order;
import com.leaf.burma.module.SignOrder;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 手持 签收扫描
 */
public class SignScanPDAActivity extends BasePicActivity {
    ListView lvOrder;
    EditText et_signer;

    private SignPDAAdapter dataAdapter;
    private ArrayList<SignOrder> datalist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_scan_pda);
    }

    @Override
    protected void initView() {
        setTitle("签收");
        // The table is read only while datalist is still null, so a repeated initView keeps the
        // list already loaded.
        if (null == datalist) {
            datalist = new ArrayList<>();
            List<SignOrder> signOrders = getDBHelper().getSignOrderDao().queryForAll();
            if (signOrders != null && !signOrders.isEmpty()) {
                datalist.addAll(signOrders);
            }
        }
        dataAdapter = new SignPDAAdapter(datalist, this);
        lvOrder.setAdapter(dataAdapter);

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Order order = dataAdapter.getItem(position);
                // Only orders with a non-empty Desc open a dialog. It shows that text, and its
                // delete button removes that record from the table.
                if (!StringUtil.isEmpty(order.Desc)) {
                    new AlertDialog.Builder(self()).setTitle("提示").setMessage(order.Desc).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cast relies on every adapter item being a SignOrder, which holds
                            // because datalist is filled only from the SignOrder table.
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
        final String transno = et_transno.getText().toString().trim();
        final String signer = et_signer.getText().toString().trim();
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
        // Without a photo, an empty string is stored.
        String strPhoto = "";
        if (photoData != null) {
            strPhoto = Base64.encode(photoData);
        }
        final SignOrder currentOrder = new SignOrder(transno, strPhoto, signer, getUserID());
        // createOrUpdate reports the number of rows changed. A value of 1 means the record was
        // written; anything else is shown as a save failure and the form is left as it was.
        final int result = getDBHelper().getSignOrderDao().createOrUpdate(currentOrder).getNumLinesChanged();
        if (result == 1) {
            showToast(R.string.save_success);
            clearEditText();
            refreshList();
        } else {
            showToast(R.string.save_fail);
        }
    }

    private void clearEditText() {
        et_transno.setText("");
        et_signer.setText("");
        image_head.setImageBitmap(null);
        if (bm != null && !bm.isRecycled())
            bm.recycle();
        photoData = null;
    }

    /**
     * Copies the adapter's transaction number list into a new list, which stays empty when the
     * adapter returns null or an empty list.
     */
    private ArrayList<String> getDelTransNos() {
        ArrayList<String> delDatalist = new ArrayList<String>();

        if (dataAdapter.getTransNOList() != null && dataAdapter.getTransNOList().size() > 0) {
            int len = dataAdapter.getTransNOList().size();
            for (int i = 0; i < len; i++) {
                delDatalist.add(dataAdapter.getTransNOList().get(i));
            }
        }
        return delDatalist;
    }

    @Override
    protected void delTransNo(String transNo) {
        // Deletes by the numbers from getDelTransNos rather than by the transNo argument, and does
        // nothing when that list is empty.
        ArrayList<String> transNos= getDelTransNos();
        if(transNos.isEmpty()){
            return;
        }
        getDBHelper().getSignOrderDao().deleteIds(transNos);
        refreshList();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // Clearing and refilling in place keeps the adapter on the same list object, so
        // notifyDataSetChanged is enough to redraw it.
        datalist.clear();
        datalist.addAll(getDBHelper().getSignOrderDao().queryForAll());
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanDone(String code) {
        submitData();
    }

    @Override
    public void submitData() {
        signScan();
    }
}
