/*
 * Wires clicks on the change-password row, the reset row and the logout button of the settings
 * screen to SettingActivity.onClick, each through a DebouncingOnClickListener. The three views are
 * kept in fields so unbind can remove their listeners; unbind throws if called a second time.
 */
package com.leaf.express.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so unbind can detach this view's listener; the two fields below serve the same
   * purpose.
   */
  private View view2131296583;

  private View view2131296586;

  private View view2131296335;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each lookup, and each required view must exist in source or the
    // lookup fails with the quoted method name in its message.
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // captured through the final parameter.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
