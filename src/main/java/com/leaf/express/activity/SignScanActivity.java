/*
 * Delivery sign-off screen: the user enters a waybill number and signer, picks a pay type and may
 * take a photo, and submitData posts these to the NewSignScan service; a "y" reply adds the order
 * to the on-screen list. Signer names come from the local SignType table and are offered in a
 * drop-down popup under the signer field. Pay types come from the SignPayType table and fill a
 * spinner whose position indexes a parallel ID array. initData creates the signer lists that the
 * arrow handler and popup read.
 */
package com.leaf.express.activity;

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

import butterknife.BindView;

import com.leaf.burma.BaseOperationActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.SelectListAdapter;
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
 * @ClassName: SignScanActivity
 * @Description: 派件签收
 */
public class SignScanActivity extends BaseOperationActivity implements
        SelectListAdapter.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * These three views are assigned by SignScanActivity_ViewBinding.
     */
    @BindView(R.id.et_signer)
    EditText et_signer;
    @BindView(R.id.spinner_signpaytype)
    Spinner spinner_signpaytype;
    @BindView(R.id.ck_force)
    CheckBox ckForce;

    /**
     * Parallel lists filled from the SignType table, so index i in the name list matches index i
     * in the ID list.
     */
    private ArrayList<String> signTypeNameList;
    private ArrayList<String> signTypeIDList;
    private ImageButton mArrow;
    private PopupWindow mSelectWindow;
    private SelectListAdapter adapter;

    /**
     * Parallel arrays sized to the SignPayType row count; the spinner shows the names, and its
     * selected position picks the ID sent as PayType.
     */
    private String signPayTypeNameList[];
    private String signPayTypeIDList[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_scan);
        // The list behind this adapter grows each time a sign request succeeds.
        dataAdapter = new SignAdapter(datalist, this);
        lv_order.setAdapter(dataAdapter);

        // Prefills the signer field with the first sign type name when any were loaded.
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
        // With no sign types loaded, tapping the arrow does nothing and no popup is built.
        if (signTypeNameList.size() != 0) {
            mArrow.setBackgroundResource(R.drawable.icon_arrow_up);
            showAccountChoiceWindow();
        }
    }

    private void showAccountChoiceWindow() {
        View layout;
        RelativeLayout listLayout;
        ListView accountList;

        String text = et_signer.getText().toString();
        // indexOf gives -1 when the typed text matches no name; in that case the adapter's
        // selected index is left as it was.
        int index = signTypeNameList.indexOf(text);

        // The popup and its adapter are built once and then reused; later openings only refresh
        // the index and data.
        if (mSelectWindow == null) {
            layout = LayoutInflater.from(this).inflate(
                    R.layout.input_selectlist, null);
            listLayout = (RelativeLayout) layout
                    .findViewById(R.id.input_select_listlayout);
            accountList = (ListView) layout.findViewById(R.id.input_select_list);
            accountList.setDividerHeight(0);

            adapter = new SelectListAdapter(this, signTypeNameList);
            adapter.setOnItemClickListener(this);
            if (index > -1)
                adapter.setIndex(index);

            accountList.setAdapter(adapter);

            // The width matches the signer field's measured width so the drop-down lines up with
            // it; the true flag makes the window focusable.
            mSelectWindow = new PopupWindow(listLayout,
                    et_signer.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);

            mSelectWindow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_input_bottom_normal));
            // Outside touches dismiss the window, which calls onDismiss to restore the down arrow.
            mSelectWindow.setOutsideTouchable(true);
            mSelectWindow.setFocusable(true);
            mSelectWindow.setOnDismissListener(this);
        } else {
            if (index > -1)
                adapter.setIndex(index);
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
    public void onItemClicked(int position) {
        // Dismissing first also fires onDismiss, so the arrow flips back before the chosen name
        // fills the field.
        mSelectWindow.dismiss();
        et_signer.setText(signTypeNameList.get( position));
    }

    private void parserSignTypeArray() {
        // Appends without clearing, so each name has one entry only because initData creates the
        // lists fresh just before this runs.
        final List<SignType> signTypeList = getDBHelper().getSignTypeDao().queryForAll();
        int len = signTypeList.size();
        for (int i = 0; i < len; i++) {
            signTypeNameList.add(signTypeList.get(i).ItemName);
            signTypeIDList.add(signTypeList.get(i).ItemValue);
        }
    }

    private void initSignTypeList() {
        parserSignTypeArray();
    }

    private void signScan() {
        // Checks run in order: empty waybill, repeated waybill, empty signer, then photo; the
        // first failure shows a toast and stops the submission.
        String transno = et_transno.getText().toString().trim();
        String signer = et_signer.getText().toString().trim();
        if (StringUtil.isEmpty(transno)) {
            showToast("运单编号不能为空...");
            et_transno.requestFocus();
            return;
        }
        // repeatTransNo comes from the base class; a duplicate waybill is rejected before any
        // request is sent.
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
        // A photo is required only while the force checkbox is ticked; when it is unticked, a
        // missing photo is sent as an empty string.
        if (photoData == null && ckForce.isChecked()) {
            showToast("请拍照！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());
        params.put("TransNo", transno);
        params.put("Signer", signer);
        // PayType is left out when the pay type table was empty, since the spinner then has no
        // position to index.
        if (signPayTypeIDList != null && signPayTypeIDList.length > 0) {
            params.put("PayType", signPayTypeIDList[spinner_signpaytype.getSelectedItemPosition()]);
        }
        if (photoData == null) {
            params.put("imgBytesIn", "");
        } else {
            // Photo bytes travel Base64-encoded in the imgBytesIn parameter.
            params.put("imgBytesIn", Base64.encode(photoData));
        }

        currentOrder = new OrderInfo(transno, signer, null);
        // The callback adds this order, not whatever currentOrder holds when the reply arrives.
        final OrderInfo order = currentOrder;
        httpClient.post("NewSignScan", params, new HttpCallBack() {
            @Override
            public void onSuccess(String responseJSON) {
                try {
                    // 去掉返回内容中的引号
                    responseJSON = responseJSON.replaceAll("\"", "");
                    if ("y".equals(responseJSON)) {
                        showToast("签收成功！");
                        clearEditText();
                        datalist.add(order);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        // Any other reply is read as comma-separated and its second part is shown;
                        // e.g. "n,already signed" shows "already signed", while a reply without a
                        // comma is shown whole.
                        String[] messages = responseJSON.split(",");
                        if (messages.length > 1) {
                            showToast(messages[1]);
                        } else {
                            showToast(responseJSON);
                        }
                    }
                } catch (Exception e) {
                    showToast(responseJSON);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }

    /**
     * Empties both fields and the preview, recycles the bitmap unless it is already recycled, then
     * nulls photoData so the next submission starts with no photo.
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
        List<SignPayType> payTypeList = getDBHelper().getSignPayTypeDao().queryForAll();
        int size = payTypeList.size();
        int cnt = 0;
        // Both arrays are sized to the row count up front, and cnt fills them in query order, so
        // names and IDs stay aligned.
        signPayTypeNameList = new String[size];
        signPayTypeIDList = new String[size];

        for (SignPayType type : payTypeList) {
            signPayTypeNameList[cnt] = type.ItemName;
            signPayTypeIDList[cnt++] = type.ItemValue;
        }
    }

    private void initSignPayTypeSpinner() {
        parserSignPayTypeJsonArray();
        // An empty pay type table yields an empty spinner, which the PayType check in signScan
        // accounts for.
        ArrayAdapter<String> signPayTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, signPayTypeNameList);
        signPayTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_signpaytype.setAdapter(signPayTypeAdapter);
        spinner_signpaytype.setPrompt("选择付款类型");
        spinner_signpaytype.setVisibility(View.VISIBLE);
        spinner_signpaytype.setSelection(0);// 默认选中第一项
    }

    @Override
    public void submitData() {
        signScan();
    }
}
