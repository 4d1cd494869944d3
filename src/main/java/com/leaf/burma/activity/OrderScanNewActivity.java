/*
 * Lets the user register a received shipment, validate its fields and submit it to the server as a
 * new waybill. Spinner choices for pay mode, transport type and billing customer come from local
 * database tables, each loaded into a pair of name and ID arrays. The extension field labels and
 * the destination lookup come from the server. Edits to weight, address, destination and customer
 * feed back into a freight price request whose answer fills the freight field. Submitting
 * validates the form, asks for the price again, shows it in a confirm dialog, and only on
 * confirmation posts the full order, then resets the form when the server answers "y".
 */
package com.leaf.burma.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.leaf.burma.view.DBSpinner;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * The waybill field, photo bytes, bitmap, image view, HTTP client, database helper, toast and user
 * ID used below are not declared here and come from the base activity.
 */
public class OrderScanNewActivity extends BasePicActivity {

    /**
     * ButterKnife fills these fields in onCreate; initView looks several of them up again with
     * findViewById, which yields the same views.
     */
    @BindView(R.id.spinner_paymode)
    Spinner spinner_paymode;
    @BindView(R.id.spinner_customer)
    Spinner spinner_customer;
    @BindView(R.id.spinner_transtype)
    Spinner spinner_transtype;
    /**
     * Free-text receiver address. It is sent as AcptAddr, and it is also the text used to look up
     * the destination.
     */
    @BindView(R.id.spinner_branch)
    EditText spinner_branch;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_agencyfund)
    EditText et_agencyfund;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_receive_phone)
    EditText et_receive_phone;
    @BindView(R.id.et_send_phone)
    EditText et_send_phone;
    @BindView(R.id.tablerow_customer)
    TableRow table_custoemr;
    @BindView(R.id.et_sender)
    EditText etSender;
    @BindView(R.id.et_receiver)
    EditText etReceiveer;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.tv_extend1)
    TextView tvExpend1;
    @BindView(R.id.et_extend1)
    EditText etExpend1;
    @BindView(R.id.tv_extend2)
    TextView tvExpend2;
    /**
     * Destination picker. Its chosen ID is sent as "des" for pricing and as "kz2" on submit, and
     * the GetDes lookup moves its selection.
     */
    @BindView(R.id.spinner_extend2)
    DBSpinner etExpend2;
    @BindView(R.id.tv_extend3)
    TextView tvExpend3;
    @BindView(R.id.et_extend3)
    EditText etExpend3;
    @BindView(R.id.tv_extend4)
    TextView tvExpend4;
    @BindView(R.id.et_extend4)
    EditText etExpend4;

    @BindView(R.id.tablerow_extend1)
    TableRow tableExpend1;
    @BindView(R.id.tablerow_extend2)
    TableRow tableExpend2;
    @BindView(R.id.tablerow_extend3)
    TableRow tableExpend3;
    @BindView(R.id.tablerow_extend4)
    TableRow tableExpend4;
    /**
     * The tag of the checked radio button is sent as IsCustom, so each button in this group needs
     * a tag.
     */
    @BindView(R.id.rg_isCustomer)
    RadioGroup rg_isCustomer;

    /**
     * Static, so it is shared by every instance of the activity. In this class it is only read in
     * initView and only ever set to null.
     */
    private static String expendMap;

    /**
     * Each name array is filled in the same loop as the ID array of the same kind, so a spinner
     * position indexes both arrays.
     */
    private String[] paymodeNameList;
    private String[] customerNameList;
    private String[] transTypeNameList;
    private String[] customerIDList;
    private String[] paymodeIDList;
    private String[] transTypeIDList;
    /**
     * Built in initView on the main looper, so delayed messages run their network calls from the
     * UI thread.
     */
    private Handler mHandler;

    /**
     * Message codes for the two debounced actions: reprice after a weight edit, and resolve the
     * destination after an address edit.
     */
    private final static int msg_weight = 1001;
    private final static int msg_address = 1002;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds the annotated views in it.
        setContentView(R.layout.activity_order_scan_new);
        ButterKnife.bind(this);
        setTitle("收件登记");
    }

    @Override
    protected void initView() {

        // Repeated edits cancel the pending message of the same code, so only the last edit within
        // the delay triggers a request.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msg_weight: {
                        getTransPrice();
                        break;
                    }
                    case msg_address: {
                        getRealAddress();
                        break;
                    }
                }
            }
        };

        spinner_transtype = (Spinner) findViewById(R.id.spinner_transtype);

        spinner_paymode = (Spinner) findViewById(R.id.spinner_paymode);
        spinner_branch = (EditText) findViewById(R.id.spinner_branch);

        et_weight = (EditText) findViewById(R.id.et_weight);
        // The form starts with weight and count at 1, and clearEditText restores the same
        // defaults.
        et_weight.setText("1");

        et_num = (EditText) findViewById(R.id.et_num);
        et_num.setText("1");

        et_agencyfund = (EditText) findViewById(R.id.et_agencyfund);
        et_money = (EditText) findViewById(R.id.et_money);
        et_receive_phone = (EditText) findViewById(R.id.et_receive_phone);
        et_send_phone = (EditText) findViewById(R.id.et_send_phone);

        // Leaving the address field resolves the destination at once, without waiting for the 1.5
        // second debounce.
        spinner_branch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getRealAddress();
                }
            }
        });

        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // For example, typing "1", "12" and "12.5" within a second sends one price
                // request, one second after the last keystroke. Emptying the field schedules
                // nothing; a message still pending from an earlier edit fires, but getTransPrice
                // finds the weight empty and sends nothing.
                if(!TextUtils.isEmpty(s)){
                    mHandler.removeMessages(msg_weight);
                    mHandler.sendEmptyMessageDelayed(msg_weight, 1000);
                }
            }
        });

        spinner_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the weight watcher, this schedules even for empty text, because
                // getRealAddress itself skips an empty address.
                mHandler.removeMessages(msg_address);
                mHandler.sendEmptyMessageDelayed(msg_address, 1500);
            }
        });

        // A new destination, whether picked by hand or set from the GetDes answer, reprices the
        // order.
        etExpend2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getTransPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinners are filled before the extension fields. Setting the customer adapter can
        // fire its selection listener and so request a price.
        initPayModeSpinner();
        initTransTypeSpinner();
        initCustomerSpinner();

        // With no stored text, the labels are fetched from the server, and the rows are updated
        // when the answer arrives.
        if (TextUtils.isEmpty(expendMap)) {
            getExpendField();
        } else {
            initExpendFields(expendMap);
        }

    }

    /**
     * 从后台获取扩展录单字段Kz1--Kz4的名称，有名称的字段才显示
     */
    private void getExpendField() {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("CustomerNo", AppConfig.CUSTOMER_NO);
        // A failed request is ignored, so the extension rows keep the visibility the layout gives
        // them.
        httpClient.post("GetExpandFields", parm, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                initExpendFields(response);
            }

            @Override
            public void onFailed(ResponseError e) {
            }
        });
    }

    /**
     * Expects a JSON array whose first object holds ExpandFields1 to ExpandFields4. A row is shown
     * with its label only when the value is non-empty. For example,
     * {"ExpandFields1":"Size","ExpandFields3":null,...} shows row 1 with label "Size" and leaves
     * row 3 as it is.
     */
    private void initExpendFields(String Response) {
        try {
            JSONArray jsonArray = new JSONArray(Response);
            // isNull(0) is true for an empty array and for a null first element. In both cases no
            // row is changed.
            if (!jsonArray.isNull(0)) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String value = jsonObject.getString("ExpandFields1");

                // getString turns a JSON null into the text "null", so that text is treated as no
                // label.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    tableExpend1.setVisibility(View.VISIBLE);
                    tvExpend1.setText(value);
                }

                value = jsonObject.getString("ExpandFields2");

                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    tableExpend2.setVisibility(View.VISIBLE);
                    tvExpend2.setText(value);
                }

                value = jsonObject.getString("ExpandFields3");

                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    tableExpend3.setVisibility(View.VISIBLE);
                    tvExpend3.setText(value);
                }

                value = jsonObject.getString("ExpandFields4");

                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    tableExpend4.setVisibility(View.VISIBLE);
                    tvExpend4.setText(value);
                }
            }else{
                // Reached when the array has no usable first object.
                expendMap = null;
            }
        } catch (Exception e) {
            // A missing key or malformed JSON lands here. Rows already shown before the exception
            // stay visible.
            expendMap = null;
        }
    }

    /**
     * Validates the form in order: waybill number, sender phone, receiver phone, address, weight,
     * count, collection amount, freight and customer. The first empty field gets a toast and,
     * except for the customer, focus. The price is then fetched again, and the order is only
     * submitted from the confirm dialog.
     */
    private void saveOrder() {
        // 单号
        String transNo = et_transno.getText().toString().trim();
        String sendPhone = et_send_phone.getText().toString().trim();
        String branchAdrress = spinner_branch.getText().toString().trim();

        String receivePhone = et_receive_phone.getText().toString().trim();
        String weight = et_weight.getText().toString().trim();
        String count = et_num.getText().toString().trim();
        String agencyFund = et_agencyfund.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        // The destination is not checked with a toast. When it is empty, the condition below is
        // false and the method ends without a message.
        String extend2ID = etExpend2.getChoosedID();

        if (StringUtil.isEmpty(transNo)) {
            showToast("运单号不能为空...");
            et_transno.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(sendPhone)) {
            et_send_phone.requestFocus();
            showToast("寄件人电话不能为空！");
            return;
        }

        if (StringUtil.isEmpty(receivePhone)) {
            showToast("收件人电话不能为空！");
            et_receive_phone.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(branchAdrress)) {
            showToast("收件地址不能为空！");
            spinner_branch.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(weight)) {
            showToast("重量不能为空！");
            et_weight.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(count)) {
            showToast("件数不能为空！");
            et_num.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(agencyFund)) {
            showToast("代收款不能为空！");
            et_agencyfund.requestFocus();
            return;
        }

        if (StringUtil.isEmpty(money)) {
            showToast("运费不能为空！");
            et_money.requestFocus();
            return;
        }

        // With no customers in the local table, the spinner has no selected item, and indexing
        // customerIDList would fail.
        if (spinner_customer.getSelectedItem() == null) {
            showToast("请选择结算客户");
            return;
        }

        // Name and ID arrays are filled in the same loop, so spinner position i maps to ID i.
        String custno = customerIDList[spinner_customer
                .getSelectedItemPosition()];

        // weight and custno were already checked as non-empty above, so in practice this test only
        // gates on the destination ID.
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(extend2ID)
                && !TextUtils.isEmpty(custno)) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("custno", customerIDList[spinner_customer
                    .getSelectedItemPosition()]);
            params.put("des", etExpend2.getChoosedID());
            params.put("wgt", et_weight.getText().toString());
            params.put("customerno", AppConfig.CUSTOMER_NO);

            httpClient.post("GetTransPrice", params,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // A non-numeric answer throws here, skips the dialog and shows the
                                // error toast.
                                double price = Double.parseDouble(response);
                                // The server price replaces whatever freight the user typed, and
                                // orderSubmit later reads this field. The raw text is stored while
                                // the dialog shows the parsed number, so "12.50" stays "12.50" in
                                // the field but reads "12.5" in the message.
                                et_money.setText(response);
                                String strMessage = "本单目的地是"
                                        + etExpend2.getChoosedName()
                                        + ", 运费是" + price;

                                // Not cancelable, so the user must either confirm or cancel. Only
                                // confirming posts the order.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        self());
                                builder.setTitle("提示")
                                        .setMessage(strMessage)
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                R.string.GENERAL_CONFIRM,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // orderSubmit reads the form again at this moment,
                                                        // so edits made while the dialog is open are
                                                        // included.
                                                        orderSubmit();
                                                    }
                                                })
                                        .setNegativeButton(
                                                R.string.GENERAL_CANCEL,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();

                            } catch (Exception e) {
                                showToast("获取运费错误");

                            }

                        }

                        @Override
                        public void onFailed(ResponseError e) {
                            // The same toast is shown for a network failure and for a non-numeric
                            // price.
                            showToast("获取运费错误");
                        }
                    });

        }

    }

    /**
     * Reads all pay modes from the local table. An empty table gives empty arrays and an empty
     * spinner.
     */
    private void parserPayModeJsonArray() {
        List<PayMode> paymodeArray = getDBHelper()
                .getPayModeDao().queryForAll();
        paymodeNameList = new String[paymodeArray.size()];
        paymodeIDList = new String[paymodeArray.size()];

        for (int i = 0; i < paymodeNameList.length; i++) {
            paymodeNameList[i] = paymodeArray.get(i).ItemName;
            paymodeIDList[i] = paymodeArray.get(i).ItemValue;
        }
    }

    private void parserTransTypeJsonArray() {
        List<TransType> transtypeArray = getDBHelper()
                .getTransTypeDao().queryForAll();

        transTypeNameList = new String[transtypeArray.size()];
        transTypeIDList = new String[transtypeArray.size()];

        for (int i = 0; i < transTypeNameList.length; i++) {
            transTypeNameList[i] = transtypeArray.get(i).ItemName;
            transTypeIDList[i] = transtypeArray.get(i).ItemValue;
        }
    }

    private void parserCustomerJsonArray() {

        List<Customer> customerArray = getDBHelper()
                .getCustomerDao().queryForAll();

        customerNameList = new String[customerArray.size()];
        customerIDList = new String[customerArray.size()];

        for (int i = 0; i < customerNameList.length; i++) {
            customerNameList[i] = customerArray.get(i).ItemName;
            customerIDList[i] = customerArray.get(i).ItemValue;
        }
    }

    /**
     * Fills the billing customer spinner from the local table and selects the first entry.
     * Selecting a customer reprices the order.
     */
    private void initCustomerSpinner() {
        parserCustomerJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, customerNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_customer.setAdapter(adapter);
        spinner_customer.setPrompt("请选择结算客户");
        spinner_customer.setVisibility(View.VISIBLE);
        // When the list is empty, this selects nothing, and saveOrder then stops at the customer
        // check.
        spinner_customer.setSelection(0);
        spinner_customer
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        getTransPrice();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    /**
     * Fills the pay mode spinner. Its listener has no visible effect here; orderSubmit reads the
     * selected position directly.
     */
    private void initPayModeSpinner() {
        parserPayModeJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, paymodeNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_paymode.setAdapter(adapter);
        spinner_paymode.setPrompt("请选择付款方式");
        spinner_paymode.setVisibility(View.VISIBLE);
        spinner_paymode.setSelection(0);
        spinner_paymode
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        String paymodeID = paymodeIDList[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    /**
     * Fills the transport type spinner. orderSubmit indexes transTypeIDList with its selected
     * position, so an empty table leaves no valid index.
     */
    private void initTransTypeSpinner() {
        parserTransTypeJsonArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, transTypeNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_transtype.setAdapter(adapter);
        spinner_transtype.setPrompt("请选择快件类型");
        spinner_transtype.setVisibility(View.VISIBLE);
        spinner_transtype.setSelection(0);
    }

    @Override
    protected void initData() {
    }

    /**
     * Resets the form after a successful submit. The destination, customer, transport type and
     * radio choice keep their selections.
     */
    public void clearEditText() {
        et_transno.requestFocus();
        spinner_paymode.setSelection(0);
        et_transno.setText("");
        et_receive_phone.setText("");
        et_send_phone.setText("");
        // Writing "1" into the weight fires its watcher, so a new price request follows one second
        // later.
        et_weight.setText("1");
        et_num.setText("1");
        et_agencyfund.setText("");
        et_money.setText("");
        spinner_branch.setText("");
        // The image view is cleared before the bitmap is recycled, so the view never draws a
        // recycled bitmap.
        image_head.setImageBitmap(null);
        photoData = null;
        etSender.setText(null);
        etReceiveer.setText(null);
        etMemo.setText(null);

        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }

        // Only the text extension fields are cleared; extension 2 is the destination spinner.
        etExpend1.setText("");
        etExpend3.setText("");
        etExpend4.setText("");
    }


    @Override
    public void scanDone(String result) {
        // Moves focus to the sender phone after a scan, so entry continues from there.
        et_send_phone.requestFocus();
    }

    @Override
    protected void submitData() {
        // The submit action goes through validation and the price confirmation rather than posting
        // directly.
        saveOrder();
    }

    /**
     * Sends the typed address to GetDes and selects the destination that the answer names. An
     * empty address sends nothing.
     */
    private void getRealAddress() {
        String address = spinner_branch.getText().toString();

        if (!TextUtils.isEmpty(address)) {
            HashMap<String, Object> parm = new HashMap<>();
            parm.put("AcptAddr", address);
            parm.put("customerno", AppConfig.CUSTOMER_NO);
            httpClient.post("GetDes", parm,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            // The raw response is passed straight to the spinner, which decides
                            // how it matches an entry.
                            etExpend2.setSelectPosition(response);
                        }

                        @Override
                        public void onFailed(ResponseError e) {

                        }
                    }, false);
        }
    }

    /**
     * Requests the freight price for the current customer, destination and weight, and writes a
     * numeric answer into the freight field. Unlike saveOrder, it shows no dialog and stays silent
     * on errors.
     */
    private void getTransPrice() {
        String weight = et_weight.getText().toString();
        String extend2ID = etExpend2.getChoosedID();
        // With no customers stored yet there is no selection, and so no price to ask for.
        String custno = spinner_customer.getSelectedItem() == null ? "" : customerIDList[spinner_customer.getSelectedItemPosition()];
        // All three values are required, so one missing value skips the request without any
        // message.
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(extend2ID) && !TextUtils.isEmpty(custno)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("custno", customerIDList[spinner_customer.getSelectedItemPosition()]);
            params.put("des", etExpend2.getChoosedID());
            params.put("wgt", et_weight.getText().toString());
            params.put("customerno", AppConfig.CUSTOMER_NO);
            httpClient.post("GetTransPrice", params,
                    new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // The parse only checks that the answer is a number. For example,
                                // "8.0" is written as "8.0", while "error" throws, is ignored, and
                                // leaves the freight field unchanged.
                                Double.parseDouble(response);
                                et_money.setText(response);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailed(ResponseError e) {

                        }
                    }, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending debounce messages, so no delayed price or address request runs after the
        // activity is destroyed.
        if(mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads every field, packs the order parameters, posts them to NewTransBillNow2 and reports
     * the result.
     */
    private void orderSubmit() {
        // 单号
        final String transNo = et_transno.getText().toString().trim();
        final String sendPhone = et_send_phone.getText().toString().trim();
        final String branchAdrress = spinner_branch.getText().toString()
                .trim();
        final String receivePhone = et_receive_phone.getText().toString()
                .trim();
        final String weight = et_weight.getText().toString().trim();
        final String count = et_num.getText().toString().trim();
        final String agencyFund = et_agencyfund.getText().toString()
                .trim();
        final String money = et_money.getText().toString().trim();
        final String extend1 = etExpend1.getText().toString().trim();
        final String extend2ID = etExpend2.getChoosedID();
        final String extend3 = etExpend3.getText().toString().trim();
        final String extend4 = etExpend4.getText().toString().trim();

        HashMap<String, Object> parm = new HashMap<>();
        parm.put("userId", getUserID());
        parm.put("TransNo", transNo);
        parm.put("SenderTel", sendPhone);
        parm.put("AcptTel", receivePhone);
        parm.put("AcptAddr", branchAdrress);
        // Empty numeric fields fall back to defaults: weight "0", count "1", collection "0" and
        // freight "0".
        parm.put("Wgt", StringUtil.isEmpty(weight) ? "0" : weight);
        parm.put("Count", StringUtil.isEmpty(count) ? "1" : count);
        parm.put("RecfMoney", StringUtil.isEmpty(agencyFund) ? "0" : agencyFund);
        parm.put("TransPrice", StringUtil.isEmpty(money) ? "0" : money);
        // The selected positions index the ID arrays filled alongside the spinner names.
        parm.put("PayMode", paymodeIDList[spinner_paymode
                .getSelectedItemPosition()]);
        parm.put("TransType", transTypeIDList[spinner_transtype
                .getSelectedItemPosition()]);
        // String.valueOf turns the tag into text, so a button without a tag sends "null".
        parm.put("IsCustom", String.valueOf(findViewById(rg_isCustomer.getCheckedRadioButtonId()).getTag()));
        parm.put("kz1", extend1);
        parm.put("kz2", extend2ID);
        parm.put("kz3", extend3);
        parm.put("kz4", extend4);
        parm.put("Sender", etSender.getText().toString());
        parm.put("AcptEmpl", etReceiveer.getText().toString());
        parm.put("Memo", etMemo.getText().toString());


        // The photo is sent Base64-encoded, or as an empty string when none was taken.
        if (photoData == null) {
            parm.put("imgBytesIn", "");
        } else {
            parm.put("imgBytesIn", Base64.encode(photoData));
        }

        parm.put("Custno", customerIDList[spinner_customer.getSelectedItemPosition()]);

        // The third argument of post is left out here, unlike the two silent lookups above.
        httpClient.post("NewTransBillNow2", parm,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The reply may come back wrapped in quotes. Stripping them makes
                            // "\"y\"" compare equal to "y".
                            response = response.replaceAll("\"", "");
                            if ("y".equals(response)) {
                                showToast("录单成功！");
                                clearEditText();
                            } else {
                                // Other replies are split on spaces and the second token is shown,
                                // so "0 Exists" shows "Exists". A reply without a space is shown
                                // whole.
                                String[] message = response.split(" ");
                                if (message.length > 1)
                                    showToast(message[1]);
                                else
                                    showToast(response);
                            }

                        } catch (Exception e) {
                            showToast(response);
                        }
                    }

                    @Override
                    public void onFailed(ResponseError e) {
                        // A request failure shows the error object's text, and the form stays
                        // filled.
                        showToast(e.toString());
                    }
                });
    }

}
