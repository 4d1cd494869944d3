/*
 * Checks the delivery, sign and problem task lists built on BaseQueryListActivity, for one user
 * logged in before each test. Bills are created through server calls that must answer "y". The
 * delivery list must show delivery-scanned bills, pick up new ones on refresh, filter by address,
 * and open a detail screen. The sign and problem lists must each show the user's one scan of that
 * type and open its detail.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leaf.burma.Backend;
import com.leaf.burma.BaseQueryListActivity;
import com.leaf.burma.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.leaf.burma.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    static final String USER = "rest1390001";

    /**
     * Asserts the server's "y", so a failed creation stops the test here rather than showing up
     * later as a wrong row count.
     */
    static void bill(String no, String addr) throws Exception {
        assertEquals("y", call("NewTransBillNow2", "userId", USER, "TransNo", no, "AcptAddr", addr,
                "AcptEmpl", "Aung", "AcptTel", "0911111111"));
    }

    @Before
    public void staffUser() throws Exception {
        Backend.login(USER, "pw");
    }

    /**
     * Launches with an empty Intent and settles, so the list's first load has finished before any
     * count is read.
     */
    static BaseQueryListActivity open(Class<?> list) {
        BaseQueryListActivity a = (BaseQueryListActivity) Backend.launch(list, new Intent());
        Backend.settle();
        return a;
    }

    @Test
    public void deliverListLoadsRefreshesFiltersAndOpensDetail() throws Exception {
        bill("RESTD1", "Mandalay 73rd street");
        call("DeliverScan", "userId", USER, "transno", "RESTD1", "DeliverId", "E001");
        BaseQueryListActivity list = open(DeliverListActivity.class);
        assertEquals(1, list.lvOrder.getAdapter().getCount());

        bill("RESTD2", "Yangon Bahan 12");
        call("DeliverScan", "userId", USER, "transno", "RESTD2", "DeliverId", "E001");
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // as a pull gesture would. This depends on that support-library field name.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.idSwipeLy)).onRefresh();
        Backend.settle();
        // The refresh must add the bill scanned after the first load: the count goes from 1 to 2.
        assertEquals(2, list.lvOrder.getAdapter().getCount());
        assertTrue(Backend.screen(list).contains("RESTD2"));

        // The address is padded with spaces, yet exactly one of the two bills must match after the
        // query.
        list.et_address.setText(" Yangon ");
        list.btn_query.performClick();
        Backend.settle();
        assertEquals(1, list.lvOrder.getAdapter().getCount());

        // Clicks position 0 with a null view. The filtered list holds only RESTD2, so its detail
        // must open.
        list.lvOrder.performItemClick(null, 0, 0);
        Activity detail = Backend.next(list);
        String screen = Backend.screen(detail);
        assertTrue(screen, screen.contains("派件详情") && screen.contains("运单号：RESTD2")
                && screen.contains("收件地址：Yangon Bahan 12"));
    }

    @Test
    public void signAndProblemListsShowTheUsersScansByType() throws Exception {
        bill("RESTS1", "Bago market");
        call("NewSignScan", "userId", USER, "TransNo", "RESTS1", "Signer", "Mya", "imgBytesIn", "");
        bill("RESTP1", "Bago road");
        // Problem type P01 must show in the detail as "地址错误", followed by the memo.
        call("ProblemScan", "userId", USER, "TransNo", "RESTP1", "ProblemType", "P01", "ProblemMemo", "no door", "imgBytesIn", "");

        BaseQueryListActivity sign = open(SignListActivity.class);
        assertEquals(1, sign.lvOrder.getAdapter().getCount());
        sign.lvOrder.performItemClick(null, 0, 0);
        String screen = Backend.screen(Backend.next(sign));
        assertTrue(screen, screen.contains("签收详情") && screen.contains("RESTS1") && screen.contains("签收人：Mya"));

        BaseQueryListActivity problem = open(ProblemListActivity.class);
        assertEquals(1, problem.lvOrder.getAdapter().getCount());
        problem.lvOrder.performItemClick(null, 0, 0);
        screen = Backend.screen(Backend.next(problem));
        assertTrue(screen, screen.contains("问题件详情") && screen.contains("RESTP1") && screen.contains("地址错误 no door"));
    }
}
