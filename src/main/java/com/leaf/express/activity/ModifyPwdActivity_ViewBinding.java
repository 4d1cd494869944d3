/*
 * Connects ModifyPwdActivity to its inflated layout. Each of seven views is looked up by id, cast
 * to its field type and stored in the activity. Text watchers on the three fields and click
 * listeners on the four clickable views forward to the activity's callbacks. The binding keeps its
 * own reference to every view it listens to and every watcher, because unbind needs those same
 * instances to detach them after it has nulled the activity's fields. Binding must follow
 * setContentView, and unbind may run only once.
 */
package com.leaf.express.activity;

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

import com.leaf.express.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View etAccountView;
  private TextWatcher etAccountTextWatcher;
  private View etPasswordView;
  private TextWatcher etPasswordTextWatcher;
  private View ivDeleteAccountView;
  private View ivDeletePasswordView;
  private View etNewPasswordView;
  private TextWatcher etNewPasswordTextWatcher;
  private View ivDeleteNewPasswordView;
  private View btnModifyPasswordView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the content the
   * activity has set.
   */
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description, when the id is
    // absent. A layout without this view therefore stops binding at once rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount' and method 'onAccountTextChange'");
    target.mEtAccount = Utils.castView(view, R.id.et_user_account, "field 'mEtAccount'", EditText.class);
    etAccountView = view;
    // Only onTextChanged forwards, passing the field's current text as p0 and dropping the start
    // and count values. The other two callbacks do nothing.
    etAccountTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etAccountTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_password, "field 'mEtPassword' and method 'onPasswordTextChange'");
    target.mEtPassword = Utils.castView(view, R.id.et_user_password, "field 'mEtPassword'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'mIvDeleteAccount' and method 'onClick'");
    target.mIvDeleteAccount = Utils.castView(view, R.id.iv_delete_account, "field 'mIvDeleteAccount'", ImageView.class);
    ivDeleteAccountView = view;
    // The debouncing listener drops a click that comes too soon after another, then calls doClick,
    // which hands the clicked view to the activity's shared onClick.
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
    view = Utils.findRequiredView(source, R.id.et_user_new_password, "field 'mEtUserNewPassword' and method 'onNewPasswordTextChange'");
    target.mEtUserNewPassword = Utils.castView(view, R.id.et_user_new_password, "field 'mEtUserNewPassword'", EditText.class);
    etNewPasswordView = view;
    etNewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_new_password, "field 'mIvDeleteNewPassword' and method 'onClick'");
    target.mIvDeleteNewPassword = Utils.castView(view, R.id.iv_delete_new_password, "field 'mIvDeleteNewPassword'", ImageView.class);
    ivDeleteNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is bound last. Its click reaches onClick with id btn_modify_password and
    // starts the validation path.
    view = Utils.findRequiredView(source, R.id.btn_modify_password, "field 'mBtnModifyPassword' and method 'onClick'");
    target.mBtnModifyPassword = Utils.castView(view, R.id.btn_modify_password, "field 'mBtnModifyPassword'", AppCompatButton.class);
    btnModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind finds null and throws instead of detaching
    // listeners twice.
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it keeps no views after unbinding. The binding's own
    // view references are still needed below to detach listeners.
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mIvDeleteAccount = null;
    target.mIvDeletePassword = null;
    target.mEtUserNewPassword = null;
    target.mIvDeleteNewPassword = null;
    target.mBtnModifyPassword = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    // The watcher instance added in the constructor is removed before its reference is dropped,
    // because removeTextChangedListener matches the listener by identity.
    etAccountTextWatcher = null;
    etAccountView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    // A null click listener detaches the debouncing forwarder, so a later click cannot reach the
    // unbound activity.
    ivDeleteAccountView.setOnClickListener(null);
    ivDeleteAccountView = null;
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
