/*
 * Displays one waybill, passed as a serialized ProblemItem in the "detail" extra, under a title
 * picked by the int "type" extra. initData stores both extras in fields, and initView then builds
 * the title and one multi-line text block for tv_detail from them.
 */
package com.leaf.burma.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.ProblemItem;

/**
 * Shows one waybill from the deliver (type 1), sign (type 2) or problem (type 3) list.
 */
public class OrderDetailActivity extends BaseAppCompatActivity {

    private ProblemItem detail;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initData() {
        detail = (ProblemItem) getIntent().getSerializableExtra("detail");
        // With no "type" extra the value is 1, so the deliver title is used.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        // Type 2 gives the sign title, type 3 the problem title, and 1 or any other number the
        // deliver title.
        setTitle(type == 2 ? "签收详情" : type == 3 ? "问题件详情" : "派件详情");
        // Without a detail extra only the title is set, and tv_detail keeps whatever the layout
        // gives it.
        if (detail == null) {
            return;
        }
        String text = "运单号：" + value(detail.TransNo)
                + "\n收件人：" + value(detail.AcptEmpl)
                + "\n收件电话：" + value(detail.AcptTel)
                + "\n收件地址：" + value(detail.AcptAddr)
                + "\n备注：" + value(detail.Memo)
                + "\n时间：" + value(detail.CreateDate);
        ((TextView) findViewById(R.id.tv_detail)).setText(text);
    }

    /**
     * A null field shows as a bare label, e.g. a null Memo yields the "备注：" line with nothing
     * after it.
     */
    private static String value(String s) {
        return s == null ? "" : s;
    }
}
