/*
 * Binds the twelve form views of OrderConfirmActivity by id under the given root, casting each to
 * its field's declared type, and nulls them all again on unbind. No listeners are attached here;
 * the activity sets the confirm button's click handler itself. Every view is required, so a layout
 * missing any of these ids fails binding with an exception that names the field.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.leaf.burma.view.AmountEditText;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  /**
   * Searches from the window's decor view, so it must run after setContentView has inflated the
   * layout.
   */
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", TextView.class);
    target.etGoodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'etGoodsname'", EditText.class);
    // Four amount fields use AmountEditText. A layout view of another type makes the cast fail
    // with the field's name in the message.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", AmountEditText.class);
    target.etWgt = Utils.findRequiredViewAsType(source, R.id.et_wgt, "field 'etWgt'", AmountEditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etDeclaredValue = Utils.findRequiredViewAsType(source, R.id.et_declared_value, "field 'etDeclaredValue'", AmountEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", AmountEditText.class);
    target.spinnerPaymode = Utils.findRequiredViewAsType(source, R.id.spinner_paymode, "field 'spinnerPaymode'", Spinner.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.spinnerCurrency = Utils.findRequiredViewAsType(source, R.id.spinner_currency, "field 'spinnerCurrency'", Spinner.class);
    target.etSplitCount = Utils.findRequiredViewAsType(source, R.id.et_split_count, "field 'etSplitCount'", EditText.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than null
    // the fields again.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNo = null;
    target.etGoodsname = null;
    target.etMoney = null;
    target.etWgt = null;
    target.etCount = null;
    target.etDeclaredValue = null;
    target.btnConfirm = null;
    target.etGoodsFee = null;
    target.spinnerPaymode = null;
    target.etMemo = null;
    target.spinnerCurrency = null;
    target.etSplitCount = null;
  }
}
