/*
 * Checks that scans saved on a PDA are uploaded by UploadService. Two bills exist on the server
 * and the PDA setting is stored. The staff screen starts the service; the send screen saves S2U701
 * and the unknown S2U799, and the arrive screen saves S2U702. After the service's first round, the
 * accepted rows are gone from the local tables and appear in the server routes. The rejected row
 * stays with the server's reply in Desc, and the send list shows the table's row count.
 */
package com.leaf.burma.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.activity.ArriveScanPDAActivity;
import com.leaf.burma.activity.SendScanPDAActivity;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void uploadsSavedArrivalAndDispatchRowsKeepsTheRejectedAndRefreshesTheScreen() throws Exception {
        Backend.login("13920000701", "123456");
        assertEquals("y", Backend.call("NewTransBillNow2", "TransNo", "S2U701"));
        assertEquals("y", Backend.call("NewTransBillNow2", "TransNo", "S2U702"));
        // The value PDA is stored under the key "PDA" before the staff screen opens; that screen
        // is then expected to start UploadService.
        SharedUtils.instance(RuntimeEnvironment.getApplication()).putString("PDA", "PDA");

        Activity main = Backend.staff();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        SendScanPDAActivity send = (SendScanPDAActivity) Backend.launch(SendScanPDAActivity.class, new Intent());
        for (String no : new String[]{"S2U701", "S2U799"}) {
            ((EditText) send.findViewById(R.id.et_transno)).setText(no);
            send.findViewById(R.id.btn_confirm).performClick();
            Thread.sleep(600);
        }
        // Right after saving, the row for the unknown bill has no Desc yet.
        assertNull(send.getDBHelper().getSendOrderDao().queryForId("S2U799").Desc);
        ArriveScanPDAActivity arrive = (ArriveScanPDAActivity) Backend.launch(ArriveScanPDAActivity.class, new Intent());
        ((EditText) arrive.findViewById(R.id.et_transno)).setText("S2U702");
        arrive.findViewById(R.id.btn_confirm).performClick();
        // The arrive scan is saved locally as exactly one row for S2U702.
        assertEquals(1, arrive.getDBHelper().getArriveOrderDao().queryForEq("Transno", "S2U702").size());

        // Built from the intent the staff screen started and only created, with no start command.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, started).create();
        Thread.sleep(6000);   // its first round runs 5 s after it starts
        Backend.settle();
        service.destroy();

        // The accepted send row is deleted, while the rejected one is kept with the server's
        // reply.
        assertNull(send.getDBHelper().getSendOrderDao().queryForId("S2U701"));
        assertEquals("运单不存在", send.getDBHelper().getSendOrderDao().queryForId("S2U799").Desc);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        ListView list = send.findViewById(R.id.lv_order);
        // The list must show as many rows as the send table now holds.
        assertEquals(send.getDBHelper().getSendOrderDao().countOf(), list.getAdapter().getCount());
        assertTrue(Backend.route("S2U701").contains("发件扫描，下一站：仰光总站"));
        assertTrue(arrive.getDBHelper().getArriveOrderDao().queryForEq("Transno", "S2U702").isEmpty());
        assertTrue(Backend.route("S2U702").contains("到件扫描"));
        // Every scan the server stored for an S2U7 number must carry AppConfig.CUSTOMER_NO. It is
        // read by reflection from the server's fields scans, no and customerNo.
        for (Object scan : (List<?>) ReflectionHelpers.getField(Backend.SERVER, "scans")) // what the stand-in stored
            if (ReflectionHelpers.getField(scan, "no").toString().startsWith("S2U7"))
                assertEquals(AppConfig.CUSTOMER_NO, ReflectionHelpers.getField(scan, "customerNo"));
    }
}
