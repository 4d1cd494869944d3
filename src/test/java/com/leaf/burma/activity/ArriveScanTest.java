/*
 * Exercises staff arrival scanning: by batch through the full-screen scanner, the 100-row limit,
 * and single and PDA arrival. Waybills are created and sent on the server through Backend. The
 * batch screen, opened from the staff grid, shows the counts. The scanner collects typed and
 * camera codes into the app's ArriveOrder table, and upload removes the rows the server accepts.
 * The table is emptied before each test.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.ArriveOrder;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;
import com.leaf.burma.scan.view.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArriveScanTest {

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the batch from the popup the batch field opens. */
    private static void pick(Activity batchScreen, String batch) {
        // The row for the batch is built with the adapter's getView and its item view clicked
        // directly; if no row equals the batch, nothing is clicked.
        batchScreen.findViewById(R.id.tv_batch_no).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.input_select_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (batch.equals(list.getAdapter().getItem(i)))
                list.getAdapter().getView(i, null, list).findViewById(R.id.input_selectitem_item).performClick();
        Backend.settle();
    }

    /** Scanned rows stay in the app's database; each test starts without them. */
    @Before
    public void emptyArriveTable() {
        // Touching Backend starts the server and sets its address before any app code reads it.
        Backend.SERVER.getPort();
        // getHelper and releaseHelper come in pairs, because ORMLite's OpenHelperManager counts
        // its users.
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        db.getArriveOrderDao().delete(db.getArriveOrderDao().queryForAll());
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void arriveByBatchThroughScannerUploadAndCountDetails() throws Exception {
        Backend.login("sc1-arrive", "123456");
        for (String no : new String[]{"SC1A001", "SC1A002", "SC1A003"}) Backend.bill(no);
        // Two of the three waybills go out on a send scan with plate SC1PLATE and the third is
        // never sent; fields are split by commas and rows by semicolons.
        Backend.call("SendScanList", "List", "sc1-arrive,SC1A001,S02,,SC1PLATE;sc1-arrive,SC1A002,S02,,SC1PLATE");
        String batch = null;
        // The batch number is looked up by plate in the server's list, so the test does not depend
        // on how the server numbers batches.
        for (JsonElement b : JsonParser.parseString(Backend.call("GetBatchNumber")).getAsJsonObject().getAsJsonArray("DotNet"))
            if ("SC1PLATE".equals(b.getAsJsonObject().get("LicensePlate").getAsString())) batch = b.getAsJsonObject().get("BatchNumber").getAsString();

        // Position 4 of the operation grid opens the batch arrival screen.
        Activity batchScreen = Backend.operate(4);
        pick(batchScreen, batch);
        assertEquals(batch, text(batchScreen, R.id.tv_batch_no));
        // The counts read sent, arrived, not arrived and not sent: two are sent and none has
        // arrived, so both are missing and nothing has arrived unsent.
        assertEquals("2 0 2 0", text(batchScreen, R.id.tv_SendCount) + " " + text(batchScreen, R.id.tv_ArriveCount) + " "
                + text(batchScreen, R.id.tv_NoArriveCount) + " " + text(batchScreen, R.id.tv_NoSendCount));

        batchScreen.findViewById(R.id.btn_confirm).performClick();
        FullScannerActivity scanner = (FullScannerActivity) Backend.next(batchScreen);
        assertEquals("批次号：" + batch, text(scanner, R.id.tv_desc));
        EditText barcode = scanner.findViewById(R.id.et_barcode);
        // Typed entries go through the add button with tap's 510 ms gap; they include a dashed
        // form of SC1A002, a repeat of SC1A001 and a number the server does not know.
        for (String typed : new String[]{"SC1A001", "SC1A-002", "SC1A001", "SC1A999"}) {
            barcode.setText(typed);
            Backend.tap(scanner.findViewById(R.id.btn_add));
        }
        // At 400 by 120 the NV21 array holds 48000 luma bytes followed by 24000 chroma bytes left
        // at zero, 72000 in all; black bars become 0 and gaps 255.
        BitMatrix code = new Code128Writer().encode("SC1A003", BarcodeFormat.CODE_128, 400, 120);
        byte[] nv21 = new byte[400 * 120 * 3 / 2];
        for (int y = 0; y < 120; y++)
            for (int x = 0; x < 400; x++) nv21[y * 400 + x] = (byte) (code.get(x, y) ? 0 : 255);
        ((ZXingScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0)).decodeFrame(nv21, 400, 120);
        Backend.settle();
        // Five codes went in but four rows are expected; since SC1A002 is later found arrived, the
        // repeated SC1A001 is the one that adds no row.
        assertEquals("已扫描数量：4", text(scanner, R.id.tv_count));
        assertEquals(4, scanner.getDBHelper().getArriveOrderDao().countOf());

        Backend.tap(scanner.findViewById(R.id.btn_confirm));
        Backend.settle();
        // Upload reports the unknown waybill in a dialog and keeps only its row, with the server's
        // reason stored in Desc; accepted rows are removed.
        assertTrue(Backend.screen(scanner).contains("SC1A999_运单不存在"));
        ArriveOrder kept = scanner.getDBHelper().getArriveOrderDao().queryForAll().get(0);
        assertEquals(1, scanner.getDBHelper().getArriveOrderDao().countOf());
        assertEquals("SC1A999", kept.Transno);
        assertEquals("运单不存在", kept.Desc);
        assertEquals("已扫描数量：1", text(scanner, R.id.tv_count));
        ListView rows = scanner.findViewById(R.id.lv_order);
        // The upload dialog is closed so that the next screen check sees only the row's detail
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        rows.performItemClick(null, 0, 0);
        assertTrue(Backend.screen(scanner).contains("[dialog]\n  提示\n  运单不存在"));
        // The delete button inside the row view removes the failed row from the table.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, scanner.getDBHelper().getArriveOrderDao().countOf());
        // The dashed entry was taken as SC1A002, because its route now shows an arrival in this
        // batch.
        assertTrue(Backend.route("SC1A002").contains("到件扫描，批次：" + batch));

        pick(batchScreen, batch);
        // After picking the batch again: two sent, three arrived, none missing and one arrived
        // unsent, which is SC1A003, scanned though never sent.
        assertEquals("2 3 0 1", text(batchScreen, R.id.tv_SendCount) + " " + text(batchScreen, R.id.tv_ArriveCount) + " "
                + text(batchScreen, R.id.tv_NoArriveCount) + " " + text(batchScreen, R.id.tv_NoSendCount));
        // The not-sent count opens a detail list that should hold only SC1A003.
        batchScreen.findViewById(R.id.tv_NoSendCount).performClick();
        Activity detail = Backend.next(batchScreen);
        Backend.settle();
        assertEquals("共1条记录", text(detail, R.id.tv_record_count));
        assertTrue(Backend.screen(detail).contains("有到未发详情") && Backend.screen(detail).contains("SC1A003"));
    }

    @Test
    public void scannerHoldsAtMostHundredRows() throws Exception {
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Fills the table to 100 rows directly through the DAO, then opens the scanner with extras
        // instead of through the batch screen.
        for (int i = 0; i < 100; i++) db.getArriveOrderDao().create(new ArriveOrder("SC1H" + i, "B", "sc1-hundred"));
        OpenHelperManager.releaseHelper();
        FullScannerActivity scanner = (FullScannerActivity) Backend.launch(FullScannerActivity.class,
                new Intent().putExtra("scantype", "arrive").putExtra("data", "B"));
        ((EditText) scanner.findViewById(R.id.et_barcode)).setText("SC1H100");
        // The 101st code is refused with a toast asking for an upload first, and the row count
        // stays at 100.
        Backend.tap(scanner.findViewById(R.id.btn_add));

        assertEquals("本单未录入, 请先上传数据再继续操作!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, scanner.getDBHelper().getArriveOrderDao().countOf());
    }

    @Test
    public void singleArriveAndPdaArrive() throws Exception {
        Backend.login("sc1-arrive1", "123456");
        Backend.bill("SC1A201");
        // The staff start syncs stations first; selection 1 is the station that the route later
        // names as the previous stop.
        ArriveScanActivity arrive = (ArriveScanActivity) Backend.staff(ArriveScanActivity.class);
        ((Spinner) arrive.findViewById(R.id.spinner_station)).setSelection(1);
        ((EditText) arrive.findViewById(R.id.et_transno)).setText("SC1A201");
        Backend.tap(arrive.findViewById(R.id.btn_confirm));
        Backend.settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.route("SC1A201").contains("到件扫描，上一站：曼德勒站"));

        Activity pda = Backend.launch(ArriveScanPDAActivity.class, new Intent());
        ((EditText) pda.findViewById(R.id.et_transno)).setText("SC1A301");
        ((EditText) pda.findViewById(R.id.et_piece)).setText("2");
        Backend.tap(pda.findViewById(R.id.btn_confirm));
        // The PDA screen stores the row locally, keyed by waybill, with the user name followed by
        // -2 (the typed piece count) and an empty batch number.
        ArriveOrder saved = ((ArriveScanPDAActivity) pda).getDBHelper().getArriveOrderDao().queryForId("SC1A301");
        assertEquals("sc1-arrive1-2", saved.UserID);
        assertEquals("", saved.batchNo);
        // One row is listed after the single confirm.
        assertEquals(1, ((ListView) pda.findViewById(R.id.lv_order)).getAdapter().getCount());
    }
}
