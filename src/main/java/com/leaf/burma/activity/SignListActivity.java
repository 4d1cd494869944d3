/*
 * Lists the current user's sign records fetched from the server and opens a detail screen when one
 * is tapped. requestData posts the user id to GetSignList, turns the JSON reply into ProblemItem
 * objects and hands them to loadData from the base list screen. The click listener picks the
 * tapped entry from problemList by position and sends it with type 2.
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

public class SignListActivity extends BaseQueryListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("签收列表");
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(self(), OrderDetailActivity.class);
                intent.putExtra("detail", problemList.get(position));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        httpClient.post("GetSignList", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the ArrayList<ProblemItem> element type for the JSON
                    // conversion. If the reply is not that JSON, for example plain error text, the
                    // catch shows the raw reply as a toast instead.
                    List<ProblemItem> items = (List<ProblemItem>) JsonUtils.json2Object(result, new TypeToken<ArrayList<ProblemItem>>() {
                    }.getType());
                    loadData(items);
                } catch (Exception e) {
                    showToast(result);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }
}
