/*
 * Finds the station spinner, the confirm button and the OrganizeChooseView by resource ID and
 * stores them in BatchSendScanActivity's fields; unbind clears those fields and the stored target.
 * A missing or mistyped view makes findRequiredViewAsType throw, naming the quoted field in its
 * message.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;
import com.leaf.burma.view.OrganizeChooseView;

public class BatchSendScanActivity_ViewBinding implements Unbinder {
  private BatchSendScanActivity target;

  public BatchSendScanActivity_ViewBinding(BatchSendScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchSendScanActivity_ViewBinding(BatchSendScanActivity target, View source) {
    this.target = target;

    target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.mChooseOrganizeView = Utils.findRequiredViewAsType(source, R.id.choose_organize_view, "field 'mChooseOrganizeView'", OrganizeChooseView.class);
  }

  @Override
  public void unbind() {
    BatchSendScanActivity target = this.target;
    // Clearing target here makes any later unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_station = null;
    target.btn_confirm = null;
    target.mChooseOrganizeView = null;
  }
}
