/*
 * Binds only the deliverer spinner to DeliverScanActivity's field by resource ID, and clears that
 * field and the target on unbind.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class DeliverScanActivity_ViewBinding implements Unbinder {
  private DeliverScanActivity target;

  public DeliverScanActivity_ViewBinding(DeliverScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverScanActivity_ViewBinding(DeliverScanActivity target, View source) {
    this.target = target;

    target.spinner_deliver = Utils.findRequiredViewAsType(source, R.id.spinner_deliver, "field 'spinner_deliver'", Spinner.class);
  }

  @Override
  public void unbind() {
    DeliverScanActivity target = this.target;
    // Throws on a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_deliver = null;
  }
}
