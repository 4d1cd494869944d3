/*
 * Supplies the shared base for this app's fragments. onViewCreated binds ButterKnife to the view
 * and then runs the initData and initView hooks. Helpers cover short toasts, starting activities
 * from the host, and a loading dialog that is created lazily. findViewById searches rootview, so
 * subclasses must assign rootview before using it.
 */
package com.leaf.burma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.leaf.burma.view.LoadingDialog;

public class BaseFragment extends Fragment {
    protected View rootview;
    /**
     * Package-private toast, reused so that repeated messages replace the text of the visible one.
     */
    Toast mToast = null;
    private LoadingDialog mProgressDialog;
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initView();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    protected void initData() {}
    protected void initView() {}
    public View findViewById(int resId) {
        return rootview.findViewById(resId);
    }
    public void showToast(final String msg) {
        // Reuses the toast while the host activity is not finishing; otherwise it makes a new
        // short toast. A fragment that is not attached has no activity, so getActivity() would be
        // null here.
        if (mToast != null && !getActivity().isFinishing()) {
            mToast.setText(msg);
            mToast.show();
        } else {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }
    /**
     * Resolves the resource string, then applies the same reuse rule as the String overload.
     */
    protected void showToast(int msgResId) {
        String s = getString(msgResId);
        if (mToast != null && !getActivity().isFinishing()) {
            mToast.setText(s);
            mToast.show();
        } else {
            mToast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void goActivity(Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        startActivity(intent);
    }

    public void goActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
     * onActivityResult.
     */
    public void goActivity(Class<?> className, Bundle bundle,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }





    public ExpressApplication getApp() {
        return (ExpressApplication) getActivity().getApplication();
    }
    /**
     * The cast requires the host activity to extend BaseAppCompatActivity.
     */
    public BaseAppCompatActivity getBaseActivity() {
        return (BaseAppCompatActivity) getActivity();
    }

    public void showLoadingDialog() {
        // Shows the dialog with an empty title.
        showLoadingDialog("");
    }
    public void showLoadingDialog(String msg) {
        // The dialog is built once, and built and shown only while the fragment is added. The
        // message is applied only at creation, so later calls keep the first title.
        if (mProgressDialog == null && this.isAdded()) {
            mProgressDialog = new LoadingDialog(getActivity());
            mProgressDialog.setTitle(msg);
        }
        if (this.isAdded()) {
            mProgressDialog.show();
        }
    }
    /**
     * Does nothing if the dialog was never created or is not currently showing.
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
