/*
 * Exposes two page-callable actions over the JS bridge and forwards each one, with its action name
 * and payload, to a single listener on the UI thread.
 */
package com.leaf.burma.hybrid.api;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ThreadUtils;

import wendu.dsbridge.CompletionHandler;

/**
 * @describe JS回调
 */
public class JsApi {

    private OnJsCallback mCallback;

    public JsApi(OnJsCallback callback) {
        mCallback = callback;
    }

    /**
     * H5通知充值
     */
    @JavascriptInterface
    public void topUp(Object obj, CompletionHandler<String> handler) {
        // Bridge methods are not run on the UI thread, so the listener call is posted there; the
        // page is answered at once with an empty string, before the listener has run.
        callOnUiThread("topUp", obj);
        handler.complete("");
    }

    /**
     * H5调去我的店铺页面
     */
    @JavascriptInterface
    public void gotoMyStore(Object obj, CompletionHandler<String> handler) {
        callOnUiThread("gotoMyStore", obj);
        handler.complete("");
    }

    private void callOnUiThread(final String action, final Object msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onJsCallback(action, msg);
                }
            }
        });
    }

    public interface OnJsCallback {
        void onJsCallback(String action, Object msg);
    }
}
