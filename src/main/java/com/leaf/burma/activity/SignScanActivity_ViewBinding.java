/*
 * Binds SignScanActivity's signer field, pay-type spinner and force checkbox to its
 * package-private fields, and clears them again on unbind.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class SignScanActivity_ViewBinding implements Unbinder {
    private SignScanActivity target;

    public SignScanActivity_ViewBinding(SignScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignScanActivity_ViewBinding(SignScanActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so the
        // layout must contain all three views.
        target.et_signer = Utils.findRequiredViewAsType(source, R.id.et_signer, "field 'et_signer'", EditText.class);
        target.spinner_signpaytype = Utils.findRequiredViewAsType(source, R.id.spinner_signpaytype, "field 'spinner_signpaytype'", Spinner.class);
        target.ckForce = Utils.findRequiredViewAsType(source, R.id.ck_force, "field 'ckForce'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SignScanActivity target = this.target;
        // Unbinding twice throws; target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_signer = null;
        target.spinner_signpaytype = null;
        target.ckForce = null;
    }
}
