/*
 * Runs a feedback screen that requires non-empty memo text. On submit it hides the keyboard and
 * shows a loading indicator, and 500 ms later it clears the indicator, shows a thank-you toast and
 * closes. The text itself is only tested for emptiness here.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.util.SystemUtil;
import com.leaf.burma.util.ToastUtil;

public class FeedbackActivity extends BaseAppCompatActivity {

    EditText mEtMemo;
    AppCompatButton mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Fills mEtMemo and mBtnSubmit and routes submit button clicks to onClick.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("意见反馈");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(mEtMemo.getText().toString().trim())) {
            ToastUtil.showToast("请输入您的宝贵意见");
            return;
        }
        SystemUtil.hideKeyBoard(this);
        showLoading("");
        // Posted on the memo view, so the closing steps run on the main thread after the 500 ms
        // delay.
        mEtMemo.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoading();
                showToast("已收到您的宝贵意见,我们将及时处理");
                finish();
            }
        }, 500);
    }
}
