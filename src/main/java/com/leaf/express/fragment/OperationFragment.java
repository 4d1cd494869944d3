/*
 * Shows a grid of eight operation tiles and routes taps to scan activities or to a base-data
 * download. initData fills datalist from getModelList and initView hands that same list to
 * HomeAdapter, so initData has to run first. A tap is dispatched by grid position through
 * operationPDA when AppConfig.isPDA() is true and through operation otherwise; both use the same
 * position-to-action mapping. Tile 7 starts syncBaseData, which shows a loading dialog, fetches
 * ten categories of reference data on a worker thread, rewrites the matching local tables, and
 * reports success or failure to mhandler, which updates the UI.
 */
package com.leaf.express.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseFragment;
import com.leaf.express.R;
import com.leaf.express.activity.BatchArriveScanActivity;
import com.leaf.express.activity.BatchSendScanActivity;
import com.leaf.express.activity.BillRouteActivity;
import com.leaf.express.activity.FastOrderScanActivity;
import com.leaf.burma.activity.OrderScanNewActivity;
import com.leaf.express.activity.ProblemScanActivity;
import com.leaf.express.activity.SignScanActivity;
import com.leaf.express.activity.YNOrderScanActivity;
import com.leaf.express.adapter.HomeAdapter;
import com.leaf.express.context.AppConfig;
import com.leaf.express.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.burma.module.Delivers;
import com.leaf.express.module.ExpressType;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ProblemType;
import com.leaf.express.module.SectionItem;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.module.Stations;
import com.leaf.burma.module.TransType;
import com.leaf.burma.net.NetClient;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.util.SharedUtils;
import com.leaf.burma.util.StringUtil;
import com.leaf.burma.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OperationFragment extends BaseFragment {

    /**
     * Looked up by id in initView; not set before that.
     */
    GridView rv;

    /**
     * Order of entries is the grid order, and the click switches depend on it: index n here is
     * position n in operation and operationPDA.
     */
    private ArrayList<SectionItem> datalist;
    private HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_operation, container, false);
        return rootview;
    }

    @Override
    protected void initData() {
        datalist = getModelList();

    }

    @Override
    protected void initView() {
        super.initView();

        // The grid is found under the fragment's own layout, inflated in onCreateView from
        // fragment_operation.
        rv = (GridView) findViewById(R.id.rv);
        adapter = new HomeAdapter(datalist, getContext());
        rv.setAdapter(adapter);

        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The device check is made on every tap, not once at setup.
                if (AppConfig.isPDA()) {
                    operationPDA(position);
                } else {
                    operation(position);
                }
            }
        });

    }

    /**
     * Adding, removing or reordering entries shifts the positions that operation and operationPDA
     * switch on, so both switches must change with this list.
     */
    private ArrayList<SectionItem> getModelList() {
        ArrayList<SectionItem> list = new ArrayList<>();
        list.add(new SectionItem(R.drawable.icon_1, "录单"));
        list.add(new SectionItem(R.drawable.icon_1, "快速录单"));
        list.add(new SectionItem(R.drawable.icon_2, "签收"));
        list.add(new SectionItem(R.drawable.icon_3, "问题件"));
        list.add(new SectionItem(R.drawable.icon_1, "到件"));
        list.add(new SectionItem(R.drawable.icon_3, "发件"));
        list.add(new SectionItem(R.drawable.icon_1, "运单查询"));
        list.add(new SectionItem(R.drawable.icon_2, "基础数据同步"));
        return list;
    }


    /**
     * Position is the grid index from getModelList; positions outside 0 to 7 match no case and do
     * nothing.
     */
    public void operation(int position) {
        switch (position) {
            case 0:
                // CUSTOMER_NO is lower-cased before comparing, so any casing of the configured
                // value selects OrderScanNewActivity; every other value goes to
                // YNOrderScanActivity. A null CUSTOMER_NO would throw here.
                if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
                    goActivity(OrderScanNewActivity.class);
                } else {
                    goActivity(YNOrderScanActivity.class);
                }
                break;
            case 1:
                goActivity(FastOrderScanActivity.class);
                break;
            case 2:
                goActivity(SignScanActivity.class);
                break;
            case 3:
                goActivity(ProblemScanActivity.class);
                break;
            case 4:
                goActivity(BatchArriveScanActivity.class);
                break;
            case 5:
                goActivity(BatchSendScanActivity.class);
                break;
            case 6:
                goActivity(BillRouteActivity.class);
                break;
            case 7:
                // The last tile does not open a screen; it starts the background download of base
                // data.
                syncBaseData();
                break;
        }
    }

    /**
     * Same cases and targets as operation; kept as a separate entry point chosen by
     * AppConfig.isPDA().
     */
    public void operationPDA(int position) {
        switch (position) {
            case 0:
                if (TextUtils.equals(AppConfig.CUSTOMER_NO.toLowerCase(), "hjsy")) {
                    goActivity(OrderScanNewActivity.class);
                } else {
                    goActivity(YNOrderScanActivity.class);
                }
                break;
            case 1:
                goActivity(FastOrderScanActivity.class);
                break;
            case 2:
                goActivity(SignScanActivity.class);
                break;
            case 3:
                goActivity(ProblemScanActivity.class);
                break;
            case 4:
                goActivity(BatchArriveScanActivity.class);
                break;
            case 5:
                goActivity(BatchSendScanActivity.class);
                break;
            case 6:
                goActivity(BillRouteActivity.class);
                break;
            case 7:
                syncBaseData();
                break;
        }
    }


    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; the worker thread in syncBaseData only sends it a what code, and all dialog
     * and toast work happens here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed for both outcomes before anything else is shown.
            getBaseActivity().cancelLoading();
            // 0 is sent after every category has been processed; 1 is sent from the catch block
            // when any step threw.
            if (msg.what == 0) {
                //同步成功
                SharedUtils.instance(getBaseActivity()).putString("SyncDate", DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd"));
                ToastUtil.showToast("数据初始化成功!");
            } else {
                // Failure shows a dialog whose only button finishes the host activity, so the user
                // cannot continue on this screen after a failed sync.
                new AlertDialog.Builder(getBaseActivity()).setTitle("提示").setMessage("基础数据初始化失败，请检查网络并重启程序").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getBaseActivity().finish();
                    }
                }).create().show();
            }
        }
    };


    //同步数据
    private void syncBaseData() {
        // The loading dialog stays up until mhandler handles the result message, which is the only
        // place cancelLoading is called.
        getBaseActivity().showLoading("正在初始化基础数据...");

        // Network and database work run on a plain new Thread; each tap on the sync tile starts
        // another one.
        new Thread() {
            @Override
            public void run() {
                try {
                    // One Gson instance serves all ten categories; each is parsed with a TypeToken
                    // so the JSON array becomes a typed ArrayList.
                    Gson gson = new Gson();
                    //站点
                    HashMap<String, Object> map = new HashMap<>();
                    // Every request uses the same getBasicData call and differs only in the flag
                    // value, which selects the category returned.
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "Stations");
                    String responStr = NetClient.getResponseString("getBasicData", map);
                    // An empty response leaves that table unchanged and moves on to the next
                    // category; only a non-empty one clears and refills it.
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<Stations> list = gson.fromJson(responStr, new TypeToken<ArrayList<Stations>>() {
                        }.getType());
                        // All existing rows are deleted before the new ones are inserted, so the
                        // table ends up holding exactly the server list.
                        getBaseActivity().getDBHelper().getStationsDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            // only_id is set from list order, starting at 1: a reply with three
                            // stations stores them with only_id 1, 2 and 3, and a later sync
                            // renumbers from 1 again.
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getStationsDao().create(list.get(i));
                        }
                    }
                    //支付方式
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "PayMode");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<PayMode> list = gson.fromJson(responStr, new TypeToken<ArrayList<PayMode>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getPayModeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getPayModeDao().create(list.get(i));
                        }
                    }
                    //问题件类型
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "ProblemType");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<ProblemType> list = gson.fromJson(responStr, new TypeToken<ArrayList<ProblemType>>() {
                        }.getType());
                        // If the JSON cannot be parsed, gson.fromJson throws before this delete,
                        // so the old rows of this table are kept.
                        getBaseActivity().getDBHelper().getProblemTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getProblemTypeDao().create(list.get(i));
                        }
                    }
                    //运输方式
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "TransType");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<TransType> list = gson.fromJson(responStr, new TypeToken<ArrayList<TransType>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getTransTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getTransTypeDao().create(list.get(i));
                        }
                    }
                    //发件方式
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "Delivers");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<Delivers> list = gson.fromJson(responStr, new TypeToken<ArrayList<Delivers>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getDeliversDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getDeliversDao().create(list.get(i));
                        }
                    }

                    //客户
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "Customer");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<Customer> list = gson.fromJson(responStr, new TypeToken<ArrayList<Customer>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getCustomerDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getCustomerDao().create(list.get(i));
                        }
                    }

                    //签收方式
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "SignType");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<SignType> list = gson.fromJson(responStr, new TypeToken<ArrayList<SignType>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getSignTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getSignTypeDao().create(list.get(i));
                        }
                    }

                    //签收付款方式
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "SignPayType");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<SignPayType> list = gson.fromJson(responStr, new TypeToken<ArrayList<SignPayType>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getSignPayTypeDao().deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getSignPayTypeDao().create(list.get(i));
                        }
                    }

                    //声明价值
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "Dec");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<Dec> list = gson.fromJson(responStr, new TypeToken<ArrayList<Dec>>() {
                        }.getType());
                        // Dec, ExpressType and Currency go through getBasicDataExceptionDao with
                        // the entity class instead of a dedicated DAO getter; the clear and insert
                        // steps are otherwise the same.
                        getBaseActivity().getDBHelper().getBasicDataExceptionDao(Dec.class).deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getBasicDataExceptionDao(Dec.class).create(list.get(i));
                        }
                    }

                    //快件类型
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    map.put("flag", "ExpressType");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<ExpressType> list = gson.fromJson(responStr, new TypeToken<ArrayList<ExpressType>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getBasicDataExceptionDao(ExpressType.class).deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getBasicDataExceptionDao(ExpressType.class).create(list.get(i));
                        }
                    }

                    //币种
                    map = new HashMap<>();
                    map.put("userId", getBaseActivity().getUserID());
                    // The flag value is sent exactly as written here.
                    map.put("flag", "currency");
                    responStr = NetClient.getResponseString("getBasicData", map);
                    if (!StringUtil.isEmpty(responStr)) {
                        ArrayList<Currency> list = gson.fromJson(responStr, new TypeToken<ArrayList<Currency>>() {
                        }.getType());
                        getBaseActivity().getDBHelper().getBasicDataExceptionDao(Currency.class).deleteBuilder().delete();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).only_id = i + 1;
                            getBaseActivity().getDBHelper().getBasicDataExceptionDao(Currency.class).create(list.get(i));
                        }
                    }


                    // Reached only when no category threw, including when some responses were
                    // empty and their tables were skipped.
                    mhandler.sendEmptyMessage(0);
                } catch (Exception e) {
                   e.printStackTrace();
                    // Any exception from the network call, JSON parsing or the database lands here
                    // and is reported as code 1, which leads to the dialog that finishes the
                    // activity.
                    mhandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
}
