/*
 * Connects ProblemScanPDAActivity's list, reason spinner and memo field to their widgets by
 * resource id, and clears those references in a single allowed unbind.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class ProblemScanPDAActivity_ViewBinding implements Unbinder {
  private ProblemScanPDAActivity target;

  public ProblemScanPDAActivity_ViewBinding(ProblemScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemScanPDAActivity_ViewBinding(ProblemScanPDAActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is not found in source or the view has
    // another type.
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.spinner_reason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinner_reason'", Spinner.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
  }

  @Override
  public void unbind() {
    ProblemScanPDAActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.spinner_reason = null;
    target.ed_content = null;
  }
}
