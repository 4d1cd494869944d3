package com.leaf.burma.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

/**
 * Fills OperationFragment's grid field from the layout; unbind clears it and throws if called a
 * second time.
 */
public class OperationFragment_ViewBinding implements Unbinder {
  private OperationFragment target;

  @UiThread
  public OperationFragment_ViewBinding(OperationFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", GridView.class);
  }

  @Override
  public void unbind() {
    OperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
