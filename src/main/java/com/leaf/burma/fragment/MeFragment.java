/*
 * Shows the personal center: a list whose header displays the logged-in user's name and whose rows
 * come from two string-array resources. initView creates an empty adapter, adds the header,
 * attaches the adapter and click listener, then fills the rows. Clicks ignore fast double taps and
 * the header, and the first row opens the record screen.
 */
package com.leaf.burma.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.activity.RecordActivity;
import com.leaf.burma.adapter.CenterListAdapter;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.CenterItem;
import com.leaf.burma.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {
    @BindView(R.id.title_list_view)
    ListView mListView;
    private TextView tv_username;
    private List<CenterItem> itemList;
    private CenterListAdapter mAdapter;

    /**
     * Position 0 is the header added in initHeader, so the first data row arrives as 1 and is
     * passed to operation as 1.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rapid repeat taps return early, so at most one screen opens per burst.
            if (CommonUtil.isFastDoubleClick())
                return;
            if (position != 0) {
                operation(position);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview = inflater.inflate(R.layout.fragment_me, container, false);
        return rootview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        itemList = new ArrayList<>();
        // 适配器
        mAdapter = new CenterListAdapter(getContext(), itemList);
        // The header is added before setAdapter, an order that ListView required on older platform
        // versions.
        initHeader();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        initListData();
    }

    public void operation(int pos) {
        switch (pos) {
            // Position 1 is the first entry of the personaltitle array; other positions have no
            // action.
            case 1:
                goActivity(RecordActivity.class);
                break;
        }
    }

    private void initHeader() {
        View headerView = View.inflate(getActivity(), R.layout.person_center_header, null);
        tv_username = (TextView) headerView.findViewById(R.id.tv_username);
        // Reads the name once when the view is built, so a later change of user info is not shown
        // until the view is rebuilt.
        tv_username.setText(AppCookie.getUserInfo().getName());
        mListView.addHeaderView(headerView);
    }

    private void initListData() {
        String[] titles = getResources().getStringArray(R.array.personaltitle);
        // Read in parallel with titles by index, so personalpic needs at least as many entries as
        // personaltitle or the loop runs past its end.
        String[] picnames = getResources().getStringArray(R.array.personalpic);

        itemList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CenterItem item = new CenterItem();
            item.setTitle(titles[i]);
            item.setImageName(picnames[i]);
            itemList.add(item);
        }
        // The adapter gets the new list and a change notice, because the list it was built with is
        // no longer the one this field points to.
        mAdapter.setmList(itemList);
        mAdapter.notifyDataSetChanged();
    }
}
