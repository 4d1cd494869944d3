/*
 * Connects the query button, the list, the swipe-refresh container and the route text of
 * BillRouteActivity to their views by id, and clears all four on unbind. The one-argument
 * constructor searches the window's decor view. findRequiredViewAsType fails if the layout lacks
 * any id or it has another type. et_transno is not bound here.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class BillRouteActivity_ViewBinding implements Unbinder {
  private BillRouteActivity target;

  @UiThread
  public BillRouteActivity_ViewBinding(BillRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillRouteActivity_ViewBinding(BillRouteActivity target, View source) {
    this.target = target;

    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
    target.lvTransno = Utils.findRequiredViewAsType(source, R.id.lv_transno, "field 'lvTransno'", ListView.class);
    target.idSwipeLy = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'idSwipeLy'", SwipeRefreshLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    BillRouteActivity target = this.target;
    // unbind is single-use: target is set to null next, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQuery = null;
    target.lvTransno = null;
    target.idSwipeLy = null;
    target.tv_content = null;
  }
}
