/*
 * Attaches fifteen views of the quick order layout to the activity's fields. These are the confirm
 * checkbox, four extra-field inputs, the amount and count inputs, four table rows and four labels.
 * By default the views are looked up under the window's decor view, and the one-argument
 * constructor passes that view on.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class FastOrderScanActivity_ViewBinding implements Unbinder {
  private FastOrderScanActivity target;

  public FastOrderScanActivity_ViewBinding(FastOrderScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastOrderScanActivity_ViewBinding(FastOrderScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the message names the field being bound, so a layout change that drops or retypes
    // a view fails here at bind time.
    target.ck_validate = Utils.findRequiredViewAsType(source, R.id.ck_validate, "field 'ck_validate'", CheckBox.class);
    target.etExpend1 = Utils.findRequiredViewAsType(source, R.id.et_expend1, "field 'etExpend1'", EditText.class);
    target.etExpend2 = Utils.findRequiredViewAsType(source, R.id.et_expend2, "field 'etExpend2'", EditText.class);
    target.etExpend3 = Utils.findRequiredViewAsType(source, R.id.et_expend3, "field 'etExpend3'", EditText.class);
    target.etExpend4 = Utils.findRequiredViewAsType(source, R.id.et_expend4, "field 'etExpend4'", EditText.class);
    target.et_agencyfund = Utils.findRequiredViewAsType(source, R.id.et_agencyfund, "field 'et_agencyfund'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tableExpend1 = Utils.findRequiredViewAsType(source, R.id.table_expend1, "field 'tableExpend1'", TableRow.class);
    target.tableExpend2 = Utils.findRequiredViewAsType(source, R.id.table_expend2, "field 'tableExpend2'", TableRow.class);
    target.tableExpend3 = Utils.findRequiredViewAsType(source, R.id.table_expend3, "field 'tableExpend3'", TableRow.class);
    target.tableExpend4 = Utils.findRequiredViewAsType(source, R.id.table_expend4, "field 'tableExpend4'", TableRow.class);
    target.tvExpend1 = Utils.findRequiredViewAsType(source, R.id.tv_expend1, "field 'tvExpend1'", TextView.class);
    target.tvExpend2 = Utils.findRequiredViewAsType(source, R.id.tv_expend2, "field 'tvExpend2'", TextView.class);
    target.tvExpend3 = Utils.findRequiredViewAsType(source, R.id.tv_expend3, "field 'tvExpend3'", TextView.class);
    target.tvExpend4 = Utils.findRequiredViewAsType(source, R.id.tv_expend4, "field 'tvExpend4'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are, so a second unbind call hits the null check and
    // throws instead of clearing twice.
    FastOrderScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are set to null so the activity holds no view references after unbinding.
    target.ck_validate = null;
    target.etExpend1 = null;
    target.etExpend2 = null;
    target.etExpend3 = null;
    target.etExpend4 = null;
    target.et_agencyfund = null;
    target.et_num = null;
    target.tableExpend1 = null;
    target.tableExpend2 = null;
    target.tableExpend3 = null;
    target.tableExpend4 = null;
    target.tvExpend1 = null;
    target.tvExpend2 = null;
    target.tvExpend3 = null;
    target.tvExpend4 = null;
  }
}
