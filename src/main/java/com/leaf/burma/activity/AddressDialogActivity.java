/*
 * Shows a dialog-style screen with a close button that finishes it and an image filled from the
 * first entry of a banner list fetched from the server with Type "2". onCreate inflates the layout
 * and binds the two views. initView then wires the close button and starts the request, so it
 * needs the views bound before it runs.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.BannerList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.JsonUtils;

import java.util.HashMap;

public class AddressDialogActivity extends BaseAppCompatActivity {


    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.img)
    ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chinese_dialog);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBanner();
    }

    @Override
    public void initData() {

    }

    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "2");
        httpClient.post("GetBanner", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // If the parse returns null or the image list is empty, the image keeps whatever
                // the layout gave it.
                BannerList list = JsonUtils.json2Object(result, BannerList.class);
                if (list != null) {
                    if (!CollectionUtil.isEmpty(list.imagelist)) {
                        Glide.with(self()).load(list.imagelist.get(0).ImageUrl).into(mImg);
                    }
                }
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }

}
