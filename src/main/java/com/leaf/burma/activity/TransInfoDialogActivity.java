/*
 * Shows the text passed in the transInfo extra and closes when the close image is tapped. initData
 * stores the extra and initView puts it into mTvRouter, so initData has to run first.
 * ButterKnife.bind, called after setContentView, fills the two view fields.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;

public class TransInfoDialogActivity extends BaseAppCompatActivity {
    ImageView mBtnClose;
    TextView mTvRouter;

    private String mTransInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mTransInfo = getIntent().getStringExtra("transInfo");
    }

    @Override
    public void initView() {
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvRouter.setText(mTransInfo);
    }
}
