/*
 * Fills the activity's order list field from its view tree and sets it back to null on unbind.
 */
package com.leaf.burma.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class ArriveScanPDAActivity_ViewBinding implements Unbinder {
  private ArriveScanPDAActivity target;

  @UiThread
  public ArriveScanPDAActivity_ViewBinding(ArriveScanPDAActivity target) {
    // Looks under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArriveScanPDAActivity_ViewBinding(ArriveScanPDAActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
  }

  @Override
  public void unbind() {
    ArriveScanPDAActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
  }
}
