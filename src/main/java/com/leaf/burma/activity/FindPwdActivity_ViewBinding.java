/*
 * Connects FindPwdActivity's fields to the views of its layout and routes view events back into
 * the activity. The constructor looks up each view by id and casts it into the matching activity
 * field. It attaches a TextWatcher to each of the five text fields and a click listener to the
 * five clear icons and the reset button. It keeps its own reference to every view and listener it
 * attached, so unbind can detach exactly those and clear the activity's fields; unbind may run
 * only once.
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

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FindPwdActivity target;

  /**
   * Each text field is kept with its watcher, and each clicked view on its own, because unbind
   * needs these same objects to remove them; the activity's fields alone would not hold the
   * watchers.
   */
  private View etAccountView;
  private TextWatcher etAccountTextWatcher;
  private View ivDeleteAccountView;
  private View etNewPasswordView;
  private TextWatcher etNewPasswordTextWatcher;
  private View ivDeleteNewPasswordView;
  private View etBill1View;
  private TextWatcher etBill1TextWatcher;
  private View ivDeleteBill1View;
  private View etBill2View;
  private TextWatcher etBill2TextWatcher;
  private View ivDeleteBill2View;
  private View etBill3View;
  private TextWatcher etBill3TextWatcher;
  private View ivDeleteBill3View;
  private View btnFindPasswordView;

  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content. Call it only after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not an EditText; the description string is what those errors quote. The same look-up, cast
    // and store sequence repeats for every view below.
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount' and method 'onAccountTextChange'");
    target.mEtAccount = Utils.castView(view, R.id.et_user_account, "field 'mEtAccount'", EditText.class);
    etAccountView = view;
    // Forwards only onTextChanged, passing the field's current text as p0, so the account clear
    // icon updates on every keystroke; the before and after callbacks are left empty.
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
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'mIvDeleteAccount' and method 'onClick'");
    target.mIvDeleteAccount = Utils.castView(view, R.id.iv_delete_account, "field 'mIvDeleteAccount'", ImageView.class);
    ivDeleteAccountView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable task it posts to the main
    // thread has run, so a rapid double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener here calls the same target.onClick, which tells the views apart by
        // id.
        target.onClick(p0);
      }
    });
    // The new-password field and its clear icon are bound the same way, with the watcher calling
    // onNewPasswordTextChange.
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
    // The three bill fields follow the same pattern; each watcher calls its own numbered
    // text-change handler, so every field controls only its own clear icon.
    view = Utils.findRequiredView(source, R.id.et_bill1, "field 'mEtBill1' and method 'onBill1TextChange'");
    target.mEtBill1 = Utils.castView(view, R.id.et_bill1, "field 'mEtBill1'", EditText.class);
    etBill1View = view;
    etBill1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBill1TextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBill1TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_bill1, "field 'mIvDeleteBill1' and method 'onClick'");
    target.mIvDeleteBill1 = Utils.castView(view, R.id.iv_delete_bill1, "field 'mIvDeleteBill1'", ImageView.class);
    ivDeleteBill1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bill2, "field 'mEtBill2' and method 'onBill2TextChange'");
    target.mEtBill2 = Utils.castView(view, R.id.et_bill2, "field 'mEtBill2'", EditText.class);
    etBill2View = view;
    etBill2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBill2TextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBill2TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_bill2, "field 'mIvDeleteBill2' and method 'onClick'");
    target.mIvDeleteBill2 = Utils.castView(view, R.id.iv_delete_bill2, "field 'mIvDeleteBill2'", ImageView.class);
    ivDeleteBill2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bill3, "field 'mEtBill3' and method 'onBill3TextChange'");
    target.mEtBill3 = Utils.castView(view, R.id.et_bill3, "field 'mEtBill3'", EditText.class);
    etBill3View = view;
    etBill3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBill3TextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBill3TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_bill3, "field 'mIvDeleteBill3' and method 'onClick'");
    target.mIvDeleteBill3 = Utils.castView(view, R.id.iv_delete_bill3, "field 'mIvDeleteBill3'", ImageView.class);
    ivDeleteBill3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset button gets a click listener but no watcher; its clicks start the validation in
    // FindPwdActivity.onClick.
    view = Utils.findRequiredView(source, R.id.btn_find_password, "field 'mBtnFindPassword' and method 'onClick'");
    target.mBtnFindPassword = Utils.castView(view, R.id.btn_find_password, "field 'mBtnFindPassword'", AppCompatButton.class);
    btnFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call sets target to null
    // before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the old views; code that touches
    // them after unbind gets a NullPointerException.
    target.mEtAccount = null;
    target.mIvDeleteAccount = null;
    target.mEtUserNewPassword = null;
    target.mIvDeleteNewPassword = null;
    target.mEtBill1 = null;
    target.mIvDeleteBill1 = null;
    target.mEtBill2 = null;
    target.mIvDeleteBill2 = null;
    target.mEtBill3 = null;
    target.mIvDeleteBill3 = null;
    target.mBtnFindPassword = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    // The watcher has just been removed from its field; now both references are dropped. The same
    // removal and clearing repeat for every view bound above, click listeners included.
    etAccountTextWatcher = null;
    etAccountView = null;
    ivDeleteAccountView.setOnClickListener(null);
    ivDeleteAccountView = null;
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordTextWatcher);
    etNewPasswordTextWatcher = null;
    etNewPasswordView = null;
    ivDeleteNewPasswordView.setOnClickListener(null);
    ivDeleteNewPasswordView = null;
    ((TextView) etBill1View).removeTextChangedListener(etBill1TextWatcher);
    etBill1TextWatcher = null;
    etBill1View = null;
    ivDeleteBill1View.setOnClickListener(null);
    ivDeleteBill1View = null;
    ((TextView) etBill2View).removeTextChangedListener(etBill2TextWatcher);
    etBill2TextWatcher = null;
    etBill2View = null;
    ivDeleteBill2View.setOnClickListener(null);
    ivDeleteBill2View = null;
    ((TextView) etBill3View).removeTextChangedListener(etBill3TextWatcher);
    etBill3TextWatcher = null;
    etBill3View = null;
    ivDeleteBill3View.setOnClickListener(null);
    ivDeleteBill3View = null;
    btnFindPasswordView.setOnClickListener(null);
    btnFindPasswordView = null;
  }
}
