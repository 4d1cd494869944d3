/*
 * Looks up the route of one waybill number and shows it as text. The number comes from et_transno,
 * which this class reads but does not declare. A query starts from the query button, a
 * pull-to-refresh, a finished scan, or onCreate when transNo holds a value. getBillRoute posts
 * GetBillRoute and writes the cleaned response into tv_content. The list view's adapter is only
 * emptied, through loadData, when the request fails.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leaf.express.BaseScanActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.BillRouteListAdapter;
import com.leaf.express.module.BillRoute;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillRouteActivity extends BaseScanActivity {

    public static final String TAG = BillRouteActivity.class.getSimpleName();

    SwipeRefreshLayout idSwipeLy;
    Button btnQuery;
    ListView lvTransno;
    private BillRouteListAdapter dataAdapter;
    /**
     * Backing list for dataAdapter; loadData clears and refills this same instance, so it must
     * stay the object the adapter was built with.
     */
    private ArrayList<BillRoute> datalist;
    TextView tv_content;
    private String transNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transno_list);
        // A non-empty transNo is copied into the input field and queried immediately.
        if (!TextUtils.isEmpty(transNo)) {
            et_transno.setText(transNo);
            getBillRoute();
        }
    }

    @Override
    protected void initData() {

        if (datalist == null) {
            datalist = new ArrayList<>();
        }
        dataAdapter = new BillRouteListAdapter(datalist, BillRouteActivity.this);
        transNo = getIntent().getStringExtra("transNo");
    }

    @Override
    protected void initView() {
        setTitle("单号查询");
        idSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe and the button run the same query, and every exit of getBillRoute
                // turns the refresh indicator off.
                getBillRoute();
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBillRoute();
            }
        });

        lvTransno.setAdapter(dataAdapter);

        lvTransno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(List<BillRoute> routeList) {

        // Clearing first makes each call replace the contents, so loadData(null) leaves an empty
        // list.
        datalist.clear();

        if (routeList == null) {
            routeList = new ArrayList<>();
        }

        datalist.addAll(routeList);

        // Tells the ListView to redraw from the updated datalist.
        dataAdapter.notifyDataSetChanged();

    }

    private void getBillRoute() {
        // An empty number sends no request: the indicator is reset, a toast is shown and focus
        // moves to the input.
        if (StringUtil.isEmpty(et_transno.getText().toString())) {
            idSwipeLy.setRefreshing(false);
            showToast(R.string.transno_isnotempty);
            et_transno.requestFocus();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("transno", et_transno.getText().toString());
        httpClient.post("GetBillRoute", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                idSwipeLy.setRefreshing(false);

                // An empty body leaves the previous route text in place.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The route comes back as a quoted string with escaped line breaks
                // Every double quote is removed, including any inside the route text. For example,
                // a quoted body holding Picked\r\nSent as literal characters becomes two lines,
                // Picked and Sent.
                String content = result.replaceAll("\"", "").replace("\\r\\n", "\n");
                tv_content.setText(content);
            }

            @Override
            public void onFailed(ResponseError errorinfo) {
                idSwipeLy.setRefreshing(false);
                showToast(errorinfo.getMessage());
                // A failure empties the list, while tv_content keeps its earlier text.
                loadData(null);
            }
        });

    }

    @Override
    protected void submitData() {

    }

    @Override
    public void scanDone(String result) {
        // The result argument is not read; the query uses the current text of et_transno.
        getBillRoute();
    }

}
