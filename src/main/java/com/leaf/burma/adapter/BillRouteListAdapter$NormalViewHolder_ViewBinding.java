/*
 * Binds a NormalViewHolder's fields to views found by id in an inflated row and can clear them
 * again. The constructor writes each found view straight into the holder. unbind sets those fields
 * and its own target to null, which makes a second unbind call fail.
 */
package com.leaf.burma.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BillRouteListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BillRouteListAdapter.NormalViewHolder target;

  public BillRouteListAdapter$NormalViewHolder_ViewBinding(BillRouteListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent from source, and the typed form casts as
    // well, so a changed layout breaks here at bind time.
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
    BillRouteListAdapter.NormalViewHolder target = this.target;
    // The holder reference is already gone after one unbind, so any repeat call ends in this
    // exception.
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
