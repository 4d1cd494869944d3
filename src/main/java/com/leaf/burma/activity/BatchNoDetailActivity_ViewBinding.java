/*
 * Looks up the record-count TextView and the record ListView by resource ID and stores them in
 * BatchNoDetailActivity's fields, then nulls those fields on unbind. The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class BatchNoDetailActivity_ViewBinding implements Unbinder {
  private BatchNoDetailActivity target;

  public BatchNoDetailActivity_ViewBinding(BatchNoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchNoDetailActivity_ViewBinding(BatchNoDetailActivity target, View source) {
    this.target = target;

    target.mTvRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_record_count, "field 'mTvRecordCount'", TextView.class);
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
  }

  @Override
  public void unbind() {
    BatchNoDetailActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordCount = null;
    target.mLvRecord = null;
  }
}
