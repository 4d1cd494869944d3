/*
 * Drives the 我的 -> 操作记录 record lists against scans made through the server. One waybill receives
 * an arrival, a dispatch and a sign scan, and grid positions 0 to 2 must then open lists titled
 * 到件记录, 发件记录 and 签收记录, each with exactly that one record. Further checks cover an empty date range
 * that clears the earlier rows, the no-data toast, and a start date later than the end date.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.leaf.burma.Backend.call;
import static com.leaf.burma.activity.StaffMainTest.startStaff;
import static com.leaf.burma.activity.StaffMainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 -> 操作记录 -> the record lists, against scans made through the server. */
@RunWith(RobolectricTestRunner.class)
public class StaffRecordTest {

    /** From the staff entry to the record grid of 我的 -> 操作记录. */
    private static Activity openRecords(MainActivity main) {
        // Fragment transactions are queued, so they are run here to make the Me fragment's list
        // exist before findViewById.
        main.findViewById(R.id.tab_mine).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) main.findViewById(R.id.title_list_view);
        // Row 1 of the Me list is the operation-record entry; its click starts the record grid
        // activity returned below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return Backend.next(main);
    }

    /**
     * Opens the list for the given grid position and runs its query with the default range by
     * tapping btn_next, then settles before returning.
     */
    private static Activity query(Activity records, int position) {
        tap(records, R.id.rv, position);
        Activity list = Backend.next(records);
        list.findViewById(R.id.btn_next).performClick();
        Backend.settle();
        return list;
    }

    /**
     * Joins the whole screen text with the first row's waybill number, so one contains check
     * covers the title, the count and the row.
     */
    private static String firstRow(Activity list) {
        ListView rows = (ListView) list.findViewById(R.id.search_list);
        View row = rows.getAdapter().getView(0, null, rows);
        return Backend.screen(list) + ((TextView) row.findViewById(R.id.tv_transno)).getText();
    }

    @Test
    public void arrivalsDispatchesAndSignsOfTodayAreListed() throws Exception {
        MainActivity main = startStaff("88130101");
        call("NewTransBillNow2", "userId", "88130101", "OrderNo", "ST130101", "imgBytesIn", "");
        // Each scan must return "y". Otherwise the list checks below would fail for an unrelated
        // reason.
        assertEquals("y", call("ArriveScan", "userId", "88130101", "transno", "ST130101", "station", "S01"));
        assertEquals("y", call("SendScan", "userId", "88130101", "transno", "ST130101", "station", "S02"));
        assertEquals("y", call("NewSignScan", "userId", "88130101", "TransNo", "ST130101", "Signer", "本人签收", "imgBytesIn", ""));
        Activity records = openRecords(main);

        String[] titles = {"到件记录", "发件记录", "签收记录"};
        for (int i = 0; i < 3; i++) {
            Activity list = query(records, i);
            String screen = firstRow(list);
            assertTrue(screen, screen.contains(titles[i]));
            assertTrue(screen, screen.contains("共1条记录"));
            assertTrue(screen, screen.contains("运单编号：ST130101"));
        }

        // a range with no records clears the rows and the count that the one before left
        Activity list = query(records, 0);
        ((TextView) list.findViewById(R.id.et_start)).setText("2001-01-01");
        ((TextView) list.findViewById(R.id.et_end)).setText("2001-01-01");
        // Settles after editing the dates, before the query is triggered.
        Backend.settle();
        list.findViewById(R.id.btn_next).performClick();
        Backend.settle();
        assertEquals(0, ((ListView) list.findViewById(R.id.search_list)).getAdapter().getCount());
        assertTrue(Backend.screen(list).contains("共0条记录"));
    }

    @Test
    public void backwardsRangeIsRefusedAndAnEmptyRangeSaysSo() throws Exception {
        MainActivity main = startStaff("88130102");
        Activity list = query(openRecords(main), 0);
        // A fresh user has no scans, so the default-range query ends with the no-data toast.
        assertEquals("没有查询到数据", ShadowToast.getTextOfLatestToast());

        ((TextView) list.findViewById(R.id.et_start)).setText("2999-01-01");
        Backend.settle();
        list.findViewById(R.id.btn_next).performClick();
        assertEquals("开始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());
    }
}
