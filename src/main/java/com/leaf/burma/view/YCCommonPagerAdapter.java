/*
 * Pairs each fragment with a tab title in two lists that addFragment fills together, so one index
 * serves both getItem and getPageTitle, and getCount is the number of fragments.
 */
package com.leaf.burma.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, each with the tab title it was added with.
 */
public class YCCommonPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public YCCommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to the end; an index past the last added pair makes getItem and getPageTitle throw
     * from the list.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
