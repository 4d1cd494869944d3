/*
 * Settings screen where every row and the logout button route through onClick. Change password and
 * feedback open their own screens. Logout and account reset each ask for confirmation in a dialog
 * first. Both confirmed actions load the stored user from AppCookie, drop its saved password,
 * store it back and open UserMainActivity.
 */
package com.leaf.burma.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;

/**
 * 设置
 */
public class SettingActivity extends BaseAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_setting);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("设置");

    }

    /**
     * Dispatches by view id; these four ids are the ones SettingActivity_ViewBinding wires to this
     * method, and any other id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                showQuitDialog();
                break;
            case R.id.ll_change_pwd:
                goActivity(ModifyPwdActivity.class);
                break;
            case R.id.ll_feedback:
                goActivity(FeedbackActivity.class);
                break;
            case R.id.ll_reset:
                showCancelDialog();
                break;
        }
    }

    /**
     * 显示退出提示对话框
     */
    private void showQuitDialog() {
        // The positive button dismisses the dialog before acting. The negative button has no
        // listener, so it only closes the dialog, as do back and an outside tap, since the dialog
        // is cancelable.
        new AlertDialog.Builder(this).setTitle("退出帐号").setMessage("您确定要退出当前帐号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doQuitAction();
            }
        }).setNegativeButton("取消", null).setCancelable(true).create().show();
    }

    private void doQuitAction() {
        User userInfo = AppCookie.getUserInfo();
        // Only the password field is cleared; the other user fields are saved back unchanged.
        userInfo.pwd = null;
        AppCookie.saveUserInfo(userInfo);

        goActivity(UserMainActivity.class);
    }

    /**
     * 显示注销的提示对话框
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(this).setTitle("注销帐号").setMessage("您确定要注销当前帐号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doCancelAction();
            }
        }).setNegativeButton("取消", null).setCancelable(true).create().show();
    }

    private void doCancelAction() {
        // Same steps as doQuitAction: the password is nulled, the record is saved and
        // UserMainActivity is opened.
        User userInfo = AppCookie.getUserInfo();
        userInfo.pwd = null;
        AppCookie.saveUserInfo(userInfo);

        goActivity(UserMainActivity.class);
    }
}
