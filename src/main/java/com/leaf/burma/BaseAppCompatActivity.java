/*
 * Supplies the shared base for this app's screens. onCreate builds a SyncDataTask and attaches a
 * non-cancelable loading dialog to it. setContentView inflates the layout, binds views with
 * ButterKnife, caches the title-bar widgets and then calls the subclass hooks initData and
 * initView. Helpers cover toasts, title-bar buttons, starting activities and swapping fragments
 * inside content_frame. An ORMLite helper is fetched lazily and released again in onDestroy.
 */
package com.leaf.burma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.SyncDataTask;
import com.leaf.burma.util.ActivityUtils;
import com.leaf.burma.view.LoadingDialog;

/**
 * Subclasses must implement initData and initView, which run at the end of every setContentView
 * call.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity{
    protected String TAG = BaseAppCompatActivity.class.getSimpleName();
    /**
     * Reused across calls so that a new message replaces the text of the visible toast instead of
     * queuing another one.
     */
    private Toast mToast = null;
    protected Unbinder unbinder;
    /**
     * Fragment hidden by the next showFragment or addFragment call; only showChooseFragment
     * updates it.
     */
    public Fragment currentFragment;
    protected LoadingDialog mLoading;
    public SyncDataTask httpClient;
    protected TextView txtTitle;
    protected ImageButton title_btn_back;
    protected Button title_btn_next;
    /**
     * Cached user id, filled on demand by getUserID.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created before it is attached, so every request made through httpClient
        // shares this one dialog; it cannot be dismissed by back or outside touches.
        httpClient = new SyncDataTask(this);
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
        }
        httpClient.setProgressDialog(mLoading);
    }

    public void showToast(final String msg) {
        // A cached toast is reused while the activity is running; once it is finishing, or before
        // any toast exists, a new long toast is made.
        if (mToast != null && !super.isFinishing()) {
            mToast.setText(msg);
            mToast.show();
        } else {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public void showToast(int msgResId) {
        String s = getString(msgResId);
        showToast(s);
    }
    @Override
    public void setTitle(int rid) {
        // Looks the title view up again on each call. The CharSequence overload only uses the
        // cached field, so it updates the bar only after setContentView or this method has set
        // txtTitle.
        txtTitle = (TextView) findViewById(R.id.title_txt);
        if (txtTitle != null) {
            txtTitle.setText(rid);
        }
        super.setTitle(rid);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
        super.setTitle(title);
    }

    /**
     * Requires the current layout to contain title_btn_next, since the looked-up button is used
     * without a null check.
     */
    public void setRightBtn() {
        title_btn_next = (Button) findViewById(R.id.title_btn_next);
        title_btn_next.setVisibility(View.VISIBLE);
    }
    public void setRightBtn(View.OnClickListener l, String text) {
        setRightBtn();
        title_btn_next.setOnClickListener(l);
        title_btn_next.setText(text);
    }
    /**
     * Takes a View so it matches the signature needed for an XML onClick handler on the back
     * button.
     */
    public void doBack(View view) {
        onBackPressed();
    }

    /**
     * Like setRightBtn, this requires title_btn_back to exist in the layout.
     */
    public void hideBackBtn(){
        title_btn_back = (ImageButton) findViewById(R.id.title_btn_back);
        title_btn_back.setVisibility(View.GONE);
    }

    public void goActivity(Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(this, className);
        startActivity(intent);
    }
    public void goActivityForResult(Class<?> className, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, className);
        startActivityForResult(intent,requestCode);
    }

    public void goActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, className);
        // The bundle's entries are copied into the intent as extras for the started activity.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first so that ButterKnife and the findViewById lookups see
        // its views. The hooks then run in a fixed order: initData before initView.
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        txtTitle = (TextView) findViewById(R.id.title_txt);
        title_btn_back = (ImageButton) findViewById(R.id.title_btn_back);
        title_btn_next = (Button) findViewById(R.id.title_btn_next);
        initData();
        initView();
    }
    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only assigned in setContentView, so it is null if that never ran.
        if (unbinder != null) unbinder.unbind();
        // Shuts down the request client created in onCreate.
        httpClient.destroy();
        // 释放 OpenHelperManager 资源
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
       }
    }

    public ExpressApplication getApp() {
        return (ExpressApplication) getApplication();
    }

    public void showFragment(Fragment fragment){
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides the previous fragment, then shows one that is already added; currentFragment is
        // not changed here.
        if (currentFragment!=null) transaction.hide(currentFragment);
        transaction.show(fragment);
        transaction.commit();
    }
    public void addFragment(Fragment fragment){
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment!=null) transaction.hide(currentFragment);
        // Adds the new fragment to content_frame while hiding the previous one, so both stay in
        // the fragment manager.
        transaction.add(R.id.content_frame, fragment );
        transaction.commit();
    }
    /**
     * The caller keeps the fragment from earlier calls and passes it back in. With null, a new
     * instance is built through ActivityUtils and added; otherwise the existing one is shown.
     * Either way it becomes currentFragment.
     */
    public <T extends BaseFragment> void showChooseFragment(BaseFragment choosedfrg, Class<T> fragmentClass, String bundleKey) {
        BaseFragment tempFrg;
        if (choosedfrg == null) {
            tempFrg = ActivityUtils.newFragment(fragmentClass, bundleKey);
            addFragment(tempFrg);
        }else{
            tempFrg=choosedfrg;
            showFragment(tempFrg);
        }
        currentFragment = tempFrg;
    }
    protected final void showLoading(int res) {
        showLoading(getString(res));
    }
    public final void showLoading(String title) {
        // Dismisses any dialog that is already showing before the title is changed and the dialog
        // is shown again.
        cancelLoading();
        mLoading.setTitle(title);
        mLoading.show();
    }

    public final void cancelLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
    public BaseAppCompatActivity self() {
        return this;
    }
    public String getUserID() {
        // Read from AppCookie on first use and again whenever the cached value is still null or
        // empty.
        if(TextUtils.isEmpty(userId)) userId = AppCookie.getUserInfo().getId();
        return userId;
    }

    private DatabaseHelper databaseHelper = null;

    /**
     * It is usually a good idea to get your helper class once and hold onto it for the life of your Activity.
     */
    public DatabaseHelper getDBHelper() {
        // Obtained once per activity; the matching release happens in onDestroy.
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }
    /**
     * Empty hook that subclasses override; BaseOperationActivity routes request failures here.
     */
    public void onResponseError(ResponseError error) {

    }
    /**
     * Returns the text between <tag> and </tag>. For "<a>xy</a>" with tag "a", the start is
     * 0+1+2=3 and the end is 5, which yields "xy". A null input, or any exception from substring,
     * yields "".
     */
    public String getResponseResult(String resultstr,String tag){
        int temp01=0,temp02=0;
        String tempresult="";
        if(resultstr==null) return tempresult;
        try {
            temp01=resultstr.indexOf("<"+tag+">");
            temp02=resultstr.indexOf("</"+tag+">");
            tempresult=resultstr.substring(temp01+tag.length()+2, temp02);
        } catch (Exception e) {
            tempresult="";
        }
        return tempresult;
    }

}
