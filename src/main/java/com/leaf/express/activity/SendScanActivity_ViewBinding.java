/*
 * Binds SendScanActivity's spinner_station field to the required spinner view when the activity is
 * bound, failing if the layout has none, and clears that field on unbind, which may be called only
 * once.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class SendScanActivity_ViewBinding implements Unbinder {
  private SendScanActivity target;

  @UiThread
  public SendScanActivity_ViewBinding(SendScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendScanActivity_ViewBinding(SendScanActivity target, View source) {
    this.target = target;

    // Looks the view up and casts it to Spinner in one step; either a missing view or a wrong type
    // throws.
    target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
  }

  @Override
  public void unbind() {
    SendScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_station = null;
  }
}
