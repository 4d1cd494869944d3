/*
 * Shows the waybill numbers belonging to one batch and one category, fetched from the server.
 * initData reads the type and batchNo extras, and initView titles the screen by type and posts
 * GetTransNoByBatchAndType with both values. The response then fills the list view and the record
 * count.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.BatchNoDetailListAdapter;
import com.leaf.express.module.BatchNoDetailList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;

import java.util.HashMap;

public class BatchNoDetailActivity extends BaseAppCompatActivity {

    public final String TAG = BatchNoDetailActivity.class.getSimpleName();
    TextView mTvRecordCount;
    ListView mLvRecord;

    private String type;
    private String batchNo;
    private BatchNoDetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_no_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both extras go unchanged into the request, and type must be non-null because a switch on
        // a null String throws NullPointerException.
        type = getIntent().getStringExtra("type");
        batchNo = getIntent().getStringExtra("batchNo");
    }

    @Override
    protected void initView() {
        /*发件数（1）、已到数（2）、有发未到（3）、有到件未发（4）*/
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
            // Any other code keeps the current title but still sends the request.
            default:
                break;
        }

        getTransNoByBatchAndType();
    }

    private void getTransNoByBatchAndType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BatchNumber", batchNo);
        params.put("Type", type);
        httpClient.post("GetTransNoByBatchAndType", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("GetTransNoByBatch", result);
                try {
                    BatchNoDetailList dataList = new Gson().fromJson(result, BatchNoDetailList.class);
                    // When ok is false or DotNet is null, nothing changes, and the list and count
                    // keep their previous contents.
                    if (dataList.ok) {
                        if (dataList.DotNet != null) {
                            adapter = new BatchNoDetailListAdapter(BatchNoDetailActivity.this, dataList.DotNet);
                            mLvRecord.setAdapter(adapter);
                            // The count text comes from the list size; for example, 12 entries
                            // give 共12条记录.
                            mTvRecordCount.setText(String.format("共%s条记录", String.valueOf(dataList.DotNet.size())));
                        }
                    }
                } catch (Exception e) {
                    // If parsing or display throws, the raw response text is shown as a toast
                    // instead.
                    showToast(result);
                }
            }

            @Override
            public void onFailed(ResponseError errorinfo) {
                showToast(errorinfo.getMessage());
            }
        });
    }
}
