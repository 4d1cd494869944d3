/*
 * Connects the view fields of OrderScanNewActivity to the widgets in a view tree, and later clears
 * those references again. The constructor looks up each field's view by resource id in the given
 * source view and assigns it straight onto the activity's fields. unbind reverses that by setting
 * the same fields to null. The two calls form a pair: binding once, then unbinding once, and a
 * second unbind throws.
 */
package com.leaf.express.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.leaf.burma.view.DBSpinner;

/**
 * Holds the activity whose fields were filled, so that unbind can reach them later.
 */
public class OrderScanNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null; that null is how a
   * repeated unbind is detected.
   */
  private OrderScanNewActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content by the time this runs, normally after setContentView.
   */
  public OrderScanNewActivity_ViewBinding(OrderScanNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once with an exception naming the field if its id is absent from source
   * or the view found is of a different class. The quoted description string exists only for that
   * message.
   */
  public OrderScanNewActivity_ViewBinding(OrderScanNewActivity target, View source) {
    this.target = target;

    target.spinner_transtype = Utils.findRequiredViewAsType(source, R.id.spinner_transtype, "field 'spinner_transtype'", Spinner.class);
    target.spinner_paymode = Utils.findRequiredViewAsType(source, R.id.spinner_paymode, "field 'spinner_paymode'", Spinner.class);
    target.spinner_customer = Utils.findRequiredViewAsType(source, R.id.spinner_customer, "field 'spinner_customer'", Spinner.class);
    // The field named spinner_branch is looked up here as an EditText, so the activity must
    // declare it with a type compatible with EditText.
    target.spinner_branch = Utils.findRequiredViewAsType(source, R.id.spinner_branch, "field 'spinner_branch'", EditText.class);
    target.et_receive_phone = Utils.findRequiredViewAsType(source, R.id.et_receive_phone, "field 'et_receive_phone'", EditText.class);
    target.et_send_phone = Utils.findRequiredViewAsType(source, R.id.et_send_phone, "field 'et_send_phone'", EditText.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_agencyfund = Utils.findRequiredViewAsType(source, R.id.et_agencyfund, "field 'et_agencyfund'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.rg_isCustomer = Utils.findRequiredViewAsType(source, R.id.rg_isCustomer, "field 'rg_isCustomer'", RadioGroup.class);
    target.table_custoemr = Utils.findRequiredViewAsType(source, R.id.table_custoemr, "field 'table_custoemr'", TableRow.class);
    target.tvExpend1 = Utils.findRequiredViewAsType(source, R.id.tv_expend1, "field 'tvExpend1'", TextView.class);
    target.etExpend1 = Utils.findRequiredViewAsType(source, R.id.et_expend1, "field 'etExpend1'", EditText.class);
    target.tableExpend1 = Utils.findRequiredViewAsType(source, R.id.table_expend1, "field 'tableExpend1'", TableRow.class);
    target.tvExpend2 = Utils.findRequiredViewAsType(source, R.id.tv_expend2, "field 'tvExpend2'", TextView.class);
    // etExpend2 is typed as DBSpinner here, unlike the other etExpend fields, which are EditText.
    target.etExpend2 = Utils.findRequiredViewAsType(source, R.id.et_expend2, "field 'etExpend2'", DBSpinner.class);
    target.tableExpend2 = Utils.findRequiredViewAsType(source, R.id.table_expend2, "field 'tableExpend2'", TableRow.class);
    target.tvExpend3 = Utils.findRequiredViewAsType(source, R.id.tv_expend3, "field 'tvExpend3'", TextView.class);
    target.etExpend3 = Utils.findRequiredViewAsType(source, R.id.et_expend3, "field 'etExpend3'", EditText.class);
    target.tableExpend3 = Utils.findRequiredViewAsType(source, R.id.table_expend3, "field 'tableExpend3'", TableRow.class);
    target.tvExpend4 = Utils.findRequiredViewAsType(source, R.id.tv_expend4, "field 'tvExpend4'", TextView.class);
    target.etExpend4 = Utils.findRequiredViewAsType(source, R.id.et_expend4, "field 'etExpend4'", EditText.class);
    target.tableExpend4 = Utils.findRequiredViewAsType(source, R.id.table_expend4, "field 'tableExpend4'", TableRow.class);
    target.etSender = Utils.findRequiredViewAsType(source, R.id.et_sender, "field 'etSender'", EditText.class);
    target.etReceiveer = Utils.findRequiredViewAsType(source, R.id.et_receiveer, "field 'etReceiveer'", EditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
  }

  /**
   * Call once, when the activity no longer needs its views; afterwards the view fields are null
   * and must not be used.
   */
  @Override
  public void unbind() {
    OrderScanNewActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so those views are no
    // longer reachable through it.
    target.spinner_transtype = null;
    target.spinner_paymode = null;
    target.spinner_customer = null;
    target.spinner_branch = null;
    target.et_receive_phone = null;
    target.et_send_phone = null;
    target.et_weight = null;
    target.et_num = null;
    target.et_agencyfund = null;
    target.et_money = null;
    target.rg_isCustomer = null;
    target.table_custoemr = null;
    target.tvExpend1 = null;
    target.etExpend1 = null;
    target.tableExpend1 = null;
    target.tvExpend2 = null;
    target.etExpend2 = null;
    target.tableExpend2 = null;
    target.tvExpend3 = null;
    target.etExpend3 = null;
    target.tableExpend3 = null;
    target.tvExpend4 = null;
    target.etExpend4 = null;
    target.tableExpend4 = null;
    target.etSender = null;
    target.etReceiveer = null;
    target.etMemo = null;
  }
}
