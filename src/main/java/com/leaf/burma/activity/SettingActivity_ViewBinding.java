/*
 * Connects SettingActivity's four clickable views to its onClick method and later disconnects
 * them. Each view is looked up under the source view and kept in its own field so unbind can reach
 * it again. Each one also gets a debouncing listener that forwards the clicked view to the
 * activity. unbind may be called only once.
 */
package com.leaf.burma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131296595;
    private View view2131296599;
    private View view2131296598;
    private View view2131296338;

    /**
     * Uses the activity's window decor view as the search root, so the content view must already
     * be set when this runs.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the method in the message, so a
        // layout lacking any of these four ids fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onClick'");
        view2131296599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous listener and, with it, the reference to the
        // activity that the listener captured.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296599.setOnClickListener(null);
        view2131296599 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
    }
}
