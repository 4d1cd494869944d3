/*
 * Connects BaseQueryListActivity's annotated fields to views in its layout and routes query-button
 * clicks to its onClick through a debouncing listener. The constructor fills each field by id.
 * unbind clears those fields and detaches the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.leaf.burma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseQueryListActivity_ViewBinding implements Unbinder {
  private BaseQueryListActivity target;

  private View btnQueryView;

  @UiThread
  public BaseQueryListActivity_ViewBinding(BaseQueryListActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseQueryListActivity_ViewBinding(final BaseQueryListActivity target, View source) {
    this.target = target;

    View view;
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // Fails if the layout lacks this id, because the field and the click method both depend on it.
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", Button.class);
    // Kept so that unbind can remove the click listener.
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.idSwipeLy = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'idSwipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseQueryListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_address = null;
    target.btn_query = null;
    target.lvOrder = null;
    target.idSwipeLy = null;

    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
