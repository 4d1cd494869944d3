/*
 * Binds the station spinner of ArriveRecordListActivity from a root view and clears it on unbind;
 * the activity looks up its other views itself with findViewById.
 */
package com.leaf.express.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class ArriveRecordListActivity_ViewBinding implements Unbinder {
    private ArriveRecordListActivity target;

    @UiThread
    public ArriveRecordListActivity_ViewBinding(ArriveRecordListActivity target) {
        // Uses the window's decor view as the root, so the whole layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArriveRecordListActivity_ViewBinding(ArriveRecordListActivity target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view is not a Spinner; the message names the field.
        target.spinner_station = Utils.findRequiredViewAsType(source, R.id.spinner_station, "field 'spinner_station'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArriveRecordListActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner_station = null;
    }
}
