/*
 * Runs a password reset that, once the form passes local checks, chains three POST requests: the
 * account and three distinct bill entries are verified, then the new password is stored, then the
 * app logs in with it. Each request starts only from the previous one's success callback, so the
 * steps always run in that order. The reset button is disabled before the first request. Only
 * onResponseError turns it back on, after a transport failure or any reply whose stus is not "y".
 * A full success saves the account and password and opens UserMainActivity.
 */
package com.leaf.burma.activity;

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
 *  Description:找回密码
 */
public class FindPwdActivity extends BaseAppCompatActivity {

    /**
     * View references that FindPwdActivity_ViewBinding fills in during ButterKnife.bind; they are
     * null before onCreate binds them and after the binding is unbound.
     */
    EditText mEtAccount;
    ImageView mIvDeleteAccount;
    ImageView mIvDeleteNewPassword;
    EditText mEtBill1;
    ImageView mIvDeleteBill1;
    EditText mEtBill2;
    ImageView mIvDeleteBill2;
    EditText mEtBill3;
    ImageView mIvDeleteBill3;
    AppCompatButton mBtnFindPassword;
    EditText mEtUserNewPassword;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override public void initView() {
        setTitle("找回密码");
    }

    /**
     * Called on every text change of the account field; the clear icon shows only while the field
     * holds text, so an empty field offers nothing to clear.
     */
    public void onAccountTextChange(CharSequence sequence){
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteAccount.setVisibility(visibility);
    }

    public void onNewPasswordTextChange(CharSequence sequence){
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteNewPassword.setVisibility(visibility);
    }

    /**
     * Each bill field drives its own clear icon the same way, independently of the other two.
     */
    public void onBill1TextChange(CharSequence sequence){
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill1.setVisibility(visibility);
    }

    public void onBill2TextChange(CharSequence sequence){
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill2.setVisibility(visibility);
    }

    public void onBill3TextChange(CharSequence sequence){
        int visibility = StringUtil.isEmpty(sequence.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteBill3.setVisibility(visibility);
    }

    /**
     * Shared click handler for the five clear icons and the reset button. Emptying a field fires
     * that field's text watcher, which hides its clear icon again.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_account:
                mEtAccount.setText("");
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
            case R.id.iv_delete_new_password:
                mEtUserNewPassword.setText("");
                break;
        }
    }

    private void findPassword() {
        // Validation runs in field order and stops at the first problem with one toast, so an
        // empty account is reported before any bill field.
        SystemUtil.hideKeyBoard(this);
        final String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(R.string.toast_error_empty_account);
            return;
        }
        String bill1 = mEtBill1.getText().toString().trim();
        if (TextUtils.isEmpty(bill1)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        String bill2 = mEtBill2.getText().toString().trim();
        if (TextUtils.isEmpty(bill2)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        String bill3 = mEtBill3.getText().toString().trim();
        if (TextUtils.isEmpty(bill3)) {
            ToastUtil.showToast("请输入运单号后4位");
            return;
        }
        // The three entries must be pairwise different: "1234", "5678", "1234" fails on the
        // bill3/bill1 comparison. Values are compared after trim, so " 1234" and "1234" count as
        // equal.
        if (TextUtils.equals(bill1,bill2) || TextUtils.equals(bill3,bill2) || TextUtils.equals(bill3,bill1)){
            ToastUtil.showToast("请输入不同的运单号");
            return;
        }

        final String newPassword = mEtUserNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }

        // Disabled before the network chain starts so a second tap cannot start a parallel reset;
        // it is re-enabled only through onResponseError.
        mBtnFindPassword.setEnabled(false);

        verifyPassword(account,newPassword,bill1,bill2,bill3);
    }

    /**
     * Expects at least three bill values in order; fewer would throw
     * ArrayIndexOutOfBoundsException at bill[2]. account and newPassword are only carried on to
     * the next step, not sent here.
     */
    private void verifyPassword(final String account, final String newPassword, String... bill){
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Bill1", bill[0]);
        params.put("Bill2", bill[1]);
        params.put("Bill3", bill[2]);

        httpClient.post("PushVerifyPass", params, new HttpCallBack() {
            @Override
            public void onSuccess(String body) {
                LoginEntity entity = new Gson().fromJson(body, LoginEntity.class);
                // Only the exact string "y" counts as success; any other value, null included,
                // takes the error branch with the server's StatusMessage.
                if(TextUtils.equals(entity.stus,"y")){
                    findPassword(account,newPassword);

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

    /**
     * Common exit for every failure in the chain: re-enables the button so the user can retry, and
     * shows the error message.
     */
    @Override public void onResponseError(ResponseError error) {
        mBtnFindPassword.setEnabled(true);
        ToastUtil.showToast(error.getMessage());
    }

    /**
     * 找回密码
     *
     * @param account
     * @param newPassword
     */
    private void findPassword(final String account, final String newPassword) {
        // Runs only after PushVerifyPass has succeeded; the new password is sent together with the
        // account number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", newPassword);

        httpClient.post("PushFindPass", params, new HttpCallBack() {
            @Override
            public void onSuccess(String body) {
                LoginEntity entity = new Gson().fromJson(body, LoginEntity.class);
                if (TextUtils.equals(entity.stus, "y")) {
                    login(account, newPassword);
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


    /**
     * 用户登录
     *
     * @param account  用户名
     * @param password 密码
     */
    private void login(final String account, final String password) {
        // Same PushLogin request that LoginActivity sends, using the password just set and the
        // device's JPush registration ID as JgId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("Pass", password);
        params.put("JgId", JPushInterface.getRegistrationID(this));
        httpClient.post("PushLogin", params, new HttpCallBack() {
            @Override
            public void onSuccess(String body) {
                LoginEntity entity = new Gson().fromJson(body, LoginEntity.class);
                if (TextUtils.equals(entity.stus, "y")) {
                    // Saved only after the server accepts the login, so the stored credentials are
                    // the ones just set. UserMainActivity is then started with self() as the
                    // context, and this screen is not finished.
                    AppCookie.saveUserInfo(new User(account, password));
                    Intent intent = new Intent(self(), UserMainActivity.class);
                    startActivity(intent);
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

}
