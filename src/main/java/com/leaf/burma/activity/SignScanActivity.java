/*
 * Sign entry screen: the user enters a waybill number and a signer, picks a pay type and may take
 * a photo. submitData then sends it all to the server's NewSignScan call and adds accepted orders
 * to the list below. Signer names and pay types come from local database tables, read into
 * parallel name and ID collections. The signer field can be filled from a popup list opened by the
 * arrow button. The popup is built on first use and reused afterwards, and its dismissal flips the
 * arrow back.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.SelectListAdapter;
import com.leaf.burma.adapter.SignAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 签收录入
 */
public class SignScanActivity extends BaseOperationActivity implements SelectListAdapter.OnItemClickListener, PopupWindow.OnDismissListener {
    EditText et_signer;
    Spinner spinner_signpaytype;
    CheckBox ckForce;

    /**
     * Parallel lists filled together in parserSignTypeArray, so index i in one matches index i in
     * the other.
     */
    private ArrayList<String> signTypeIDList;
    private ArrayList<String> signTypeNameList;

    /**
     * Parallel arrays sized to the pay-type table, in the same order as the spinner entries; that
     * is how a spinner position maps to an ID.
     */
    private String[] signPayTypeNameList, signPayTypeIDList;// 付款类型
    private PopupWindow mSelectWindow;

    private SelectListAdapter adapter;

