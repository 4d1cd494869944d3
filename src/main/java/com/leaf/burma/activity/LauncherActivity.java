/*
 * Splash screen that shows its layout for about one second, then opens UserMainActivity and
 * finishes itself.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gyf.immersionbar.ImmersionBar;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;

public class LauncherActivity extends BaseAppCompatActivity {

    /**
     * After firing once, the handler clears its queue and sets mHandler to null, which is why
     * onDestroy tests it before use.
     */
    Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            startActivity(new Intent(LauncherActivity.this, UserMainActivity.class));
            LauncherActivity.this.finish();

            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void initView() {

        // The 1 is only a message code that handleMessage never reads; 1000 ms is the delay.
        mHandler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override protected void initData() {

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Leaving the splash before its second is up opens no home screen.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
