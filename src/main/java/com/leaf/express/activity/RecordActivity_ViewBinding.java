/*
 * Connects RecordActivity's grid field rv to its widget by resource id, and clears it on the one
 * allowed unbind.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // Throws with the field name if R.id.rv is missing or is not a GridView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", GridView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
