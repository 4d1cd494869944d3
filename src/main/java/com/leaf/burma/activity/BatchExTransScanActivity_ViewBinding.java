/*
 * Generated ButterKnife binder for BatchExTransScanActivity's spinner and confirm button. The
 * one-argument constructor uses the window's decor view. unbind sets both fields to null and
 * throws if it is called again.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BatchExTransScanActivity_ViewBinding implements Unbinder {
  private BatchExTransScanActivity target;

  public BatchExTransScanActivity_ViewBinding(BatchExTransScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchExTransScanActivity_ViewBinding(BatchExTransScanActivity target, View source) {
    this.target = target;

    // Throws if either id is absent from the source view tree or belongs to a view of a different
    // type.
    target.spinner_express = Utils.findRequiredViewAsType(source, R.id.spinner_express, "field 'spinner_express'", Spinner.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    BatchExTransScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_express = null;
    target.btn_confirm = null;
  }
}
