/*
 * Shows the current user's problem items in a list and opens a detail screen when one is tapped.
 * requestData posts the user id to the "GetProblemList" endpoint, parses the JSON reply into
 * ProblemItem objects and passes them to the inherited loadData. Tapping a row sends the matching
 * problemList element to OrderDetailActivity together with type 3.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.reflect.TypeToken;
import com.leaf.burma.BaseQueryListActivity;
import com.leaf.burma.activity.OrderDetailActivity;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问题件
 */
public class ProblemListActivity extends BaseQueryListActivity
{

    /**
     * Calls the base initView first so that lvOrder and the rest of the inherited list setup exist
     * before the click listener is attached.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("问题件列表");
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                Intent intent=new Intent(self(), OrderDetailActivity.class);
                // The row position is used directly as an index into problemList, so that list
                // must be in the same order as the rows shown in lvOrder.
                intent.putExtra("detail",problemList.get(position));
                intent.putExtra("type",3);//问题件类型3
                startActivity(intent);
            }
        });
    }

    /**
     * Sends only userId; failures from the network layer are shown as a toast and leave the list
     * as it was.
     */
    @Override
    public void requestData() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",getUserID());
        httpClient.post("GetProblemList", params, new HttpCallBack() {

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken carries the generic ArrayList<ProblemItem> type into the
                    // parser, because a plain class literal would lose the element type.
                    List<ProblemItem> list = (List<ProblemItem>) JsonUtils.json2Object(result,new TypeToken<ArrayList<ProblemItem>>(){}.getType());
                    loadData(list);
                } catch (Exception e) {
                    // Any parse failure, for example a plain error text instead of JSON, shows the
                    // raw reply as a toast and does not call loadData.
                    showToast(result);
                }
            }
        });
    }

}
