/*
 * Runs the home screen: a three-cell action grid, an image banner, a headline text and per-user
 * counters for signed, problem and delivered items. initData builds the grid model before
 * initView, and initView binds the adapter and starts the banner and headline requests. The
 * counters are fetched again on every resume and whenever the fragment becomes visible. A scan
 * button opens the barcode scanner; its result is looked up as a route and shown on a route
 * screen.
 */
package com.leaf.burma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.activity.BillRouteActivity;
import com.leaf.burma.activity.DeliverListActivity;
import com.leaf.burma.activity.OrderScanActivity;
import com.leaf.burma.activity.OrderScanNewActivity;
import com.leaf.burma.activity.ProblemListActivity;
import com.leaf.burma.activity.ProblemScanActivity;
import com.leaf.burma.activity.ProblemScanPDAActivity;
import com.leaf.burma.activity.SignListActivity;
import com.leaf.burma.activity.SignScanActivity;
import com.leaf.burma.activity.SignScanPDAActivity;
import com.leaf.burma.activity.TransNoMapActivity;
import com.leaf.burma.adapter.HomeAdapter;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.module.BannerBean;
import com.leaf.burma.module.BannerList;
import com.leaf.burma.module.BillRouteEntity;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.SectionItem;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.Constants;
import com.leaf.burma.util.JsonUtils;
import com.leaf.burma.util.UrlImageLoader;
import com.leaf.burma.view.CustomMarqueeTextView;
import com.youth.banner.Banner;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.et_transno)
    EditText etTransno;
    @BindView(R.id.btn_scan)
    ImageButton btnScan;
    /**
     * Static, so banner URLs outlive this fragment instance and are shared by all instances;
     * onResume uses it to decide whether to start autoplay.
     */
    private static List<String> images = new ArrayList<>();

    @BindView(R.id.tv_title)
    CustomMarqueeTextView tvTitle;
    @BindView(R.id.rv)
    GridView rv;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;
    @BindView(R.id.layout_sign)
    LinearLayout layoutSign;
    @BindView(R.id.tv_problem_count)
    TextView tvProblemCount;
    @BindView(R.id.layout_problem)
    LinearLayout layoutProblem;
    @BindView(R.id.tv_deliver_count)
    TextView tvDeliverCount;
    @BindView(R.id.layout_deliver)
    LinearLayout layoutDeliver;
    @BindView(R.id.layout_map)
    LinearLayout layoutMap;

    //首页九宫格图标名称和id
    private ArrayList<SectionItem> datalist;
    private HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview = inflater.inflate(R.layout.fragment_home, container, false);
        return rootview;
    }

    @Override
    protected void initData() {
        // Runs before initView, which hands this list to the grid adapter.
        datalist = getModelList();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new HomeAdapter(datalist, getContext());
        rv.setAdapter(adapter);
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both branches treat position 0 the same way; only positions 1 and 2 switch to
                // the PDA variants of the sign and problem scan screens.
                if (AppConfig.isPDA()) {
                    switch (i) {
                        case 0:
                            // Lower-casing the customer number makes the comparison
                            // case-insensitive, e.g. "HJSY" also opens OrderScanNewActivity.
                            if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
                                goActivity(OrderScanNewActivity.class);
                            } else
                                goActivity(OrderScanActivity.class);
                            break;
                        case 1:
                            goActivity(SignScanPDAActivity.class);
                            break;
                        case 2:
                            goActivity(ProblemScanPDAActivity.class);
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
                                goActivity(OrderScanNewActivity.class);
                            } else
                                goActivity(OrderScanActivity.class);
                            break;
                        case 1:
                            goActivity(SignScanActivity.class);
                            break;
                        case 2:
                            goActivity(ProblemScanActivity.class);
                            break;
                    }
                }
            }
        });
        // Banner and headline load once per initView, while the counters load in onResume.
        getBanner();
        getNewMessage();
    }

    /**
     * When parsing fails or the image list is empty, images keeps its previous contents, so the
     * banner restarts with the last loaded URLs or with none.
     */
    private void initBanner(String msg) {
        BannerList bannerList = JsonUtils.json2Object(msg, BannerList.class);
        if (bannerList != null && !CollectionUtil.isEmpty(bannerList.imagelist)) {
            images.clear();
            for (BannerBean b : bannerList.imagelist) {
                images.add(b.ImageUrl);
            }
        }
        // Images rotate every 3000 ms once autoplay runs.
        banner.setImages(images)
                .setImageLoader(new UrlImageLoader())
                .setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Fixed order: record entry, sign, problem item, matching click positions 0, 1 and 2.
     */
    private ArrayList<SectionItem> getModelList() {
        ArrayList<SectionItem> list = new ArrayList<SectionItem>();
        list.add(new SectionItem(R.drawable.icon_1, "录单"));
        list.add(new SectionItem(R.drawable.icon_2, "签收"));
        list.add(new SectionItem(R.drawable.icon_3, "问题件"));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay starts only when banner URLs were loaded earlier; otherwise the banner is left
        // idle.
        if (!CollectionUtil.isEmpty(images)) {
            banner.startAutoPlay();
        }
        // Counters are re-requested on each resume so they reflect work done on other screens.
        getNowCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    private void getBanner() {
        // A failed request is ignored, and the banner keeps whatever it showed before.
        getBaseActivity().httpClient.post("GetBanner", null, new HttpCallBack() {
            @Override
            public void onSuccess(String msg) {
                initBanner(msg);
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }

    private void getNewMessage() {
        getBaseActivity().httpClient.post("GetNewMessage", null, new HttpCallBack() {
            @Override
            public void onSuccess(String msg) {
                // The raw response body becomes the scrolling headline text.
                tvTitle.setText(msg);
            }

            @Override
            public void onFailed(ResponseError error) {
            }
        }, false);
    }

    /**
     * 获取当前用户的统计数量
     */
    private void getNowCount() {
        HashMap<String, Object> params = new HashMap<>();
        // The count request is scoped to the logged-in user's id from the host activity.
        params.put("userId", getBaseActivity().getUserID());
        getBaseActivity().httpClient.post("GetNowCount", params, new HttpCallBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    // The response must be a JSON array; only its first object is read, using the
                    // keys signCount, ProblemCount and DeliverCount.
                    JSONArray array = new JSONArray(msg);
                    if (array.length() > 0) {
                        JSONObject jo = array.getJSONObject(0);
                        tvSignCount.setText(jo.getString("signCount"));
                        tvProblemCount.setText(jo.getString("ProblemCount"));
                        tvDeliverCount.setText(jo.getString("DeliverCount"));
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailed(ResponseError error) {

            }
        }, false);
    }

    @OnClick({R.id.btn_scan, R.id.layout_sign, R.id.layout_problem, R.id.layout_deliver, R.id.layout_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                // The scanner's result comes back in onActivityResult under this request code.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), Constants.REQUESTCODE_SCAN);
                break;
            case R.id.layout_sign:
                goActivity(SignListActivity.class);
                break;
            case R.id.layout_problem:
                goActivity(ProblemListActivity.class);
                break;
            case R.id.layout_deliver:
                goActivity(DeliverListActivity.class);
                break;
            case R.id.layout_map:
                goActivity(TransNoMapActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans and results for other request codes skip the route lookup.
        if (Activity.RESULT_OK == resultCode && requestCode == Constants.REQUESTCODE_SCAN) {
            // The scanner returns the scanned code in the "result" extra; the route screen takes
            // its route as "bill".
            String result = data.getExtras().getString("result");
            HashMap<String, Object> params = new HashMap<>();
            // The scanned code is sent as TransNo.
            params.put("TransNo", result);
            getBaseActivity().httpClient.post("JgGetBillRoute", params, new HttpCallBack() {
                @Override
                public void onSuccess(String info) {
                    try {
                        // When Gson cannot turn the reply into a BillRouteEntity, the catch shows
                        // the raw reply as a toast instead.
                        startActivity(new Intent(getActivity(), BillRouteActivity.class)
                                .putExtra("bill", new Gson().fromJson(info, BillRouteEntity.class)));
                    } catch (Exception e) {
                        showToast(info);
                    }
                }

                @Override
                public void onFailed(ResponseError error) {
                    // Request failures show the error message as a toast.
                    showToast(error.getMessage());
                }
            });
        }
        // Runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the hidden-to-visible change triggers a counter refresh; hiding does nothing.
        if (!hidden) {
            getNowCount();
        }
    }
}
