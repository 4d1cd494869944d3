/*
 * Connects the password-change screen of a ModifyPwdActivity to its views and handlers, and later
 * disconnects them. The constructor looks up five views by id in a source view and assigns them to
 * the activity's fields. It attaches watchers to the two password inputs that forward each text
 * change to the activity. It also attaches debounced click listeners to the two delete icons and
 * the modify button, all routed to one onClick. References to each view and watcher are kept so
 * that unbind can detach exactly those listeners; unbind works once and a second call throws.
 */
package com.leaf.burma.activity;

import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that null to detect a repeated unbind.
   */
  private ModifyPwdActivity target;

  /**
   * The same view and watcher instances are needed in unbind, because removeTextChangedListener
   * only removes the exact watcher object that was added.
   */
  private View etPasswordView;
  private TextWatcher etPasswordTextWatcher;
  private View ivDeletePasswordView;
  private View etNewPasswordView;
  private TextWatcher etNewPasswordTextWatcher;
  private View ivDeleteNewPasswordView;
  private View btnModifyPasswordView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches the whole window of the activity, so the layout must already be set;
    // findRequiredView throws when an id is missing, and the quoted description names the field
    // and method in that error.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'mEtPassword' and method 'onPasswordTextChange'");
    target.mEtPassword = Utils.castView(view, R.id.et_user_password, "field 'mEtPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only this callback forwards, and it passes the full current text of the input; the
        // before and after callbacks are left empty.
        target.onPasswordTextChange(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'mIvDeletePassword' and method 'onClick'");
    target.mIvDeletePassword = Utils.castView(view, R.id.iv_delete_password, "field 'mIvDeletePassword'", ImageView.class);
    ivDeletePasswordView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, which filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share one handler, and the clicked view is passed so the
        // activity can tell them apart.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_new_password, "field 'mEtUserNewPassword' and method 'onNewPasswordTextChange'");
    target.mEtUserNewPassword = Utils.castView(view, R.id.et_user_new_password, "field 'mEtUserNewPassword'", EditText.class);
    etNewPasswordView = view;
    etNewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onNewPasswordTextChange(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_new_password, "field 'mIvDeleteNewPassword' and method 'onClick'");
    target.mIvDeleteNewPassword = Utils.castView(view, R.id.iv_delete_new_password, "field 'mIvDeleteNewPassword'", ImageView.class);
    ivDeleteNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_password, "field 'mBtnModifyPassword' and method 'onClick'");
    target.mBtnModifyPassword = Utils.castView(view, R.id.btn_modify_password, "field 'mBtnModifyPassword'", AppCompatButton.class);
    btnModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind.
    target.mEtPassword = null;
    target.mIvDeletePassword = null;
    target.mEtUserNewPassword = null;
    target.mIvDeleteNewPassword = null;
    target.mBtnModifyPassword = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    // The watcher is removed before its reference is dropped; nulling it first would leave the
    // listener attached to the input.
    etPasswordTextWatcher = null;
    etPasswordView = null;
    // Passing null removes the click listener, so the debouncer no longer calls into the activity.
    ivDeletePasswordView.setOnClickListener(null);
    ivDeletePasswordView = null;
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordTextWatcher);
    etNewPasswordTextWatcher = null;
    etNewPasswordView = null;
    ivDeleteNewPasswordView.setOnClickListener(null);
    ivDeleteNewPasswordView = null;
    btnModifyPasswordView.setOnClickListener(null);
    btnModifyPasswordView = null;
  }
}
