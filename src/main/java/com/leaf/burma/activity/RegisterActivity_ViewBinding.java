/*
 * Wires RegisterActivity's annotated fields and handlers to real views, and tears that wiring down
 * again. The constructor looks up each view by id under source and casts it into the matching
 * activity field. It then attaches either a TextWatcher that forwards onTextChanged to the
 * activity's text handler, or a debounced click listener that forwards to onClick. Every view and
 * watcher it attaches is also kept in this object's own fields, because unbind needs those exact
 * objects to detach them after the activity's fields are nulled. unbind may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View etUserAccountView;
  private TextWatcher etUserAccountWatcher;
  private View etUserPasswordView;
  private TextWatcher etUserPasswordWatcher;
  private View ivDeleteAccountView;
  private View ivDeletePasswordView;
  private View etUserConfirmPasswordView;
  private TextWatcher etUserConfirmPasswordWatcher;
  private View ivDeleteConfirmPasswordView;
  private View btnRegisterView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the field and method in the description string
    // when the id is absent from source. castView does the same if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount' and method 'onAccountTextChange'");
    target.mEtAccount = Utils.castView(view, R.id.et_user_account, "field 'mEtAccount'", EditText.class);
    etUserAccountView = view;
    // Only onTextChanged forwards anything; its first argument is the field's full new text, which
    // the activity's handler checks for emptiness. The before and after callbacks do nothing.
    etUserAccountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserAccountWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'mEtPassword' and method 'onPasswordTextChange'");
    target.mEtPassword = Utils.castView(view, R.id.et_user_password, "field 'mEtPassword'", EditText.class);
    etUserPasswordView = view;
    etUserPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'mIvDeleteAccount' and method 'onClick'");
    target.mIvDeleteAccount = Utils.castView(view, R.id.iv_delete_account, "field 'mIvDeleteAccount'", ImageView.class);
    ivDeleteAccountView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the listener re-enables
    // itself, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'mIvDeletePassword' and method 'onClick'");
    target.mIvDeletePassword = Utils.castView(view, R.id.iv_delete_password, "field 'mIvDeletePassword'", ImageView.class);
    ivDeletePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_confirm_password, "field 'mEtUserConfirmPassword' and method 'onConfirmPasswordTextChange'");
    target.mEtUserConfirmPassword = Utils.castView(view, R.id.et_user_confirm_password, "field 'mEtUserConfirmPassword'", EditText.class);
    etUserConfirmPasswordView = view;
    etUserConfirmPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConfirmPasswordTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserConfirmPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_confirm_password, "field 'mIvDeleteConfirmPassword' and method 'onClick'");
    target.mIvDeleteConfirmPassword = Utils.castView(view, R.id.iv_delete_confirm_password, "field 'mIvDeleteConfirmPassword'", ImageView.class);
    ivDeleteConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four clickable views share the one onClick method on the activity, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", AppCompatButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped first. The listeners below are removed through the views kept
    // in this object, since the activity fields no longer point to them.
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mIvDeleteAccount = null;
    target.mIvDeletePassword = null;
    target.mEtUserConfirmPassword = null;
    target.mIvDeleteConfirmPassword = null;
    target.mBtnRegister = null;

    ((TextView) etUserAccountView).removeTextChangedListener(etUserAccountWatcher);
    etUserAccountWatcher = null;
    etUserAccountView = null;
    ((TextView) etUserPasswordView).removeTextChangedListener(etUserPasswordWatcher);
    etUserPasswordWatcher = null;
    etUserPasswordView = null;
    // Clearing each click listener releases the anonymous listener, which holds the activity
    // through its captured target.
    ivDeleteAccountView.setOnClickListener(null);
    ivDeleteAccountView = null;
    ivDeletePasswordView.setOnClickListener(null);
    ivDeletePasswordView = null;
    ((TextView) etUserConfirmPasswordView).removeTextChangedListener(etUserConfirmPasswordWatcher);
    etUserConfirmPasswordWatcher = null;
    etUserConfirmPasswordView = null;
    ivDeleteConfirmPasswordView.setOnClickListener(null);
    ivDeleteConfirmPasswordView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
