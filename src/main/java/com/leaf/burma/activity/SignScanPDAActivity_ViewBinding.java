/*
 * Binds SignScanPDAActivity's order list and signer field to its package-private fields, and nulls
 * them on unbind. A missing or wrongly typed view throws at bind time.
 */
package com.leaf.burma.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class SignScanPDAActivity_ViewBinding implements Unbinder {
    private SignScanPDAActivity target;

    public SignScanPDAActivity_ViewBinding(SignScanPDAActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SignScanPDAActivity_ViewBinding(SignScanPDAActivity target, View source) {
        this.target = target;

        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
        target.et_signer = Utils.findRequiredViewAsType(source, R.id.et_signer, "field 'et_signer'", EditText.class);
    }

    @Override
    public void unbind() {
        SignScanPDAActivity target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvOrder = null;
        target.et_signer = null;
    }
}
