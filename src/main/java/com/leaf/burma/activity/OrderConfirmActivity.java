/*
 * Lets the user check an order passed in the launching intent, edit its details and send them to
 * the server. initView fills the form from the "order" extra. It builds the payment-mode and
 * currency spinners from locally stored lists, keeping parallel name and id arrays so that a
 * spinner position maps to the id that is sent. The confirm button validates the required fields
 * and posts all values as "NewConfirmOrder". A non-empty list of OrderItem in the reply is
 * returned to the caller as the "printInfo" extra with RESULT_OK, and the screen finishes.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.Currency;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CommonUtil;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.view.AmountEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderConfirmActivity extends BaseAppCompatActivity {

  TextView etNo;
  EditText etGoodsname;
  AmountEditText etMoney;
  AmountEditText etWgt;
  EditText etCount;
  AmountEditText etDeclaredValue;
  Button btnConfirm;
  AmountEditText etGoodsFee;
  Spinner spinnerPaymode;
  EditText etMemo;
  Spinner spinnerCurrency;
  EditText etSplitCount;

  /**
   * Must be in the launching intent under "order"; initLayout reads its fields directly.
   */
  private OrderItem order;

  // 支付模式ID列表
  private String[] paymodeIDList;
  // 支付模式名称列表
  private String[] paymodeNameList;
  // 币种ID列表
  private String[] currencyIDList;
  // 币种名称列表
  private String[] currencyNameList;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_confirm);
    // The view fields stay null until this call, and initLayout reads them.
    ButterKnife.bind(this);
  }

  @Override protected void initView() {
    setTitle("订单确认");
    initLayout();
  }

  @Override protected void initData() {

  }

  private void initLayout() {
    order = (OrderItem) getIntent().getSerializableExtra("order");
    etNo.setText(order.OrderNo);
    etGoodsname.setText(order.GoodName);
    etWgt.setText(order.Wgt);
    // Freight and goods payment start empty, the count defaults to "1" and the split count to "0".
    etCount.setText("1");
    etDeclaredValue.setText(order.InsureFee);
    etMemo.setText(order.Memo);
    etSplitCount.setText("0");
    // Both id arrays must be filled before the first confirm, because saveOrder indexes them by
    // spinner position.
    parserPayModeJsonArray();
    parserCurrencyJsonArray();
    btnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A fast second tap is ignored.
        if (CommonUtil.isFastDoubleClick()) {
          return;
        }
        saveOrder();
      }
    });
  }

  private void saveOrder() {
    // 单号
    String OrderNo = etNo.getText().toString().trim();
    // 货物名称
    String GoodsName = etGoodsname.getText().toString().trim();
    // 运费
    String TransPrice = etMoney.getText().toString().trim();
    // 货款
    String CollectMoney = etGoodsFee.getText().toString().trim();
    // 重量
    String Wgt = etWgt.getText().toString().trim();
    // 件数
    String Count = etCount.getText().toString().trim();
    // 保险
    String DeclaredValue = etDeclaredValue.getText().toString().trim();
    // 分单件数
    String SplitCount = etSplitCount.getText().toString().trim();

    // Checks run in the order goods name, freight, weight, count; the first empty one shows a
    // toast, takes focus and stops the save. Declared value, goods payment, split count and memo
    // are optional.
    if (StringUtil.isEmpty(GoodsName)) {
      showToast("商品名称不能为空！");
      etGoodsname.requestFocus();
      return;
    }
    if (StringUtil.isEmpty(TransPrice)) {
      showToast("运费不能为空！");
      etMoney.requestFocus();
      return;
    }
    if (StringUtil.isEmpty(Wgt)) {
      showToast("重量不能为空！");
      etWgt.requestFocus();
      return;
    }
    if (StringUtil.isEmpty(Count)) {
      showToast("件数不能为空！");
      etCount.requestFocus();
      return;
    }

    HashMap<String, Object> params = new HashMap<>();
    params.put("userId", getUserID());
    params.put("OrderNo", OrderNo);
    params.put("GoodsName", GoodsName);
    params.put("TransPrice", StringUtil.isEmpty(TransPrice) ? "0" : TransPrice);
    // Empty optional amounts are sent as "0" rather than as empty strings.
    params.put("CollectMoney", StringUtil.isEmpty(CollectMoney) ? "0" : CollectMoney);
    params.put("wgt", Wgt);
    params.put("count", Count);
    params.put("DeclaredValue", StringUtil.isEmpty(DeclaredValue) ? "0" : DeclaredValue);
    params.put("Memo", etMemo.getText().toString());
    // Position i maps to the id at i, because the name and id arrays were filled in the same loop.
    params.put("PayMode", paymodeIDList[spinnerPaymode.getSelectedItemPosition()]);
    params.put("MoneyType", currencyIDList[spinnerCurrency.getSelectedItemPosition()]);
    params.put("SplitCount", !StringUtil.isEmpty(SplitCount) ? SplitCount : "0");

    // Disabled while the request runs; re-enabled only in the callback's failure paths.
    btnConfirm.setEnabled(false);
    httpClient.post("NewConfirmOrder", params, new HttpCallBack() {
      @Override public void onSuccess(String result) {
        Gson gson = new Gson();
        try {
          // A reply that is not a JSON list of OrderItem throws, and an empty list is no order
          // either; the button is then re-enabled and the raw reply is shown as the message.
          ArrayList<OrderItem> printInfo = gson.fromJson(result, new TypeToken<List<OrderItem>>() {}.getType());
          // Gson returns null for an empty reply, so both null and an empty list count as no
          // result.
          if (printInfo != null && !printInfo.isEmpty()) {
            Intent intent = new Intent();
            // ArrayList is Serializable, which lets the whole list travel as one intent extra.
            intent.putExtra("printInfo", printInfo);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            btnConfirm.setEnabled(true);
            showToast(result);
          }
        } catch (Exception e) {
          btnConfirm.setEnabled(true);
          showToast(result);
        }
      }

      @Override public void onFailed(ResponseError error) {
        // On failure only the button is restored here; no message is shown by this callback.
        btnConfirm.setEnabled(true);
      }
    });
  }

  //=========================付款方式=====================
  private void parserPayModeJsonArray() {
    List<PayMode> payModes = getDBHelper().getPayModeDao().queryForAll();
    // 去掉月结
    for (int i = 0; i < payModes.size(); i++) {
      // Only the first entry named "月結" is removed, and the break also avoids the index shift
      // after remove; for example, [A, 月结, B] becomes [A, B].
      if (TextUtils.equals(payModes.get(i).ItemName, "月结")) {
        payModes.remove(i);
        break;
      }
    }

    // Sizes are taken after the removal, so the arrays have no gap where the removed entry was.
    paymodeNameList = new String[payModes.size()];
    paymodeIDList = new String[payModes.size()];
    for (int i = 0; i < payModes.size(); i++) {
      paymodeNameList[i] = payModes.get(i).ItemName;
      paymodeIDList[i] = payModes.get(i).ItemValue;
    }
    initPayModeSpinner();
  }

  private void initPayModeSpinner() {
    ArrayAdapter adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paymodeNameList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerPaymode.setAdapter(adapter);
    spinnerPaymode.setPrompt("请选择付款方式");
    // The first remaining entry is preselected, so a position is chosen without user input.
    spinnerPaymode.setSelection(0);
  }

  //============================币种=====================
  private void parserCurrencyJsonArray() {
    // Unlike payment modes, currencies are used unfiltered, in the order the query returns them.
    List<Currency> currencys = getDBHelper().getBasicDataExceptionDao(Currency.class).queryForAll();

    currencyNameList = new String[currencys.size()];
    currencyIDList = new String[currencys.size()];
    for (int i = 0; i < currencys.size(); i++) {
      currencyNameList[i] = currencys.get(i).ItemName;
      currencyIDList[i] = currencys.get(i).ItemValue;
    }
    initCurrencySpinner();
  }

  private void initCurrencySpinner() {
    ArrayAdapter adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyNameList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerCurrency.setAdapter(adapter);
    spinnerCurrency.setPrompt("请选择币种");
    // The first currency is preselected, matching the default used for the payment mode.
    spinnerCurrency.setSelection(0);
  }

}
