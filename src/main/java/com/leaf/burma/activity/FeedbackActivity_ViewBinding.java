/*
 * Binds the memo input and the submit button of the feedback layout to the activity. It routes
 * submit clicks to the activity's onClick through a listener that suppresses clicks in quick
 * succession. The button view is kept so unbind can remove the listener and drop the view. A
 * second unbind throws.
 */
package com.leaf.burma.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mEtMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'mEtMemo'", EditText.class);
    View view;
    // The button is looked up once and then cast, so a missing view or a wrong type throws with a
    // message naming both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMemo = null;
    target.mBtnSubmit = null;

    // Removing the listener stops later clicks from calling into the activity after the bindings
    // are cleared.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
