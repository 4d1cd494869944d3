/*
 * Drives the customer home screen's waybill query under Robolectric against the server reached
 * through Backend. The first test puts a bill on the server and has an empty query refused. It
 * then gets the number back from the capture screen as an activity result and checks three things:
 * the route screen opens, the number field is emptied, and the search history row for that number
 * queries again. The second test checks that a number the server does not know leaves its reply as
 * a toast, stays in the field and is not kept in the saved history.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaybillQueryTest {

    /** A waybill entered and arrive-scanned at 仰光总站 (S01) through the server. */
    static void billWithArriveScan(String no, String senderTel) throws Exception {
        assertEquals("y", Backend.call("NewTransBillNow2", "TransNo", no, "Sender", "吴敏", "SenderTel", senderTel,
                "AcptTel", "0977000111", "Mdd", "曼德勒"));
        assertEquals("y", Backend.call("ArriveScan", "userId", "cust1staff", "transno", no, "station", "S01"));
    }

    /**
     * Checks the started screen's text rather than its extras, so the same check holds whether the
     * query came from a scan result or from a history row.
     */
    private static void assertRoute(Activity route, String no) {
        assertTrue(route instanceof BillRouteActivity);
        String screen = Backend.screen(route);
        assertTrue(screen, screen.contains("运单号: " + no));
        assertTrue(screen, screen.contains("已到件"));
        assertTrue(screen, screen.contains("到件扫描，上一站：仰光总站"));
    }

    @Test
    public void scannedNumberShowsRouteAndHistoryRowQueriesAgain() throws Exception {
        String no = "CU1Q0001";
        billWithArriveScan(no, "0911000101");
        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        View query = home.findViewById(R.id.btn_query);
        query.performClick();
        // With the number field empty, the query stops at a toast and nothing is started.
        assertEquals("请先输入运单号", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_scan).performClick();
        Intent toScan = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity capture = Backend.launch(CaptureActivity.class, toScan);
        // The capture screen's form is read by position: child 0 is the text field and child 1 the
        // button that returns its text as the result.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(no);
        form.getChildAt(1).performClick();
        // The result intent is handed to the home screen by hand, because Robolectric does not
        // pass results between activities by itself.
        shadowOf(home).receiveResult(toScan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Backend.settle();
        assertRoute(Backend.next(home), no);
        // After a successful query the number field is cleared.
        assertEquals("", ((EditText) home.findViewById(R.id.et_transno)).getText().toString());

        // the soft keyboard opens over the lower half of the window: the search history shows
        View root = home.findViewById(R.id.activity_main_layout);
        // A display half the root view's height is what the screen's global-layout check takes for
        // an open keyboard. Dispatching the layout callback by hand makes that check run now.
        shadowOf(home.getWindowManager().getDefaultDisplay()).setHeight(root.getRootView().getHeight() / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_history_list).getVisibility());
        ListView history = home.findViewById(R.id.rv_history_list);
        // The first history row is the number just queried.
        assertEquals(no, history.getAdapter().getItem(0));
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        Backend.settle();
        assertRoute(Backend.next(home), no);
    }

    @Test
    public void unknownNumberShowsServerReplyAndIsNotKept() {
        // Only touches Backend.SERVER before the screen makes its request; the port value is not
        // used.
        Backend.SERVER.getPort();
        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        EditText number = home.findViewById(R.id.et_transno);
        number.setText("CU1Q9999");
        home.findViewById(R.id.btn_query).performClick();
        Backend.settle();
        // The toast carries the server's reply text unchanged.
        assertEquals("运单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("CU1Q9999", number.getText().toString());
        // The saved history is read from SPUtils under the app's key and must not hold the unknown
        // number.
        assertFalse(SPUtils.getInstance().getString("search_histroy").contains("CU1Q9999"));
    }
}
