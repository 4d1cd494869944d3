/*
 * Lets the user pick a courier from the locally stored Delivers records, then opens
 * FullScannerActivity in deliver mode for that courier. parserDeliverJsonArray fills two parallel
 * arrays from the database, so index i of each array describes the same record. The spinner shows
 * the names, and its selected position indexes both arrays when the confirm button builds the
 * scanner intent. The click handler depends on initDeliverSpinner having filled those arrays
 * first.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;

import java.util.List;

public class BatchDeliverScanActivity extends BaseAppCompatActivity {

    Spinner spinner_deliver;
    Button btn_confirm;
    private String[] deliverNameList, deliverIDList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_deliver_scan);
    }

    @Override
    protected void initView() {
        setTitle("派件");
        initDeliverSpinner();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no Delivers rows the adapter is empty and getSelectedItemPosition returns
                // -1, so this check keeps the array lookups below in bounds.
                if (spinner_deliver.getSelectedItemPosition() < 0) {
                    showToast("请选择业务员...");
                    return;
                }
                Intent intent = new Intent(self(), FullScannerActivity.class);
                // data carries the chosen ItemValue, scantype selects the deliver flow and desc
                // carries a label plus the name; for example, picking position 2 sends
                // deliverIDList[2] and deliverNameList[2].
                intent.putExtra("data", deliverIDList[spinner_deliver.getSelectedItemPosition()]);
                intent.putExtra("scantype", "deliver");
                intent.putExtra("desc", "业务员：" + deliverNameList[spinner_deliver.getSelectedItemPosition()]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    private void parserDeliverJsonArray() {

        List<Delivers> datas = getDBHelper().getDeliversDao().queryForAll();
        int size = datas.size();
        deliverNameList = new String[size];
        deliverIDList = new String[size];
        for (int i = 0; i < size; i++) {
            deliverNameList[i] = datas.get(i).ItemName;
            deliverIDList[i] = datas.get(i).ItemValue;
        }
    }

    private void initDeliverSpinner() {
        parserDeliverJsonArray();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, deliverNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_deliver.setAdapter(adapter);
        spinner_deliver.setPrompt("选择业务员");
        spinner_deliver.setVisibility(View.VISIBLE);
        spinner_deliver.setSelection(0);
    }
}
