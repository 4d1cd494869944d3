/*
 * Shows the route text passed in the "transInfo" intent extra and closes the screen when the close
 * image is tapped. ButterKnife.bind in onCreate sets both views; initData must run before
 * initView, because initView writes mTransInfo into the text view.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;

public class TransInfoDialogActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_router)
    TextView mTvRouter;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;

    private String mTransInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_info);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout.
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
            public void onClick(View view) {
                finish();
            }
        });
        mTvRouter.setText(mTransInfo);
    }
}
