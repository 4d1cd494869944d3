/*
 * Finds the station Spinner by id under source, which is the window's decor view by default, and
 * stores it in spinner_station. unbind clears that field and throws if it is called a second time.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class SendScanActivity_ViewBinding implements Unbinder {
  private SendScanActivity target;

  public SendScanActivity_ViewBinding(SendScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendScanActivity_ViewBinding(SendScanActivity target, View source) {
    this.target = target;

    // Fails with the description text if the id is missing or the view is not a Spinner.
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
