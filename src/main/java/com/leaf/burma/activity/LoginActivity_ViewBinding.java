/*
 * Binds a login screen's views to its activity. The constructor looks up seven required views
 * under a root view and stores each one in a field of the activity. It also attaches listeners
 * that forward text edits and clicks to the activity's handlers. The binder keeps its own
 * references to the views it listens on and to both text watchers, so that unbind can detach
 * exactly those listeners later. Construction must come after the activity's layout is in place.
 * Unbind may run only once.
 */
package com.leaf.burma.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the marker that the bindings have already been
   * cleared.
   */
  private LoginActivity target;

  private View etAccountView;

  /**
   * Kept so that unbind can remove this same watcher instance, because removeTextChangedListener
   * matches by instance and a newly created watcher would not detach this one.
   */
  private TextWatcher etAccountTextWatcher;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View ivDeleteAccountView;

  private View ivDeletePasswordView;

  private View btnLoginView;

  private View tvRegisterView;

  private View tvForgetPasswordView;

  /**
   * Searches from the window's decor view, so any id in the activity's window can be found without
   * passing a root.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the quoted description, when the id is absent under source. A
    // layout missing any of these seven views therefore breaks at binding time rather than at
    // first use.
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount' and method 'onAccountTextChange'");
    target.mEtAccount = Utils.castView(view, R.id.et_user_account, "field 'mEtAccount'", EditText.class);
    etAccountView = view;
    // Only onTextChanged forwards to the activity, which receives the current text on each edit;
    // the before and after callbacks do nothing.
    etAccountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etAccountTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'mEtPassword' and method 'onPasswordTextChange'");
    target.mEtPassword = Utils.castView(view, R.id.et_user_password, "field 'mEtPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'mIvDeleteAccount' and method 'onClick'");
    target.mIvDeleteAccount = Utils.castView(view, R.id.iv_delete_account, "field 'mIvDeleteAccount'", ImageView.class);
    ivDeleteAccountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so double
    // taps do not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share target.onClick, which has to tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'mIvDeletePassword' and method 'onClick'");
    target.mIvDeletePassword = Utils.castView(view, R.id.iv_delete_password, "field 'mIvDeletePassword'", ImageView.class);
    ivDeletePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading the field into a local and nulling it before the rest of the teardown makes a second
    // call fail with this clear message instead of a null dereference on the already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view fields releases its references to the views once the bindings
    // go away.
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mIvDeleteAccount = null;
    target.mIvDeletePassword = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvForgetPassword = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    // The watcher is set to null only after the line above has removed it, since removal needs
    // this exact instance.
    etAccountTextWatcher = null;
    etAccountView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    // Clearing each click listener releases the anonymous listeners, which capture the activity as
    // target and would otherwise keep it reachable from the views.
    ivDeleteAccountView.setOnClickListener(null);
    ivDeleteAccountView = null;
    ivDeletePasswordView.setOnClickListener(null);
    ivDeletePasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
