/*
 * Connects the station spinner, confirm button and OrganizeChooseView of BatchSendScanActivity to
 * their views by id, and nulls all three on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType fails if any id is missing from the layout or
 * resolves to another type, including the custom chooser view.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.leaf.burma.view.OrganizeChooseView;

public class BatchSendScanActivity_ViewBinding implements Unbinder {
  private BatchSendScanActivity target;

  @UiThread
  public BatchSendScanActivity_ViewBinding(BatchSendScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchSendScanActivity_ViewBinding(BatchSendScanActivity target, View source) {
    this.target = target;

    target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.mChooseOrganizeView = Utils.findRequiredViewAsType(source, R.id.choose_organize_view, "field 'mChooseOrganizeView'", OrganizeChooseView.class);
  }

  @Override
  public void unbind() {
    BatchSendScanActivity target = this.target;
    // unbind may run only once; target is cleared below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_station = null;
    target.btn_confirm = null;
    target.mChooseOrganizeView = null;
  }
}
