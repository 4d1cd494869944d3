/*
 * Abstract list screen that shows problem items, filters them by address text, and opens a map of
 * the current results. initView binds the adapter, wires pull-to-refresh and a "地图" title button,
 * then calls requestData. Subclasses override requestData to fetch items and pass them to
 * loadData, which rebuilds the shared problemList and refreshes the view. initView and loadData
 * use the list and adapter that initData creates, so initData has to run first.
 */
package com.leaf.burma;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leaf.burma.activity.DeliverListActivity;
import com.leaf.burma.activity.ProblemListActivity;
import com.leaf.burma.activity.SignListActivity;
import com.leaf.burma.activity.TransNoMapActivity;
import com.leaf.burma.adapter.ProblemListAdapter;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueryListActivity extends BaseAppCompatActivity {


    protected String TAG=BaseQueryListActivity.class.getSimpleName();

    public ArrayList<ProblemItem> problemList;
    public ProblemListAdapter adapter;

    @BindView(R.id.et_address)
    public EditText et_address;

    @BindView(R.id.btn_query)
    public Button btn_query;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
    }

    @BindView(R.id.lv_order)
    public ListView lvOrder;

    @BindView(R.id.id_swipe_ly)
    public SwipeRefreshLayout idSwipeLy;


    /**
     * Stops the refresh spinner first, so it stops even when nothing matches. A null list counts
     * as empty. With the text "Main", an item whose AcptAddr is "12 Main St" is kept, and items
     * with a null or empty AcptAddr are dropped; the match is case-sensitive. An empty filter
     * keeps every item.
     */
    public void loadData(List<ProblemItem> list) {
        idSwipeLy.setRefreshing(false);

        // Cleared and refilled in place, not replaced, because the adapter was built around this
        // same list instance.
        problemList.clear();
        if (list == null) {
            list = new ArrayList<>();
        }

        String address = et_address.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            for (ProblemItem item : list) {
                if (!TextUtils.isEmpty(item.AcptAddr)) {
                    if (item.AcptAddr.contains(address)) {
                        problemList.add(item);
                    }
                }
            }
        } else {
            problemList.addAll(list);

        }
        adapter.notifyDataSetChanged();


    }

    @OnClick(R.id.btn_query)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                requestData();
                break;
            default:
                break;
        }

    }


    @Override
    public void initData() {
        problemList = new ArrayList<>();
        adapter = new ProblemListAdapter(problemList, this);
    }

    /**
     * Empty hook that subclasses override to load data. The query button, pull-to-refresh and
     * initView all call it.
     */
    public void requestData() {

    }

    @Override
    protected void initView() {

        lvOrder.setAdapter(adapter);
        idSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        setRightBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing while the list is empty. Passes the filtered list, not the raw one.
                // Type is 3, 1 or 2 depending on the subclass; any other subclass sends no type.
                if (!CollectionUtil.isEmpty(problemList)) {

                    Bundle bundle=new Bundle();
                    bundle.putSerializable("transNoList",problemList);
                    if (self() instanceof ProblemListActivity){
                        bundle.putInt("type",3);
                    }else if (self() instanceof DeliverListActivity){
                        bundle.putInt("type",1);
                    }else if (self() instanceof SignListActivity){
                        bundle.putInt("type",2);
                    }

                    goActivity(TransNoMapActivity.class,bundle);
                }


            }
        }, "地图");


        requestData();
    }


}
