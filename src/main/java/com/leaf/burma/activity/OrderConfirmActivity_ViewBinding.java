/*
 * Fills the twelve view fields of an OrderConfirmActivity by id lookup in a source view, which
 * defaults to the activity's decor view. Each lookup checks that the view exists and has the
 * declared type. No listeners are attached here, because the activity sets the confirm button's
 * listener itself. unbind nulls all twelve fields and works only once.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;
import com.leaf.burma.view.AmountEditText;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // Typed as TextView, so any TextView subclass placed under this id in the layout passes the
    // cast.
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", TextView.class);
    target.etGoodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'etGoodsname'", EditText.class);
    // The layout must use AmountEditText under this id; any other class fails the cast with an
    // error naming the field.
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
    OrderConfirmActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; there are no listeners to remove because this binding attached
    // none.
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
