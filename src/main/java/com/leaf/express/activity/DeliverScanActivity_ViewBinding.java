/*
 * Binds DeliverScanActivity's spinner_deliver to the view with id spinner_deliver, found under the
 * activity's decor view or a given root, and clears it again on unbind. findRequiredViewAsType
 * throws if that view is missing or has another type.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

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
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_deliver = null;
  }
}
