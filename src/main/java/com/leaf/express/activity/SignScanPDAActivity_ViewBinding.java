/*
 * Binds the order list view and signer text field of SignScanPDAActivity from its window's decor
 * view, each as a required view of the stated type, and nulls them on unbind. Because unbind
 * clears target first, a second call throws IllegalStateException.
 */
package com.leaf.express.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class SignScanPDAActivity_ViewBinding implements Unbinder {
  private SignScanPDAActivity target;

  @UiThread
  public SignScanPDAActivity_ViewBinding(SignScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignScanPDAActivity_ViewBinding(SignScanPDAActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.et_signer = Utils.findRequiredViewAsType(source, R.id.et_signer, "field 'et_signer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be
    // nulled afterwards.
    SignScanPDAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.et_signer = null;
  }
}
