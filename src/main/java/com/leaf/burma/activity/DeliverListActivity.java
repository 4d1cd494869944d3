/*
 * Lists items awaiting delivery for the logged-in user and opens a detail screen when one is
 * tapped. requestData posts the user ID to GetSendList, parses the JSON array into ProblemItem
 * objects and passes them to loadData. If parsing throws, the raw response text is shown as a
 * toast instead. The click handler reads problemList at the tapped position, so that list must
 * stay in the same order as the rows.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.reflect.TypeToken;
import com.leaf.burma.BaseQueryListActivity;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件界面
 */
public class DeliverListActivity extends BaseQueryListActivity {


    @Override
    public void requestData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", getUserID());

        httpClient.post("GetSendList", parameters, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                try {

                    // The anonymous TypeToken subclass keeps the ArrayList<ProblemItem> element
                    // type available at runtime for the JSON conversion.
                    List<ProblemItem> infos = (List<ProblemItem>) JsonUtils.json2Object(
                            t, new TypeToken<ArrayList<ProblemItem>>() {
                            }.getType());
                    loadData(infos);
                } catch (Exception e1) {
                    showToast(t);
                }
            }

            @Override
            public void onFailed(ResponseError responseError) {
                showToast(responseError.toString());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("待派送列表");

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int pos, long l) {
                Intent intent = new Intent(self(),OrderDetailActivity.class);
                intent.putExtra("detail",problemList.get(pos));
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }
}
