/*
 * Looks up the order ListView and the station Spinner by id under source, which is the window's
 * decor view by default, and stores them in the activity's fields. unbind nulls both fields and
 * throws if the binding was already cleared.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class SendScanPDAActivity_ViewBinding implements Unbinder {
  private SendScanPDAActivity target;

  public SendScanPDAActivity_ViewBinding(SendScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendScanPDAActivity_ViewBinding(SendScanPDAActivity target, View source) {
    this.target = target;

    // Each lookup fails with its description text if the id is missing or the view has another
    // type.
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
