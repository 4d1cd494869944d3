/*
 * Home screen. It shows a banner carousel, a scrolling message line and a three-item grid that
 * opens the entry, sign and problem scan screens. It also shows three counters and has links to
 * the map and list screens. initData builds the grid items, which initView then hands to the
 * adapter before it sends the banner and message requests. The counters are fetched again on every
 * resume and whenever the fragment is shown again. The scan button opens a barcode capture screen,
 * and a successful result opens the route screen for the scanned number.
 */
package com.leaf.express.fragment;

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

import com.leaf.burma.BaseFragment;
import com.leaf.express.R;
import com.leaf.express.activity.BillRouteActivity;
import com.leaf.express.activity.DeliverListActivity;
import com.leaf.burma.activity.OrderScanActivity;
import com.leaf.burma.activity.OrderScanNewActivity;
import com.leaf.express.activity.ProblemListActivity;
import com.leaf.express.activity.ProblemScanActivity;
import com.leaf.express.activity.ProblemScanPDAActivity;
import com.leaf.express.activity.SignListActivity;
import com.leaf.express.activity.SignScanActivity;
import com.leaf.express.activity.SignScanPDAActivity;
import com.leaf.burma.activity.TransNoMapActivity;
import com.leaf.express.adapter.HomeAdapter;
import com.leaf.express.context.AppConfig;
import com.leaf.express.module.BannerBean;
import com.leaf.express.module.BannerList;
import com.leaf.burma.module.ResponseError;
import com.leaf.express.module.SectionItem;
import com.leaf.express.util.Constants;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;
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
    Banner banner;
    EditText etTransno;
    ImageButton btnScan;
    LinearLayout layoutMap, layoutSign, layoutProblem, layoutDeliver;
    CustomMarqueeTextView tvTitle;
    GridView rv;
    TextView tvSignCount, tvProblemCount, tvDeliverCount;

    private ArrayList<SectionItem> datalist;
    /**
     * Because this list is static, the banner URLs outlive the fragment and are shared by every
     * instance. initBanner clears the list only when the server returns a non-empty list, so an
     * empty or unparseable response keeps the previous images.
     */
    private static List<String> images = new ArrayList<>();
    private HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_home, container, false);
        return rootview;
    }

    @Override
    protected void initData() {
        // initView needs this list for its adapter, so initData must run first; otherwise the
        // adapter receives null.
        datalist = getModelList();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new HomeAdapter(datalist, getContext());
        rv.setAdapter(adapter);
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions follow the order in getModelList: 0 is entry, 1 is sign, 2 is
                // problem. Position 0 behaves the same in both modes, while PDA mode opens
                // scanner-specific sign and problem screens. Any other position does nothing.
                if (AppConfig.isPDA()) {
                    switch (position) {
                        case 0:
                            // The customer code is lower-cased before the comparison, so the match
                            // ignores case. A match opens the newer scan screen; any other code
                            // opens the older one.
                            if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy"))
                                goActivity(OrderScanNewActivity.class);
                            else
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
                    switch (position) {
                        case 0:
                            if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy"))
                                goActivity(OrderScanNewActivity.class);
                            else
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
        // Both requests are fire-and-forget. On failure the banner is never configured or started,
        // and the title keeps its layout text.
        getBanner();
        getNewMessage();
    }

    private void initBanner(String data) {
        BannerList dto = JsonUtils.json2Object(data, BannerList.class);
        // When dto is null or has no images, the list is left as it was. The banner is still
        // configured and started with whatever images already holds.
        if (dto != null && !CollectionUtil.isEmpty(dto.imagelist)) {
            images.clear();
            for (BannerBean b : dto.imagelist) {
                images.add(b.ImageUrl);
            }
        }
        // With a delay of 3000, each image stays for 3 seconds before the banner moves on.
        banner.setImages(images)//设置显示图片
                .setImageLoader(new UrlImageLoader())
                .setDelayTime(3000);
        banner.setIndicatorGravity(6);//设置指示器位置
        banner.start();//banner设置方法全部调用完毕时最后调用
    }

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
        //start轮播
        if (!CollectionUtil.isEmpty(images))
            banner.startAutoPlay();
        // The counts are fetched again on every resume, such as after returning from a scan or
        // list screen opened here.
        getNowCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer while the fragment is not in the foreground.
        banner.stopAutoPlay();
    }

    private void getBanner() {
        getBaseActivity().httpClient.post("GetBanner", null, new HttpCallBack() {
            @Override
            public void onSuccess(String obj) {
                initBanner(obj);
            }

            @Override
            public void onFailed(ResponseError error) {
                //ignore
            }
        }, false);
    }

    private void getNewMessage() {
        getBaseActivity().httpClient.post("GetNewMessage", null, new HttpCallBack() {
            @Override
            public void onSuccess(String obj) {
                // The raw response body is shown as the marquee text without any parsing.
                tvTitle.setText(obj);
            }

            @Override
            public void onFailed(ResponseError error) {
                //ignore
            }
        }, false);
    }

    private void getNowCount() {
        // Sends the current user id and expects a JSON array whose first object holds the keys
        // signCount, ProblemCount and DeliverCount, matched case-sensitively. For example,
        // [{"signCount":3,"ProblemCount":1,"DeliverCount":5}] shows 3, 1 and 5. An empty array
        // leaves the counters unchanged. Malformed JSON or a missing key is swallowed, possibly
        // after some counters were already updated.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getBaseActivity().getUserID());
        getBaseActivity().httpClient.post("GetNowCount", params, new HttpCallBack() {
            @Override
            public void onSuccess(String obj) {
                try {
                    JSONArray jsonArray = new JSONArray(obj);
                    if (jsonArray.length() > 0) {
                        JSONObject item = jsonArray.getJSONObject(0);
                        tvSignCount.setText(item.getString("signCount"));
                        tvProblemCount.setText(item.getString("ProblemCount"));
                        tvDeliverCount.setText(item.getString("DeliverCount"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(ResponseError error) {
                //ignore
            }
        }, false);
    }

    public void onClick(View v) {
        // Called by the view binding for the scan button and for the sign, problem, deliver and
        // map layouts.
        switch (v.getId()) {
            case R.id.btn_scan:
                // The scan result comes back through onActivityResult, tagged with
                // REQUESTCODE_SCAN.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), Constants.REQUESTCODE_SCAN);
                break;
            case R.id.layout_map:
                goActivity(TransNoMapActivity.class);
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUESTCODE_SCAN) {
                // The capture screen returns the code under the "result" extra. It is passed on to
                // the route screen as "transNo".
                String result = data.getExtras().getString("result");
                Intent intent = new Intent(getActivity(), BillRouteActivity.class);
                intent.putExtra("transNo", result);
                startActivity(intent);
            }
        }
        // super runs after this fragment's own handling, so the base class still receives every
        // result, including non-OK ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a fragment through a transaction does not call onResume, so the
        // counts are refreshed here when the fragment becomes visible again.
        if (!hidden) {
            getNowCount();
        }
    }

}
