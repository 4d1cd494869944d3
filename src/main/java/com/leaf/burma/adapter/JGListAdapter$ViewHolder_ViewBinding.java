/*
 * Binds the six TextViews of a JGListAdapter.ViewHolder to their views by id in the constructor,
 * and clears them again in unbind.
 */
package com.leaf.burma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class JGListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JGListAdapter.ViewHolder target;

  @UiThread
  public JGListAdapter$ViewHolder_ViewBinding(JGListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view there is not a
    // TextView, so the row layout must hold all six ids.
    target.mTvTransno = Utils.findRequiredViewAsType(source, R.id.tv_transno, "field 'mTvTransno'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'mTvMemo'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and then nulling the field first makes a second unbind throw rather than
    // clear nothing.
    JGListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTransno = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStatus = null;
    target.mTvMemo = null;
    target.mTvDate = null;
  }
}
