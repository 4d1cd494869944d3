/*
 * Pairs waybill numbers with another carrier's numbers on the batch transfer scanner. Confirming
 * on the first screen opens the scanner, whose text must name the carrier. A waybill entered with
 * a hyphen is listed without it. A second pair reusing the same other-carrier number is refused
 * with "单号已扫描", leaving one row and a count of 1. Deleting that row brings the count to 0.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferScanTest {

    @Test
    public void pairsOfWaybillAndOtherCarrierNumberAreListedAndCounted() throws Exception {
        Backend.login("13920000601", "123456");
        Activity trans = Backend.staff(BatchExTransScanActivity.class);
        trans.findViewById(R.id.btn_confirm).performClick();
        Activity scanner = Backend.next(trans);
        assertTrue(Backend.screen(scanner).contains("快递公司：标准件"));

        // "S2T-601" is entered with a hyphen and must be listed as "S2T601".
        pair(scanner, "S2T-601", "EX601");
        // Only the other-carrier number repeats, and the pair is still refused.
        pair(scanner, "S2T602", "EX601");
        assertEquals("单号已扫描", ShadowToast.getTextOfLatestToast());
        ListView list = scanner.findViewById(R.id.lv_order);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("S2T601", ((TextView) row.findViewById(R.id.tv_transno)).getText().toString());
        assertEquals("EX601", ((TextView) row.findViewById(R.id.tv_extransno)).getText().toString());
        assertEquals("已扫描数量：1", ((TextView) scanner.findViewById(R.id.tv_count)).getText().toString());

        // The delete button sits inside the row view, and the count text must update without a
        // settle.
        row.findViewById(R.id.btn_delete).performClick();
        assertEquals("已扫描数量：0", ((TextView) scanner.findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * Fills both fields and taps add. Callers read the toast, list and count straight afterwards,
     * with no settle.
     */
    private static void pair(Activity scanner, String transNo, String exTransNo) {
        ((EditText) scanner.findViewById(R.id.et_transno)).setText(transNo);
        ((EditText) scanner.findViewById(R.id.et_extransno)).setText(exTransNo);
        scanner.findViewById(R.id.btn_add).performClick();
    }
}
