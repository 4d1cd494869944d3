/*
 * Lets the logged-in user change their password. Each of the two fields shows a clear icon while
 * it is non-empty. The submit button validates the input, disables itself and posts the old and
 * new passwords with the cached account. A reply whose stus is y saves the new credentials and
 * opens UserMainActivity; any other reply, or a request failure, goes through onResponseError,
 * which re-enables the button and shows the message as a toast.
 */
package com.leaf.burma.activity;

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

public class ModifyPwdActivity extends BaseAppCompatActivity {
	@BindView(R.id.et_password)
	EditText mEtPassword;
	@BindView(R.id.iv_delete_password)
	ImageView mIvDeletePassword;
	@BindView(R.id.btn_modify_password)
	AppCompatButton mBtnModifyPassword;
	@BindView(R.id.et_user_new_password)
	EditText mEtUserNewPassword;
	@BindView(R.id.iv_delete_new_password)
	ImageView mIvDeleteNewPassword;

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
	 * The clear icon is hidden while the field is empty and shown otherwise, updated on every
	 * edit.
	 */
	@OnTextChanged(R.id.et_password)
	public void onPasswordTextChange(CharSequence s) {
		int visibility = StringUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
		mIvDeletePassword.setVisibility(visibility);
	}

	@OnTextChanged(R.id.et_user_new_password)
	public void onNewPasswordTextChange(CharSequence s) {
		int visibility = StringUtil.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
		mIvDeleteNewPassword.setVisibility(visibility);
	}

	@OnClick({ R.id.iv_delete_password, R.id.btn_modify_password, R.id.iv_delete_new_password })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete_password:
			mEtPassword.setText("");
			break;
		case R.id.btn_modify_password:
			modifyPassword();
			break;
		case R.id.iv_delete_new_password:
			mEtUserNewPassword.setText("");
			break;
		}
	}

	/**
	 * Checks run in the order account, old password, new password; the first empty one shows its
	 * toast and stops. Passwords are trimmed, so a field with only spaces counts as empty.
	 */
	private void modifyPassword() {
		SystemUtil.hideKeyBoard(this);
		final String account = AppCookie.getUserInfo().name;
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast(R.string.toast_error_empty_account);
			return;
		}
		final String password = mEtPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(R.string.toast_error_empty_password);
			return;
		}
		final String newPassword = mEtUserNewPassword.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.showToast("请输入新密码");
			return;
		}
		// Disabled so repeated taps cannot send duplicate requests; onResponseError turns it back
		// on.
		mBtnModifyPassword.setEnabled(false);
		modifyPassword(account, password, newPassword);
	}

	private void modifyPassword(final String account, final String password, final String newPassword) {
		HashMap<String, Object> params = new HashMap<>();
		// The cached account name is sent under Tel.
		params.put("Tel", account);
		params.put("OldPass", password);
		params.put("NewPass", newPassword);
		httpClient.post("PushUpdatePass", params, new HttpCallBack() {
			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				LoginEntity loginEntity = gson.fromJson(json, LoginEntity.class);
				String isSign = loginEntity.stus;
				// Only the exact status y counts as success; the stored user then carries the new
				// password, so later logins use it. The button stays disabled on this path.
				if (TextUtils.equals(isSign, "y")) {
					User loginUser = new User(account, newPassword);
					AppCookie.saveUserInfo(loginUser);
					Intent intent = new Intent(self(), UserMainActivity.class);
					startActivity(intent);
				} else {
					showToast(loginEntity.StatusMessage);
					// Wrapped with code -1 so the server's message takes the same route as network
					// failures.
					ModifyPwdActivity.this.onResponseError(new ResponseError(-1, loginEntity.StatusMessage));
				}
			}

			@Override
			public void onFailed(ResponseError error) {
				ModifyPwdActivity.this.onResponseError(error);
			}
		});
	}

	/**
	 * Common end of every failure path.
	 */
	@Override
	public void onResponseError(ResponseError error) {
		mBtnModifyPassword.setEnabled(true);
		ToastUtil.showToast(error.getMessage());
	}
}
