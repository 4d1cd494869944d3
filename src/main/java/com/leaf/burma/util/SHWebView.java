/*
 * A WebView that remembers when it has been destroyed and from then on silently ignores both
 * loadUrl overloads, so load requests after teardown do nothing.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * 销毁后忽略 loadUrl 调用
 */

public class SHWebView extends WebView {

    private boolean isDestroy;

    public SHWebView(Context context) {
        super(context);
    }

    public SHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        // The flag is set before the platform destroy runs, so a load requested during or after
        // teardown is dropped.
        isDestroy = true;
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        if (!isDestroy) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!isDestroy) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }
}
