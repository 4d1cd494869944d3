/*
 * Binds seven views of the waybill detail screen to BillRouteActivity's fields, looking each up by
 * resource ID in the given source view. These are the number, start, end, status, date and memo
 * text views plus the route ListView. The one-argument constructor searches the activity window's
 * decor view, so the layout must already be set. unbind nulls every bound field and the target
 * reference.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BillRouteActivity_ViewBinding implements Unbinder {
  private BillRouteActivity target;

  public BillRouteActivity_ViewBinding(BillRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillRouteActivity_ViewBinding(BillRouteActivity target, View source) {
    this.target = target;

    target.mTvTransno = Utils.findRequiredViewAsType(source, R.id.tv_transno, "field 'mTvTransno'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLvTransno = Utils.findRequiredViewAsType(source, R.id.lv_transno, "field 'mLvTransno'", ListView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'mTvMemo'", TextView.class);
  }

  @Override
  public void unbind() {
    BillRouteActivity target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTransno = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStatus = null;
    target.mLvTransno = null;
    target.mTvDate = null;
    target.mTvMemo = null;
  }
}
