/*
 * Lets the user pick a courier from those stored in the local database and starts delivery
 * scanning for that courier. Names and IDs are copied into two parallel arrays. The spinner shows
 * the names, and its selected position picks the matching ID that is sent to FullScannerActivity
 * with scantype "deliver".
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;

import java.util.List;

public class BatchDeliverScanActivity extends BaseAppCompatActivity {

    /**
     * Parallel arrays: index i holds the ID and the name from the same database row.
     */
    private String[] deliverIDList;
    private String[] deliverNameList;

    Spinner spinner_deliver;
    Button btn_confirm;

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
            public void onClick(View v) {
                // Spinner returns -1 when nothing is selected, as with an empty courier table, so
                // this check stops before the arrays are indexed.
                if (spinner_deliver.getSelectedItemPosition() < 0) {
                    showToast("请选择业务员...");
                    return;
                }
                Intent intent = new Intent(self(), FullScannerActivity.class);
                // Example: with rows (A, 7) and (B, 9) and position 1 selected, data is "9" and
                // the caption carries the name B.
                intent.putExtra("data", deliverIDList[spinner_deliver.getSelectedItemPosition()]);
                intent.putExtra("scantype", "deliver");
                intent.putExtra("desc", "业务员："+deliverNameList[spinner_deliver.getSelectedItemPosition()]);
                startActivity(intent);
            } });

    }

    @Override
    public void initData() {

    }


    /**
     * 转换业务员列表信息
     */
    private void parserDeliverJsonArray() {
        // Both arrays are filled in queryForAll's order, so a spinner position points at the same
        // row in each.
        List<Delivers> deliverList = getDBHelper().getDeliversDao().queryForAll();
        int num = deliverList.size();
        deliverNameList = new String[num];
        deliverIDList = new String[num];
        for (int i = 0; i < num; i++) {
            deliverNameList[i] = deliverList.get(i).ItemName;
            deliverIDList[i] = deliverList.get(i).ItemValue;
        }
    }
    private void initDeliverSpinner() {
        parserDeliverJsonArray();
        ArrayAdapter<String> deliverAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliverNameList);
        deliverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_deliver.setAdapter(deliverAdapter);
        spinner_deliver.setPrompt("选择业务员");
        spinner_deliver.setVisibility(View.VISIBLE);
        // Preselects the first courier, so confirm works without opening the spinner whenever the
        // table has rows.
        spinner_deliver.setSelection(0);
    }
}
