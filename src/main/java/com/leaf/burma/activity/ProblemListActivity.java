/*
 * Shows the current user's problem items, fetched from the server, in the inherited list and opens
 * a detail screen for the tapped one. initView wires the tap handler. requestData posts userId to
 * the GetProblemList endpoint and passes the parsed list to loadData in the base class.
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

public class ProblemListActivity extends BaseQueryListActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("问题件列表");
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(self(), OrderDetailActivity.class);
                // The position indexes problemList, which belongs to the base class. The tapped
                // item goes in as the detail extra, and the fixed value 3 goes in under type for
                // OrderDetailActivity to read.
                intent.putExtra("detail", problemList.get(position));
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData() {
        HashMap<String, Object> mapParam = new HashMap<>();
        mapParam.put("userId", getUserID());
        httpClient.post("GetProblemList", mapParam, new HttpCallBack() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    // The TypeToken keeps the ArrayList<ProblemItem> element type at runtime, so
                    // the JSON array parses into ProblemItem objects; any parse failure falls to
                    // the catch, which shows the raw response instead.
                    List<ProblemItem> dataList = (List<ProblemItem>) JsonUtils.json2Object(jsonString, new TypeToken<ArrayList<ProblemItem>>() {
                    }.getType());
                    loadData(dataList);
                } catch (Exception e) {
                    showToast(jsonString);
                }
            }

            @Override
            public void onFailed(ResponseError e) {
                showToast(e.toString());
            }
        });
    }
}
