/*
 * Lists the current user's arrival, sign-for or dispatch records for a chosen date range, picked
 * by the recordType extra. initData reads that type, creates the list and builds the station name
 * and ID lists from the local stations table. initView sets the title, sets both dates to today,
 * and builds the station spinner and list adapter. Pressing next posts the range to that type's
 * endpoint. On success it replaces the rows with the results, keeping only those whose next
 * station matches the spinner choice, unless that choice is "all".
 */
package com.leaf.express.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.RecordListAdapter;
import com.leaf.express.context.AppConfig;
import com.leaf.express.module.Record;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.module.Stations;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.AppUtil;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.view.DatePickerEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ArriveRecordListActivity extends BaseAppCompatActivity {

    public final String TAG = getClass().getSimpleName();
    private DatePickerEditText et_start;
    private DatePickerEditText et_end;
    private Button btn_next;
    private ListView listView;
    private List<Record> datalist;
    /**
     * 1 means arrival, 2 sign-for and 3 dispatch; it is 1 when the extra is absent.
     */
    private int recordType;
    private RecordListAdapter adapter;
    private TextView tv_count;
    private ArrayList<String> stationNameList;
    private ArrayList<String> stationIDList;
    private LinearLayout layout_station;
    Spinner spinner_station;
    /**
     * "-1" is the ID paired with the "全部" entry and means no station filter.
     */
    private String currentStation="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);

    }

    /**
     * Relies on recordType, datalist and the station lists set by initData.
     */
    @Override
    protected void initView() {

        layout_station = findViewById(R.id.layout_station);
        switch (recordType) {
            case 1:
                setTitle("到件记录");
                break;
            case 2:
                setTitle("签收记录");
                break;
            case 3:
                setTitle("发件记录");
                // Only dispatch records show the next-station picker.
                layout_station.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        et_start = findViewById(R.id.et_start);
        et_end = findViewById(R.id.et_end);
        btn_next = findViewById(R.id.btn_next);
        tv_count = findViewById(R.id.tv_count);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Both dates start as today, in yyyy-MM-dd form.
        et_end.setText(DateUtil.formatDate2Str(calendar.getTime(), "yyyy-MM-dd"));
        et_start.setText(DateUtil.formatDate2Str(calendar.getTime(), "yyyy-MM-dd"));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtil.isDoubleClick())
                    return;
                // Each day is padded to a full time. In this fixed, zero-padded format, string
                // order matches time order. A same-day range compares "… 00:00:00" with "…
                // 23:59:59" and passes; a start day later than the end day fails.
                String start = et_start.getText().toString()+" 00:00:00";
                String end =  et_end.getText().toString()+" 23:59:59";

                if (start.compareTo(end)>0){
                    showToast("开始时间不能大于截止时间");
                    return;
                }
                doRefresh(start,end);


            }
        });

        initStationSpinner();

        listView = findViewById(R.id.search_list);
        adapter = new RecordListAdapter(datalist, this, recordType);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Defaults to 1, the arrival list.
        recordType = getIntent().getIntExtra("recordType", 1);
        datalist = new ArrayList<Record>();
        parserStationArray();
    }
    private void doRefresh(String sdate,String edate) {

        // With no network it shows the dialog and sends no request.
        if (!AppUtil.TestNetWork(this)) {
            AppUtil.showNetworkDialog(this);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("userid", getUserID());
        params.put("sdate", sdate);
        params.put("edate", edate);
        params.put("customerno", AppConfig.CUSTOMER_NO);

        String url = "";

        // Types 1 to 3 each pick their own endpoint.
        switch (recordType) {
            case 1:
                url = "GetArriverListByUserid";
                break;
            case 2:
                url = "GetSignScanListByUserid";
                break;
            case 3:
                url = "GetSendScanListByUserid";
                break;
            default:
                break;
        }


        httpClient.post(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                try {
                    ArrayList<Record> list = gson.fromJson(json, new TypeToken<ArrayList<Record>>(){}.getType());

                    // An empty or null reply shows a toast and leaves the previous rows in place.
                    if (list == null || list.isEmpty()) {
                        showToast("没有查询到数据");
                    }else{
                        datalist.clear();

                        // The station filter applies when the reply arrives, so a later spinner
                        // change needs a new query to take effect.
                        if (TextUtils.isEmpty(currentStation) || "-1".equals(currentStation)){
                            datalist.addAll(list);
                        }else{
                            for (int i = 0; i < list.size(); i++) {
                                // For example, with the spinner on ID "7", only records whose
                                // NextStation equals "7" are kept.
                                if (currentStation.equals(list.get(i).NextStation)) {
                                    datalist.add(list.get(i));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (!datalist.isEmpty()) {
                            tv_count.setText("共" + datalist.size() + "条记录");
                        }else {
                            showToast("没有查询到数据");
                        }
                    }
                }catch (Exception e){
                    showToast(json);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());

            }
        });
    }

    /**
     * Index 0 holds "全部" and "-1", and station i sits at index i+1 in both lists, so a spinner
     * position maps straight to an ID. With 3 stations, each list has 4 entries, and position 2
     * gives the second station's ItemValue.
     */
    private void parserStationArray() {
        List<Stations> list = getDBHelper().getStationsDao().queryForAll();
        int count = list.size();
        // Capacity is count, and each list grows by one when the "all" entry is added.
        stationNameList = new ArrayList<String>(count);
        stationIDList = new ArrayList<String>(count);
        stationNameList.add("全部");
        stationIDList.add("-1");
        for (int i = 0; i < count; i++) {
            stationNameList.add(list.get(i).ItemName);
            stationIDList.add(list.get(i).ItemValue);
        }
    }

    private void initStationSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item , stationNameList);
        //第一个参数表示在哪个 Activity 上显示，一般用 this，第二个参数 android.R.layout.simple_spinner_item 表示单个选项的布局，
        //第三个参数是一个 List，他就是我们上面说的 Adapter 所必不可少的数据源，这个列表有设配器的 getItem 方法通过position返回。
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(adapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        // Starts on "all", matching currentStation's initial "-1".
        spinner_station.setSelection(0);
        spinner_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores only the ID; it is used at the next query's reply.
                currentStation=stationIDList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
