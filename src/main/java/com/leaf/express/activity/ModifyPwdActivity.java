/*
 * Lets a user change a password. Three fields (account, current password, new password) each show
 * a clear icon only while they hold text. The submit button checks the fields in order, then posts
 * them to "PushUpdatePass". The view fields are filled by the companion binding class when
 * ButterKnife.bind runs in onCreate, so no text or click callback can reach them before that. The
 * button is disabled for the request, and onResponseError is the one place that turns it back on,
 * for both server refusals and transport failures.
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

public class ModifyPwdActivity extends BaseAppCompatActivity {


    /**
     * Assigned by the binding class and set back to null when it unbinds, like the other view
     * fields below.
     */
    EditText mEtAccount;
    EditText mEtPassword;
    ImageView mIvDeleteAccount;
    ImageView mIvDeletePassword;
    EditText mEtUserNewPassword;
    ImageView mIvDeleteNewPassword;
    AppCompatButton mBtnModifyPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("修改密码");
    }

    @Override
    public void initData() {

    }

    /**
     * Called by the binding's TextWatcher on every edit of the account field. An empty field hides
     * the clear icon with GONE, so it takes no space; any text shows it.
     */
    public void onAccountTextChange(CharSequence s) {
        int visibility = StringUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteAccount.setVisibility(visibility);
    }

    public void onPasswordTextChange(CharSequence s) {
        int visibility = StringUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
        mIvDeletePassword.setVisibility(visibility);
    }

    public void onNewPasswordTextChange(CharSequence s) {
        int visibility = StringUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
        mIvDeleteNewPassword.setVisibility(visibility);
    }

    /**
     * One click target shared by the three clear icons and the submit button, told apart by view
     * id. Clearing a field fires its text watcher, which hides that field's icon again.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_account:
                mEtAccount.setText("");
                break;
            case R.id.iv_delete_password:
                mEtPassword.setText("");
                break;
            case R.id.iv_delete_new_password:
                mEtUserNewPassword.setText("");
                break;
            case R.id.btn_modify_password:
                modifyPassword();
                break;
        }
    }

    private void modifyPassword() {
        // The keyboard is hidden before validation, so it is dismissed whether or not a check
        // fails.
        SystemUtil.hideKeyBoard(this);
        // Each value is trimmed, so a field of only spaces counts as empty. Checks stop at the
        // first empty field, starting with the account.
        String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(R.string.toast_error_empty_account);
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.toast_error_empty_password);
            return;
        }
        final String newPassword = mEtUserNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }
        // Disabled before the request so a second tap cannot send it again while it runs. Only
        // onResponseError enables it again.
        mBtnModifyPassword.setEnabled(false);
        modifyPassword(account, password, newPassword);
    }

    private void modifyPassword(final String account, String password, final String newPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Tel", account);
        params.put("OldPass", password);
        params.put("NewPass", newPassword);
        httpClient.post("PushUpdatePass", params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply is parsed as a LoginEntity. Only stus equal to "y" counts as success;
                // any other value becomes a ResponseError with code -1 that carries the server's
                // StatusMessage.
                LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                if (TextUtils.equals(loginEntity.stus, "y")) {
                    // The saved user info is replaced with the account and the new password before
                    // UserMainActivity is started. This activity is not finished, and the button
                    // stays disabled on this path.
                    AppCookie.saveUserInfo(new User(account, newPassword));
                    Intent intent = new Intent(self(), UserMainActivity.class);
                    startActivity(intent);
                } else {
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
        mBtnModifyPassword.setEnabled(true);
        ToastUtil.showToast(error.getMessage());
    }
}
