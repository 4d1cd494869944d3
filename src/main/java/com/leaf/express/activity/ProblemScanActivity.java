/*
 * Records a problem parcel on the server. A reason chosen from locally stored ProblemType rows, a
 * transaction number, a memo and an optional photo are combined into one request. The reason
 * spinner is filled from the database on view setup, and submitData runs the checks and posts to
 * "ProblemScan". A reply of y, with or without quotes, adds the order to the inherited datalist
 * and clears the form; any other reply is shown as a toast.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.express.R;
import com.leaf.burma.adapter.ProblemAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 问题件录入
 */
public class ProblemScanActivity extends BaseOperationActivity
{
	@BindView(R.id.ed_content)
	EditText ed_content;

	@BindView(R.id.spinner_reason)
	Spinner spinner_reason;

	/**
	 * reasonNameList and reasonIDList are parallel arrays filled together from the same query, so
	 * one spinner position picks both the label and the id sent to the server.
	 */
	private String[] reasonNameList;
	private String[] reasonIDList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_scan);
        // Uses the inherited datalist and lv_order, so successful submissions from problemScan
        // show up through this adapter.
        dataAdapter = new ProblemAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);
    }

    @Override
    public void initData() {
        // Sets the inherited delflag value "ProblemScan" for this screen.
        delflag = "ProblemScan";
    }

    @Override
    protected void initView() {
        setTitle("问题件");
        initReasonSpinner();
    }

    /**
     * Reads every ProblemType row and copies ItemName and ItemValue at the same index into the two
     * arrays; an empty table gives two empty arrays.
     */
    private void parserReasonJsonArray() {
        List<ProblemType> reasonList  = getDBHelper().getProblemTypeDao().queryForAll();
        int length = reasonList.size();
        reasonNameList = new String[length];
        reasonIDList = new String[length];
        for(int i = 0;i<length;i++) {
            ProblemType problemType = reasonList.get(i);
            reasonNameList[i] = problemType.ItemName;
            reasonIDList[i] = problemType.ItemValue;
        }
    }

	/**
	 * The arrays must be filled before the adapter is built, which is why the parser runs first.
	 */
	private void initReasonSpinner() {
        parserReasonJsonArray();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasonNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_reason.setAdapter(adapter);
		spinner_reason.setPrompt("选择问题件原因");
		spinner_reason.setVisibility(View.VISIBLE);
		spinner_reason.setSelection(0);
	}

    /**
     * Resets the form after a successful submit, and releases the last photo bitmap unless it was
     * already recycled.
     */
    private void clearEditText() {
        spinner_reason.setSelection(0);
        et_transno.setText("");
        ed_content.setText("");
        image_head.setImageBitmap(null);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        // Clearing photoData makes the next submit send an empty image unless a new photo is
        // taken.
        photoData = null;
    }

    private void problemScan() {
        // With no reasons loaded the spinner has no selection and reports a negative position, and
        // this check stops before the arrays are indexed.
        if (spinner_reason.getSelectedItemPosition() < 0) {
            showToast("请选择问题件原因...");
            return;
        }
        String transno = et_transno.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }

        // 已经存在面单号
        if (repeatTransNo(transno)) {
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
            return;
        }

        HashMap<String,Object> params=new HashMap<>();
        params.put("userId",getUserID());
        params.put("TransNo",transno);
        params.put("ProblemMemo", ed_content.getText().toString().trim());
        params.put("ProblemType", reasonIDList[spinner_reason.getSelectedItemPosition()]);
        // The server always receives imgBytesIn: an empty string when there is no photo, otherwise
        // the photo bytes as Base64 text.
        if(photoData==null)
        {
            params.put("imgBytesIn","");
        }
        else
        {
            params.put("imgBytesIn", Base64.encode(photoData));
        }

        // The displayed entry pairs the transaction number with the reason's name, not the id that
        // goes to the server.
        currentOrder = new OrderInfo(transno, null, reasonNameList[spinner_reason.getSelectedItemPosition()]);
        // The callback adds this order, not whatever currentOrder holds when the reply arrives.
        final OrderInfo order = currentOrder;

        httpClient.post("ProblemScan", params, new HttpCallBack() {

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }

            @Override
            public void onSuccess(String result) {
                try{
                    // Strips every double quote, so a JSON string reply such as "y" in quotes
                    // still equals y.
                    result = result.replaceAll("\"", "");
                    if ("y".equals(result)) {
                        showToast("提交成功！");
                        clearEditText();
                        datalist.add(order);
                        dataAdapter.notifyDataSetChanged();
                    }
                    else {
                        // For a reply like n,message the text after the first comma is shown; a
                        // reply without a comma is shown whole.
                        String[] split = result.split(",");
                        if (split.length > 1) {
                            showToast(split[1]);
                        }
                        else {
                            showToast(result);
                        }
                    }
                }
                catch (Exception e) {
                    showToast(result);
                }
            }
        });
    }

    /**
     * Submitting from the base screen runs the same checks and request as problemScan.
     */
    @Override
    public void submitData() {
        problemScan();
    }
}
