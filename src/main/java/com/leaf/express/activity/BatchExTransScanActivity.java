/*
 * Lets the user pick a courier company from the locally stored ExpressType records, then opens
 * BatchFullExtransNoScannerActivity for that company. parserExpressJsonArray fills two parallel
 * arrays from the database, with index i of each array describing the same record. The spinner
 * shows the names, and its selected position indexes both arrays in the confirm handler. No
 * scantype extra is sent, unlike the deliver and send screens.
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
import com.leaf.express.module.ExpressType;
import com.leaf.burma.scan.ui.activity.BatchFullExtransNoScannerActivity;

import java.util.List;

public class BatchExTransScanActivity extends BaseAppCompatActivity {

    Spinner spinner_express;
    Button btn_confirm;

    private String[] expressNameList, expressIDList;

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
            public void onClick(View view) {
                // An empty ExpressType table leaves the spinner with no selection, and
                // getSelectedItemPosition returns -1, so this stops out-of-range array reads.
                if (spinner_express.getSelectedItemPosition() < 0) {
                    showToast("请选择快递公司...");
                    return;
                }
                Intent intent = new Intent(self(), BatchFullExtransNoScannerActivity.class);
                // data is the company's ItemValue and desc is a label plus its name; for example,
                // selecting position 0 sends expressIDList[0] and expressNameList[0].
                intent.putExtra("data", expressIDList[spinner_express.getSelectedItemPosition()]);
                intent.putExtra("desc", "快递公司：" + expressNameList[spinner_express.getSelectedItemPosition()]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    private void parserExpressJsonArray() {
        List<ExpressType> datas = getDBHelper().getBasicDataExceptionDao(ExpressType.class).queryForAll();
        int size = datas.size();
        expressNameList = new String[size];
        expressIDList = new String[size];
        for (int i = 0; i < size; i++) {
            expressNameList[i] = datas.get(i).ItemName;
            expressIDList[i] = datas.get(i).ItemValue;
        }
    }

    private void initExpressSpinner() {
        parserExpressJsonArray();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, expressNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_express.setAdapter(adapter);
        spinner_express.setPrompt("选择快递公司");
        spinner_express.setVisibility(View.VISIBLE);
        spinner_express.setSelection(0);
    }
}
