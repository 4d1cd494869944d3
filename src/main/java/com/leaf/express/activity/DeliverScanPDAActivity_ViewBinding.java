/*
 * Binds DeliverScanPDAActivity's lvOrder to the lv_order view and spinner_deliver to the
 * spinner_deliver view, both found under the decor view or a given root, and clears both on
 * unbind. Each lookup throws if its view is missing or has another type, so the layout must
 * already be set when binding runs.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class DeliverScanPDAActivity_ViewBinding implements Unbinder {
  private DeliverScanPDAActivity target;

  public DeliverScanPDAActivity_ViewBinding(DeliverScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverScanPDAActivity_ViewBinding(DeliverScanPDAActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.spinner_deliver = Utils.findRequiredViewAsType(source, R.id.spinner_deliver, "field 'spinner_deliver'", Spinner.class);
  }

  @Override
  public void unbind() {
    DeliverScanPDAActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.spinner_deliver = null;
  }
}
