/*
 * Lets the user pick a batch number and then either start arrival scanning for it or open the
 * details behind its counts. During setup the screen fetches the batch numbers from the server
 * into mBatchNoList. Tapping the batch field opens a drop-down of that list, and choosing an entry
 * writes it into tv_batch_no and requests that batch's four counts. The text of tv_batch_no is the
 * shared state: the confirm button, the four count links and onResume all read it. The count panel
 * is shown only when a count request returns stus "y", and is hidden on any other outcome.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.SelectListAdapter;
import com.leaf.burma.module.BatchNoCount;
import com.leaf.burma.module.BatchNoList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as listener for the drop-down's item clicks, the popup's dismissal and the four
 * underlined count links.
 */
public class BatchArriveScanActivity extends BaseAppCompatActivity implements SelectListAdapter.OnItemClickListener, android.widget.PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate through
     * BatchArriveScanActivity_ViewBinding. An empty tv_batch_no text means no batch has been
     * chosen yet.
     */
    TextView tv_batch_no;
    Button btn_confirm;
    ImageView mArrow;
    TextView mTvSendCount;
    TextView mTvArriveCount;
    TextView mTvNoArriveCount;
    TextView mTvNoSendCount;
    LinearLayout mLayoutBatchNumber;
    private SelectListAdapter adapter;
    private PopupWindow mSelectWindow;
    /**
     * Holds the batch numbers from GetBatchNumber in response order. The drop-down adapter is
     * given this list, so an item position maps directly to an entry here.
     */
    private ArrayList<String> mBatchNoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_arrive_scan);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("到件");

        // Underlines the four count values so they read as links; each one opens
        // BatchNoDetailActivity through onClick.
        mTvSendCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSendCount.getPaint().setAntiAlias(true);// 抗锯齿
        mTvArriveCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvArriveCount.getPaint().setAntiAlias(true);// 抗锯齿
        mTvNoArriveCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvNoArriveCount.getPaint().setAntiAlias(true);// 抗锯齿
        mTvNoSendCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvNoSendCount.getPaint().setAntiAlias(true);// 抗锯齿
        mTvSendCount.setOnClickListener(this);
        mTvArriveCount.setOnClickListener(this);
        mTvNoArriveCount.setOnClickListener(this);
        mTvNoSendCount.setOnClickListener(this);

        tv_batch_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list fills only after the GetBatchNumber request succeeds, so a tap before
                // then, or after a failed request, just shows a retry prompt.
                if (!CollectionUtil.isEmpty(mBatchNoList)) {
                    showBatchNoChoiceWindow();
                } else {
                    showToast("未能获取到批次号, 请退出重试");
                }

            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a batch is chosen. The batch number then travels to the
                // scanner as "data", with scantype "arrive" and a caption for display.
                if (TextUtils.isEmpty(tv_batch_no.getText().toString())) {
                    showToast("请选择批次号...");
                } else {
                    Intent intent = new Intent(self(), FullScannerActivity.class);
                    intent.putExtra("data", tv_batch_no.getText().toString());
                    intent.putExtra("scantype", "arrive");
                    intent.putExtra("desc", "批次号：" + tv_batch_no.getText().toString());
                    startActivity(intent);
                }
            }
        });

        // Starts the asynchronous batch-number fetch; the drop-down can open only once this has
        // filled mBatchNoList.
        getBatchNumber();

    }


    /**
     * 查询类型 1：发件， 2：到件， 3：有发未到， 4：有到未发
     */
    @Override
    public void onClick(View v) {
        // Maps each count link to the query type from the table above; BatchNoDetailActivity
        // forwards that type to the server.
        switch (v.getId()) {
            case R.id.tv_SendCount:
                /**发件数*/
                gotoBatchNoDetailActivity("1");
                break;
            case R.id.tv_ArriveCount:
                /**已到件数*/
                gotoBatchNoDetailActivity("2");
                break;
            case R.id.tv_NoArriveCount:
                /**有发未到*/
                gotoBatchNoDetailActivity("3");
                break;
            case R.id.tv_NoSendCount:
                /**有到未发*/
                gotoBatchNoDetailActivity("4");
                break;
        }
    }

    @Override
    public void initData() {

    }


    /**
     * BatchNoDetailActivity reads these two extras as its type and batch number; the batch number
     * is trimmed before it is sent.
     */
    private void gotoBatchNoDetailActivity(String type) {
        Intent intent = new Intent(this, BatchNoDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("batchNo", tv_batch_no.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * 批次号选择下拉框
     */
    private void showBatchNoChoiceWindow() {
        // Example: with the list [B1, B2] and B2 shown, ind is 1 and B2 is marked in the adapter.
        // With nothing chosen, ind is -1 and no item is marked.
        final String curBatchNo = tv_batch_no.getText().toString();
        int ind = mBatchNoList.indexOf(curBatchNo);//未找到时返回-1
        // The popup is built once and reused; later openings only refresh the adapter's selection
        // and data. Its width is taken from tv_batch_no's measured width at the first opening.
        if (mSelectWindow == null) {
            final View contentView = LayoutInflater.from(this).inflate(
                    R.layout.batch_input_selectlist, null);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.input_select_listlayout);
            final ListView lvNo = (ListView) contentView.findViewById(R.id.input_select_list);
            final Button btnAll = (Button) contentView.findViewById(R.id.btn_all);
            // With more than five batches, a button appears that switches the list's height to
            // WRAP_CONTENT and then hides itself. With five or fewer, the button stays hidden.
            if (mBatchNoList.size() > 5) {
                btnAll.setVisibility(View.VISIBLE);
                btnAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取列表当前参数
                        LinearLayout.LayoutParams newtParams = (LinearLayout.LayoutParams) lvNo.getLayoutParams();
                        newtParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        lvNo.setLayoutParams(newtParams);
                        btnAll.setVisibility(View.GONE);
                    }
                });
            } else {
                btnAll.setVisibility(View.GONE);
            }
            adapter = new SelectListAdapter(this, mBatchNoList);
            adapter.setOnItemClickListener(this);
            if (ind > -1) {
                adapter.setIndex(ind);
            }
            lvNo.setAdapter(adapter);
            mSelectWindow = new PopupWindow(layout, tv_batch_no.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mSelectWindow
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_alpha));
            mSelectWindow.setOutsideTouchable(true);
            mSelectWindow.setFocusable(true);
            mSelectWindow.setOnDismissListener(this);
        } else {
            if (ind > -1) {
                adapter.setIndex(ind);
            }
            adapter.setmAccounts(mBatchNoList);
            adapter.notifyDataSetChanged();
        }

        // Anchors the popup under the batch field and turns the arrow up; onDismiss turns it back
        // down.
        mSelectWindow.showAsDropDown(tv_batch_no, 0, 0);
        mArrow.setBackgroundResource(R.drawable.icon_arrow_up);
    }

    @Override
    public void onDismiss() {
        mArrow.setBackgroundResource(R.drawable.icon_arrow_down);
    }

    @Override
    public void onItemClicked(int index) {
        // Choosing a batch closes the popup, replaces the field text and immediately reloads that
        // batch's counts.
        mSelectWindow.dismiss();
        tv_batch_no.setText(mBatchNoList.get(index));
        getCountByBatchnumber(mBatchNoList.get(index));
    }
    private void getBatchNumber() {
        HashMap<String, Object> params = new HashMap<>();

        // Entries are appended to mBatchNoList only when ok is set. A parse error or a failed
        // request leaves the list unchanged, so tapping the batch field keeps showing the retry
        // prompt.
        httpClient.post("GetBatchNumber", params, new HttpCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                Log.e("GetBatchNumber", responseStr);
                try {
                    Gson gson = new Gson();
                    BatchNoList dto = gson.fromJson(responseStr, BatchNoList.class);
                    if (dto.ok) {
                        List<BatchNoList.DotNetBean> recList = dto.DotNet;
                        if (!CollectionUtil.isEmpty(recList)) {
                            for (BatchNoList.DotNetBean p : recList) {
                                mBatchNoList.add(p.BatchNumber);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailed(ResponseError error) {

            }
        });
    }

    private void getCountByBatchnumber(String batchNo) {
        HashMap<String, Object> params = new HashMap<>();
        // Fetches the four counts for a single batch and writes them into the count links.
        params.put("BatchNumber", batchNo);

        httpClient.post("GetCountByBatchnumber", params, new HttpCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                Log.e("GetCountByBatchnumber", responseStr);
                try {
                    Gson gson = new Gson();
                    BatchNoCount dto = gson.fromJson(responseStr, BatchNoCount.class);
                    // Only stus "y" fills and shows the count panel. Any other status, an
                    // unparsable response (whose raw text is shown as a toast) or a failed request
                    // hides it.
                    if (TextUtils.equals(dto.stus, "y")) {
                        mTvSendCount.setText(dto.SendCount);
                        mTvArriveCount.setText(dto.ArriveCount);
                        mTvNoArriveCount.setText(dto.NoArriveCount);
                        mTvNoSendCount.setText(dto.NoSendCount);
                        mLayoutBatchNumber.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutBatchNumber.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    showToast(responseStr);
                    mLayoutBatchNumber.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.getMessage());
                mLayoutBatchNumber.setVisibility(View.GONE);
            }
        },false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the counts whenever the screen resumes with a batch chosen, so the figures are
        // refreshed after returning from the scanner or the detail screen.
        if (!TextUtils.isEmpty(tv_batch_no.getText().toString())) {
            getCountByBatchnumber(tv_batch_no.getText().toString().trim());
        }
    }
}
