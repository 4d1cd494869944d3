/*
 * Connects the user main screen's layout views to its fields and handlers. The constructor finds
 * each required view by id, casts it, and stores it in the activity's field. It routes clicks from
 * the login button, delete icon and header image through debouncing listeners to the activity's
 * onClick, and sends each text change in the number field to onTransNoTextChange. unbind undoes
 * this: it clears every field, detaches each listener and drops its own references, and throws if
 * called a second time.
 */
package com.leaf.burma.activity;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leaf.burma.R;

public class UserMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private UserMainActivity target;

  private View btnLoginView;

  private TextWatcher etTransnoTextWatcher;
  private View etTransnoView;

  private View ivDeleteAccountView;

  private View imgHeaderView;

  public UserMainActivity_ViewBinding(UserMainActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserMainActivity_ViewBinding(final UserMainActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // All three clickable views share the activity's onClick, which tells them apart by id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", LinearLayout.class);
    target.mRvExpressList = Utils.findRequiredViewAsType(source, R.id.rv_express_list, "field 'mRvExpressList'", ListView.class);
    target.mCtlEmpty = Utils.findRequiredViewAsType(source, R.id.ctl_empty, "field 'mCtlEmpty'", ConstraintLayout.class);
    target.mLayoutExpressList = Utils.findRequiredViewAsType(source, R.id.layout_express_list, "field 'mLayoutExpressList'", RelativeLayout.class);
    target.mBtnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'mBtnQuery'", TextView.class);
    target.mLayoutQuery = Utils.findRequiredViewAsType(source, R.id.layout_query, "field 'mLayoutQuery'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_transno, "field 'mEtTransno' and method 'onTransNoTextChange'");
    target.mEtTransno = Utils.castView(view, R.id.et_transno, "field 'mEtTransno'", EditText.class);
    etTransnoView = view;
    // Only onTextChanged forwards the text; the other two callbacks are empty.
    etTransnoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTransNoTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etTransnoTextWatcher);
    target.mBtnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mBtnScan'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete_account, "field 'mIvDelete'", ImageView.class);
    ivDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = Utils.castView(view, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    imgHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutHistoryList = Utils.findRequiredViewAsType(source, R.id.layout_history_list, "field 'mLayoutHistoryList'", LinearLayout.class);
    target.mRvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'mRvHistoryList'", ListView.class);
  }

  @Override
  public void unbind() {
    UserMainActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mLayoutLogin = null;
    target.mRvExpressList = null;
    target.mCtlEmpty = null;
    target.mLayoutExpressList = null;
    target.mBtnQuery = null;
    target.mLayoutQuery = null;
    target.mEtTransno = null;
    target.mBtnScan = null;
    target.mIvDelete = null;
    target.mImgHeader = null;
    target.mLayoutHistoryList = null;
    target.mRvHistoryList = null;

    // Listeners are removed from the stored views, because the activity's view fields were already
    // set to null above.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ((TextView) etTransnoView).removeTextChangedListener(etTransnoTextWatcher);
    etTransnoTextWatcher = null;
    etTransnoView = null;
    ivDeleteAccountView.setOnClickListener(null);
    ivDeleteAccountView = null;
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
  }
}
