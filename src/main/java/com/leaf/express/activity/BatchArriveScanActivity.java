/*
 * Lets the user pick a batch number, shows four counts for it and starts arrival scanning. Batch
 * numbers are fetched once from GetBatchNumber into mBatchNoList. Tapping the batch field opens a
 * popup list built from them; picking an entry sets the field and requests its counts from
 * GetCountByBatchnumber, which are fetched again on each onResume. Each count view opens
 * BatchNoDetailActivity with a type code and the batch, and the confirm button opens
 * FullScannerActivity in arrive mode. ButterKnife.bind in onCreate fills the view fields through
 * the generated binding class.
 */
package com.leaf.express.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.express.R;
import com.leaf.express.adapter.SelectListAdapter;
import com.leaf.express.module.BatchNoCount;
import com.leaf.express.module.BatchNoList;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：批次到件扫描
 */
public class BatchArriveScanActivity extends BaseAppCompatActivity implements SelectListAdapter.OnItemClickListener, PopupWindow.OnDismissListener, View.OnClickListener
{
    /**
     * These fields are package-private so the generated binding can assign them; they stay null
     * until ButterKnife.bind runs.
     */
    TextView tv_batch_no;
    Button btn_confirm;
    ImageView mArrow;

    /**
     * The adapter and the window are created on the first popup and reused after that.
     */
    private SelectListAdapter  adapter;
    private PopupWindow mSelectWindow;

    TextView mTvSendCount;
    TextView mTvArriveCount;
    TextView mTvNoArriveCount;
    TextView mTvNoSendCount;
    LinearLayout mLayoutBatchNumber;

