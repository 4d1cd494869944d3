/*
 * Binds lvOrder, spinner_reason and ed_content of ProblemScanPDAActivity from a root view, by
 * default the window's decor view, and nulls them on unbind. lvOrder comes from R.id.lv_order and
 * must be a ListView; any missing or wrongly typed view throws during construction.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class ProblemScanPDAActivity_ViewBinding implements Unbinder {
  private ProblemScanPDAActivity target;

  public ProblemScanPDAActivity_ViewBinding(ProblemScanPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemScanPDAActivity_ViewBinding(ProblemScanPDAActivity target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.spinner_reason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinner_reason'", Spinner.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
  }

  @Override
  public void unbind() {
    ProblemScanPDAActivity target = this.target;
    // The first call nulls target, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.spinner_reason = null;
    target.ed_content = null;
  }
}
