/*
 * Fills a BottomViewHolder's view fields from a row view and later clears them. The constructor
 * finds seven views by resource id and stores each one directly in the holder. unbind nulls those
 * same fields and drops the holder reference, so an instance can be unbound only once.
 */
package com.leaf.burma.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BillRouteListAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private BillRouteListAdapter.BottomViewHolder target;

  public BillRouteListAdapter$BottomViewHolder_ViewBinding(BillRouteListAdapter.BottomViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, and the AsType form also
    // casts, so a layout mismatch fails here rather than at first use.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLayoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'mLayoutDate'", LinearLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLineWhite = Utils.findRequiredView(source, R.id.line_white, "field 'mLineWhite'");
    target.mPvStaus = Utils.findRequiredView(source, R.id.pv_staus, "field 'mPvStaus'");
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    BillRouteListAdapter.BottomViewHolder target = this.target;
    // target was nulled by the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvDate = null;
    target.mLayoutDate = null;
    target.mLine = null;
    target.mLineWhite = null;
    target.mPvStaus = null;
    target.mTvContent = null;
  }
}
