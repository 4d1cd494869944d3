/*
 * Connects the spinner and confirm button of BatchDeliverScanActivity to their views by id and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if the layout lacks an id or the view has another type.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class BatchDeliverScanActivity_ViewBinding implements Unbinder {
  private BatchDeliverScanActivity target;

  @UiThread
  public BatchDeliverScanActivity_ViewBinding(BatchDeliverScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchDeliverScanActivity_ViewBinding(BatchDeliverScanActivity target, View source) {
    this.target = target;

    target.spinner_deliver = Utils.findRequiredViewAsType(source, R.id.spinner_deliver, "field 'spinner_deliver'", Spinner.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    BatchDeliverScanActivity target = this.target;
    // unbind works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_deliver = null;
    target.btn_confirm = null;
  }
}
