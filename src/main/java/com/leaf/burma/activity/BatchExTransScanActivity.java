/*
 * Lets the user pick an express company from the local basic-data table and opens
 * BatchFullExtransNoScannerActivity for it. Names and IDs go into two parallel arrays. The spinner
 * shows the names, and its selected position picks the ID that is sent as "data" along with a
 * caption. Unlike the arrive and deliver screens, no scantype extra is sent.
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
import com.leaf.burma.module.ExpressType;
import com.leaf.burma.scan.ui.activity.BatchFullExtransNoScannerActivity;

import java.util.List;

public class BatchExTransScanActivity extends BaseAppCompatActivity {

    /**
     * Parallel arrays: index i holds the ID and the name from the same table row.
     */
    private String[] expressIDList;
    private String[] expressNameList;

    Spinner spinner_express;
    Button btn_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_extrans_scan);
    }

    @Override
    protected void initView() {
        setTitle("转单");

        initExpressSpinner();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinner returns -1 when nothing is selected, as with an empty table, so this
                // check stops before the arrays are indexed.
                if (spinner_express.getSelectedItemPosition() < 0) {
                    showToast("请选择快递公司...");
                    return;
                }
                Intent intent = new Intent(self(), BatchFullExtransNoScannerActivity.class);
                intent.putExtra("data", expressIDList[spinner_express.getSelectedItemPosition()]);
                intent.putExtra("desc", "快递公司："+expressNameList[spinner_express.getSelectedItemPosition()]);
                startActivity(intent);
            } });

    }

    @Override
    public void initData() {

    }


    /**
     * 转换快递公司列表信息
     */
    private void parserExpressJsonArray() {
        // Both arrays are filled in queryForAll's order, so a spinner position points at the same
        // row in each.
        List<ExpressType> expressList = getDBHelper().getBasicDataExceptionDao(ExpressType.class).queryForAll();
        int num = expressList.size();
        expressNameList = new String[num];
        expressIDList = new String[num];
        for (int i = 0; i < num; i++) {
            expressNameList[i] = expressList.get(i).ItemName;
            expressIDList[i] = expressList.get(i).ItemValue;
        }
    }
    private void initExpressSpinner() {
        parserExpressJsonArray();
        ArrayAdapter<String> expressAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, expressNameList);
        expressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_express.setAdapter(expressAdapter);
        spinner_express.setPrompt("选择快递公司");
        spinner_express.setVisibility(View.VISIBLE);
        // Preselects the first company, so confirm works without opening the spinner whenever the
        // table has rows.
        spinner_express.setSelection(0);
    }
}
