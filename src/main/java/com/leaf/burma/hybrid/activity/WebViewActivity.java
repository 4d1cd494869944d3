/*
 * Starts the hybrid screen with a URL extra and builds its HybridFragment from that URL.
 */
package com.leaf.burma.hybrid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.leaf.burma.hybrid.fragment.HybridFragment;

/**
 * Opens a web page in the hybrid WebView screen.
 */
public class WebViewActivity extends HybridActivity {

    public static void launcher(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public HybridFragment initFragment(String url) {
        // A null or empty URL yields no fragment. Any other URL gets a fragment whose second
        // argument is false.
        return TextUtils.isEmpty(url) ? null : new HybridFragment(url, false);
    }
}
