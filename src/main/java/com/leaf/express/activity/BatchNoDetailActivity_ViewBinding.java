/*
 * Connects the record-count text and the record list of BatchNoDetailActivity to their views by
 * id, and nulls them on unbind. The one-argument constructor looks them up under the window's
 * decor view. findRequiredViewAsType fails if an id is missing or has another view type.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class BatchNoDetailActivity_ViewBinding implements Unbinder {
  private BatchNoDetailActivity target;

  @UiThread
  public BatchNoDetailActivity_ViewBinding(BatchNoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchNoDetailActivity_ViewBinding(BatchNoDetailActivity target, View source) {
    this.target = target;

    target.mTvRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_record_count, "field 'mTvRecordCount'", TextView.class);
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
  }

  @Override
  public void unbind() {
    BatchNoDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordCount = null;
    target.mLvRecord = null;
  }
}
