/*
 * Shows one waybill: a header with number, start and destination stations, status, date and an
 * optional memo, above a list of its route entries. initData reads the BillRouteEntity passed as
 * the serializable "bill" extra and builds the list adapter. initView then binds that adapter and
 * fills the header, so it needs initData to have run first.
 */
package com.leaf.burma.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.adapter.BillRouteListAdapter;
import com.leaf.burma.module.BillRoute;
import com.leaf.burma.module.BillRouteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillRouteActivity extends BaseAppCompatActivity {


    public static final String TAG = BillRouteActivity.class.getSimpleName();
    @BindView(R.id.tv_transno)
    TextView mTvTransno;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.lv_transno)
    ListView mLvTransno;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_memo)
    TextView mTvMemo;

    private List<BillRoute> mBillRouteList;
    private BillRouteListAdapter dataAdapter;
    private BillRouteEntity mBillData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transno_list);
    }

    @Override
    protected void initData() {

        mBillData = (BillRouteEntity) getIntent().getSerializableExtra("bill");

        mBillRouteList = mBillData.BillRoue;
        if (mBillRouteList == null) {
            mBillRouteList = new ArrayList<>();       //不加会导致空指针异常
        }
        // Reverses in place, so when BillRoue is non-null the entity's own list is reordered too;
        // route entries [a, b, c] are shown as [c, b, a].
        Collections.reverse(mBillRouteList);
        dataAdapter = new BillRouteListAdapter(mBillRouteList, mBillData, this);

    }

    @Override
    protected void initView() {
        setTitle("运单详情");
        mLvTransno.setAdapter(dataAdapter);

        BillRouteEntity entity = mBillData;

        mTvStatus.setText(entity.StusName);
        mTvStart.setText(entity.StartStation);
        mTvEnd.setText(entity.DestStation);
        mTvTransno.setText("运单号: " + entity.TransNo);
        // The memo view is hidden when Memo is null or empty and shown otherwise.
        if (TextUtils.isEmpty(entity.Memo)) {
            mTvMemo.setVisibility(View.GONE);
        } else {
            mTvMemo.setVisibility(View.VISIBLE);
        }
        mTvMemo.setText(entity.Memo);
        mTvDate.setText(String.format("时间: %s", entity.Date));

        //根据颜色值设置背景色
        int colorInt = Integer.parseInt(entity.Color);
        // Color is parsed as an integer code: 1, 2 and 3 each set a tint on the memo's background
        // and a text colour for status and memo. Any other number keeps the layout's colours. The
        // cast requires the memo background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) mTvMemo.getBackground();
        if (colorInt == 2) {
            drawable.setColor(0XFFFFDDDD);
            mTvStatus.setTextColor(0XFFFF0101);
            mTvMemo.setTextColor(0XFFFF0101);
        } else if (colorInt == 3) {
            drawable.setColor(0X4033D34D);
            mTvStatus.setTextColor(0XFF33D34D);
            mTvMemo.setTextColor(0XFF33D34D);
        } else if (colorInt == 1) {
            drawable.setColor(0X40C4C2C3);
            mTvStatus.setTextColor(0XFFC4C2C3);
            mTvMemo.setTextColor(0XFFC4C2C3);
        }
    }
}
