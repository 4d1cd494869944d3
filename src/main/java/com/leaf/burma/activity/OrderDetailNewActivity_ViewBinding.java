/*
 * Binds the views of an order detail screen onto the fields of an OrderDetailNewActivity and later
 * clears them. The two-argument constructor finds each view by resource id under a root view and
 * casts it to the field's widget type. The one-argument form uses the activity's window decor view
 * as that root. unbind works once: it nulls the stored target and every bound field, and a second
 * call throws.
 */
package com.leaf.burma.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class OrderDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OrderDetailNewActivity target;

  public OrderDetailNewActivity_ViewBinding(OrderDetailNewActivity target) {
    // The search starts at the whole window's decor view, so the activity's content view must
    // already be set before this runs. Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailNewActivity_ViewBinding(OrderDetailNewActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent under source or the
    // view has another type. The quoted field name appears in that error.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", AppCompatButton.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btnPrint'", AppCompatButton.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
    target.tvSenderPhone = Utils.findRequiredViewAsType(source, R.id.tv_sender_phone, "field 'tvSenderPhone'", TextView.class);
    target.tvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'tvSenderAddress'", TextView.class);
    target.tvSigner = Utils.findRequiredViewAsType(source, R.id.tv_signer, "field 'tvSigner'", TextView.class);
    target.tvSignerPhone = Utils.findRequiredViewAsType(source, R.id.tv_signer_phone, "field 'tvSignerPhone'", TextView.class);
    target.tvSignerAddress = Utils.findRequiredViewAsType(source, R.id.tv_signer_address, "field 'tvSignerAddress'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvWgt = Utils.findRequiredViewAsType(source, R.id.tv_wgt, "field 'tvWgt'", TextView.class);
    target.tvInsurefee = Utils.findRequiredViewAsType(source, R.id.tv_insurefee, "field 'tvInsurefee'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvSplitCount = Utils.findRequiredViewAsType(source, R.id.tv_split_count, "field 'tvSplitCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so any later unbind sees null and throws
    // instead of clearing twice.
    OrderDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object
    // itself is still held.
    target.btnConfirm = null;
    target.btnCancel = null;
    target.layoutBtn = null;
    target.btnPrint = null;
    target.tvOrderTime = null;
    target.tvSender = null;
    target.tvSenderPhone = null;
    target.tvSenderAddress = null;
    target.tvSigner = null;
    target.tvSignerPhone = null;
    target.tvSignerAddress = null;
    target.tvGoodsName = null;
    target.tvWgt = null;
    target.tvInsurefee = null;
    target.tvMemo = null;
    target.tvSplitCount = null;
  }
}
