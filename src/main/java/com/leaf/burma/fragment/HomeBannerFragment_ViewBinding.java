/*
 * Binds HomeBannerFragment's pager and indicator fields from a root view, and clears them again on
 * unbind.
 */
package com.leaf.burma.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;
import com.leaf.burma.view.CircleIndicator;
import com.leaf.burma.view.LoopViewPager;

public class HomeBannerFragment_ViewBinding implements Unbinder {
  private HomeBannerFragment target;

  @UiThread
  public HomeBannerFragment_ViewBinding(HomeBannerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LoopViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    HomeBannerFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
