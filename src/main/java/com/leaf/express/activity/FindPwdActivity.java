/*
 * Lets a user reset a forgotten password by entering their account, three waybill entries and a
 * new password, then logs them in with it. Text watchers and click listeners installed by the
 * binding call the five text-change handlers, which show or hide each field's clear icon, and
 * onClick, which clears a field or starts findPassword. After local checks pass, three POST
 * requests run in a fixed chain: PushVerifyPass checks the bills, PushFindPass sets the new
 * password, and PushLogin signs in. Each step goes on only when the reply's stus equals "y". Every
 * failure goes through onResponseError, which re-enables the submit button.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.context.AppCookie;
import com.leaf.express.module.LoginEntity;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.User;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.SystemUtil;
import com.leaf.burma.util.ToastUtil;

import java.util.HashMap;

public class FindPwdActivity extends BaseAppCompatActivity {

    /**
     * These fields are assigned by the Butter Knife binding for this activity and stay null until
     * ButterKnife.bind runs in onCreate.
     */
    EditText mEtAccount;
    ImageView mIvDeleteAccount;
    EditText mEtUserNewPassword;
    ImageView mIvDeleteNewPassword;
    EditText mEtBill1;
    ImageView mIvDeleteBill1;
    EditText mEtBill2;
    ImageView mIvDeleteBill2;
    EditText mEtBill3;
    ImageView mIvDeleteBill3;
    AppCompatButton mBtnFindPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Must follow setContentView, because the binding searches the window's decor view; it
        // also installs the watchers and listeners that drive every handler below.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("找回密码");
    }

    @Override
    public void initData() {

    }


    /**
     * Runs on every edit of the account field with its full current text. The clear icon is
     * visible only while StringUtil.isEmpty reports the text as non-empty, so typing one character
     * shows it and deleting that character hides it again.
     */
    public void onAccountTextChange(CharSequence text) {
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteAccount.setVisibility(visibility);
    }

    public void onNewPasswordTextChange(CharSequence text) {
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteNewPassword.setVisibility(visibility);
    }

    public void onBill1TextChange(CharSequence text) {
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill1.setVisibility(visibility);
    }

    public void onBill2TextChange(CharSequence text) {
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill2.setVisibility(visibility);
    }

    public void onBill3TextChange(CharSequence text) {
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill3.setVisibility(visibility);
    }

    /**
     * Shared handler for the five clear icons and the submit button, told apart by view id.
     * Clearing a field with setText fires that field's text watcher, which reruns its visibility
     * check for the matching icon.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_account:
                mEtAccount.setText("");
                break;
            case R.id.iv_delete_new_password:
                mEtUserNewPassword.setText("");
                break;
            case R.id.iv_delete_bill1:
                mEtBill1.setText("");
                break;
            case R.id.iv_delete_bill2:
                mEtBill2.setText("");
                break;
            case R.id.iv_delete_bill3:
                mEtBill3.setText("");
                break;
            case R.id.btn_find_password:
                findPassword();
                break;
        }
    }

    /**
     * Checks the fields in this order and stops at the first problem with a toast: account, bill
     * 1, bill 2, bill 3, that the three bills differ, and finally the new password. Every value is
     * trimmed first, so input made only of spaces counts as empty.
     */
    private void findPassword() {
        SystemUtil.hideKeyBoard(this);
        final String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(R.string.toast_error_empty_account);
            return;
        }
        final String bill1 = mEtBill1.getText().toString().trim();
        if (TextUtils.isEmpty(bill1)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        final String bill2 = mEtBill2.getText().toString().trim();
        if (TextUtils.isEmpty(bill2)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        final String bill3 = mEtBill3.getText().toString().trim();
        if (TextUtils.isEmpty(bill3)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        // Compares every pair of trimmed bills, so 1234, 5678, 1234 is rejected on the bill3
        // versus bill1 check.
        if (TextUtils.equals(bill1, bill2) || TextUtils.equals(bill3, bill2) || TextUtils.equals(bill3, bill1)) {
            ToastUtil.showToast("请输入不同的运单号");
            return;
        }
        final String newPassword = mEtUserNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }

        // The button is disabled before the first request so further taps cannot start a second
        // chain. Only onResponseError enables it again.
        mBtnFindPassword.setEnabled(false);
        verifyPassword(account, newPassword, bill1, bill2, bill3);
    }

    /**
     * 验证密码
     */
    private void verifyPassword(final String account, final String newPassword, final String... bills) {
        // First step of the chain, which reads bills[0] to bills[2], so at least three bills must
        // be passed. A stus of exactly "y" moves on to setting the new password. Any other stus
        // becomes a ResponseError carrying the server's StatusMessage.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Bill1", bills[0]);
        params.put("Bill2", bills[1]);
        params.put("Bill3", bills[2]);

        httpClient.post("PushVerifyPass", params, new HttpCallBack() {
            @Override
            public void onSuccess(String resultJson) {
                LoginEntity loginEntity = new Gson().fromJson(resultJson, LoginEntity.class);
                if (TextUtils.equals(loginEntity.stus, "y")) {
                    findPassword(account, newPassword);
                } else {
                    showToast(loginEntity.StatusMessage);
                    onResponseError(new ResponseError(-1, loginEntity.StatusMessage));
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }

    @Override
    public void onResponseError(ResponseError error) {
        mBtnFindPassword.setEnabled(true);
        ToastUtil.showToast(error.getMessage());
    }

    /**
     * Second step: stores the new password for the account through PushFindPass. When stus is "y",
     * it logs in straight away with that same password.
     */
    private void findPassword(final String account, final String newPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", newPassword);

        httpClient.post("PushFindPass", params, new HttpCallBack() {
            @Override
            public void onSuccess(String resultJson) {
                LoginEntity loginEntity = new Gson().fromJson(resultJson, LoginEntity.class);
                if (TextUtils.equals(loginEntity.stus, "y")) {
                    login(account, newPassword);
                } else {
                    showToast(loginEntity.StatusMessage);
                    onResponseError(new ResponseError(-1, loginEntity.StatusMessage));
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }

    /**
     * Last step: logs in through PushLogin and also sends this device's JPush registration ID
     * under JgId. On success, the account and password are saved via AppCookie before
     * UserMainActivity is started, so the stored user is in place when that screen opens.
     */
    private void login(final String account, final String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", password);
        params.put("JgId", JPushInterface.getRegistrationID(this));

        httpClient.post("PushLogin", params, new HttpCallBack() {
            @Override
            public void onSuccess(String resultJson) {
                LoginEntity loginEntity = new Gson().fromJson(resultJson, LoginEntity.class);
                if (TextUtils.equals(loginEntity.stus, "y")) {
                    AppCookie.saveUserInfo(new User(account, password));
                    Intent intent = new Intent(self(), UserMainActivity.class);
                    startActivity(intent);
                } else {
                    showToast(loginEntity.StatusMessage);
                    onResponseError(new ResponseError(-1, loginEntity.StatusMessage));
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }
}
