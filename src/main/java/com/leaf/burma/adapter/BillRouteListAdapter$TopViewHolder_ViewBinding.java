/*
 * Populates a TopViewHolder from a row view. Unlike the other two holders, it includes a status
 * text and a status layout instead of a date layout and a white line. The constructor assigns each
 * view found by id to the holder. unbind nulls the same seven fields and the target, so it works
 * once per instance.
 */
package com.leaf.burma.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BillRouteListAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private BillRouteListAdapter.TopViewHolder target;

  public BillRouteListAdapter$TopViewHolder_ViewBinding(BillRouteListAdapter.TopViewHolder target, View source) {
    this.target = target;

    // Missing ids make these required lookups throw, and typed lookups also cast, so layout and
    // holder must agree before the row is shown.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mPvStaus = Utils.findRequiredView(source, R.id.pv_staus, "field 'mPvStaus'");
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'mLayoutStatus'", LinearLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    BillRouteListAdapter.TopViewHolder target = this.target;
    // target is null after the first unbind, so a second call raises this error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mPvStaus = null;
    target.mTvStatus = null;
    target.mLayoutStatus = null;
    target.mTvDate = null;
    target.mLine = null;
    target.mTvContent = null;
  }
}
