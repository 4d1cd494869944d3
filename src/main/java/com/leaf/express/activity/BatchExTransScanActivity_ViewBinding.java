/*
 * Connects the company spinner and confirm button of BatchExTransScanActivity to their views by
 * id, and clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when an id is absent from the layout or the view has the wrong
 * type.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class BatchExTransScanActivity_ViewBinding implements Unbinder {
  private BatchExTransScanActivity target;

  @UiThread
  public BatchExTransScanActivity_ViewBinding(BatchExTransScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchExTransScanActivity_ViewBinding(BatchExTransScanActivity target, View source) {
    this.target = target;

    target.spinner_express = Utils.findRequiredViewAsType(source, R.id.spinner_express, "field 'spinner_express'", Spinner.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    BatchExTransScanActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_express = null;
    target.btn_confirm = null;
  }
}
