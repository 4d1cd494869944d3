/*
 * Connects ProblemScanActivity's ed_content and spinner_reason fields to their widgets by resource
 * id, and clears them again on unbind, which may be called only once.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class ProblemScanActivity_ViewBinding implements Unbinder {
  private ProblemScanActivity target;

  public ProblemScanActivity_ViewBinding(ProblemScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemScanActivity_ViewBinding(ProblemScanActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from source or the view is not
    // of the stated class.
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.spinner_reason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinner_reason'", Spinner.class);
  }

  @Override
  public void unbind() {
    ProblemScanActivity target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_content = null;
    target.spinner_reason = null;
  }
}
