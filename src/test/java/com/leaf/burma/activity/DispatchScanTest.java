/*
 * Drives the dispatch-scan screens under Robolectric against the Backend server. Each test logs in
 * a phone number, may create a waybill with Backend.bill, and opens a screen. It then taps the
 * controls and checks the local database, the toasts and the route text the server keeps for the
 * waybill. The first test goes from the vehicle batch-send screen into the scanner, the second
 * posts one waybill straight from SendScanActivity, and the third covers the two ways a plate
 * reaches the batch screen. The tests share no fields, and each uses a different phone and waybill
 * number.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchScanTest {

    @Test
    public void batchSendByVehicleReachesTheRoute() throws Exception {
        Backend.login("13920000401", "123456");
        Backend.bill("S2D401");
        // Position 5 of the staff 操作 grid opens the batch-send screen, as the instanceof check
        // pins down.
        Activity send = Backend.operate(5);
        assertTrue(send instanceof BatchSendScanActivity);
        // plate from the 全部车牌 picker, filled by GetCarNo; next station is the first one
        send.findViewById(R.id.btn_all_organize).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The plate must be set before confirm, because the third test shows confirm is refused
        // while the plate is empty; Backend.next returns the scanner that confirm started.
        send.findViewById(R.id.btn_confirm).performClick();
        FullScannerActivity scanner = (FullScannerActivity) Backend.next(send);

        ((EditText) scanner.findViewById(R.id.et_barcode)).setText("S2D-401");
        scanner.findViewById(R.id.btn_add).performClick();
        // The code is typed as S2D-401 but the row is keyed S2D401. The add step therefore stores
        // the number without the hyphen, and the row carries the station and plate chosen on the
        // batch screen.
        assertEquals("S01", scanner.getDBHelper().getSendOrderDao().queryForId("S2D401").Station);
        assertEquals("YGN-1A-2345", scanner.getDBHelper().getSendOrderDao().queryForId("S2D401").plate);
        Backend.tap(scanner.findViewById(R.id.btn_confirm));
        Backend.settle();

        // Once confirm is handled, the local row is gone. The route string is also passed as the
        // assertion message, so a failure prints what the server recorded.
        assertNull(scanner.getDBHelper().getSendOrderDao().queryForId("S2D401"));
        assertTrue(Backend.route("S2D401"), Backend.route("S2D401").contains("发件扫描，下一站：仰光总站，车牌：YGN-1A-2345"));
    }

    @Test
    public void singleSendScanPostsToTheNextStation() throws Exception {
        Backend.login("13920000402", "123456");
        Backend.bill("S2D402");
        // Backend.staff opens SendScanActivity directly instead of going through the grid.
        Activity send = Backend.staff(SendScanActivity.class);
        ((EditText) send.findViewById(R.id.et_transno)).setText("S2D402");
        send.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The screen must still show the waybill number after the success toast.
        assertTrue(Backend.screen(send).contains("S2D402"));
        assertTrue(Backend.route("S2D402").contains("发件扫描，下一站：仰光总站"));
    }

    @Test
    public void plateComesFromItsScanButtonOrMustBeALoadedOne() throws Exception {
        Backend.login("13920000403", "123456");
        Activity send = Backend.operate(5);
        send.findViewById(R.id.btn_confirm).performClick();
        // With no plate yet, confirm only shows this toast and starts nothing.
        assertEquals("车牌号不能为空...", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.btn_organize_scan).performClick();
        // The scan button starts an activity for a result; feeding RESULT_OK with a result extra
        // plays the part of the scanner returning a plate.
        Intent scan = shadowOf(send).getNextStartedActivityForResult().intent;
        shadowOf(send).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "MDL-3C-7788"));
        send.findViewById(R.id.btn_confirm).performClick();
        // The plate extra carries the 车牌号: label prefix together with the scanned value, not the
        // bare plate.
        assertEquals("车牌号: MDL-3C-7788", shadowOf(send).getNextStartedActivity().getStringExtra("plate"));
    }
}
