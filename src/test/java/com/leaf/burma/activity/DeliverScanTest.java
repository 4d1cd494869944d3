/*
 * Covers the delivery scan screens: the single screen posting to the server and taking a scan
 * back, the batch screen collecting camera scans and uploading them, the PDA screen saving
 * locally, and every scan screen's prompt when base data is missing. Each test logs in its own
 * phone and creates its waybills through Backend, then checks the server's route text or the app's
 * DeliverOrder table. frame draws a barcode into a camera frame so that ZXingScannerView can
 * decode it.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.ExpressType;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.scan.view.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliverScanTest {

    @Test
    public void deliverScanPostsAndDeleteTakesItBack() throws Exception {
        Backend.login("13920000501", "123456");
        Backend.bill("S2D501");
        Activity deliver = Backend.staff(DeliverScanActivity.class);

        ((EditText) deliver.findViewById(R.id.et_transno)).setText("S2D501");
        deliver.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The server's route for the waybill gains a delivery line naming the deliverer the screen
        // chose.
        assertTrue(Backend.route("S2D501").contains("派件中，派件员：张伟"));

        ListView list = deliver.findViewById(R.id.lv_order);
        assertEquals(1, list.getAdapter().getCount());
        // The row's checkbox is ticked through a view built by the adapter; delete then removes
        // the row from the list and its delivery line from the route.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ck_choice).performClick();
        deliver.findViewById(R.id.btn_del).performClick();
        Backend.settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(Backend.route("S2D501").contains("派件中"));
    }

    @Test
    public void batchDeliverCollectsCameraScansAndUploadsThem() throws Exception {
        Backend.login("13920000502", "123456");
        Backend.bill("S2D502");
        Activity batch = Backend.staff(BatchDeliverScanActivity.class);
        // Confirm on the batch screen opens the full-screen scanner instead of posting.
        batch.findViewById(R.id.btn_confirm).performClick();
        FullScannerActivity scanner = (FullScannerActivity) Backend.next(batch);

        ZXingScannerView camera = (ZXingScannerView) ((android.view.ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        // One decoded frame is enough for the scanner to store a row keyed by the waybill, with
        // deliverer E001.
        camera.decodeFrame(frame("S2D502"), 400, 100);
        Backend.settle();
        assertEquals("E001", scanner.getDBHelper().getDeliverOrderDao().queryForId("S2D502").deliverID);

        // Confirm uploads the stored rows and deletes them locally, so the row is gone and the
        // route shows the delivery.
        scanner.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertNull(scanner.getDBHelper().getDeliverOrderDao().queryForId("S2D502"));
        assertTrue(Backend.route("S2D502").contains("派件中，派件员：张伟"));
    }

    @Test
    public void pdaDeliverScanIsSavedLocallyForTheChosenDeliverer() throws Exception {
        Backend.login("13920000503", "123456");
        DeliverScanPDAActivity deliver = (DeliverScanPDAActivity) Backend.staff(DeliverScanPDAActivity.class);
        ((EditText) deliver.findViewById(R.id.et_transno)).setText("S2D503");
        deliver.findViewById(R.id.btn_confirm).performClick();
        // No spinner is touched, so E001 is the deliverer the screen selects by default.
        assertEquals("E001", deliver.getDBHelper().getDeliverOrderDao().queryForId("S2D503").deliverID);
    }

    /** Before the first base-data sync the choice lists are empty: a submit asks for a choice instead of crashing. */
    @Test
    public void withNoBaseDataEachScanScreenAsksForAChoice() throws Exception {
        Backend.login("13920000504", "123456");
        // The staff start syncs base data first, so the tables below are emptied after that sync.
        Backend.staff();
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        db.getStationsDao().deleteBuilder().delete();
        db.getDeliversDao().deleteBuilder().delete();
        db.getProblemTypeDao().deleteBuilder().delete();
        db.getBasicDataExceptionDao(ExpressType.class).deleteBuilder().delete();
        db.getCustomerDao().deleteBuilder().delete();
        OpenHelperManager.releaseHelper();
        // Each pair holds a screen and the toast its confirm should give while its choice list is
        // empty.
        Object[][] screens = {{ArriveScanActivity.class, "请选择上一站..."}, {SendScanActivity.class, "请选择下一站..."},
                {SendScanPDAActivity.class, "请选择下一站..."}, {DeliverScanActivity.class, "请选择业务员..."},
                {DeliverScanPDAActivity.class, "请选择业务员..."}, {BatchDeliverScanActivity.class, "请选择业务员..."},
                {ProblemScanActivity.class, "请选择问题件原因..."}, {ProblemScanPDAActivity.class, "请选择问题件原因..."},
                {BatchExTransScanActivity.class, "请选择快递公司..."}};
        for (Object[] screen : screens) {
            Activity scan = Backend.launch((Class<?>) screen[0], new Intent());
            EditText transNo = scan.findViewById(R.id.et_transno);
            // Some screens have no waybill field, so it is filled only where present.
            if (transNo != null) transNo.setText("S2D504");
            // tap waits past the 500 ms guard before clicking, and the class name in the assertion
            // message tells which screen failed.
            Backend.tap(scan.findViewById(R.id.btn_confirm));
            assertEquals(screen[0].toString(), screen[1], ShadowToast.getTextOfLatestToast());
        }
        // with no customer there is no price to ask for when the weight is typed
        Activity order = Backend.launch(OrderScanNewActivity.class, new Intent());
        ((EditText) order.findViewById(R.id.et_weight)).setText("2");
        // There is no assertion: the test fails only if typing a weight with no customers throws
        // while two seconds of looper work run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** A camera preview frame (NV21) showing the number as a Code 128 barcode. */
    static byte[] frame(String code) throws Exception {
        // The bars are 400 by 100, so the NV21 buffer is 60000 bytes, and the first 40000 are
        // luma, one byte per pixel at y * 400 + x.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 100);
        byte[] nv21 = new byte[400 * 100 * 3 / 2];
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 400; x++) {
                // Black bars become 0 and gaps 255, while the chroma bytes stay zero.
                nv21[y * 400 + x] = (byte) (bars.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
