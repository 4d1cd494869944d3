/*
 * Shows the current user's bill history in a list with a close button that finishes the activity.
 * initView finds the views, attaches a BIllListAdapter over mDataList and starts doRefresh.
 * doRefresh posts a HistoryBill request and, on a usable reply, refills mDataList in place and
 * notifies the adapter.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.BIllListAdapter;
import com.leaf.express.context.AppCookie;
import com.leaf.express.module.BillInfo;
import com.leaf.express.module.HistoryBillList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryBillDialogActivity extends BaseAppCompatActivity {

    private BIllListAdapter mAdapter;
    /**
     * Passed to the adapter in initView. doRefresh only clears and refills this same list object,
     * then calls notifyDataSetChanged.
     */
    private List<BillInfo> mDataList = new ArrayList<>();
    ImageView mBtnClose;
    ListView mLvHistoryBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mLvHistoryBill = (ListView) findViewById(R.id.lv_history_bill);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new BIllListAdapter(mDataList, this);
        mLvHistoryBill.setAdapter(mAdapter);
        doRefresh();
    }

    @Override
    public void initData() {

    }

    private void doRefresh() {
        HashMap<String, Object> params = new HashMap<>();
        // Queries by the name of the user held in AppCookie.
        params.put("Tel", AppCookie.getUserInfo().name);

        httpClient.post("HistoryBill", params, new HttpCallBack() {
            @Override
            public void onSuccess(String resultJson) {
                final Gson gson = new Gson();
                try {
                    HistoryBillList entity = gson.fromJson(resultJson, new TypeToken<HistoryBillList>() {
                    }.getType());
                    // A null result, any stus other than "y", or an empty bill list leaves the
                    // displayed list unchanged and only shows a no-data toast.
                    if (entity == null || !TextUtils.equals(entity.stus, "y") || CollectionUtil.isEmpty(entity.BillInfo)) {
                        showToast("没有查询到数据");
                        return;
                    }
                    mDataList.clear();
                    mDataList.addAll(entity.BillInfo);
                    mAdapter.notifyDataSetChanged();
                    if (mDataList.isEmpty()) {
                        showToast("没有查询到数据");
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the list falls back to showing the
                    // raw response body as the toast text.
                    showToast(resultJson);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());
            }
        });
    }
}
