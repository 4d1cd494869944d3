/*
 * Checks the PDA dispatch screen when the "PDA" preference is set. The manual scan button must be
 * hidden, a scan delivered through ScanManager must be stored in the local send-order table with
 * station S01, and a repeat of the same number must be refused with the already-scanned toast.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.device.ScanManager;
import android.view.View;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PdaScanTest {

    @Test
    public void deviceScanIsSavedLocallyOnThePdaDispatchScreen() throws Exception {
        Backend.login("13920000801", "123456");
        // Written before the screen is launched, so the launched screen sees the PDA value.
        SharedUtils.instance(RuntimeEnvironment.getApplication()).putString("PDA", "PDA");
        SendScanPDAActivity send = (SendScanPDAActivity) Backend.staff(SendScanPDAActivity.class);
        assertEquals(View.GONE, send.findViewById(R.id.btn_scan).getVisibility());

        // deliver must report true for the first scan; the test settles before reading the local
        // row.
        assertTrue(ScanManager.deliver(send, "S2P801"));
        Backend.settle();
        assertEquals("S01", send.getDBHelper().getSendOrderDao().queryForId("S2P801").Station);

        // Same number again: the stored row is unchanged and the latest toast must be "此单号已扫描".
        ScanManager.deliver(send, "S2P801");
        Backend.settle();
        assertEquals("此单号已扫描", ShadowToast.getTextOfLatestToast());
    }
}
