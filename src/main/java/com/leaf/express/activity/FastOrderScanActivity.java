/*
 * Builds a quick waybill from the typed number, collected amount and piece count, plus up to four
 * extra fields, and posts it to "NewTransBillNow2". Labels for the extra fields come from the
 * server's "GetExpandFields" reply, and each of the four rows becomes visible only when its label
 * is non-empty and not the text "null". A scan or submit runs saveOrder, which checks the three
 * required inputs and asks for confirmation when ck_validate is checked before calling upload. A
 * "y" reply clears the form for the next entry.
 */
package com.leaf.express.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.leaf.express.BaseScanActivity;
import com.leaf.express.R;
import com.leaf.express.context.AppConfig;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quick entry of a waybill with only number, collected amount, piece count and the extra fields;
 * every other bill field is sent empty or zero.
 */
public class FastOrderScanActivity extends BaseScanActivity {

	EditText et_agencyfund;
	EditText et_num;
	EditText etExpend1;
	EditText etExpend2;
	EditText etExpend3;
	EditText etExpend4;

	CheckBox ck_validate;

	TextView tvExpend1;
	TextView tvExpend2;
	TextView tvExpend3;
	TextView tvExpend4;

	TableRow tableExpend1;
	TableRow tableExpend2;
	TableRow tableExpend3;
	TableRow tableExpend4;

	private static String expendMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_order_scan);
	}

	@Override
	protected void initView() {
		setTitle("快速录单");
		// Default amount is 0 and count is 1; clearEditText resets the amount to 0 but leaves the
		// count as typed.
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

	private void getExpendField() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerNo", AppConfig.CUSTOMER_NO);
		httpClient.post("GetExpandFields", map, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				initExpendFields(result);
			}

			// On a failed request the extra rows stay hidden and no message is shown.
			@Override
			public void onFailed(ResponseError res) {
			}
		});
	}

	/**
	 * Only the first array element is read, and an empty array or a null first element leaves
	 * every row hidden. getString turns a JSON null into the text "null", hence that check:
	 * {"ExpandFields1":"Color","ExpandFields2":null} shows only row 1. A missing key makes
	 * getString throw, which is swallowed and keeps any rows already shown.
	 */
	private void initExpendFields(String json_data) {
		try {
			JSONArray jsonArray = new JSONArray(json_data);
			if (jsonArray.isNull(0)) {
				expendMap = null;
				return;
			}
			JSONObject jsonObj = jsonArray.getJSONObject(0);
			String expend_fd1 = jsonObj.getString("ExpandFields1");
			if (!TextUtils.isEmpty(expend_fd1) && !"null".equals(expend_fd1)) {
				tableExpend1.setVisibility(View.VISIBLE);
				tvExpend1.setText(expend_fd1);
			}
			String expend_fd2 = jsonObj.getString("ExpandFields2");
			if (!TextUtils.isEmpty(expend_fd2) && !"null".equals(expend_fd2)) {
				tableExpend2.setVisibility(View.VISIBLE);
				tvExpend2.setText(expend_fd2);
			}
			String expend_fd3 = jsonObj.getString("ExpandFields3");
			if (!TextUtils.isEmpty(expend_fd3) && !"null".equals(expend_fd3)) {
				tableExpend3.setVisibility(View.VISIBLE);
				tvExpend3.setText(expend_fd3);
			}
			String expend_fd4 = jsonObj.getString("ExpandFields4");
			if (!TextUtils.isEmpty(expend_fd4) && !"null".equals(expend_fd4)) {
				tableExpend4.setVisibility(View.VISIBLE);
				tvExpend4.setText(expend_fd4);
			}
		} catch (Exception e) {
			expendMap = null;
		}
	}

	private void saveOrder() {
		String value_transno = et_transno.getText().toString().trim();
		String value_agencyfund = et_agencyfund.getText().toString().trim();
		String value_num = et_num.getText().toString().trim();

		// Checks run in order, and only the first empty field gets a message and focus.
		if (StringUtil.isEmpty(value_transno)) {
			showToast("运单号不能为空...");
			et_transno.requestFocus();
		} else if (StringUtil.isEmpty(value_agencyfund)) {
			showToast("代收款不能为空！");
			et_agencyfund.requestFocus();
		} else if (StringUtil.isEmpty(value_num)) {
			showToast("件数不能为空！");
			et_num.requestFocus();
		} else {
			if (ck_validate.isChecked()) {
				new AlertDialog.Builder(this).setMessage(
						"单号:" + value_transno + "  " + "代收款:" + value_agencyfund + "，是否确定录入")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// upload reads the fields again itself rather than taking the
								// values checked here.
								upload();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			} else {
				upload();
			}
		}
	}

	private void upload() {
		String value_transno = et_transno.getText().toString().trim();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getUserID());
		map.put("OrderNo", value_transno);
		map.put("SenderTel", "");
		map.put("AcptTel", "");
		map.put("AcptAddr", "");
		map.put("Wgt", "0");
		// Empty count and amount fall back to "1" and "0", though saveOrder has already rejected
		// empty ones.
		map.put("Count", StringUtil.isEmpty(et_num.getText().toString().trim()) ? "1"
				: et_num.getText().toString().trim());
		map.put("RecfMoney", StringUtil.isEmpty(et_agencyfund.getText().toString().trim()) ? "0"
				: et_agencyfund.getText().toString().trim());
		map.put("TransPrice", "0");
		map.put("PayMode", "");
		map.put("TransType", "");
		map.put("IsCustom", "1");
		map.put("imgBytesIn", "");
		map.put("Sender", "");
		map.put("SenderAddr", "");
		map.put("AcptEmpl", "");
		map.put("Custno", "");
		map.put("MoneyType", "");
		map.put("GoodType", "");
		map.put("PackType", "0");
		map.put("SignCount", "0");
		map.put("AdvancePrice", "0");
		map.put("Volume", "0");
		map.put("Memo", "");
		map.put("Sfd", "");
		map.put("Mdd", "");
		map.put("GoodName", "");
		// All four extra values are sent whether or not their rows are visible.
		map.put("kz1", etExpend1.getText().toString().trim());
		map.put("kz2", etExpend2.getText().toString().trim());
		map.put("kz3", etExpend3.getText().toString().trim());
		map.put("kz4", etExpend4.getText().toString().trim());
		httpClient.post("NewTransBillNow2", map, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					// Quotes are stripped so that "y" matches. Other replies are split on spaces
					// and only the second word is shown: "n exists" shows "exists", while "n order
					// exists" shows just "order".
					result = result.replaceAll("\"", "");
					if ("y".equals(result)) {
						showToast("录单成功！");
						clearEditText();
					} else {
						String[] resultArray = result.split(" ");
						if (resultArray.length > 1){
							showToast(resultArray[1]);
						}else{
							showToast(result);
						}
					}
				} catch (Exception e) {
					showToast(result);
				}
			}

			@Override
			public void onFailed(ResponseError res) {
				// Every transport failure shows this fixed message instead of the details in res.
				showToast("程序异常, 如确认数据无误, 请退出重新登录后再试!");
			}
		});
	}

	public void clearEditText() {
		et_transno.requestFocus();
		et_transno.setText("");
		et_agencyfund.setText("0");
		etExpend1.setText("");
		etExpend2.setText("");
		etExpend3.setText("");
		etExpend4.setText("");
	}

	@Override
	public void scanDone(String code) {
		submitData();
	}

	@Override
	protected void submitData() {
		saveOrder();
	}
}
