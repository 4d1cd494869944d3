/*
 * Fills the tab strip and view pager fields of an OrderActivity by id lookup in a source view,
 * which defaults to the activity's decor view, and clears both fields on unbind.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.leaf.burma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;
import com.leaf.burma.view.YCTabLayout;
import com.leaf.burma.view.YCViewPager;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", YCTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", YCViewPager.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
