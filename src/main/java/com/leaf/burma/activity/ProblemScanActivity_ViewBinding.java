/*
 * Binds ed_content and spinner_reason of ProblemScanActivity from a root view, by default the
 * window's decor view, and nulls them on unbind. A missing or wrongly typed view throws during
 * construction, and a second unbind also throws.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class ProblemScanActivity_ViewBinding implements Unbinder {
  private ProblemScanActivity target;

  public ProblemScanActivity_ViewBinding(ProblemScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemScanActivity_ViewBinding(ProblemScanActivity target, View source) {
    this.target = target;

    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.spinner_reason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinner_reason'", Spinner.class);
  }

  @Override
  public void unbind() {
    ProblemScanActivity target = this.target;
    // The first call nulls target, so this check lets unbind run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_content = null;
    target.spinner_reason = null;
  }
}
