/*
 * Settings screen with three click actions picked by view id: change password opens
 * ModifyPwdActivity, while reset and logout each ask for confirmation in a dialog first. Both
 * confirmed paths save a newly constructed User through AppCookie and then open UserMainActivity,
 * so their effect is the same.
 */
package com.leaf.express.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.context.AppCookie;
import com.leaf.burma.module.User;

/**
 *
 * 设置界面
 *
 */
public class SettingActivity extends BaseAppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_setting);
	}

	@Override
	protected void initView() {
		setTitle("设置");
	}

	@Override
	protected void initData() {

	}

	/**
	 * Not an override; SettingActivity_ViewBinding attaches debounced listeners to the three rows
	 * and buttons, and each one calls this method.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_change_pwd:
				goActivity(ModifyPwdActivity.class);
				break;
			case R.id.ll_reset:
				showCancelDialog();
				break;
			case R.id.btn_logout:
				showQuitDialog();
				break;
			default:
				break;
		}
	}

	private void showQuitDialog() {
		// The dialog is cancelable and the negative button has a null listener, so cancelling only
		// closes it and logs nothing out.
		new AlertDialog.Builder(SettingActivity.this)
				.setTitle("退出帐号").setMessage("您确定要退出当前帐号？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doQuitAction();
					}
				}).setNegativeButton("取消", null).setCancelable(true)
				.create().show();
	}

	private void doQuitAction() {
		// Stored user info is overwritten with an empty User instead of being removed.
		AppCookie.saveUserInfo(new User());
		goActivity(UserMainActivity.class);
	}

	private void showCancelDialog() {
		new AlertDialog.Builder(SettingActivity.this)
				.setTitle("注销帐号").setMessage("您确定要注销当前帐号？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doCancelAction();
					}
				}).setNegativeButton("取消", null).setCancelable(true)
				.create().show();
	}

	private void doCancelAction() {
		AppCookie.saveUserInfo(new User());
		goActivity(UserMainActivity.class);
	}
}
