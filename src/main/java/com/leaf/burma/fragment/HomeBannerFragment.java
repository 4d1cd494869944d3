/*
 * Hosts a banner pager with a dot indicator whose height follows the screen width, and forwards
 * page events to one optional listener. initView sets up the pager, adapter and indicator with
 * looping off. setData later stores the banner list, rebinds the pager and indicator, and turns
 * looping on. The page-change callbacks read that same stored list, so events before setData
 * reaches them, or for positions past its end, are dropped.
 */
package com.leaf.burma.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.adapter.HomeBannerAdapter;
import com.leaf.burma.module.BannerBean;
import com.leaf.burma.util.CommonUtil;
import com.leaf.burma.view.CircleIndicator;
import com.leaf.burma.view.LoopViewPager;

import java.util.List;

public class HomeBannerFragment extends BaseFragment {

    /**
     * Filled by the generated binding class from the inflated layout, so it is null until binding
     * has run.
     */
    @BindView(R.id.viewpager)
    public LoopViewPager mViewPager;
    @BindView(R.id.indicator)
    public CircleIndicator mIndicator;

    /**
     * Created in initView, so setData must not be called before initView or it fails on a null
     * adapter.
     */
    private HomeBannerAdapter mAdapter;
    private OnPageSelectedListener mPageSelectedListener;
    /**
     * The list last passed to setData; the page callbacks index into it by pager position.
     */
    private List<BannerBean> mData;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview = inflater.inflate(R.layout.home_banner_layout, container, false);
        return rootview;
    }

    public void setPageSelectedListener(OnPageSelectedListener l) {
        mPageSelectedListener = l;
    }

    protected void initView() {
        // 重新设置HomeBannerFragment的宽高
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Height is width × 9 / 25 in integer math plus twice the dimen_16 size, e.g. width 1080
        // gives 9720 / 25 = 388 px plus the two paddings; the cast above requires the pager's
        // parent to be a RelativeLayout.
        int height = CommonUtil.getScreenWidth(getContext()) * 9 / 25 +
                getResources().getDimensionPixelSize(R.dimen.dimen_16) * 2;

        //宽度*9/25
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);

        mAdapter = new HomeBannerAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // Looping stays off until setData supplies banners.
        mViewPager.setLooperPic(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Checks position < size, so scroll events for pages outside the stored list never
                // reach the listener.
                if ((mData != null) && (mData.size() > position)) {
                    if (mPageSelectedListener != null) {
                        mPageSelectedListener.onPageScrolled(position,
                                positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Same bounds check; the listener receives the banner item itself rather than its
                // index.
                if ((mData != null) && (mData.size() > position)) {
                    if (mPageSelectedListener != null) {
                        mPageSelectedListener.onPageSelected(mData.get(position));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Setting the adapter again and re-attaching the indicator makes both pick up the new list;
     * looping is switched on only after that.
     */
    public void setData(List<BannerBean> data) {
        mData = data;
        mAdapter.setData(mData);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setLooperPic(true);
    }



    @Override
    public void onDestroyView() {

        // The loop is stopped before the view is torn down so it does not keep running against a
        // destroyed view.
        mViewPager.stopLoop();
        super.onDestroyView();
    }

    public void stopBannerLoop() {
        mViewPager.stopLoop();
    }

    /**
     * Implemented by the host; onPageSelected is passed the banner at the selected position, and
     * onPageScrolled passes the pager's scroll values through unchanged.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(BannerBean data);
        void onPageScrolled(int childPosition, float percent, int childPositionOffsetPixels);
    }
}
