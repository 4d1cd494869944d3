/*
 * Queries the logged-in user's scan records for a date range and shows them in a list with a total
 * count. initData reads recordType from the intent (default 1), creates the shared datalist and
 * loads station names and IDs from the local database. initView then uses all three to set the
 * title, build the adapter and fill the station spinner, so it relies on initData having run
 * first. The button checks the dates and calls doRefresh, whose response refills datalist in
 * place, filtered by the spinner's station when one is chosen.
 */
package com.leaf.burma.activity;

import android.content.Intent;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.RecordListAdapter;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.module.Record;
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
import java.util.Map;

/**
 * 到件记录
 *
 * Lists arrive, sign or send records for a date range. recordType 1, 2 or 3 selects the title
 * and the API.
 */
public class ArriveRecordListActivity extends BaseAppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    private DatePickerEditText et_start;
    private DatePickerEditText et_end;
    private TextView tv_count;
    private Button btn_next;
    private RecordListAdapter adapter;
    private ListView listView;
    /**
     * The adapter holds this same list, so after the adapter is built the list is only cleared and
     * refilled, never reassigned.
     */
    private List<Record> datalist;

    private int recordType;

    /**
     * Parallel lists: index i in the name list and in the ID list describe the same station, and
     * index 0 is the all-stations entry with ID "-1".
     */
    private ArrayList<String> stationNameList;
    private ArrayList<String> stationIDList;
    /**
     * Station ID picked in the spinner; "-1" means no filtering.
     */
    private String currentStation = "-1";

    @BindView(R.id.spinner_station)
    Spinner spinner_station;
    private LinearLayout layout_station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
    }

    @Override
    protected void initView() {
        layout_station= (LinearLayout) findViewById(R.id.layout_station);
        switch (recordType) {
            case 1:
                setTitle("到件记录");
                break;
            case 2:
                setTitle("签收记录");
                break;
            case 3:
                setTitle("发件记录");
                // Only the send-record screen shows the station row.
                layout_station.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        et_start = (DatePickerEditText) findViewById(R.id.et_start);
        et_end = (DatePickerEditText) findViewById(R.id.et_end);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // Both fields start at today, so the first query covers one whole day.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        String today = DateUtil.formatDate2Str(cal.getTime(),
                "yyyy-MM-dd");
        et_end.setText(today);
        et_start.setText(today);

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores a quick repeat tap, so one press sends one request.
                if (AppUtil.isDoubleClick()) {
                    return;
                }

                // Adding the start and end of the day gives fixed-width "yyyy-MM-dd HH:mm:ss"
                // strings, so string order matches time order. With equal days "00:00:00" sorts
                // before "23:59:59" and the check passes, while a start day later than the end day
                // sorts higher and is rejected.
                String sdate = et_start.getText().toString() + " 00:00:00";
                String edate = et_end.getText().toString() + " 23:59:59";
                if (sdate.compareTo(edate) > 0) {
                    showToast("开始时间不能大于截止时间");
                    return;
                }
                doRefresh(sdate, edate);
            }
        });

        initStationSpinner();
        listView = (ListView) findViewById(R.id.search_list);
        adapter = new RecordListAdapter(datalist, this, recordType);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        recordType = intent.getIntExtra("recordType", 1);
        datalist = new ArrayList<>();
        parserStationArray();
    }

    private void doRefresh(String sdate, String edate) {

        // With no network, shows the network dialog and sends nothing.
        if (!AppUtil.TestNetWork(this)) {
            AppUtil.showNetworkDialog(this);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userid", getUserID());
        params.put("sdate", sdate);
        params.put("edate", edate);
        params.put("customerno", AppConfig.CUSTOMER_NO);

        // recordType picks the endpoint the same way it picked the title: 1 arrive, 2 sign, 3
        // send.
        String api = "";
        switch (recordType) {
            case 1:
                api = "GetArriverListByUserid";
                break;
            case 2:
                api = "GetSignScanListByUserid";
                break;
            case 3:
                api = "GetSendScanListByUserid";
                break;
            default:
                break;
        }

        httpClient.post(api, params, new HttpCallBack() {

            @Override
            public void onSuccess(String responnseBody) {
                Gson gson = new Gson();
                try {
                    // Parses the body as a JSON array of records; a body that is not such an array
                    // throws and is shown unchanged as a toast.
                    List<Record> list = gson.fromJson(responnseBody,
                            new TypeToken<ArrayList<Record>>() {
                            }.getType());
                    if (list == null || list.isEmpty()) {
                        // An earlier query's rows and count no longer match this range.
                        datalist.clear();
                        adapter.notifyDataSetChanged();
                        tv_count.setText("共0条记录");
                        showToast("没有查询到数据");
                        return;
                    }
                    datalist.clear();
                    //过滤
                    if (!TextUtils.isEmpty(currentStation) && !"-1".equals(currentStation)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (currentStation.equals(list.get(i).NextStation)) {
                                datalist.add(list.get(i));
                            }
                        }
                    } else {
                        datalist.addAll(list);
                    }
                    adapter.notifyDataSetChanged();

                    // Filtering can leave nothing even when the server returned rows, so the empty
                    // case is checked again here.
                    if (!datalist.isEmpty()) {
                        tv_count.setText("共" + datalist.size() + "条记录");
                    } else {
                        tv_count.setText("共0条记录");
                        showToast("没有查询到数据");
                    }
                } catch (Exception exception) {
                    showToast(responnseBody);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());

            }
        });
    }

    /**
     * Reads every station from the database and adds the all-stations choice first, so spinner
     * position p maps to database row p-1.
     */
    private void parserStationArray() {
        List<Stations> stationList = getDBHelper().getStationsDao().queryForAll();
        stationNameList = new ArrayList<String>(stationList.size());
        stationIDList = new ArrayList<String>(stationList.size());
        stationNameList.add("全部");
        stationIDList.add("-1");
        for (int i = 0; i < stationList.size(); i++) {
            stationNameList.add(stationList.get(i).ItemName);
            stationIDList.add(stationList.get(i).ItemValue);
        }
    }

    private void initStationSpinner() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stationNameList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_station.setAdapter(arrayAdapter);
        spinner_station.setPrompt("选择下一站");
        spinner_station.setVisibility(View.VISIBLE);
        spinner_station.setSelection(0);
        spinner_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions line up with stationIDList because the ID list and the name
                // list were built in the same order.
                currentStation = stationIDList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
