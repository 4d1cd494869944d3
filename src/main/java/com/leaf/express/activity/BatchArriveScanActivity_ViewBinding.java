/*
 * Connects BatchArriveScanActivity's view fields to its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. Every lookup is required, so a
 * missing id or a wrong view type fails during binding. unbind sets every field to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class BatchArriveScanActivity_ViewBinding implements Unbinder {
  private BatchArriveScanActivity target;

  public BatchArriveScanActivity_ViewBinding(BatchArriveScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly, which is why the activity declares them without
   * private.
   */
  public BatchArriveScanActivity_ViewBinding(BatchArriveScanActivity target, View source) {
    this.target = target;

    target.tv_batch_no = Utils.findRequiredViewAsType(source, R.id.tv_batch_no, "field 'tv_batch_no'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.input_arrow, "field 'mArrow'", ImageView.class);
    target.mTvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_SendCount, "field 'mTvSendCount'", TextView.class);
    target.mTvArriveCount = Utils.findRequiredViewAsType(source, R.id.tv_ArriveCount, "field 'mTvArriveCount'", TextView.class);
    target.mTvNoArriveCount = Utils.findRequiredViewAsType(source, R.id.tv_NoArriveCount, "field 'mTvNoArriveCount'", TextView.class);
    target.mTvNoSendCount = Utils.findRequiredViewAsType(source, R.id.tv_NoSendCount, "field 'mTvNoSendCount'", TextView.class);
    target.mLayoutBatchNumber = Utils.findRequiredViewAsType(source, R.id.layout_BatchNumber, "field 'mLayoutBatchNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatchArriveScanActivity target = this.target;
    // target is cleared before the fields, so any later unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_batch_no = null;
    target.btn_confirm = null;
    target.mArrow = null;
    target.mTvSendCount = null;
    target.mTvArriveCount = null;
    target.mTvNoArriveCount = null;
    target.mTvNoSendCount = null;
    target.mLayoutBatchNumber = null;
  }
}
