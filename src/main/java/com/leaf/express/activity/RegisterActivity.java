/*
 * Runs the account sign-up screen: the user enters a phone account and a password twice, and the
 * input is checked locally before it is posted to the "PushRegister" endpoint. If the server
 * accepts it, the same credentials go straight to "PushLogin" together with the JPush registration
 * id. A successful login stores the user through AppCookie and opens UserMainActivity. The
 * register button is disabled while a request is in flight, and onResponseError is the single
 * point that re-enables it after any failure.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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

/**
 * Views are injected by RegisterActivity_ViewBinding when ButterKnife.bind runs, so none of these
 * fields may be touched before onCreate has bound them.
 */
public class RegisterActivity extends BaseAppCompatActivity {

    @BindView(R.id.et_user_account)
    EditText mEtAccount;
    @BindView(R.id.et_user_password)
    EditText mEtPassword;
    @BindView(R.id.iv_delete_account)
    ImageView mIvDeleteAccount;
    @BindView(R.id.iv_delete_password)
    ImageView mIvDeletePassword;
    @BindView(R.id.et_user_confirm_password)
    EditText mEtUserConfirmPassword;
    @BindView(R.id.iv_delete_confirm_password)
    ImageView mIvDeleteConfirmPassword;
    @BindView(R.id.btn_register)
    AppCompatButton mBtnRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("注册");
    }

    /**
     * Shows the clear icon only while the field holds text, so an empty field never offers a
     * useless delete action; the two handlers below do the same for the other fields.
     */
    @OnTextChanged(R.id.et_user_account)
    public void onAccountTextChange(CharSequence text){
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteAccount.setVisibility(visibility);
    }

    @OnTextChanged(R.id.et_user_password)
    public void onPasswordTextChange(CharSequence text){
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeletePassword.setVisibility(visibility);
    }

    @OnTextChanged(R.id.et_user_confirm_password)
    public void onConfirmPasswordTextChange(CharSequence text){
        int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteConfirmPassword.setVisibility(visibility);
    }

    /**
     * One handler serves all four clickable views and picks its action from the view id; the three
     * delete icons only clear their own field.
     */
    @OnClick({R.id.iv_delete_account, R.id.iv_delete_password,R.id.iv_delete_confirm_password, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_account:
                mEtAccount.setText("");
                break;
            case R.id.iv_delete_password:
                mEtPassword.setText("");
                break;
            case R.id.iv_delete_confirm_password:
                mEtUserConfirmPassword.setText("");
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: empty account, then empty
     * password, then empty confirmation, then a mismatch. All values are trimmed first, so "abc "
     * and "abc" count as equal.
     */
    private void register() {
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

        String confirmPassword = mEtUserConfirmPassword.getText().toString().trim();
        if(TextUtils.isEmpty(confirmPassword)){
            ToastUtil.showToast("请再次输入密码");
            return;
        }
        if(!TextUtils.equals(password,confirmPassword)){
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }

        // Disabling the button blocks a second submission until onResponseError re-enables it; on
        // the success path it stays disabled.
        mBtnRegister.setEnabled(false);
        // confirmPassword is sent here, but by this point it equals password, so either value
        // gives the same request.
        register(account, confirmPassword);

    }


    /**
     * Posts Tel and Pass, then reads the JSON reply into LoginEntity; a stus value of "y" means
     * the account was created.
     */
    private void register(final String account, final String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", password);
        httpClient.post("PushRegister", params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                LoginEntity entity = new Gson().fromJson(response, LoginEntity.class);
                if(TextUtils.equals(entity.stus,"y")){
                    login(account,password);
                }else{
                    showToast(entity.StatusMessage);
                    // Any other stus is turned into a ResponseError with code -1 so that it takes
                    // the same path as a network failure.
                    onResponseError(new ResponseError(-1,entity.StatusMessage));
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
        mBtnRegister.setEnabled(true);
        ToastUtil.showToast(error.getMessage());
    }

    /**
     * Logs the new account in with the same credentials, adding JgId, the device's JPush
     * registration id, so the server can tie push messages to this user.
     */
    private void login(final String account, final String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", password);
        params.put("JgId", JPushInterface.getRegistrationID(this));
        httpClient.post("PushLogin", params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                LoginEntity entity = new Gson().fromJson(response, LoginEntity.class);
                if(TextUtils.equals(entity.stus,"y")){
                    // The user is saved only once the server confirms the login, so a failed login
                    // leaves no stored credentials behind.
                    AppCookie.saveUserInfo(new User(account, password));
                    Intent intent = new Intent(self(), UserMainActivity.class);
                    startActivity(intent);
                }else{
                    showToast(entity.StatusMessage);
                    onResponseError(new ResponseError(-1,entity.StatusMessage));
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }
}
