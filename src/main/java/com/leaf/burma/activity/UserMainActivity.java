/*
 * Runs the start screen for looking up shipments by transport number, typed or scanned, and opens
 * the route screen for each result. It also shows the user's bill list, a banner, a version prompt
 * and a one-time privacy notice. Each query posts the number to the server; a parsed reply is
 * passed to BillRouteActivity, and a number typed into the field is saved to a local history. The
 * history list shows while the soft keyboard is open and hides when it closes. The companion
 * binding class fills the view fields and routes clicks and text changes here before the view
 * setup uses them.
 */
package com.leaf.burma.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.leaf.burma.BaseScanActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.JGListAdapter;
import com.leaf.burma.adapter.SelectListAdapter;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.fragment.HomeBannerFragment;
import com.leaf.burma.hybrid.activity.WebViewActivity;
import com.leaf.burma.module.BannerList;
import com.leaf.burma.module.BillRouteEntity;
import com.leaf.burma.module.JGSMSList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.User;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.AndroidUtils;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.GsonUtil;
import com.leaf.burma.util.JsonUtils;
import com.leaf.burma.util.ScreenUtils;
import com.leaf.burma.util.SoftKeyboardStateHelper;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.UpdateManager;
import com.leaf.burma.view.YCAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserMainActivity extends BaseScanActivity {

    Button mBtnLogin;
    LinearLayout mLayoutLogin;

    
    ListView mRvExpressList;
    ConstraintLayout mCtlEmpty;
    RelativeLayout mLayoutExpressList;
    TextView mBtnQuery;
    LinearLayout mLayoutQuery;
    EditText mEtTransno;
    ImageButton mBtnScan;
    ImageView mIvDelete;
    ImageView mImgHeader;

    /**
     * Final so the adapter created in initView keeps the same list; getJgSms and onNewIntent clear
     * and refill it in place and then notify the adapter.
     */
    private final List<BillRouteEntity> mDataList = new ArrayList<>();

    private JGListAdapter mAdapter;

    private HomeBannerFragment mHomeBannerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_main);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void initData() {
        getAppVersionNo();
    }

    @Override
    protected void initView() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Top padding is one and a half status bar heights, so a 48 px status bar gives 72 px; the
        // bottom padding is a fixed dimension.
        mLayoutQuery.setPadding(0, (int) (statusBarHeight * 1.5), 0, getResources().getDimensionPixelSize(R.dimen.dimen_10));

        // This first listener only lasts until the text changes, because onTransNoTextChange
        // replaces it on every edit.
        mBtnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBillRoute();
            }
        });
        mAdapter = new JGListAdapter(mDataList, this);
        mRvExpressList.setAdapter(mAdapter);
        mRvExpressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Row taps query by the row's own number and skip the input field, so nothing is
                // added to the search history.
                getBillRoute(mDataList.get(position).TransNo);
            }
        });
        // Must be found before getBanner runs, since the banner callback writes its images into
        // this fragment.
        mHomeBannerFragment = (HomeBannerFragment) getSupportFragmentManager().findFragmentById(R.id.bannerfragment);
        getBanner();

        // A bound user sees the bill list and the header icon; otherwise only the login block
        // shows, and the list is filled later in onResume.
        if (isBinded()) {
            mLayoutLogin.setVisibility(View.GONE);
            mLayoutExpressList.setVisibility(View.VISIBLE);
            mImgHeader.setVisibility(View.VISIBLE);
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutExpressList.setVisibility(View.GONE);
        }

        showNoticeDialog();

        // Loads mSearchHistoryList before the history row listener below reads from it.
        initSearchHistory();

        //搜索历史
        mRvHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history entry fills the field and fires whichever query listener
                // onTransNoTextChange last set; the text is not empty here, so that is the query
                // path.
                String text = mSearchHistoryList.get(position);
                mEtTransno.setText(text);
                mBtnQuery.performClick();
            }
        });
        // The empty handler consumes taps on the history overlay so they do not reach the views
        // beneath it.
        mLayoutHistoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截点击，避免穿透到下层
            }
        });
        // Gives the scan button the first focus, so the input field does not take focus when the
        // screen opens.
        mBtnScan.setFocusableInTouchMode(true);
        mBtnScan.requestFocus();

        initSoftKeybordState();
    }

    /**
     * 监听软件盘关闭事件
     */
    private void initSoftKeybordState() {
        // Ties the query button and history list to the keyboard: they show while it is open and
        // hide when it closes.
        new SoftKeyboardStateHelper(findViewById(R.id.activity_main_layout))
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        mBtnQuery.setVisibility(View.VISIBLE);
                        showSearchHistory();
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // Clearing the field also fires the text watcher, which switches the
                        // button back to its cancel mode; focus then moves to the header icon so
                        // the field loses it.
                        mEtTransno.setText("");
                        mImgHeader.requestFocus();
                        hideSearchHistory();
                        mBtnQuery.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 允许输入时显示关闭按钮
     */
    public void onTransNoTextChange(CharSequence s) {
        // Called by the binding's text watcher on each edit. Empty text shows the scan icon and
        // turns the button into cancel, which only hides the keyboard; any text shows the delete
        // icon and turns it into a query.
        if (TextUtils.isEmpty(s)) {
            mIvDelete.setVisibility(View.GONE);
            mBtnScan.setVisibility(View.VISIBLE);
            mBtnQuery.setText("取消");
            mBtnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(self());
                }
            });
        } else {
            mIvDelete.setVisibility(View.VISIBLE);
            mBtnScan.setVisibility(View.GONE);
            mBtnQuery.setText("查询");
            mBtnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBillRoute();
                }
            });
        }
    }

    /**
     * Counts as bound only when saved user info exists and its password is not empty; this single
     * check decides the layout, the list load and the reset in onNewIntent.
     */
    private boolean isBinded() {
        User userInfo = AppCookie.getUserInfo();
        return ( userInfo != null && !TextUtils.isEmpty(userInfo.getPwd()));
    }

    /**
     * 按钮点击事件
     *
     * @param v 控件
     */
    public void onClick(View v) {

        // The binding class routes clicks from the login button, the delete icon and the header
        // image here, matched by view id.
        switch (v.getId()) {
            case R.id.btn_login:
                goActivity(LoginActivity.class);
                break;
            case R.id.iv_delete_account:
                mEtTransno.setText("");
                break;
            case R.id.img_header:
                goActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    protected void submitData() {
        // Runs the same query from the input field as the query button does.
        getBillRoute();
    }

    private void getAppVersionNo() {
        // The reply is optional; an empty or failed reply does nothing, so the version check never
        // blocks the screen.
        httpClient.post("AppPushVersionNo", null, new HttpCallBack() {
            @Override
            public void onSuccess(String info) {
                if (!StringUtil.isEmpty(info)) {
                    // The server value comes wrapped in JSON quotes, so "\"2.1.0\"" becomes 2.1.0
                    // before it is compared.
                    String versionNo = info.replaceAll("\"", "");
                    updateApp(versionNo);
                }
            }

            @Override
            public void onFailed(ResponseError errorResponse) {

            }
        }, false);
    }

    private void updateApp(String version) {
        if (!TextUtils.isEmpty(version)) {
            String versionName = AndroidUtils.getAppVersionName(this);
            // The prompt appears only when comparing the installed version name with the server
            // value gives a negative result; an equal or positive result shows nothing.
            if (AndroidUtils.compareVersion(versionName, version) < 0) {
                new AlertDialog.Builder(this)
                        .setTitle("新版本提示")
                        .setMessage("请升级到最新版本")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateManager manager = new UpdateManager(self(), AppConfig.UPDATE_URL);
                                manager.showDownloadDialog();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the update closes this screen.
                                finish();
                            }
                        })
                        .create().show();
            }
        }
    }

    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "1");
        httpClient.post("GetBanner", params, new HttpCallBack() {
            @Override
            public void onSuccess(String info) {
                BannerList data;
                try {
                    // Parse errors are swallowed and an empty image list leaves the banner as it
                    // was.
                    data = JsonUtils.json2Object(info, BannerList.class);
                    if (CollectionUtils.isNotEmpty(data.imagelist)) {
                        mHomeBannerFragment.setData(data.imagelist);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(ResponseError errorResponse) {

            }
        }, false);
    }

    /**
     * Zero at the start, so the first back press always shows the toast rather than closing.
     */
    private long mLastClickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // A second press within one second closes the screen. With a press at 5000 ms, a
                // press at 5600 ms is 600 ms apart and closes it, while one at 6200 ms is 1200 ms
                // apart and only restarts the timer.
                if ((currentTime - mLastClickTime) > 1000) {
                    mLastClickTime = currentTime;
                    Toast.makeText(this, getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }

                break;
        }
        // Returns false for every key, the back key included.
        return false;
    }

    /**
     * 聚广查询运单
     *
     * @param trackNumber
     */
    public void getBillRoute(String trackNumber) {
        // Sends the given number as TransNo; on success the reply is parsed with Gson and the
        // route screen opens with it as the "bill" extra.
        HashMap<String, Object> params = new HashMap<>();
        params.put("TransNo", trackNumber);

        httpClient.post("JgGetBillRoute", params, new HttpCallBack() {
            @Override
            public void onSuccess(String info) {
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    BillRouteEntity data = gson.fromJson(info, BillRouteEntity.class);
                    Intent intent = new Intent(self(), BillRouteActivity.class)
                            .putExtra("bill", data);
                    startActivity(intent);
                } catch (Exception e) {
                    // A reply that is not the expected JSON is shown to the user as the message
                    // itself.
                    showToast(info);
                }
            }

            @Override
            public void onFailed(ResponseError errorResponse) {
                showToast(errorResponse.getMessage());
            }
        });
    }

    /**
     * 查询运单
     */
    private void getBillRoute() {
        // Held in a final local so the callback saves the number that was sent, even if the field
        // changes before the reply arrives.
        final String transno = mEtTransno.getText().toString();
        if (TextUtils.isEmpty(transno)) {
            showToast("请先输入运单号");
            mEtTransno.requestFocus();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("TransNo", transno);

        httpClient.post("JgGetBillRoute", params, new HttpCallBack() {
            @Override
            public void onSuccess(String info) {
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    BillRouteEntity data = gson.fromJson(info, BillRouteEntity.class);
                    Intent intent = new Intent(self(), BillRouteActivity.class)
                            .putExtra("bill", data);
                    startActivity(intent);

                    //保存搜索
                    addSearchHistory(transno);
                    mEtTransno.setText("");
                } catch (Exception e) {
                    showToast(info);
                }
            }

            @Override
            public void onFailed(ResponseError errorResponse) {
                showToast(errorResponse.getMessage());
            }
        });
    }

    private void getJgSms() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the saved user name as the phone value; onResume calls this only after isBinded,
        // so the user info is present.
        params.put("Tel", AppCookie.getUserInfo().name);

        httpClient.post("HistoryBill", params, new HttpCallBack() {
            @Override
            public void onSuccess(String info) {
                Gson gson = new Gson();
                try {
                    JGSMSList data = gson.fromJson(info, new TypeToken<JGSMSList>() {
                    }.getType());
                    // The list is shown only when the reply parses, its status is "y" and it holds
                    // bills; every other outcome, including a parse error or a failed request,
                    // shows the empty view.
                    if (data != null && TextUtils.equals(data.stus, "y") && !CollectionUtil.isEmpty(data.BillInfo)) {
                        mDataList.clear();
                        mDataList.addAll(data.BillInfo);
                        mAdapter.notifyDataSetChanged();
                        if (mDataList.isEmpty()) {
                            mRvExpressList.setVisibility(View.GONE);
                            mCtlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mRvExpressList.setVisibility(View.VISIBLE);
                            mCtlEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        mRvExpressList.setVisibility(View.GONE);
                        mCtlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    mRvExpressList.setVisibility(View.GONE);
                    mCtlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(ResponseError errorResponse) {
                mRvExpressList.setVisibility(View.GONE);
                mCtlEmpty.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    @Override
    public void scanDone(String translateString) {
        // Queries with whatever text the input field holds; the string passed in is not read here.
        getBillRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the bill list each time the screen returns to the front, as long as the user is
        // bound.
        if (isBinded()) {
            getJgSms();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        // Re-checks binding when the activity is reused. A user who is no longer bound has the
        // bill list cleared and the empty, login and header states reset.
        if (isBinded()) {
            mLayoutLogin.setVisibility(View.GONE);
            mLayoutExpressList.setVisibility(View.VISIBLE);
            mImgHeader.setVisibility(View.VISIBLE);
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mRvExpressList.setVisibility(View.GONE);
            mCtlEmpty.setVisibility(View.VISIBLE);
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutExpressList.setVisibility(View.GONE);
            mImgHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 首次安装应用时弹窗提示隐私协议
     */
    private void showNoticeDialog() {

        // Once the flag is stored as true, the notice is never shown again.
        if (SPUtils.getInstance().getBoolean("KEY_APP_SHOW_PRIVATE_NOTICE", false)) {
            return;
        }
        ClickableSpan privateClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击事件

                WebViewActivity.launcher(self(), "https://www.shop.example/agreement/servise-protocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置样式
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        };

        ClickableSpan branchesClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击事件

                WebViewActivity.launcher(self(), "http://www.courier.example/BranchesList.aspx");
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置样式
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        };

        String content = getString(R.string.private_notice);
        SpannableString spannableString = new SpannableString(content);

        String pp = getString(R.string.notice_private_policy);
        // The colour and the click span cover the same range, from the first occurrence of the
        // policy phrase to its end.
        int start = content.indexOf(pp);
        int end = start + pp.length();

        spannableString.setSpan(new ForegroundColorSpan(0xFF2898FF)
                , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(privateClick
                , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        new YCAlertDialog(this).builder()
                .setTitle(getString(R.string.private_notice_title))
                .setMsg(spannableString)
                .setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing stores the flag, so the next launch skips the notice; the
                        // dialog cannot be closed by an outside tap or the back key.
                        SPUtils.getInstance().put("KEY_APP_SHOW_PRIVATE_NOTICE", true);
                    }
                }).setNegativeButton(getString(R.string.notagree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the screen without storing the flag, so the notice shows again
                // next time.
                finish();
            }
        }).setCanceledOnTouchOutside(false)
                .disableCanceledOnBackKey()
                .show();
    }


    LinearLayout mLayoutHistoryList;
    ListView mRvHistoryList;
    /**
     * Preference key that holds the history as a JSON array of strings.
     */
    private static final String SHARE_PREFERENCE_KEY_SEARCH_HISTORY = "search_histroy";   //搜索历史
    /**
     * Stays null until initSearchHistory runs, which always leaves a list here, empty when nothing
     * is stored or the JSON fails to parse.
     */
    private List<String> mSearchHistoryList;
    private SelectListAdapter mSearchAdapter;


    /**
     * 初始化历史搜索记录
     */
    private void initSearchHistory() {
        //初始化历史数据
        String his = SPUtils.getInstance().getString(SHARE_PREFERENCE_KEY_SEARCH_HISTORY, "");
        try {
            if (!TextUtils.isEmpty(his)) {
                mSearchHistoryList = (List<String>) GsonUtil.jsonToObj(his, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSearchHistoryList == null) {
            mSearchHistoryList = new ArrayList<>();
        }
    }

    /**
     * 添加查询过的运单号
     *
     * @param keyword 关键字
     */
    private void addSearchHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Removing first keeps each number once and moves it to the front: adding B to [A, B,
            // C] gives [B, A, C].
            mSearchHistoryList.remove(keyword);
            mSearchHistoryList.add(0, keyword);
            saveSearchHistory();
        }
    }

    /**
     * 保存查询记录到本地
     */
    private void saveSearchHistory() {
        // Writes the whole list on every add, so the stored copy always matches memory.
        String jsonStr = GsonUtil.objToJson(mSearchHistoryList);
        SPUtils.getInstance().put(SHARE_PREFERENCE_KEY_SEARCH_HISTORY, jsonStr);
    }

    /**
     * 呈现历史记录
     */
    private void showSearchHistory() {
        mLayoutHistoryList.setVisibility(View.VISIBLE);
        // The adapter is built on first display; after that it is handed the list again and
        // refreshed, so entries added since then appear.
        if (mSearchAdapter == null) {
            mSearchAdapter = new SelectListAdapter(this, mSearchHistoryList);
            mRvHistoryList.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setmAccounts(mSearchHistoryList);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏搜索记录
     */
    private void hideSearchHistory() {
        mLayoutHistoryList.setVisibility(View.GONE);
    }
}
