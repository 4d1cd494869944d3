/*
 * Checks the staff dashboard fragment against data entered on the server for a logged-in user.
 * There are four bills: one signed, one marked as a problem and two handed to one deliverer, so
 * the shown counts must be 1, 1 and 2. The fragment is hosted in Host, a bare activity. The test
 * clicks a grid item, the deliver panel and the map panel, reading each launched screen through
 * started(). Last, it feeds a scan result back to reach the route screen.
 */
package com.leaf.burma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.activity.BillRouteActivity;
import com.leaf.burma.activity.DeliverListActivity;
import com.leaf.burma.activity.SignScanActivity;
import com.leaf.burma.activity.TransNoMapActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.leaf.burma.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Nothing in the program attaches the dashboard; this plain staff screen hosts it for the test. */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame is given the id content_frame before setContentView and addFragment, so
            // the fragment's container id has a view in this screen.
            frame.setId(R.id.content_frame);
            setContentView(frame);
            addFragment(new HomeFragment());
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initView() {
        }
    }

    /**
     * Returns the class name of the next activity the host started. It throws if no click started
     * one.
     */
    static String started(Activity host) {
        ShadowLooper.idleMainLooper(); // a click takes its frame: butterknife ignores a second one in the same frame
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsServerDataAndOpensItsScreens() throws Exception {
        String user = "rest1390004";
        Backend.login(user, "pw");
        for (String no : new String[]{"RESTH1", "RESTH2", "RESTH3", "RESTH4"})
            call("NewTransBillNow2", "userId", user, "TransNo", no, "AcptAddr", "Bago");
        call("NewSignScan", "userId", user, "TransNo", "RESTH1", "Signer", "Mya", "imgBytesIn", "");
        call("ProblemScan", "userId", user, "TransNo", "RESTH2", "ProblemType", "P02", "imgBytesIn", "");
        call("DeliverScan", "userId", user, "transno", "RESTH3", "DeliverId", "E001");
        call("DeliverScan", "userId", user, "transno", "RESTH4", "DeliverId", "E001");

        Activity host = Backend.launch(Host.class, new Intent());
        Backend.settle();
        View home = host.getWindow().getDecorView();
        String screen = Backend.screen(host);
        // The screen text must hold the notice line, the text 1/3 and two of the grid labels
        // together; on failure the whole screen text is reported.
        assertTrue(screen, screen.contains("今日起仰光至曼德勒线路每日两班发车") && screen.contains("1/3")
                && screen.contains("录单") && screen.contains("问题件"));
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_sign_count)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_problem_count)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_deliver_count)).getText().toString());

        ((GridView) home.findViewById(R.id.rv)).performItemClick(null, 1, 1);
        assertEquals(SignScanActivity.class.getName(), started(host));
        home.findViewById(R.id.layout_deliver).performClick();
        assertEquals(DeliverListActivity.class.getName(), started(host));
        home.findViewById(R.id.layout_map).performClick();
        assertEquals(TransNoMapActivity.class.getName(), started(host));

        home.findViewById(R.id.btn_scan).performClick();
        // As in started(), the looper is drained so the click is handled before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned number comes back in the extra "result"; RESTH3 must then open its route
        // screen showing that number.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "RESTH3"));
        Backend.settle();
        Activity route = Backend.next(host);
        assertTrue(route instanceof BillRouteActivity);
        assertTrue(Backend.screen(route), Backend.screen(route).contains("RESTH3"));
    }
}
