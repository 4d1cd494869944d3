/*
 * Attaches the order list and the deliverer spinner from the layout to the activity's fields. By
 * default it looks them up in the window's decor view. A missing view or a wrong view type makes
 * the lookup throw. unbind nulls both fields and may run only once; a second call throws.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.spinner_deliver = null;
  }
}
