/*
 * Shows the personal-centre screen: a ListView whose row 0 is a header showing the current user's
 * name, followed by rows built from two parallel string-array resources. initView creates the
 * adapter on an empty list, adds the header, attaches the adapter and click listener, then fills
 * the rows in initListData. Clicks that pass the fast-double-click check go to operation with
 * their ListView position, so header and rows share one numbering.
 */
package com.leaf.express.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.leaf.burma.BaseFragment;
import com.leaf.express.R;
import com.leaf.express.activity.RecordActivity;
import com.leaf.express.adapter.CenterListAdapter;
import com.leaf.express.context.AppCookie;
import com.leaf.burma.module.CenterItem;
import com.leaf.express.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    ListView mListView;
    private TextView tv_username;
    private List<CenterItem> itemList;
    private CenterListAdapter mAdapter;

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click that CommonUtil.isFastDoubleClick treats as a quick repeat is dropped.
            if (CommonUtil.isFastDoubleClick()) {
            } else {
                // Position 0 is the header view from initHeader, so nothing happens for it; the
                // first title in the personaltitle array arrives as position 1.
                if (position == 0) {

                } else {
                    operation(position);
                }
            }
        }
    };

    public MeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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

        mAdapter = new CenterListAdapter(getContext(), itemList);

        initHeader();
        // mListView is assigned by MeFragment_ViewBinding and is dereferenced here, so binding has
        // to have happened before initView runs.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        initListData();
    }

    /**
     * Positions count the header row, so case 1 is the first list row.
     */
    public void operation(int position) {
        switch (position) {
            case 1:
                goActivity(RecordActivity.class);
                break;
            case 2:
            case 3:
            case 4:
                break;
        }
    }


    private void initHeader() {
        View view = View.inflate(getActivity(), R.layout.person_center_header, null);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        // The name is read without a null check, so AppCookie.getUserInfo() must return a user
        // when this screen is built.
        tv_username.setText(AppCookie.getUserInfo().getName());
        mListView.addHeaderView(view);
    }


    private void initListData() {
        // Titles and image names are paired by index and the loop runs over titles, so personalpic
        // needs at least as many entries or pic_name[i] throws; three titles give three rows at
        // ListView positions 1 to 3.
        String[] titles = getResources().getStringArray(R.array.personaltitle);
        String[] pic_name = getResources().getStringArray(R.array.personalpic);
        itemList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CenterItem personalItem = new CenterItem();
            personalItem.setTitle(titles[i]);
            personalItem.setImageName(pic_name[i]);
            itemList.add(personalItem);
        }
        // The adapter receives the new list through setmList, replacing the empty one given in
        // initView, and notifyDataSetChanged redraws the rows.
        mAdapter.setmList(itemList);

        mAdapter.notifyDataSetChanged();
    }

}
