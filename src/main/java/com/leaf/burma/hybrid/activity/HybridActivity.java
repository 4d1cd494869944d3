/*
 * Hosts a single HybridFragment. initView reads the URL from the launching intent and closes the
 * screen with a toast when it is empty. It then asks the subclass to build the fragment for that
 * URL and puts it into the webview container. The back key is first offered to the fragment, so it
 * can step back through web history before the activity handles the key.
 */
package com.leaf.burma.hybrid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.hybrid.fragment.HybridFragment;

/**
 * @describe webview的宿主Activity
 */
public abstract class HybridActivity extends BaseAppCompatActivity {

    public static final String KEY_URL = "url";

    private String mUrl;
    private HybridFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid_layout);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(KEY_URL);
            if (TextUtils.isEmpty(mUrl)) {
                ToastUtils.showShort("网址为空，请尝试退出后重新进入");
                finish();
                return;
            }
        }
        mFragment = initFragment(mUrl);
        if (mFragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.webview_container, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment's web view had history to go back to, super is skipped so the activity
        // stays open; otherwise back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null && mFragment.goBack()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract HybridFragment initFragment(String url);
}
