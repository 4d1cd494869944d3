/*
 * Binds the target activity's route text view and close image view from its window's decor view,
 * and clears both on unbind. The one-argument constructor hands off to the two-argument one, and
 * unbind may run only once.
 */
package com.leaf.burma.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class TransInfoDialogActivity_ViewBinding implements Unbinder {
  private TransInfoDialogActivity target;

  @UiThread
  public TransInfoDialogActivity_ViewBinding(TransInfoDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransInfoDialogActivity_ViewBinding(TransInfoDialogActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted string names
    // the field in that error.
    target.mTvRouter = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'mTvRouter'", TextView.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransInfoDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    this.target = null;

    target.mTvRouter = null;
    target.mBtnClose = null;
  }
}
