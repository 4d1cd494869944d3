/*
 * Looks up the activity's close button and image in its view tree and stores them in its fields,
 * then sets them back to null on unbind.
 */
package com.leaf.burma.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class AddressDialogActivity_ViewBinding implements Unbinder {
  private AddressDialogActivity target;

  @UiThread
  public AddressDialogActivity_ViewBinding(AddressDialogActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDialogActivity_ViewBinding(AddressDialogActivity target, View source) {
    this.target = target;

    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressDialogActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mImg = null;
  }
}
