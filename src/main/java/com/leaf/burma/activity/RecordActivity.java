/*
 * Shows a three-tile grid of record categories and opens ArriveRecordListActivity for the tapped
 * tile, passing the kind of record to list. initData builds the tiles before initView hands them
 * to the adapter.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.HomeAdapter;
import com.leaf.burma.module.SectionItem;

import java.util.ArrayList;

// 操作记录
public class RecordActivity extends BaseAppCompatActivity {

    GridView rv; // 网格

    private ArrayList<SectionItem> datalist;
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_record);
    }

    @Override
    protected void initData() {
        datalist = getModelList();
    }

    @Override
    protected void initView() {
        setTitle("操作记录");
        adapter = new HomeAdapter(datalist, this);
        rv.setAdapter(adapter);
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                operation(position);
            }
        });
    }

    // 获取模块列表
    private ArrayList<SectionItem> getModelList() {
        // The order of these tiles fixes the positions that operation switches on, so reordering
        // the tiles also needs the switch changed.
        ArrayList<SectionItem> items = new ArrayList<SectionItem>();
        items.add(new SectionItem(R.drawable.icon_1, "到件记录"));
        items.add(new SectionItem(R.drawable.icon_3, "发件记录"));
        items.add(new SectionItem(R.drawable.icon_2, "签收记录"));
        return items;
    }

    // 点击操作
    public void operation(int pos) {
        // The recordType values do not follow tile order: position 0 sends 1, position 1 sends 3
        // and position 2 sends 2, so tapping the second tile opens the list with recordType 3. Any
        // other position sends an empty bundle.
        Bundle b = new Bundle();
        switch (pos) {
            case 0: // 到件记录
                b.putInt("recordType", 1);
                break;
            case 1: // 发件记录
                b.putInt("recordType", 3);
                break;
            case 2: // 签收记录
                b.putInt("recordType", 2);
                break;
        }
        goActivity(ArriveRecordListActivity.class, b);
    }
}
