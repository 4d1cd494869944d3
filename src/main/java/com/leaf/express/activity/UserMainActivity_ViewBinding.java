/*
 * Connects UserMainActivity's view fields and its login click handler to the views of its layout.
 * The one-argument constructor searches the window's decor view. Every lookup is required, so a
 * missing id fails with the given field description. unbind reverses the work once, nulling the
 * fields and detaching the click listener.
 */
package com.leaf.express.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.youth.banner.Banner;

public class UserMainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as released.
     */
    private UserMainActivity target;

    /**
     * Kept here so unbind can still remove the login button's listener after target's field has
     * been nulled.
     */
    private View btnLoginView;

    public UserMainActivity_ViewBinding(UserMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserMainActivity_ViewBinding(UserMainActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        btnLoginView = view;
        // Debounced so that rapid repeated taps are delivered once; each delivered click goes to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRlSingleSend = Utils.findRequiredViewAsType(source, R.id.rl_single_send, "field 'mRlSingleSend'", RelativeLayout.class);
        target.mRlMultiSend = Utils.findRequiredViewAsType(source, R.id.rl_multi_send, "field 'mRlMultiSend'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", LinearLayout.class);
        target.mRvExpressList = Utils.findRequiredViewAsType(source, R.id.rv_express_list, "field 'mRvExpressList'", ListView.class);
        target.mCtlEmpty = Utils.findRequiredViewAsType(source, R.id.ctl_empty, "field 'mCtlEmpty'", ConstraintLayout.class);
        target.mLayoutExpressList = Utils.findRequiredViewAsType(source, R.id.layout_express_list, "field 'mLayoutExpressList'", RelativeLayout.class);
        target.mBtnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'mBtnQuery'", Button.class);
    }

    @Override
    public void unbind() {
        UserMainActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLogin = null;
        target.mRlSingleSend = null;
        target.mRlMultiSend = null;
        target.mBanner = null;
        target.mLayoutLogin = null;
        target.mRvExpressList = null;
        target.mCtlEmpty = null;
        target.mLayoutExpressList = null;
        target.mBtnQuery = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
