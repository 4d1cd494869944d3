/*
 * Lists signed-for orders for the current user: requestData posts the user id to the GetSignList
 * service, parses the reply as a list of ProblemItem and hands it to the base class through
 * loadData. Tapping a row opens OrderDetailActivity with that item under "detail" and type 2. A
 * reply that cannot be parsed is shown as a toast.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签收查询
 */
public class SignListActivity extends BaseQueryListActivity {

    @Override
    protected void initView() {
        super.initView();
        this.setTitle("签收列表");

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(self(), OrderDetailActivity.class);
                // The row position is used directly as an index into problemList, so the rows must
                // follow that list's order.
                intent.putExtra("detail", problemList.get(position));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        httpClient.post("GetSignList", params, new HttpCallBack() {
            @Override
            public void onSuccess(String responseJSON) {
                try {
                    // The anonymous TypeToken subclass keeps the generic element type, which a
                    // plain class literal would lose, so the parser can build ProblemItem objects.
                    Type listType = new TypeToken<ArrayList<ProblemItem>>() {
                    }.getType();
                    List<ProblemItem> datalist = (ArrayList<ProblemItem>) JsonUtils
                            .json2Object(responseJSON, listType);
                    loadData(datalist);
                } catch (Exception e) {
                    showToast(responseJSON);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }
}
