/*
 * Shows a grid of three record types and opens ArriveRecordListActivity for the tapped one.
 * initData builds the grid items, and initView hands them to HomeAdapter. operation turns the
 * tapped position into a recordType value passed in a Bundle.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.HomeAdapter;
import com.leaf.express.module.SectionItem;

import java.util.ArrayList;

/**
* 记录主界面
* */
public class RecordActivity extends BaseAppCompatActivity
{
    /**
     * The grid whose item positions are mapped to record types in operation.
     */
    @BindView(R.id.rv)
    GridView rv;

	private ArrayList<SectionItem> datalist;
	private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_record);
    }

	/**
	 * initView gives datalist to the adapter, so the list must already be built when initView
	 * runs.
	 */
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                operation(position);
			}
		});
	}

	/**
	 * The order here must match the cases in operation: index 0 arrival, 1 dispatch, 2 signing.
	 */
	private ArrayList<SectionItem> getModelList() {
		ArrayList<SectionItem> list = new ArrayList<SectionItem>();

		list.add(new SectionItem(R.drawable.icon_1, "到件记录"));

		list.add(new SectionItem(R.drawable.icon_3, "发件记录"));
		list.add(new SectionItem(R.drawable.icon_2, "签收记录"));

		return list;
	}

    /**
     * 九宫格各项操作（跳转到相应的功能活动）
     * @param position
     */
    public void operation(int position) {
        Bundle bundle = new Bundle();
        // Position codes do not follow list order: position 1 sends recordType 3 and position 2
        // sends 2. Any other position adds nothing to the bundle but still opens the same screen.
        switch (position)
        {
            case 0://到件记录
                bundle.putInt("recordType",1);
                break;
            case 1://发件记录
                bundle.putInt("recordType",3);
                break;
            case 2://签收记录
                bundle.putInt("recordType",2);
                break;
        }
        // All three record types open the same list screen, which tells them apart by recordType.
        goActivity(ArriveRecordListActivity.class, bundle);
    }
}
