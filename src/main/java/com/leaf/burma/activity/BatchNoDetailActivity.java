/*
 * Lists the tracking records of one batch for one query type, as opened from the count links of
 * BatchArriveScanActivity. initData reads the "type" and "batchNo" extras. initView titles the
 * screen by type and sends both values to GetTransNoByBatchAndType. A successful response fills
 * the list and its record count.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.BatchNoDetailListAdapter;
import com.leaf.burma.module.BatchNoDetailList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;

import java.util.HashMap;

public class BatchNoDetailActivity extends BaseAppCompatActivity {


    TextView mTvRecordCount;
    ListView mLvRecord;
    private BatchNoDetailListAdapter adapter;

    /**
     * Both are set from the launching intent in initData and read by initView and by the request,
     * so they must be filled before the request is sent.
     */
    private String type;
    private String batchNo;

    public final String TAG = BatchNoDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_no_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        type = getIntent().getStringExtra("type");
        batchNo = getIntent().getStringExtra("batchNo");

    }

    @Override
    protected void initView() {
        // A type outside 1–4 matches no case, so the title is left unchanged, but the request is
        // still sent.
        switch (type) {
            case "1":
                setTitle("发件数详情");
                break;
            case "2":
                setTitle("已到数详情");
                break;
            case "3":
                setTitle("有发未到详情");
                break;
            case "4":
                setTitle("有到未发详情");
                break;
        }

        getTransNoByBatchAndType();
    }


    /**
     * 查询类型 1：发件， 2：到件， 3：有发未到， 4：有到未发
     *
     */
    private void getTransNoByBatchAndType(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("BatchNumber",batchNo);
        params.put("Type",type);
        httpClient.post("GetTransNoByBatchAndType", params, new HttpCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                Log.e("GetTransNoByBatch", responseStr);
                try {
                    Gson gson = new Gson();
                    BatchNoDetailList dto = gson.fromJson(responseStr, BatchNoDetailList.class);
                    // The list and count are set only when ok is true and DotNet is present;
                    // otherwise the screen keeps what it already showed. Example: three rows
                    // produce the text 共3条记录.
                    if(dto.ok&&dto.DotNet!=null){
                        adapter = new BatchNoDetailListAdapter(BatchNoDetailActivity.this, dto.DotNet);
                        mLvRecord.setAdapter(adapter);

                        mTvRecordCount.setText(String.format("共%s条记录", String.valueOf(dto.DotNet.size())));
                    }
                } catch (Exception e) {
                    // An unparsable response is shown to the user as raw text, and the list stays
                    // as it was.
                    showToast(responseStr);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                // A failed request only shows its error message; the list and count stay
                // unchanged.
                showToast(error.getMessage());
            }
        });
    }
}
