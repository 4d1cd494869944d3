/*
 * Home screen of the express app. It looks up a waybill's route from the text field or after a
 * scan, shows a banner carousel, checks for a newer app version and, for a signed-in user, lists
 * incoming messages. ButterKnife injects the views in onCreate; after that, initData and initView
 * wire the listeners and start the requests, each going through httpClient with callbacks that
 * update the views. Login state, decided by isBinded, switches between the login panel and the
 * message list in initView and onNewIntent and gates the refresh in onResume. A privacy notice
 * dialog blocks use until it has been accepted once, and that choice is kept in SPUtils.
 */
package com.leaf.express.activity;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.express.BaseScanActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.JGListAdapter;
import com.leaf.express.context.AppCookie;
import com.leaf.burma.hybrid.activity.WebViewActivity;
import com.leaf.burma.activity.LoginActivity;
import com.leaf.express.module.BannerBean;
import com.leaf.express.module.BannerList;
import com.leaf.express.module.JGSMSList;
import com.leaf.express.module.JgsmsBean;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.User;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.AndroidUtils;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.JsonUtils;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.UpdateManager;
import com.leaf.burma.util.UrlImageLoader;
import com.leaf.burma.view.YCAlertDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMainActivity extends BaseScanActivity {
    /**
     * View fields filled by UserMainActivity_ViewBinding when ButterKnife.bind runs; they are null
     * before that and after unbind.
     */
    RelativeLayout mRlSingleSend;
    RelativeLayout mRlMultiSend;
    Banner mBanner;
    LinearLayout mLayoutLogin;
    ListView mRvExpressList;
    Button mBtnLogin;
    ConstraintLayout mCtlEmpty;
    RelativeLayout mLayoutExpressList;
    Button mBtnQuery;

    /**
     * Banner image URLs, replaced only when a banner response parses to a non-empty list.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Backing list shared with mAdapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<JgsmsBean> mDataList = new ArrayList<>();
    private JGListAdapter mAdapter;
    /**
     * Time of the last back press for the double-press exit; 0 means no press yet.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so the binding can find its views in it.
        setContentView(R.layout.activity_user_main);
        //ButterKnife类的初始化
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Only the version check starts here; the banner request starts in initView and the
        // message request in onResume.
        getAppVersionNo();

    }

    /**
     * Wires the query, history and new-waybill entries, attaches the adapter, fetches the banner
     * and picks the panel that matches the login state. The settings button appears only when the
     * user is signed in.
     */
    @Override
    protected void initView() {
        hideBackBtn();
        setTitle("丢必赔快递");

        //单号查询
        mBtnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBillRoute();
            }
        });

        //历史单号
        mRlMultiSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing past waybills requires a signed-in user.
                if (!isBinded()) {
                    showToast("请您先登录再查询历史单号...");
                } else {
                    goActivity(HistoryBillDialogActivity.class);
                }
            }
        });
        //新建单号
        mRlSingleSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(AddressDialogActivity.class);
            }
        });
        mAdapter = new JGListAdapter(mDataList, UserMainActivity.this);
        mRvExpressList.setAdapter(mAdapter);
        getBanner();
        if (isBinded()) {
            mLayoutLogin.setVisibility(View.GONE);
            mLayoutExpressList.setVisibility(View.VISIBLE);
            setRightBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(SettingActivity.class);
                }
            }, "设置");
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutExpressList.setVisibility(View.GONE);
        }

        // Shows the privacy notice unless it was accepted before.
        showNoticeDialog();
    }


    /**
     * Signed in means a stored user with a non-empty name; getJgSms sends that same name as Tel.
     */
    private boolean isBinded() {
        User user = AppCookie.getUserInfo();

        return user != null && !TextUtils.isEmpty(user.getName());

    }


    /**
     * If the response does not parse or has no images, the previous URLs are kept and the carousel
     * restarts with them, possibly with none. Slides change every 3000 ms.
     */
    private void initBanner(String jsonArray) {
        BannerList list = JsonUtils.json2Object(jsonArray, BannerList.class);
        if (list != null && !CollectionUtil.isEmpty(list.imagelist)) {
            images.clear();
            for (BannerBean item : list.imagelist) {
                images.add(item.ImageUrl);
            }
        }

        mBanner.setImages(images)
                .setImageLoader(new UrlImageLoader())
                //设置轮播时间
                .setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        //开始轮播
        mBanner.start();
    }


    /**
     * Reached through the binding's debounced listener; only the login button is handled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                goActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Submitting runs the same route query as the query button.
     */
    @Override
    protected void submitData() {
        //单号查询
        getBillRoute();
    }


    /**
     * The reply is the newest version name, possibly wrapped in JSON quotes; the quotes are
     * stripped before the comparison, so a quoted 2.1 becomes 2.1. An empty reply or a failed
     * request is ignored without notice.
     */
    private void getAppVersionNo() {
        httpClient.post("AppPushVersionNo", null, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtil.isEmpty(data)) {
                    data = data.replaceAll("\"", "");
                    updateApp(data);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }


    /**
     * Prompts only when compareVersion reports the installed version as lower than the new one.
     * Confirming opens the download dialog, while cancelling finishes this activity.
     */
    private void updateApp(String newVersion) {
        if (!TextUtils.isEmpty(newVersion)) {
            String currentVersion = AndroidUtils.getAppVersionName(this);
            if (AndroidUtils.compareVersion(currentVersion, newVersion) < 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("新版本提示")
                        .setMessage("请升级到最新版本")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UpdateManager updateManager = new UpdateManager(self(), "http://203.0.113.10:8002/APPPushDown.aspx");
                                updateManager.showDownloadDialog();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //  取消
                                finish();
                            }
                        });

                builder.create().show();
            }
        }
    }


    /**
     * Requests banners of type "1"; on failure initBanner is never called, so the carousel is not
     * started.
     */
    private void getBanner() {
        final Map<String, Object> map = new HashMap<>();
        map.put("Type", "1");
        httpClient.post("GetBanner", map, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                initBanner(data);
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }

    /**
     * Back exits only when it follows the previous press within 1000 ms. A press at 5000 ms shows
     * a toast and records that time; one at 5600 ms, 600 ms later, finishes the activity. Because
     * mLastClickTime starts at 0, the first press always shows the toast. The method returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键或者返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //确认是否是双击退出
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime > 1000) {
                mLastClickTime = currentTime;
                Toast.makeText(UserMainActivity.this,
                        getResources().getString(R.string.back_exit_toast), Toast.LENGTH_SHORT).show();
            } else {
                //退出APP
                finish();
            }
        }

        return false;
    }


    /**
     * 根据单号查询物流流向
     */
    private void getBillRoute() {
        // An empty field stops the query with a toast and moves focus to the field before any
        // request is sent.
        if (TextUtils.isEmpty(et_transno.getText().toString())) {
            showToast("请先输入运单号");
            et_transno.requestFocus();
            return;
        }

        final Map<String, Object> map = new HashMap<>();
        map.put("transno", et_transno.getText().toString());
        httpClient.post("GetBillRoute", map, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                //搜索成功，执行物流流向对话框
                if(!TextUtils.isEmpty(data)){
                    // Removes the JSON quotes and turns each literal backslash-r backslash-n text
                    // pair into a real line break for the dialog; an empty reply opens nothing.
                    data=data.replaceAll("\"","").replace("\\r\\n","\n");
                    Intent intent=new Intent(UserMainActivity.this, TransInfoDialogActivity.class);
                    intent.putExtra("transInfo",data);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());
            }
        });
    }

    //拉取进港短信
    private void getJgSms() {
        // Sends the signed-in user's name as Tel, so AppCookie.getUserInfo() must be non-null,
        // which callers ensure by checking isBinded first. The list is shown only when the reply
        // parses, its stus is "y" and Jgsms is non-empty. Any other outcome, including a parse
        // exception or a failed request, shows the empty view and leaves mDataList as it was.
        final Map<String, Object> map = new HashMap<>();
        map.put("Tel", AppCookie.getUserInfo().name);
        httpClient.post("GetJgSms", map, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson=new Gson();
                try {

                    JGSMSList list= gson.fromJson(data,new TypeToken<JGSMSList>(){}.getType());
                    if(list!=null && TextUtils.equals(list.stus,"y") && !CollectionUtil.isEmpty(list.Jgsms)){
                        mDataList.clear();
                        mDataList.addAll(list.Jgsms);
                        mAdapter.notifyDataSetChanged();
                        if (mDataList.isEmpty()) {
                            mRvExpressList.setVisibility(View.GONE);
                            mCtlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mRvExpressList.setVisibility(View.VISIBLE);
                            mCtlEmpty.setVisibility(View.GONE);
                        }
                    }else{//查不到数据
                        mRvExpressList.setVisibility(View.GONE);
                        mCtlEmpty.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    mRvExpressList.setVisibility(View.GONE);
                    mCtlEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                mRvExpressList.setVisibility(View.GONE);
                mCtlEmpty.setVisibility(View.VISIBLE);
            }
        }, false);

    }

    @Override
    public void scanDone(String data) {
        // Runs the route query, which reads the waybill number from et_transno.
        getBillRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads messages on every resume while signed in, so coming back from login or settings
        // refreshes the list.
        if (isBinded()) {
            getJgSms();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-checks login state when the activity gets a new intent. Signed in shows the list
        // panel and the settings button; signed out clears the messages, shows the empty and login
        // panels and removes the button's listener.
        if (isBinded()) {
            mLayoutLogin.setVisibility(View.GONE);
            mLayoutExpressList.setVisibility(View.VISIBLE);
            setRightBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(SettingActivity.class);
                }
            }, "设置");
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mRvExpressList.setVisibility(View.GONE);
            mCtlEmpty.setVisibility(View.VISIBLE);
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutExpressList.setVisibility(View.GONE);
            setRightBtn(null, "");
        }
    }

    private void showNoticeDialog() {
        // Once the user has agreed, this flag is true and the dialog does not show again.
        if (SPUtils.getInstance().getBoolean("KEY_APP_SHOW_PRIVATE_NOTICE", false)) {
            return;
        }
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.launcher(self(), "https://www.express-mall.example/agreement/servise-protocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Opens the branch list page; the underline is removed so the link stands out only by its
        // color.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.launcher(self(), "http://www.express-branches.example/BranchesList.aspx");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        String message = getString(R.string.private_notice);

        SpannableString spannableString = new SpannableString(message);

        String str1 = getString(R.string.notice_private_policy);

        // The notice text must contain the policy text, and only its first occurrence gets the
        // color and click span. For example, a 6-character phrase found at index 20 is covered
        // from 20 to 26.
        int start1 = message.indexOf(str1);
        int end1 = start1 + str1.length();

        spannableString.setSpan(new ForegroundColorSpan(0xFF2898FF), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Dismissal by touching outside or by the back key is disabled, so the user must either
        // agree, which stores the flag, or disagree, which finishes the activity.
        new YCAlertDialog(this)
                .builder()
                .setTitle(getString(R.string.private_notice_title))
                .setMsg(spannableString)
                .setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SPUtils.getInstance().put("KEY_APP_SHOW_PRIVATE_NOTICE", true);
                    }
                })
                .setNegativeButton(getString(R.string.notagree), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .disableCanceledOnBackKey()
                .show();
    }
}
