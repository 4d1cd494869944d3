/*
 * Sends one problem-item report per waybill number straight to the server and lists the reports
 * accepted during this session. Reason names from the local ProblemType table fill spinner_reason,
 * and the parallel reasonIDList supplies the value that is sent. submitData runs problemScan,
 * which checks the number, posts it with the memo, reason id and optional photo to ProblemScan,
 * and on a y reply adds a row and clears the form.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.ProblemAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

// 问题件扫描
public class ProblemScanActivity extends BaseOperationActivity {

  Spinner spinner_reason;
  EditText ed_content;

  /**
   * Parallel arrays: index i of both comes from the same ProblemType row, so one spinner position
   * picks the matching name and id.
   */
  private String[] reasonNameList;
  private String[] reasonIDList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_problem_scan);
    dataAdapter = new ProblemAdapter(datalist, this);
    lv_order.setAdapter(dataAdapter);
  }

  @Override
  public void initData() {
    delflag = "ProblemScan";
  }

  @Override
  protected void initView() {
    setTitle("问题件");
    initReasonSpinner();
  }

  // 从数据库读取问题件原因
  private void parserReasonJsonArray() {
    List<ProblemType> problemTypeList = getDBHelper().getProblemTypeDao().queryForAll();
    // An empty table gives two zero-length arrays and an empty spinner, whose selected position is
    // then -1; problemScan catches that case.
    int count = problemTypeList.size();
    reasonNameList = new String[count];
    reasonIDList = new String[count];
    for (int i = 0; i < count; i++) {
      reasonNameList[i] = problemTypeList.get(i).ItemName;
      reasonIDList[i] = problemTypeList.get(i).ItemValue;
    }
  }

  // 初始化spinner
  private void initReasonSpinner() {
    parserReasonJsonArray();
    ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reasonNameList);
    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner_reason.setAdapter(aa);
    spinner_reason.setPrompt("选择问题件原因");
    spinner_reason.setVisibility(View.VISIBLE);
    spinner_reason.setSelection(0);
  }

  // 问题件扫描
  private void problemScan() {
    String transNo = et_transno.getText().toString().trim();
    if (StringUtil.isEmpty(transNo)) {
      showToast("运单编号不能为空...");
      et_transno.requestFocus();
      return;
    }
    // repeatTransNo is checked before any request, so a number already entered on this screen is
    // refused locally.
    if (repeatTransNo(transNo)) {
      showToast("运单编号不能重复...");
      et_transno.requestFocus();
      return;
    }
    if (spinner_reason.getSelectedItemPosition() < 0) {
      showToast("请选择问题件原因...");
      return;
    }
    HashMap<String, Object> mapParam = new HashMap<>();
    mapParam.put("userId", getUserID());
    mapParam.put("TransNo", transNo);
    mapParam.put("ProblemMemo", ed_content.getText().toString().trim());
    mapParam.put("ProblemType", reasonIDList[spinner_reason.getSelectedItemPosition()]);
    // photoData is held by the base class; without a photo an empty string is sent in imgBytesIn.
    if (photoData == null) {
      mapParam.put("imgBytesIn", "");
    } else {
      mapParam.put("imgBytesIn", Base64.encode(photoData));
    }
    // Built before the request so the list row keeps the reason chosen now, even though
    // clearEditText resets the spinner once the request succeeds.
    final OrderInfo currentOrder = new OrderInfo(transNo, null, reasonNameList[spinner_reason.getSelectedItemPosition()]);
    httpClient.post("ProblemScan", mapParam, new HttpCallBack() {
      @Override
      public void onSuccess(String jsonString) {
        try {
          // Quotes are stripped so a JSON string reply of "y" compares equal to y. A reply of the
          // form code,message splits into two parts and only the message is shown; a reply with no
          // comma is shown whole.
          jsonString = jsonString.replaceAll("\"", "");
          if ("y".equals(jsonString)) {
            showToast("提交成功！");
            clearEditText(); // 清空界面
            datalist.add(currentOrder);
            dataAdapter.notifyDataSetChanged();
          } else {
            String[] strs = jsonString.split(",");
            if (strs.length > 1) {
              showToast(strs[1]); // 显示提交失败原因
            } else {
              showToast(jsonString);
            }
          }
        } catch (Exception e) {
          showToast(jsonString);
        }
      }

      @Override
      public void onFailed(ResponseError e) {
        showToast(e.toString());
      }
    });
  }

  // 清空界面
  private void clearEditText() {
    spinner_reason.setSelection(0);
    et_transno.setText("");
    ed_content.setText("");
    image_head.setImageBitmap(null);
    // The isRecycled check stops the bitmap from being recycled a second time if the form is
    // cleared again. photoData is nulled so the next submit sends no image.
    if (bm != null && !bm.isRecycled()) {
      bm.recycle();
    }
    photoData = null;
  }

  @Override
  public void submitData() {
    problemScan();
  }
}
