/*
 * Connects the web view's chrome events to HybridFragment. Page titles go to the title bar. Every
 * file-chooser request, from onShowFileChooser or from the older openFileChooser forms, becomes
 * one onUploadFile call with an accept type, a camera preference and a callback adapter matching
 * the shape of the page's ValueCallback.
 */
package com.leaf.burma.hybrid.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class YCWebChormeClient extends WebChromeClient {

    private final HybridFragment mFragment;

    public YCWebChormeClient(HybridFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mFragment.setTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only the first accept type is used; with none, acceptType stays empty, which
        // onUploadFile treats as a generic file pick of any type.
        String acceptType = "";
        boolean preferSrcCamera = false;

        if (fileChooserParams != null) {
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                acceptType = fileChooserParams.getAcceptTypes()[0];
            }
            preferSrcCamera = fileChooserParams.isCaptureEnabled();
        }
        mFragment.onUploadFile(new ShowFileChooserCallback(filePathCallback), acceptType, preferSrcCamera);
        // Returning true means the app owns the request and must call filePathCallback, which the
        // adapter does with the chosen URI or null.
        return true;
    }

    /**
     * These overloads are not declared by WebChromeClient; older platform web views look them up
     * by name.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        mFragment.onUploadFile(new OpenFileChooserCallback(filePathCallback), null, false);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mFragment.onUploadFile(new OpenFileChooserCallback(uploadMsg), acceptType, false);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mFragment.onUploadFile(new OpenFileChooserCallback(uploadMsg), acceptType, !TextUtils.isEmpty(capture));
    }

    class ShowFileChooserCallback implements HybridFragment.WebViewFileUploadCallback {
        final ValueCallback<Uri[]> callback;

        public ShowFileChooserCallback(ValueCallback<Uri[]> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveValue(Uri uri) {
            if (callback != null) {
                if (uri != null) {
                    // Wraps the single chosen URI in a one-element array; null is passed through
                    // so the page sees the pick as cancelled.
                    callback.onReceiveValue(new Uri[]{uri});
                } else {
                    callback.onReceiveValue(null);
                }
            }
        }
    }


    class OpenFileChooserCallback implements HybridFragment.WebViewFileUploadCallback {
        final ValueCallback<Uri> callback;

        public OpenFileChooserCallback(ValueCallback<Uri> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveValue(Uri uri) {
            if (callback != null) {
                callback.onReceiveValue(uri);
            }
        }
    }
}
