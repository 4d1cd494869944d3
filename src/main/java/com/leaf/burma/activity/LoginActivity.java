/*
 * Signs a user in: the account and password fields are checked locally, then sent to the PushLogin
 * endpoint with the device's JPush registration ID. On a "y" reply the credentials are saved
 * through AppCookie and UserMainActivity opens. Any other reply or a failed request goes to
 * onResponseError, which re-enables the login button. Links on the form open the register and
 * password-reset screens.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.LoginEntity;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.User;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.SystemUtil;
import com.leaf.burma.util.ToastUtil;

import java.util.HashMap;

/*
 *  Description :用户登录
 */

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * Filled in by the view binding during ButterKnife.bind in onCreate; null before that.
     */
    EditText mEtAccount;
    EditText mEtPassword;
    ImageView mIvDeleteAccount;
    ImageView mIvDeletePassword;
    Button mBtnLogin;
    TextView mTvRegister;
    TextView mTvForgetPassword;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override public void initView() {
        setTitle("登录");
        // Prefills only the account from the saved user, so a returning user types just the
        // password; with no saved user the field stays empty.
        User user = AppCookie.getUserInfo();
        if (user != null) {
            mEtAccount.setText(user.getName());
        }
    }

    public void onAccountTextChange(CharSequence sequence) {
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteAccount.setVisibility(visibility);
    }

    public void onPasswordTextChange(CharSequence sequence) {
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeletePassword.setVisibility(visibility);
    }


    /**
     * Single click handler for the clear icons, the login button and the two links; an id not
     * listed falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_account:
                mEtAccount.setText("");
                break;
            case R.id.iv_delete_password:
                mEtPassword.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                goActivity(FindPwdActivity.class);
                break;
        }
    }

    private void login() {
        // Checked before any field: without a registration ID the request would carry a null or
        // empty JgId, so login is refused with a toast and the button stays enabled.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(this))){
            showToast("未获取到极光id");
            return;
        }
        SystemUtil.hideKeyBoard(this);
        final String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(R.string.toast_error_empty_account);
            return;
        }
        final String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.toast_error_empty_password);
            return;
        }

        // Disabled before the request so repeated taps cannot send parallel logins; only
        // onResponseError turns it back on.
        mBtnLogin.setEnabled(false);

        login(account, password);
    }


    /**
     * 用户登录
     *
     * @param account  用户名
     * @param password 密码
     */
    private void login(final String account, final String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", password);
        params.put("JgId", JPushInterface.getRegistrationID(this));
        httpClient.post("PushLogin", params, new HttpCallBack() {
            @Override
            public void onSuccess(String body) {
                LoginEntity entity = new Gson().fromJson(body, LoginEntity.class);
                // Only the exact value "y" counts as a successful login; any other stus shows
                // StatusMessage and goes through onResponseError.
                if (TextUtils.equals(entity.stus, "y")) {
                    userLoginFinish(account, password);
                } else {
                    showToast(entity.StatusMessage);
                    onResponseError(new ResponseError(-1,entity.StatusMessage));
                }
            }

            @Override public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }

    @Override public void onResponseError(ResponseError error) {
        mBtnLogin.setEnabled(true);
        ToastUtil.showToast(error.getMessage());
    }

    /**
     * Saves both account and password before opening UserMainActivity, so initView can prefill the
     * account next time; this activity is not finished here.
     */
    public void userLoginFinish(String account, String password) {
        AppCookie.saveUserInfo(new User(account, password));
        startActivity(new Intent(this, UserMainActivity.class));

    }
}
