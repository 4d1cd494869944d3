/*
 * Shows orders in two tabs, assigned and unassigned, each an OrderListFragment chosen by a boolean
 * flag. The tab and viewpager fields are assigned by OrderActivity_ViewBinding. initData creates
 * the pager adapter and initView fills it, sets it on the pager and links the tab strip.
 */
package com.leaf.burma.activity;

import android.os.Bundle;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.fragment.OrderListFragment;
import com.leaf.burma.view.YCCommonPagerAdapter;
import com.leaf.burma.view.YCTabLayout;
import com.leaf.burma.view.YCViewPager;

/**
 * 订单分配
 */
public class OrderActivity extends BaseAppCompatActivity {

  YCTabLayout tab;
  YCViewPager viewpager;

  private YCCommonPagerAdapter mPagerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order);
    setTitle("订单列表");
  }

  /**
   * Depends on initData having created mPagerAdapter; if this runs first, addFragment throws
   * NullPointerException.
   */
  @Override protected void initView() {
    // Tab order follows the order of addFragment: "已分配" with true comes first, then "未分配" with
    // false.
    mPagerAdapter.addFragment("已分配", OrderListFragment.newInstance(true));
    mPagerAdapter.addFragment("未分配", OrderListFragment.newInstance(false));
    viewpager.setAdapter(mPagerAdapter);
    // A limit of 1 keeps one neighbouring page alive, so with two tabs both fragments stay
    // created.
    viewpager.setOffscreenPageLimit(1);
    tab.setupWithViewPager(viewpager);
  }

  @Override protected void initData() {
    mPagerAdapter = new YCCommonPagerAdapter(getSupportFragmentManager());
  }
}
