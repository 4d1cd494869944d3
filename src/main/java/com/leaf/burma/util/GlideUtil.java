/*
 * Loads an image URL into an ImageView through Glide, applying the caller's request options; Glide
 * ties the request to the given context.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
