/*
 * Feeds a ViewPager one page per BannerBean. Each page inflates the banner item layout and pads
 * it. It loads the bean's image with rounded corners through GlideUtil, and opens WebViewActivity
 * with the bean's url when the image is tapped. The pager drives the calls: instantiateItem adds
 * the page to the container and returns the page view itself as the key, isViewFromObject matches
 * by identity, and destroyItem removes that same view.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.leaf.burma.R;
import com.leaf.burma.hybrid.activity.WebViewActivity;
import com.leaf.burma.module.BannerBean;
import com.leaf.burma.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图的adapter
 */

public class HomeBannerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list, so getCount is 0 before setData is called; setData can make it
     * null, which getCount and instantiateItem both accept.
     */
    private List<BannerBean> mData;
    /**
     * Pixel size of dimen_16, used as the page padding on all four sides and, halved, as the image
     * corner radius.
     */
    private final int mPadding;
    public static final String TAG = "HomeBannerAdapter";

    public HomeBannerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.dimen_16);
    }

    /**
     * Only swaps the list reference; a pager picks up the new count and pages only after
     * notifyDataSetChanged.
     */
    public void setData(List<BannerBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, container, false);
        itemView.setPadding(mPadding, mPadding, mPadding, mPadding);

        ImageView image = (ImageView) itemView.findViewById(R.id.image);

        if (mData != null && mData.size() > 0) {
            final BannerBean slideProduct = mData.get(position);
            final String imageUrl = slideProduct.ImageUrl;
            // The radius is half the padding, e.g. a padding of 32 px gives 16 px corners.
            final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(mPadding / 2));
            GlideUtil.load(mContext, imageUrl, image, options);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners with a null or empty url stay tappable but do nothing.
                    if (!TextUtils.isEmpty(slideProduct.url)) {
                        WebViewActivity.launcher(mContext, slideProduct.url);
                    }
                }
            });
        }

        container.addView(itemView);
        // Returning the view itself lets isViewFromObject compare by identity and lets destroyItem
        // cast the key back to a View.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
