/*
 * Fills the activity's station spinner field from its view tree and sets it back to null on
 * unbind.
 */
package com.leaf.burma.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class ArriveRecordListActivity_ViewBinding implements Unbinder {
  private ArriveRecordListActivity target;

  @UiThread
  public ArriveRecordListActivity_ViewBinding(ArriveRecordListActivity target) {
    // Looks the spinner up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArriveRecordListActivity_ViewBinding(ArriveRecordListActivity target, View source) {
    this.target = target;

    target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
  }

  @Override
  public void unbind() {
    ArriveRecordListActivity target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_station = null;
  }
}