    /**
     * Filled by getBatchNumber and shared with the popup adapter. While it is empty, tapping the
     * batch field shows a toast instead of the popup.
     */
    private ArrayList<String> mBatchNoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batch_arrive_scan);
        // Binding has to happen before any view field is used, since initView reads all of them.
        ButterKnife.bind(this);
    }

    @Override
    public void initData()
    {

    }

    @Override
    protected void initView()
    {
        setTitle("到件");

        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is switched
        // back on right after each underline is set.
        mTvSendCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSendCount.getPaint().setAntiAlias(true);
        mTvArriveCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvArriveCount.getPaint().setAntiAlias(true);
        mTvNoArriveCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvNoArriveCount.getPaint().setAntiAlias(true);
        mTvNoSendCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvNoSendCount.getPaint().setAntiAlias(true);

        mTvSendCount.setOnClickListener(this);
        mTvArriveCount.setOnClickListener(this);
        mTvNoArriveCount.setOnClickListener(this);
        mTvNoSendCount.setOnClickListener(this);

        tv_batch_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!CollectionUtil.isEmpty(mBatchNoList))
                {
                    showBatchNoChoiceWindow();
                }
                else
                {
                    showToast("未能获取到批次号, 请退出重试");
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The scanner opens only once a batch is chosen; the batch is passed as data and
                // also inside the description text.
                if(TextUtils.isEmpty(tv_batch_no.getText().toString()))
                {
                    showToast("请选择批次号...");
                    return;
                }

                Intent intent = new Intent(self(),FullScannerActivity.class);
                intent.putExtra("data",tv_batch_no.getText().toString());
                intent.putExtra("scantype","arrive");
                intent.putExtra("desc","批次号："+tv_batch_no.getText().toString());
                startActivity(intent);
            }
        });

        // Requested after the listeners are set. Until the reply arrives, mBatchNoList is empty
        // and a tap on the batch field only shows a toast.
        getBatchNumber();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Each count view maps to a fixed type string: tv_SendCount to "1", tv_ArriveCount to
            // "2", tv_NoArriveCount to "3", tv_NoSendCount to "4". The type goes to the detail
            // screen with the trimmed batch.
            case R.id.tv_SendCount:
                gotoBatchNoDetailActivity("1");
                break;
            case R.id.tv_ArriveCount:
                gotoBatchNoDetailActivity("2");
                break;
            case R.id.tv_NoArriveCount:
                gotoBatchNoDetailActivity("3");
                break;
            case R.id.tv_NoSendCount:
                gotoBatchNoDetailActivity("4");
                break;

            default:
                break;
        }
    }

    private void gotoBatchNoDetailActivity(String type)
    {
        Intent intent = new Intent(this, BatchNoDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("batchNo", tv_batch_no.getText().toString().trim());
        startActivity(intent);
    }

    private  void showBatchNoChoiceWindow()
    {
        String batchNo = tv_batch_no.getText().toString();
        // indexOf returns -1 when the field is empty or holds text that is not in the list, and in
        // that case setIndex is not called.
        int index = mBatchNoList.indexOf(batchNo);

        // The window is built once; later calls pass the list and the found index to the same
        // adapter and refresh it.
        if(mSelectWindow == null)
        {
            View contentView = LayoutInflater.from(this).inflate(R.layout.batch_input_selectlist,null);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.input_select_listlayout);

            final ListView lvNo = (ListView) contentView.findViewById(R.id.input_select_list);
            final Button btnAll = (Button) contentView.findViewById(R.id.btn_all);

            // Whether the expand button appears is decided only when the window is first built.
            // With more than 5 numbers it is shown, and a tap sets the list height to WRAP_CONTENT
            // and hides the button. For example, 7 numbers show it and 5 do not.
            if(mBatchNoList.size() > 5)
            {
                btnAll.setVisibility(View.VISIBLE);

                btnAll.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lvNo.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lvNo.setLayoutParams(layoutParams);

                        btnAll.setVisibility(View.GONE);
                    }
                });

            }
            else
            {
                btnAll.setVisibility(View.GONE);
            }

            adapter = new SelectListAdapter(this,mBatchNoList);
            adapter.setOnItemClickListener(this);

            if(index>-1) adapter.setIndex(index);

            lvNo.setAdapter(adapter);

            // The width matches the batch field, which is already measured because the user just
            // tapped it. The window is focusable and outside-touchable with a background, so a tap
            // outside dismisses it and onDismiss turns the arrow back down.
            mSelectWindow = new PopupWindow(layout,tv_batch_no.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mSelectWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_alpha));

            mSelectWindow.setOutsideTouchable(true);
            mSelectWindow.setFocusable(true);
            mSelectWindow.setOnDismissListener(this);
        }
        else
        {
            if(index>-1) adapter.setIndex(index);

            adapter.setmAccounts(mBatchNoList);
            adapter.notifyDataSetChanged();
        }

        mSelectWindow.showAsDropDown(tv_batch_no, 0, 0);
        mArrow.setBackgroundResource(R.drawable.icon_arrow_up);
    }

    @Override
    public void onDismiss()
    {
        mArrow.setBackgroundResource(R.drawable.icon_arrow_down);
    }

    @Override
    public void onItemClicked(int position)
    {
        // Dismissing first triggers onDismiss, which resets the arrow, before the chosen batch is
        // shown and its counts are requested.
        mSelectWindow.dismiss();
        tv_batch_no.setText(mBatchNoList.get(position));

        getCountByBatchnumber(mBatchNoList.get(position));
    }

    private void getBatchNumber()
    {
        HashMap<String, Object> params = new HashMap<>();
        httpClient.post("GetBatchNumber", params, new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                Log.e("GetBatchNumber", content);
                // Any exception while parsing the reply is caught and ignored, and onFailed does
                // nothing, so mBatchNoList keeps its previous contents. Only a reply whose ok flag
                // is set adds its BatchNumber values, in order.
                try
                {
                    Gson gson = new Gson();
                    BatchNoList batchNoList = gson.fromJson(content, BatchNoList.class);
                    if (batchNoList.ok)
                    {
                        List<BatchNoList.DotNetBean> dotNet = batchNoList.DotNet;
                        if (!CollectionUtil.isEmpty(dotNet))
                        {
                            for (BatchNoList.DotNetBean bean : dotNet)
                            {
                                mBatchNoList.add(bean.BatchNumber);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFailed(ResponseError e)
            {
            }
        });
    }

    private void getCountByBatchnumber(String batchNo)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BatchNumber", batchNo);
        httpClient.post("GetCountByBatchnumber", params, new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                Log.e("GetCountByBatchnumber", content);
                try
                {
                    Gson gson = new Gson();
                    BatchNoCount count = gson.fromJson(content, BatchNoCount.class);
                    // Counts are shown only when stus is "y"; any other value hides the count
                    // panel, so counts from an earlier batch are not left on screen.
                    if (TextUtils.equals(count.stus, "y"))
                    {
                        mTvSendCount.setText(count.SendCount);
                        mTvArriveCount.setText(count.ArriveCount);
                        mTvNoArriveCount.setText(count.NoArriveCount);
                        mTvNoSendCount.setText(count.NoSendCount);

                        mLayoutBatchNumber.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mLayoutBatchNumber.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    // A reply that fails to parse is shown as a raw toast, and the panel is
                    // hidden.
                    showToast(content);
                    mLayoutBatchNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(ResponseError e)
            {
                showToast(e.getMessage());
                mLayoutBatchNumber.setVisibility(View.GONE);
            }
        }, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Refreshes the counts whenever the screen comes back, for example from the scanner or the
        // detail view. While the batch field is empty, nothing is sent.
        if (!TextUtils.isEmpty(tv_batch_no.getText().toString()))
        {
            getCountByBatchnumber(tv_batch_no.getText().toString().trim());
        }
    }
}
