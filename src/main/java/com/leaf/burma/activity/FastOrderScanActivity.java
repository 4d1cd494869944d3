/*
 * Runs quick order entry. A transaction number, a cash-on-delivery amount and a piece count are
 * checked, optionally confirmed in a dialog, and posted to the server as a new waybill with the
 * other waybill fields blank or zero. On start it asks the server for up to four extra field
 * labels for the customer and shows a table row for each non-empty label. A scan or submit runs
 * saveOrder, which validates the fields and calls upload. The server's text reply decides which
 * toast appears and whether the form is cleared.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FastOrderScanActivity extends BaseScanActivity {

    CheckBox ck_validate;
    EditText etExpend1;
    EditText etExpend2;
    EditText etExpend3;
    EditText etExpend4;
    EditText et_agencyfund;
    EditText et_num;
    TableRow tableExpend1;
    TableRow tableExpend2;
    TableRow tableExpend3;
    TableRow tableExpend4;
    TextView tvExpend1;
    TextView tvExpend2;
    TextView tvExpend3;
    TextView tvExpend4;

    /**
     * Static, so its value is shared by all instances; while it is empty, initView fetches the
     * labels from the server.
     */
    private static String expendMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_order_scan);
    }

    @Override
    protected void initView() {
        setTitle("快速录单");

        // Default amount 0 and count 1, so a plain scan can pass validation without typing.
        et_agencyfund.setText("0");
        et_num.setText("1");

        if (TextUtils.isEmpty(expendMap)) {
            getExpendField();
        } else {
            initExpendFields(expendMap);
        }
    }

    @Override
    protected void initData() {

    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      获取拓展字段
    ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    private void getExpendField() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerNo", AppConfig.CUSTOMER_NO);
        // On failure nothing is done, so none of the extra rows is made visible by this code.
        httpClient.post("GetExpandFields", params, new HttpCallBack() {
            @Override
            public void onSuccess(String jsonData) {
                initExpendFields(jsonData);
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
      初始化拓展字段
    ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    private void initExpendFields(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // isNull is true both for an empty array and for a null first element, so either case
            // ends here with no rows shown.
            if (jsonArray.isNull(0)) {
                expendMap = null;
                return;
            }
            JSONObject json = jsonArray.getJSONObject(0);
            // getString returns a JSON null as the text "null", which is why that text is excluded
            // as well as the empty string; a missing key throws, and the catch skips the remaining
            // fields.
            String expandFields1 = json.getString("ExpandFields1");
            if (!TextUtils.isEmpty(expandFields1) && !"null".equals(expandFields1)) {
                tableExpend1.setVisibility(View.VISIBLE);
                tvExpend1.setText(expandFields1);
            }
            String expandFields2 = json.getString("ExpandFields2");
            if (!TextUtils.isEmpty(expandFields2) && !"null".equals(expandFields2)) {
                tableExpend2.setVisibility(View.VISIBLE);
                tvExpend2.setText(expandFields2);
            }
            String expandFields3 = json.getString("ExpandFields3");
            if (!TextUtils.isEmpty(expandFields3) && !"null".equals(expandFields3)) {
                tableExpend3.setVisibility(View.VISIBLE);
                tvExpend3.setText(expandFields3);
            }
            String expandFields4 = json.getString("ExpandFields4");
            if (!TextUtils.isEmpty(expandFields4) && !"null".equals(expandFields4)) {
                tableExpend4.setVisibility(View.VISIBLE);
                tvExpend4.setText(expandFields4);
            }
        } catch (Exception e) {
            expendMap = null;
        }
    }

    private void saveOrder() {
        final String transno = et_transno.getText().toString().trim();
        String agencyFund = et_agencyfund.getText().toString().trim();
        final String count = et_num.getText().toString().trim();
        // Checks run in order and only the first empty field gets the toast and focus, e.g. with
        // the number filled and the amount and count empty, only the amount message appears.
        if (StringUtil.isEmpty(transno)) {
            showToast("运单号不能为空...");
            et_transno.requestFocus();
        } else if (StringUtil.isEmpty(agencyFund)) {
            showToast("代收款不能为空！");
            et_agencyfund.requestFocus();
        } else if (StringUtil.isEmpty(count)) {
            showToast("件数不能为空！");
            et_num.requestFocus();
        } else if (ck_validate.isChecked()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("单号:" + transno + "  代收款:" + agencyFund + "，是否确定录入")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            upload();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        } else {
            upload();
        }
    }

    //提交服务器
    private void upload() {
        String transno = et_transno.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        params.put("OrderNo", transno);
        params.put("SenderTel", "");
        params.put("AcptTel", "");
        params.put("AcptAddr", "");
        params.put("Wgt", "0");
        // An empty count falls back to 1 and an empty amount to 0, the same defaults initView
        // sets.
        params.put("Count", StringUtil.isEmpty(et_num.getText().toString().trim()) ? "1" : et_num.getText().toString().trim());
        params.put("RecfMoney", StringUtil.isEmpty(et_agencyfund.getText().toString().trim()) ? "0" : et_agencyfund.getText().toString().trim());
        params.put("TransPrice", "0");
        params.put("PayMode", "");
        params.put("TransType", "");
        params.put("IsCustom", "1");
        params.put("imgBytesIn", "");
        params.put("Sender", "");
        params.put("SenderAddr", "");
        params.put("AcptEmpl", "");
        params.put("Custno", "");
        params.put("MoneyType", "");
        params.put("GoodType", "");
        params.put("PackType", "0");
        params.put("SignCount", "0");
        params.put("AdvancePrice", "0");
        params.put("Volume", "0");
        params.put("Memo", "");
        params.put("Sfd", "");
        params.put("Mdd", "");
        params.put("GoodName", "");
        httpClient.post("NewTransBillNow2", params, new HttpCallBack() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    // The reply may arrive as a quoted JSON string, so quotes are stripped first;
                    // a bare "y" then means success.
                    jsonData = jsonData.replaceAll("\"", "");
                    if ("y".equals(jsonData)) {
                        showToast("录单成功！");
                        clearEditText();
                        return;
                    }
                    // Any other reply shows its second space-separated word, e.g. "e bad number"
                    // shows "bad"; a one-word reply is shown whole.
                    String[] split = jsonData.split(" ");
                    if (split.length > 1) {
                        showToast(split[1]);
                    } else {
                        showToast(jsonData);
                    }
                } catch (Exception e) {
                    showToast(jsonData);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast("程序异常, 如确认数据无误, 请退出重新登录后再试!");
            }
        });
    }

    /**
     * Resets the number, amount and extra fields but leaves the piece count, so it carries over to
     * the next order.
     */
    public void clearEditText() {
        et_transno.requestFocus();
        et_transno.setText("");
        et_agencyfund.setText("0");
        etExpend1.setText("");
        etExpend2.setText("");
        etExpend3.setText("");
        etExpend4.setText("");
    }

    /**
     * Validation and upload read the text fields rather than the passed number.
     */
    @Override
    public void scanDone(String transno) {
        submitData();
    }

    @Override
    protected void submitData() {
        saveOrder();
    }
}
