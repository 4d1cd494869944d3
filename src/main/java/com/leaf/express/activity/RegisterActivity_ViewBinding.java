/*
 * Connects RegisterActivity to its layout on ButterKnife's behalf. The constructor finds each
 * required view by id, casts it to the declared type and stores it in the activity's field. It
 * then attaches a TextWatcher to each of the three input fields, forwarding onTextChanged to the
 * matching handler, and a debouncing click listener to each delete icon and the register button,
 * all sending clicks to onClick. The view and listener references are kept so that unbind can
 * detach exactly what was attached and then null the activity's fields. unbind may be called only
 * once.
 */
package com.leaf.express.activity;

import android.support.annotation.UiThread;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Each view that gets a listener is kept next to its watcher, because removing a TextWatcher
   * needs the same instance that was added.
   */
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

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root view given, the whole window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout has no
    // view with this id; the cast after it fails the same way if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount' and method 'onAccountTextChange'");
    target.mEtAccount = Utils.castView(view, R.id.et_user_account, "field 'mEtAccount'", EditText.class);
    etUserAccountView = view;
    // Only onTextChanged forwards anything; the text reaches onAccountTextChange as p0, and the
    // other two callbacks do nothing.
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
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, then passes the clicked view on to onClick.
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
    // The register button shares onClick with the delete icons; onClick tells them apart by the
    // view's id.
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
    // A second call fails instead of silently doing nothing, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views first; the stored view and watcher fields are
    // then used to detach each listener before they are cleared as well.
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
    // Passing null removes the debouncing listener, so the view no longer holds a reference back
    // to the activity.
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
