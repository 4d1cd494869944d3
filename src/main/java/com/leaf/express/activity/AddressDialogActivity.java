/*
 * Shows a dialog-style screen with a close button and one image. The image is filled with the
 * first banner the server returns for banner type "2". Views are bound after the layout is set;
 * initView then wires the close button and starts the banner request. The image stays empty if the
 * request fails or returns no images.
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.module.BannerList;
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
        // initView uses both bound views, so they must be bound before it runs.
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
        // The banner is loaded into mImg when the response arrives, not before this returns.
        getBanner();
    }

    @Override
    public void initData() {

    }

    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Type", "2");

        // Posts to GetBanner with Type "2". Failures are ignored, leaving the image blank.
        httpClient.post("GetBanner", params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                BannerList bannerList = JsonUtils.json2Object(json, BannerList.class);
                // Guards against a failed parse and an empty list, and only the first image is
                // shown.
                if (bannerList != null && !CollectionUtil.isEmpty(bannerList.imagelist)) {
                    Glide.with(self())
                            .load(bannerList.imagelist.get(0).ImageUrl)
                            .into(mImg);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }
}
