/*
 * Connects HomeFragment's fields to the views in its inflated layout. The constructor looks up
 * each required view by id, assigns it to the target field and attaches a debouncing click
 * listener to five views, each forwarding to target.onClick. Those five views are also kept here
 * so unbind can detach their listeners after clearing every target field. unbind may succeed only
 * once; a second call throws.
 */
package com.leaf.express.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.express.R;
import com.leaf.burma.view.CustomMarqueeTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the marker that the bindings are still
   * active.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners, because the matching fields on target are
   * nulled first.
   */
  private View btnScanView;
  private View layoutSignView;
  private View layoutProblemView;
  private View layoutDeliverView;
  private View layoutMapView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has a different type. A layout change therefore fails at bind time
    // rather than later with a NullPointerException.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.etTransno = Utils.findRequiredViewAsType(source, R.id.et_transno, "field 'etTransno'", EditText.class);
    // Clickable views are bound in two steps: findRequiredView supplies the view for the listener,
    // and castView sets the typed field. The description string names both uses so either failure
    // reports them.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", ImageButton.class);
    btnScanView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomMarqueeTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", GridView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layoutSign' and method 'onClick'");
    target.layoutSign = Utils.castView(view, R.id.layout_sign, "field 'layoutSign'", LinearLayout.class);
    layoutSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_problem_count, "field 'tvProblemCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_problem, "field 'layoutProblem' and method 'onClick'");
    target.layoutProblem = Utils.castView(view, R.id.layout_problem, "field 'layoutProblem'", LinearLayout.class);
    layoutProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeliverCount = Utils.findRequiredViewAsType(source, R.id.tv_deliver_count, "field 'tvDeliverCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_deliver, "field 'layoutDeliver' and method 'onClick'");
    target.layoutDeliver = Utils.castView(view, R.id.layout_deliver, "field 'layoutDeliver'", LinearLayout.class);
    layoutDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_map, "field 'layoutMap' and method 'onClick'");
    target.layoutMap = Utils.castView(view, R.id.layout_map, "field 'layoutMap'", LinearLayout.class);
    layoutMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails fast here instead of trying to clear views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    target.banner = null;
    target.etTransno = null;
    target.btnScan = null;
    target.tvTitle = null;
    target.rv = null;
    target.tvSignCount = null;
    target.layoutSign = null;
    target.tvProblemCount = null;
    target.layoutProblem = null;
    target.tvDeliverCount = null;
    target.layoutDeliver = null;
    target.layoutMap = null;

    // Listeners are removed through the stored views, not through target's fields, because those
    // fields were set to null above.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    layoutSignView.setOnClickListener(null);
    layoutSignView = null;
    layoutProblemView.setOnClickListener(null);
    layoutProblemView = null;
    layoutDeliverView.setOnClickListener(null);
    layoutDeliverView = null;
    layoutMapView.setOnClickListener(null);
    layoutMapView = null;
  }
}
