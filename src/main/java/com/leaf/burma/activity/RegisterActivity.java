/*
 * Registers a new account and then signs it straight in. Taps reach onClick, which either clears
 * one of the three input fields or runs register(). Its checks gate a POST to "PushRegister", and
 * a reply whose stus is "y" chains into login(), which POSTs to "PushLogin" with the push
 * registration ID, saves the user through AppCookie and opens UserMainActivity. The register
 * button is disabled before the first request. onResponseError, reached from every rejected reply
 * and network failure in either step, re-enables it. The three text-change handlers only toggle
 * the matching clear icons.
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

public class RegisterActivity extends BaseAppCompatActivity {
	@BindView(R.id.et_user_account) EditText mEtAccount;
	@BindView(R.id.et_user_password) EditText mEtPassword;
	@BindView(R.id.iv_delete_account) ImageView mIvDeleteAccount;
	@BindView(R.id.iv_delete_password) ImageView mIvDeletePassword;
	@BindView(R.id.et_user_confirm_password) EditText mEtUserConfirmPassword;
	@BindView(R.id.iv_delete_confirm_password) ImageView mIvDeleteConfirmPassword;
	@BindView(R.id.btn_register)
	AppCompatButton mBtnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Binds the @BindView fields and the @OnTextChanged and @OnClick handlers to the views of
		// the layout set just above, so it must come after setContentView.
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {
		setTitle("注册");
	}

	@Override
	public void initData() {

	}

	/**
	 * Each text-change handler shows its clear icon only while the field holds text. Typing one
	 * character makes mIvDeleteAccount visible, and deleting it hides the icon again.
	 */
	@OnTextChanged(R.id.et_user_account)
	public void onAccountTextChange(CharSequence text) {
		int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
		mIvDeleteAccount.setVisibility(visibility);
	}

	@OnTextChanged(R.id.et_user_password)
	public void onPasswordTextChange(CharSequence text) {
		int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
		mIvDeletePassword.setVisibility(visibility);
	}

	@OnTextChanged(R.id.et_user_confirm_password)
	public void onConfirmPasswordTextChange(CharSequence text) {
		int visibility = StringUtil.isEmpty(text.toString()) ? View.GONE : View.VISIBLE;
		mIvDeleteConfirmPassword.setVisibility(visibility);
	}

	@OnClick({R.id.btn_register, R.id.iv_delete_account, R.id.iv_delete_password, R.id.iv_delete_confirm_password})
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
	 * The checks run in order and stop at the first failure with a toast: account, password,
	 * confirmation, then equality. Both passwords are trimmed first, so "abc " and "abc" count as
	 * equal, and "abc" is what gets sent.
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

		String confrimPassword = mEtUserConfirmPassword.getText().toString().trim();
		if (TextUtils.isEmpty(confrimPassword)) {
			ToastUtil.showToast("请再次输入密码");
			return;
		}

		if (!TextUtils.equals(password,confrimPassword)) {
			ToastUtil.showToast("两次输入的密码不一致");
			return;
		}

		// Disabled so a second tap cannot start another request while this one is in flight;
		// onResponseError is where it is turned back on.
		mBtnRegister.setEnabled(false);
		register(account, password);
	}

	private void register(final String account, final String password) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("Tel", account);
		params.put("Pass", password);
		httpClient.post("PushRegister", params, new HttpCallBack() {
			@Override
			public void onSuccess(String json) {
				// The reply is parsed as a LoginEntity. Only a stus of exactly "y" counts as
				// success and moves on to login with the same account and password.
				LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
				if (TextUtils.equals(loginEntity.stus, "y")) {
					login(account, password);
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
		mBtnRegister.setEnabled(true);
		ToastUtil.showToast(error.getMessage());
	}

	/*用户登录  */
	private void login(final String account, final String password) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("Tel", account);
		params.put("Pass", password);
		// Adds this device's JPush registration ID to the same Tel and Pass fields that were used
		// for registering.
		params.put("JgId", JPushInterface.getRegistrationID(this));
		httpClient.post("PushLogin", params, new HttpCallBack() {
			@Override
			public void onSuccess(String json) {
				LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
				if (TextUtils.equals(loginEntity.stus, "y")) {
					// The account and password are stored through AppCookie, and the main user
					// screen opened, only after the server accepts the login.
					User user = new User(account, password);
					AppCookie.saveUserInfo(user);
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
