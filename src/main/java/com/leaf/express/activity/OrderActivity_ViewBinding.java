/*
 * Finds the tab strip and view pager of OrderActivity by id under the given root and assigns them,
 * then clears both fields on unbind. A second unbind throws IllegalStateException.
 */
package com.leaf.express.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.leaf.burma.view.YCTabLayout;
import com.leaf.burma.view.YCViewPager;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires the view and casts it, failing with this field description
    // if either step fails.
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