    private ImageButton mArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_scan);

        dataAdapter = new SignAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);
        // Prefills the signer with the first sign type name when initData loaded any.
        if (!CollectionUtil.isEmpty(signTypeNameList)) {
            et_signer.setText(signTypeNameList.get(0));
        }
    }

    @Override
    public void initData() {
        delflag = "SignScan";
        signTypeNameList = new ArrayList<>();
        signTypeIDList = new ArrayList<>();
        initSignTypeList();
    }

    @Override
    protected void initView() {
        setTitle("签收");
        ckForce.setVisibility(View.VISIBLE);
        initSignPayTypeSpinner();

        mArrow = (ImageButton) findViewById(R.id.input_arrow);
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownArrowClicked();
            }
        });
    }

    private void onDownArrowClicked() {
        // With no sign types there is nothing to choose, so tapping the arrow does nothing.
        if (signTypeNameList.size() != 0) {
            mArrow.setBackgroundResource(R.drawable.icon_arrow_up);
            showAccountChoiceWindow();
        }
    }

    /**
     * 显示签收人选择框
     */
    private void showAccountChoiceWindow() {
        String signer = et_signer.getText().toString();
        // index is -1 when the typed signer is not one of the names; in that case the adapter's
        // highlighted index is left as it was.
        int index = signTypeNameList.indexOf(signer);
        if (mSelectWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.input_selectlist, null);
            RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.input_select_listlayout);
            ListView listView = (ListView) contentView.findViewById(R.id.input_select_list);
            listView.setDividerHeight(0);
            adapter = new SelectListAdapter(this, signTypeNameList);
            adapter.setOnItemClickListener(this);
            if (index > -1) {
                adapter.setIndex(index);
            }
            listView.setAdapter(adapter);
            // The popup is as wide as the signer field, and the true flag makes it focusable. With
            // the background set and outside touches enabled, tapping outside closes it, which
            // triggers onDismiss.
            mSelectWindow = new PopupWindow(layout, et_signer.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mSelectWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_bottom_normal));
            mSelectWindow.setOutsideTouchable(true);
            mSelectWindow.setFocusable(true);
            mSelectWindow.setOnDismissListener(this);
        } else {
            if (index > -1) {
                adapter.setIndex(index);
            }
            // For a reused popup, the same list is handed back and the adapter is told to redraw,
            // so later changes to signTypeNameList show up.
            adapter.setmAccounts(signTypeNameList);
            adapter.notifyDataSetChanged();
        }
        mSelectWindow.showAsDropDown(et_signer, 0, 0);
        mArrow.setBackgroundResource(R.drawable.icon_arrow_up);
    }

    @Override
    public void onDismiss() {
        mArrow.setBackgroundResource(R.drawable.icon_arrow_down);
    }

    @Override
    public void onItemClicked(int index) {
        mSelectWindow.dismiss();
        // index is a position in signTypeNameList, since that list backs the adapter.
        et_signer.setText(signTypeNameList.get(index));
    }

    private void parserSignTypeArray() {
        List<SignType> signTypes = getDBHelper().getSignTypeDao().queryForAll();
        int len = signTypes.size();
        for (int i = 0; i < len; i++) {
            signTypeNameList.add(signTypes.get(i).ItemName);
            signTypeIDList.add(signTypes.get(i).ItemValue);
        }
    }

    private void initSignTypeList() {
        parserSignTypeArray();
    }

    private void signScan() {
        final String transno = et_transno.getText().toString().trim();
        final String signer = et_signer.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty waybill, then a waybill
        // repeatTransNo reports as a repeat, then an empty signer. A missing photo counts as a
        // failure only when the force box is checked.
        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }
        if (repeatTransNo(transno)) {
            showToast("运单编号不能重复...");
            et_transno.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(signer)) {
            et_signer.requestFocus();
            showToast("签收人不能为空！");
            return;
        }
        if (photoData == null && ckForce.isChecked()) {
            showToast("请拍照！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        params.put("TransNo", transno);
        params.put("Signer", signer);
        // With no pay types in the table, the PayType key is left out of the request.
        if (signPayTypeIDList != null && signPayTypeIDList.length > 0) {
            params.put("PayType", signPayTypeIDList[spinner_signpaytype.getSelectedItemPosition()]);
        }
        // The photo is sent as a Base64 string. With no photo the key is still sent, as an empty
        // string.
        if (photoData == null) {
            params.put("imgBytesIn", "");
        } else {
            params.put("imgBytesIn", Base64.encode(photoData));
        }
        // Built before the request so the callback adds exactly the values that were sent, even if
        // the fields change in the meantime.
        final OrderInfo currentOrder = new OrderInfo(transno, signer, null);
        httpClient.post("NewSignScan", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                try {
                    // All double quotes are removed first, so a quoted y counts as success. Any
                    // other reply is split on commas and its second part shown; for example,
                    // n,Order not found shows Order not found. With no comma, the whole text is
                    // shown.
                    t = t.replaceAll("\"", "");
                    if ("y".equals(t)) {
                        showToast("签收成功！");
                        clearEditText();
                        datalist.add(currentOrder);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        String[] arr = t.split(",");
                        if (arr.length > 1) {
                            showToast(arr[1]);
                        } else {
                            showToast(t);
                        }
                    }
                } catch (Exception e) {
                    showToast(t);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }

    /**
     * Resets the form after a success: both fields are cleared, the preview emptied and the bitmap
     * recycled unless it already was. photoData is set to null, so the next scan sends no photo
     * unless a new one is taken.
     */
    private void clearEditText() {
        et_transno.setText("");
        et_signer.setText("");
        image_head.setImageBitmap(null);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        photoData = null;
    }

    private void parserSignPayTypeJsonArray() {
        List<SignPayType> signPayTypes = getDBHelper().getSignPayTypeDao().queryForAll();
        int len = signPayTypes.size();
        signPayTypeNameList = new String[len];
        signPayTypeIDList = new String[len];
        for (int i = 0; i < len; i++) {
            signPayTypeNameList[i] = signPayTypes.get(i).ItemName;
            signPayTypeIDList[i] = signPayTypes.get(i).ItemValue;
        }
    }

    private void initSignPayTypeSpinner() {
        parserSignPayTypeJsonArray();
        // The spinner shows signPayTypeNameList in array order and starts at position 0.
        ArrayAdapter<String> spinneradapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, signPayTypeNameList);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_signpaytype.setAdapter(spinneradapter);
        spinner_signpaytype.setPrompt("选择付款类型");
        spinner_signpaytype.setVisibility(View.VISIBLE);
        spinner_signpaytype.setSelection(0);
    }

    @Override
    public void submitData() {
        signScan();
    }
}
