/*
 * Binds HomeFragment's views by id and routes clicks on the scan button and the four counter or
 * map layouts to its onClick. The constructor resolves every required view, throwing if one is
 * missing or has the wrong type. For each clickable view it stores the view and attaches a
 * debouncing listener. unbind nulls the fragment's fields and detaches those listeners so the
 * views stop referencing the fragment.
 */
package com.leaf.burma.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;
import com.leaf.burma.view.CustomMarqueeTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listeners; the fragment's own fields are nulled before
   * that step.
   */
  private View btnScanClickView;
  private View layoutSignClickView;
  private View layoutProblemClickView;
  private View layoutDeliverClickView;
  private View layoutMapClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.etTransno = Utils.findRequiredViewAsType(source, R.id.et_transno, "field 'etTransno'", EditText.class);
    // One local is reused for each clickable view: found, cast into the field, saved, then given
    // its listener.
    View view;
    // The error text names both the field and the onClick method that depend on this id.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", ImageButton.class);
    btnScanClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after one it has accepted,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onClick, which tells them apart by view id.
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomMarqueeTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", GridView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layoutSign' and method 'onClick'");
    target.layoutSign = Utils.castView(view, R.id.layout_sign, "field 'layoutSign'", LinearLayout.class);
    layoutSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_problem_count, "field 'tvProblemCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_problem, "field 'layoutProblem' and method 'onClick'");
    target.layoutProblem = Utils.castView(view, R.id.layout_problem, "field 'layoutProblem'", LinearLayout.class);
    layoutProblemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDeliverCount = Utils.findRequiredViewAsType(source, R.id.tv_deliver_count, "field 'tvDeliverCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_deliver, "field 'layoutDeliver' and method 'onClick'");
    target.layoutDeliver = Utils.castView(view, R.id.layout_deliver, "field 'layoutDeliver'", LinearLayout.class);
    layoutDeliverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_map, "field 'layoutMap' and method 'onClick'");
    target.layoutMap = Utils.castView(view, R.id.layout_map, "field 'layoutMap'", LinearLayout.class);
    layoutMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The anonymous listeners capture the fragment, so clearing them here stops the views from
    // keeping it alive.
    btnScanClickView.setOnClickListener(null);
    btnScanClickView = null;
    layoutSignClickView.setOnClickListener(null);
    layoutSignClickView = null;
    layoutProblemClickView.setOnClickListener(null);
    layoutProblemClickView = null;
    layoutDeliverClickView.setOnClickListener(null);
    layoutDeliverClickView = null;
    layoutMapClickView.setOnClickListener(null);
    layoutMapClickView = null;
  }
}
