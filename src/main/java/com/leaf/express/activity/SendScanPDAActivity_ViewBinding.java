/*
 * Binds SendScanPDAActivity's order list and station spinner to their required views when the
 * activity is bound, failing if either view is missing or of the wrong type, and clears both
 * fields on unbind, which throws if called a second time.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class SendScanPDAActivity_ViewBinding implements Unbinder {
  private SendScanPDAActivity target;

  @UiThread
  public SendScanPDAActivity_ViewBinding(SendScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendScanPDAActivity_ViewBinding(SendScanPDAActivity target, View source) {
    this.target = target;

    // Both lookups search the given root view; the one-argument constructor passes the window's
    // decor view as that root.
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
  }

  @Override
  public void unbind() {
    SendScanPDAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.spinner_station = null;
  }
}
