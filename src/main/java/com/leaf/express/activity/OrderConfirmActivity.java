/*
 * Confirms an order passed in by intent. The form is pre-filled from the OrderItem, the pay-mode
 * and currency spinners are filled from local database tables, and confirming posts the edited
 * values to "NewConfirmOrder". Each name array feeds a spinner adapter and shares its indexes with
 * a parallel ID array, so the selected position picks the ID sent to the server. A non-empty order
 * list in the reply goes back to the caller as the "printInfo" extra with RESULT_OK, and the
 * activity finishes. Any other reply is shown as a toast and the button becomes usable again.
 */
package com.leaf.express.activity;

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
import com.leaf.express.R;
import com.leaf.express.module.Currency;
import com.leaf.express.module.OrderItem;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.express.util.CommonUtil;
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
     * Index i of a name array and of its ID array come from the same database row, and both arrays
     * are rebuilt together.
     */
    private String paymodeNameList[];
    private String paymodeIDList[];
    private String currencyNameList[];
    private String currencyIDList[];

    private OrderItem order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("订单确认");
        initLayout();
    }

    private void initLayout() {
        // The starting intent must carry an OrderItem under "order", since its fields are read at
        // once. Freight and goods fee are not pre-filled here; count starts at "1" and split count
        // at "0".
        order = (OrderItem) getIntent().getSerializableExtra("order");
        etNo.setText(order.OrderNo);
        etGoodsname.setText(order.GoodName);
        etWgt.setText(order.Wgt);
        etCount.setText("1");
        etDeclaredValue.setText(order.InsureFee);
        etMemo.setText(order.Memo);

        etSplitCount.setText("0");

        //初始化支付方式和币种
        parserPayModeJsonArray();
        parserCurrencyJsonArray();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                saveOrder();
            }
        });
    }

    /**
     * A pay mode and a currency must be selected (their tables may be empty). Goods name,
     * freight, weight and count are required and checked in that order. The first
     * empty one gets focus and a toast. Goods fee, declared value and split count fall back to
     * "0".
     */
    private void saveOrder() {
        // getSelectedItemPosition is negative when the spinner has no selection, as with an empty
        // adapter. Otherwise setSelection(0) has already picked the first entry.
        if (spinnerPaymode.getSelectedItemPosition() < 0) {
            showToast("请选择付款方式！");
            return;
        }
        if (spinnerCurrency.getSelectedItemPosition() < 0) {
            showToast("请选择币种！");
            return;
        }
        // All text is trimmed, so input of only spaces fails the required checks. The memo is sent
        // untrimmed below.
        String orderNo = etNo.getText().toString().trim();
        String goodsName = etGoodsname.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        String collectMoney = etGoodsFee.getText().toString().trim();
        String wgt = etWgt.getText().toString().trim();
        String count = etCount.getText().toString().trim();
        String declaredValue = etDeclaredValue.getText().toString().trim();
        String splitCount = etSplitCount.getText().toString().trim();
        if (StringUtil.isEmpty(goodsName)) {
            showToast("商品名称不能为空！");
            etGoodsname.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(money)) {
            showToast("运费不能为空！");
            etMoney.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(wgt)) {
            showToast("重量不能为空！");
            etWgt.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(count)) {
            showToast("件数不能为空！");
            etCount.requestFocus();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());//用户
        params.put("OrderNo", orderNo);//订单号
        params.put("GoodsName", goodsName);//商品名称
        params.put("TransPrice", StringUtil.isEmpty(money) ? "0" : money);//运费
        params.put("CollectMoney", StringUtil.isEmpty(collectMoney) ? "0" : collectMoney);//货款
        params.put("wgt", wgt);//重量
        params.put("count", count);//件数
        params.put("DeclaredValue", StringUtil.isEmpty(declaredValue) ? "0" : declaredValue);//保价金额
        params.put("Memo", etMemo.getText().toString());//备注
        // The selected position indexes the ID array built alongside the names. For example,
        // position 1 sends paymodeIDList[1], the ItemValue of the second row left after filtering.
        params.put("PayMode", paymodeIDList[spinnerPaymode.getSelectedItemPosition()]);//付款方式
        params.put("MoneyType", currencyIDList[spinnerCurrency.getSelectedItemPosition()]);//币种
        params.put("SplitCount", StringUtil.isEmpty(splitCount) ? "0" : splitCount);//分单个数
        // Disabled while the request runs, until it fails or the response is not a non-empty
        // order list.
        btnConfirm.setEnabled(false);
        httpClient.post("NewConfirmOrder", params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                try {
                    // Success means the body parses as a JSON array of OrderItem with at least one
                    // entry. An empty array, a null result or a parse exception all land in the
                    // fallback that shows the raw response text.
                    ArrayList<OrderItem> list = gson.fromJson(response, new TypeToken<List<OrderItem>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        Intent intent = new Intent();
                        // The whole ArrayList goes back as a Serializable extra under "printInfo".
                        intent.putExtra("printInfo", list);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        btnConfirm.setEnabled(true);
                        showToast(response);
                    }
                } catch (Exception e) {
                    btnConfirm.setEnabled(true);
                    showToast(response);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                // Only re-enables the button; this callback shows no message of its own.
                btnConfirm.setEnabled(true);
            }
        });
    }

    //解析付款方式
    private void parserPayModeJsonArray() {
        // Reads every pay-mode row from the local database, then drops at most one: the first
        // whose ItemName equals the literal below. For example, rows [A, that entry, B] become [A,
        // B], and both arrays get length 2.
        List<PayMode> list = getDBHelper().getPayModeDao().queryForAll();
        // The loop breaks right after the removal, so the shifted indexes that follow it are never
        // used.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).ItemName, "月结")) {
                list.remove(i);
                break;
            }
        }
        int size = list.size();
        paymodeNameList = new String[size];
        paymodeIDList = new String[size];
        for (int i = 0; i < size; i++) {
            paymodeNameList[i] = list.get(i).ItemName;
            paymodeIDList[i] = list.get(i).ItemValue;
        }
        initPayModeSpinner();
    }

    //初始化付款方式
    private void initPayModeSpinner() {
        // The adapter shows the names array in the row order from queryForAll, minus the removed
        // entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                paymodeNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPaymode.setAdapter(adapter);
        spinnerPaymode.setPrompt("请选择付款方式");
        // Preselects the first entry, so a non-empty list starts with a valid position.
        spinnerPaymode.setSelection(0);
    }


    //解析币种
    private void parserCurrencyJsonArray() {
        // Unlike pay modes, every currency row is kept. Names and IDs are copied in query order.
        List<Currency> list = getDBHelper().getBasicDataExceptionDao(Currency.class).queryForAll();
        int size = list.size();
        currencyNameList = new String[size];
        currencyIDList = new String[size];
        for (int i = 0; i < size; i++) {
            currencyNameList[i] = list.get(i).ItemName;
            currencyIDList[i] = list.get(i).ItemValue;
        }
        initCurrencySpinner();
    }

    //初始化币种
    private void initCurrencySpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                currencyNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrency.setAdapter(adapter);
        spinnerCurrency.setPrompt("请选择币种");
        spinnerCurrency.setSelection(0);
    }

    /**
     * Nothing to load here; all setup happens in initView from the intent and the database.
     */
    @Override
    protected void initData() {

    }
}
