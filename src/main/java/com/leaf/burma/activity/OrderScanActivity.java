/*
 * Drives a parcel intake form. It fills the pay-mode, transport-type and customer pickers from
 * locally stored lists, and shows up to four extra labelled inputs whose labels come from a
 * GetExpandFields request. On submit it validates the form and posts it to NewTransBillNow2. Each
 * picker keeps two arrays filled in the same order, names for display and IDs for sending, so one
 * selected position indexes both. Choosing the pay mode with ID "03" reveals the customer row, and
 * only then is a customer ID sent; a "y" reply resets the form for the next entry.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leaf.burma.BasePicActivity;
import com.leaf.burma.R;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.TransType;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class OrderScanActivity extends BasePicActivity {

    /**
     * Left empty; the pickers and extra fields are set up in initView instead.
     */
    @Override
    protected void initData() {

    }

    @BindView(R.id.spinner_transtype)
    Spinner spinner_transtype;
    @BindView(R.id.spinner_paymode)
    Spinner spinner_paymode;
    @BindView(R.id.spinner_customer)
    Spinner spinner_customer;
    /**
     * Despite the name, this is free text, sent as the receiver's address (AcptAddr).
     */
    @BindView(R.id.spinner_branch)
    EditText spinner_branch;
    @BindView(R.id.et_receive_phone)
    EditText et_receive_phone;
    @BindView(R.id.et_send_phone)
    EditText et_send_phone;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_agencyfund)
    EditText et_agencyfund;
    @BindView(R.id.et_money)
    EditText et_money;
    /**
     * The checked button's tag, not its text, is what gets sent as IsCustom.
     */
    @BindView(R.id.rg_isCustomer)
    RadioGroup rg_isCustomer;
    /**
     * Customer picker row. It is visible only while the selected pay mode's ID is "03", and that
     * visibility also decides whether Custno is filled.
     */
    @BindView(R.id.table_custoemr)
    TableRow table_custoemr;

    /**
     * Four label/input/row triplets for server-defined extra fields. A row is shown only when its
     * label comes back non-empty, and the inputs are sent as kz1 to kz4.
     */
    @BindView(R.id.tv_expend1)
    TextView tvExpend1;
    @BindView(R.id.et_expend1)
    EditText etExpend1;
    @BindView(R.id.table_expend1)
    TableRow tableExpend1;
    @BindView(R.id.tv_expend2)
    TextView tvExpend2;
    @BindView(R.id.et_expend2)
    EditText etExpend2;
    @BindView(R.id.table_expend2)
    TableRow tableExpend2;
    @BindView(R.id.tv_expend3)
    TextView tvExpend3;
    @BindView(R.id.et_expend3)
    EditText etExpend3;
    @BindView(R.id.table_expend3)
    TableRow tableExpend3;
    @BindView(R.id.tv_expend4)
    TextView tvExpend4;
    @BindView(R.id.et_expend4)
    EditText etExpend4;
    @BindView(R.id.table_expend4)
    TableRow tableExpend4;

    @BindView(R.id.et_sender)
    EditText etSender;
    @BindView(R.id.et_receiveer)
    EditText etReceiveer;
    @BindView(R.id.et_memo)
    EditText etMemo;

    /**
     * Parallel arrays: index i of a name array and of its ID array describe the same database row,
     * matching the adapter position read at submit.
     */
    private String[] paymodeNameList;
    private String[] transTypeNameList;
    private String[] paymodeIDList;
    private String[] transTypeIDList;
    private String[] customerNameList;
    private String[] customerIDList;
    /**
     * Static, so all instances share it. When it is non-empty, initView parses it instead of
     * requesting the labels again; parse failures reset it to null.
     */
    private static String expendMap;

    @Override
    protected void initView() {
        spinner_transtype = (Spinner) findViewById(R.id.spinner_transtype);
        spinner_paymode = (Spinner) findViewById(R.id.spinner_paymode);
        spinner_branch = (EditText) findViewById(R.id.spinner_branch);
        et_weight = (EditText) findViewById(R.id.et_weight);
        // Weight and count start at 1, and clearEditText restores the same values.
        et_weight.setText("1");
        et_num = (EditText) findViewById(R.id.et_num);
        et_num.setText("1");
        et_agencyfund = (EditText) findViewById(R.id.et_agencyfund);
        et_money = (EditText) findViewById(R.id.et_money);
        et_receive_phone = (EditText) findViewById(R.id.et_receive_phone);
        et_send_phone = (EditText) findViewById(R.id.et_send_phone);
        // Each init reads its arrays from the database before building the adapter. The pay-mode
        // listener also depends on table_custoemr, which is already bound by now.
        initPayModeSpinner();
        initTransTypeSpinner();
        initCustomerSpinner();
        // Labels are fetched when no cached JSON text is held. The request is asynchronous, so the
        // extra rows only change once the reply arrives.
        if(TextUtils.isEmpty(expendMap)){
            getExpendField();
        }else {
            initExpendFields(expendMap);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since bind looks the fields up among
        // the window's views.
        setContentView(R.layout.activity_order_scan);
        ButterKnife.bind(this);
        setTitle("收件登记");
    }

    /**
     * Asks the server for the extra field labels, keyed by AppConfig.CUSTOMER_NO. A failed request
     * leaves the extra rows as they are.
     */
    private void getExpendField() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerNo", AppConfig.CUSTOMER_NO);
        httpClient.post("GetExpandFields", params, new HttpCallBack() {


            @Override
            public void onSuccess(String result) {
                initExpendFields(result);
            }

            @Override
            public void onFailed(ResponseError error) {

            }


        });
    }

    /**
     * Expects a JSON array whose first object carries ExpandFields1 to ExpandFields4. A label is
     * used when it is non-empty and not the text "null", which is what getString yields for a JSON
     * null; its row is then shown and labelled, and rows are never hidden here. Example:
     * [{"ExpandFields1":"Colour","ExpandFields2":null,...}] shows only row one, labelled Colour. A
     * missing key throws, which resets expendMap and leaves any rows handled before it visible.
     */
    private void initExpendFields(String result){
        try {
            JSONArray array = new JSONArray(result);
            // isNull(0) is true for an empty array or a null first element; in that case no row
            // changes.
            if (!array.isNull(0)) {
                JSONObject jsonObject = array.getJSONObject(0);
                String expand1 = jsonObject.getString("ExpandFields1");
                if(!TextUtils.isEmpty(expand1) && !"null".equals(expand1)){
                    tableExpend1.setVisibility(View.VISIBLE);
                    tvExpend1.setText(expand1);
                }
                String expand2 = jsonObject.getString("ExpandFields2");
                if(!TextUtils.isEmpty(expand2) && !"null".equals(expand2)){
                    tableExpend2.setVisibility(View.VISIBLE);
                    tvExpend2.setText(expand2);
                }
                String expand3 = jsonObject.getString("ExpandFields3");
                if(!TextUtils.isEmpty(expand3) && !"null".equals(expand3)){
                    tableExpend3.setVisibility(View.VISIBLE);
                    tvExpend3.setText(expand3);
                }
                String expand4 = jsonObject.getString("ExpandFields4");
                if(!TextUtils.isEmpty(expand4) && !"null".equals(expand4)){
                    tableExpend4.setVisibility(View.VISIBLE);
                    tvExpend4.setText(expand4);
                }


            }else {
                expendMap = null;
            }
        }catch (Exception e){
            expendMap = null;
        }
    }

    /**
     * Reads and trims every input, then checks the required ones in this order. The first empty
     * one shows a message, gets focus and stops the save.
     */
    private void saveOrder() {
        String transno = et_transno.getText().toString().trim();
        String senderTel = et_send_phone.getText().toString().trim();
        String acptAddr = spinner_branch.getText().toString().trim();
        String acptTel = et_receive_phone.getText().toString().trim();
        String wgt = et_weight.getText().toString().trim();
        String count = et_num.getText().toString().trim();
        String recfmoney = et_agencyfund.getText().toString().trim();
        String transprice = et_money.getText().toString().trim();

        // Extra field values are optional and are sent whether or not their row is shown.
        String expend1 = etExpend1.getText().toString().trim();
        String expend2 = etExpend2.getText().toString().trim();
        String expend3 = etExpend3.getText().toString().trim();
        String expend4 = etExpend4.getText().toString().trim();

        if (StringUtil.isEmpty(transno)) {
            showToast("运单号不能为空...");
            et_transno.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(senderTel)) {
            et_send_phone.requestFocus();
            showToast("寄件人电话不能为空！");

            return;
        }
        if (StringUtil.isEmpty(acptTel)) {
            showToast("收件人电话不能为空！");
            et_receive_phone.requestFocus();

            return;
        }

        if (StringUtil.isEmpty(acptAddr)) {
            showToast("收件地址不能为空！");
            spinner_branch.requestFocus();

            return;
        }

        if (StringUtil.isEmpty(wgt)) {
            showToast("重量不能为空！");
            et_weight.requestFocus();

            return;
        }

        if (StringUtil.isEmpty(count)) {
            showToast("件数不能为空！");
            et_num.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(recfmoney)) {
            showToast("代收款不能为空！");
            et_agencyfund.requestFocus();

            return;
        }

        if (StringUtil.isEmpty(transprice)) {
            showToast("运费不能为空！");
            et_money.requestFocus();

            return;
        }

        // A customer is required only while the customer row is shown, that is, while the pay mode
        // ID is "03".
        if (table_custoemr.getVisibility() == View.VISIBLE && spinner_customer.getSelectedItem() == null) {
            showToast("请选择月结客户");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserID());

        params.put("TransNo", transno);
        params.put("SenderTel", senderTel);
        params.put("AcptTel", acptTel);
        params.put("AcptAddr", acptAddr);

        params.put("Wgt", StringUtil.isEmpty(wgt) ? "0" : wgt);
        params.put("Count", StringUtil.isEmpty(count) ? "1" : count);
        params.put("RecfMoney", StringUtil.isEmpty(recfmoney) ? "0" : recfmoney);
        params.put("TransPrice", !StringUtil.isEmpty(transprice) ? transprice : "0");

        // Selected spinner positions index the parallel ID arrays built from the database, so each
        // adapter and its ID array must stay in the same order.
        params.put("PayMode", paymodeIDList[spinner_paymode.getSelectedItemPosition()]);
        params.put("TransType", transTypeIDList[spinner_transtype.getSelectedItemPosition()]);
        // IsCustom is the checked radio button's tag turned into text: a tag of 1 sends "1", and a
        // missing tag sends "null".
        View checkedRadioButton = findViewById(rg_isCustomer.getCheckedRadioButtonId());
        params.put("IsCustom", String.valueOf(checkedRadioButton.getTag()));


        params.put("kz1", expend1);
        params.put("kz2", expend2);
        params.put("kz3", expend3);
        params.put("kz4", expend4);

        params.put("Sender", etSender.getText().toString());
        params.put("AcptEmpl", etReceiveer.getText().toString());
        params.put("Memo", etMemo.getText().toString());



        // The photo held by the base class is sent Base64-encoded; without one, an empty string is
        // sent.
        if (photoData == null) {
            params.put("imgBytesIn", "");
        } else {
            params.put("imgBytesIn", Base64.encode(photoData));
        }


        // Custno follows the row's visibility, so a customer chosen earlier is dropped once the
        // pay mode is no longer "03".
        if (table_custoemr.getVisibility() == View.VISIBLE) {
            params.put("Custno", customerIDList[spinner_customer.getSelectedItemPosition()]);
        } else {
            params.put("Custno", "");
        }
        httpClient.post("NewTransBillNow2", params, new HttpCallBack() {


            @Override
            public void onSuccess(String result) {
                try {

                    // All double quotes are stripped so that a quoted "y" still matches; "y" means
                    // the bill was saved.
                    result = result.replaceAll("\"", "");
                    if ("y".equals(result)) {
                        showToast("录单成功！");
                        clearEditText();
                    } else {
                        // For other replies, only the second space-separated word is shown when
                        // there is one. For example, "n exists" shows "exists", while a one-word
                        // reply is shown whole.
                        String[] va = result.split(" ");
                        if (va.length > 1) {
                            showToast(va[1]);
                        } else
                            showToast(result);
                    }


                } catch (Exception e) {
                    showToast(result);
                }


            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }


        });
    }

    /**
     * Loads every pay mode row from the local database into the name/ID arrays. An empty table
     * gives zero-length arrays and an empty spinner.
     */
    private void parserPayModeJsonArray() {
        List<PayMode> list = getDBHelper().getPayModeDao().queryForAll();
        int size = list.size();
        paymodeNameList = new String[size];
        paymodeIDList = new String[size];
        for (int i = 0; i < size; i++) {
            paymodeNameList[i] = list.get(i).ItemName;
            paymodeIDList[i] = list.get(i).ItemValue;
        }
    }

    /**
     * Same pattern for transport types: names feed the spinner, and IDs are sent as TransType.
     */
    private void parserTransTypeJsonArray() {
        List<TransType> list = getDBHelper().getTransTypeDao().queryForAll();
        int size = list.size();
        transTypeNameList = new String[size];
        transTypeIDList = new String[size];
        for (int i = 0; i < size; i++) {
            transTypeNameList[i] = list.get(i).ItemName;
            transTypeIDList[i] = list.get(i).ItemValue;
        }
    }

    /**
     * Same pattern for customers: the IDs become Custno when the customer row is shown.
     */
    private void parserCustomerJsonArray() {
        List<Customer> list = getDBHelper().getCustomerDao().queryForAll();
        int size = list.size();
        customerNameList = new String[size];
        customerIDList = new String[size];
        for (int i = 0; i < size; i++) {
            customerNameList[i] = list.get(i).ItemName;
            customerIDList[i] = list.get(i).ItemValue;
        }
    }

    /**
     * The prompt appears as the dropdown title; the first customer is preselected.
     */
    private void initCustomerSpinner() {
        parserCustomerJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, customerNameList);

        // 设置显示的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 设置适配器
        spinner_customer.setAdapter(adapter);
        spinner_customer.setPrompt("请选择月结客户");
        spinner_customer.setVisibility(View.VISIBLE);
        spinner_customer.setSelection(0);

    }

    private void initPayModeSpinner() {
        parserPayModeJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymodeNameList);
        // 设置显示的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 设置适配器
        spinner_paymode.setAdapter(adapter);
        spinner_paymode.setPrompt("请选择付款方式");
        spinner_paymode.setVisibility(View.VISIBLE);
        spinner_paymode.setSelection(0);

        // Shows the customer row for the pay mode whose ID is "03" and hides it for every other
        // choice.
        spinner_paymode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ("03".equals(paymodeIDList[i])) {
                    table_custoemr.setVisibility(View.VISIBLE);
                } else {
                    table_custoemr.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void initTransTypeSpinner() {
        parserTransTypeJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, transTypeNameList);
        // 设置显示的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 设置适配器
        spinner_transtype.setAdapter(adapter);
        spinner_transtype.setPrompt("请选择快件类型");
        spinner_transtype.setVisibility(View.VISIBLE);
        spinner_transtype.setSelection(0);

    }

    @Override
    public void scanDone(String code) {
        // After a scan, focus moves to the sender phone field so entry continues there.
        et_send_phone.requestFocus();

    }

    /**
     * Restores the start state after a successful save. Weight and count go back to 1, the first
     * pay mode is selected (the listener then updates the customer row), and the photo and bitmap
     * are released. Extra field labels and row visibility stay as they are.
     */
    public void clearEditText() {
        et_transno.requestFocus();
        spinner_paymode.setSelection(0);
        et_transno.setText("");
        et_receive_phone.setText("");
        et_send_phone.setText("");
        et_weight.setText("1");
        et_num.setText("1");
        et_agencyfund.setText("");
        et_money.setText("");
        spinner_branch.setText("");
        image_head.setImageBitmap(null);
        photoData = null;
        etSender.setText(null);
        etReceiveer.setText(null);
        etMemo.setText(null);
        // The image view is emptied before this point so it no longer draws the bitmap being
        // recycled; the isRecycled check stops a second recycle across repeated saves.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        etExpend1.setText("");
        etExpend2.setText("");
        etExpend3.setText("");
        etExpend4.setText("");
    }

    /**
     * Overrides the base class's submit hook; all validation and posting happen in saveOrder.
     */
    @Override
    protected void submitData() {
        saveOrder();
    }
}
