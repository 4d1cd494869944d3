/*
 * Fills the fragment's annotated view fields from the inflated layout and clears them again on
 * unbind. HybridFragment keeps the returned Unbinder for its root view and calls unbind from
 * onDestroyView.
 */
package com.leaf.burma.hybrid.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

import wendu.dsbridge.DWebView;

public class HybridFragment_ViewBinding implements Unbinder {
    private HybridFragment target;

    public HybridFragment_ViewBinding(HybridFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // type, so a layout missing one of these ids fails at bind time rather than later.
        target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleClose = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'mTitleClose'", ImageView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
        target.mWebviewProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'mWebviewProgress'", ProgressBar.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", DWebView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HybridFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        this.target = null;

        target.mTitleBack = null;
        target.mTitle = null;
        target.mTitleClose = null;
        target.mTitleLayout = null;
        target.mWebviewProgress = null;
        target.mWebview = null;
        target.mErrorView = null;
    }
}
