/*
 * Shows two order lists in tabs inside a pager whose tab strip follows it. One list is built with
 * true passed to OrderListFragment.newInstance, the other with false. initData creates the pager
 * adapter; initView fills it, attaches it to the pager and links the tabs, so the shared adapter
 * field ties the two steps together.
 */
package com.leaf.express.activity;

import android.os.Bundle;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.burma.fragment.OrderListFragment;
import com.leaf.burma.view.YCCommonPagerAdapter;
import com.leaf.burma.view.YCTabLayout;
import com.leaf.burma.view.YCViewPager;

public class OrderActivity extends BaseAppCompatActivity {
    YCTabLayout tab;
    YCViewPager viewpager;

    private YCCommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitle("订单列表");
    }

    @Override
    protected void initView() {
        // mPagerAdapter is created in initData, so initData must run before initView, or this
        // throws.
        mPagerAdapter.addFragment("已分配", OrderListFragment.newInstance(true));
        mPagerAdapter.addFragment("未分配", OrderListFragment.newInstance(false));
        viewpager.setAdapter(mPagerAdapter);
        // Keeps one page on each side alive, so with only two pages both fragments stay created
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(1);
        tab.setupWithViewPager(viewpager);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new YCCommonPagerAdapter(getSupportFragmentManager());
    }
}
