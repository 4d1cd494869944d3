/*
 * Covers the order-entry screens reached from the staff 操作 grid. Which form opens depends on the
 * grid position and on the static AppConfig.CUSTOMER_NO, so a test that changes that value has it
 * restored afterwards. fromGrid saves a user and then opens a grid cell; LabelPrintTest reuses it.
 * Each test fills fields with Backend.type, confirms, and then checks toasts, form state and the
 * route record the server keeps for the waybill. The last test feeds an album photo to the number
 * recognizer.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.leaf.burma.Backend.route;
import static com.leaf.burma.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

    static {
        Backend.SERVER.getPort(); // the server stand-in first, before the app reads AppConfig
    }

    /**
     * Captured when the class loads, so restoreCustomer can put back the configured value after a
     * test overrides it.
     */
    private static final String CUSTOMER = AppConfig.CUSTOMER_NO;

    @After
    public void restoreCustomer() {
        // CUSTOMER_NO is static, so without this the value set by one test would carry into the
        // next and change which form it gets.
        AppConfig.CUSTOMER_NO = CUSTOMER;
    }

    /** Opens the staff entry and taps the 操作 grid at position; returns the screen it opens. */
    static Activity fromGrid(String phone, int position) {
        // The user is saved before the grid opens, so the screen starts under that phone.
        AppCookie.saveUserInfo(new User(phone, "pw"));
        return Backend.operate(position);
    }

    @Test
    public void ynOrderStoresWaybillAndRejectsEmptyAndDuplicate() throws Exception {
        Activity scan = fromGrid("6100000001", 0);
        assertTrue(scan instanceof YNOrderScanActivity);

        // Confirm with no number is refused with a toast before anything is sent.
        scan.findViewById(R.id.btn_confirm).performClick();
        assertEquals("运单编号不能为空！", ShadowToast.getTextOfLatestToast());

        type(scan, R.id.et_transno, "OE1000001");
        type(scan, R.id.et_receive_phone, "0911112222");
        type(scan, R.id.et_memo, "fragile");
        type(scan, R.id.et_send_name, "Aung");
        Backend.settle(); // a second tap within 500 ms is dropped as a double click
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("录单成功"));
        String bill = route("OE1000001");
        // The route record holds the bill's JSON, including the memo and the sender name prefixed
        // with 寄件人：.
        assertTrue(bill, bill.contains("\"TransNo\":\"OE1000001\"") && bill.contains("fragile") && bill.contains("寄件人：Aung"));

        type(scan, R.id.et_transno, "OE1000001");
        Backend.settle();
        // The duplicate toast is asserted straight after the tap, with no settle, so it does not
        // wait on a server reply.
        scan.findViewById(R.id.btn_confirm).performClick();
        assertEquals("运单编号不能重复...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hjsyOrderFetchesDestinationAndPriceThenConfirms() throws Exception {
        // With hjsy, position 0 opens OrderScanNewActivity instead of YNOrderScanActivity, and the
        // third extra field is labelled as insured value.
        AppConfig.CUSTOMER_NO = "hjsy";
        Activity scan = fromGrid("6100000002", 0);
        assertTrue(scan instanceof OrderScanNewActivity);
        assertEquals("保价金额", ((TextView) scan.findViewById(R.id.tv_expend3)).getText().toString());

        type(scan, R.id.et_transno, "OE2000001");
        type(scan, R.id.et_send_phone, "0912340001");
        type(scan, R.id.et_receive_phone, "0912340002");
        type(scan, R.id.et_agencyfund, "0");
        // The branch is typed as an address. Two seconds of looper time plus a settle let the
        // destination and price be fetched before the fee is read.
        type(scan, R.id.spinner_branch, "No.5 Mandalay road");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Backend.settle();
        // customer C001 to 曼德勒 (MDL): 2500 up to 2 kg
        assertEquals("2500", ((EditText) scan.findViewById(R.id.et_money)).getText().toString());

        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows destination 曼德勒 and freight 2500.0, the fetched price printed as a
        // decimal. Nothing is posted until its positive button is pressed.
        assertTrue(Backend.screen(scan).contains("本单目的地是曼德勒, 运费是2500.0"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("录单成功！", ShadowToast.getTextOfLatestToast());
        String bill = route("OE2000001");
        assertTrue(bill, bill.contains("\"DestStation\":\"曼德勒\""));
    }

    @Test
    public void olderFormStoresWaybillAndReportsServerDuplicate() throws Exception {
        AppCookie.saveUserInfo(new User("6100000003", "pw"));
        Activity scan = Backend.staff(OrderScanActivity.class);
        fillOlderForm(scan);
        ((Spinner) scan.findViewById(R.id.spinner_paymode)).setSelection(2); // 月结 "03"
        // Idling the looper lets the spinner's selection be handled before confirm.
        ShadowLooper.idleMainLooper();
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertEquals("录单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(route("OE3000001").contains("\"TransNo\":\"OE3000001\""));

        // The form is refilled with the same number and sent again. This time the rejection comes
        // from the server, and its reply 运单号已存在 is shown as the toast.
        fillOlderForm(scan);
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertEquals("运单号已存在", ShadowToast.getTextOfLatestToast());
    }

    private static void fillOlderForm(Activity scan) {
        type(scan, R.id.et_transno, "OE3000001");
        type(scan, R.id.et_send_phone, "0912340003");
        type(scan, R.id.et_receive_phone, "0912340004");
        type(scan, R.id.spinner_branch, "Bago");
        type(scan, R.id.et_agencyfund, "0");
        type(scan, R.id.et_money, "2000");
    }

    @Test
    public void fastOrderAsksFirstWhenConfirmTicked() throws Exception {
        // Position 1 of the grid opens the fast-order form, where the first extra field is the
        // goods name.
        Activity scan = fromGrid("6100000004", 1);
        assertTrue(scan instanceof FastOrderScanActivity);
        assertEquals("货物名称", ((TextView) scan.findViewById(R.id.tv_expend1)).getText().toString());

        type(scan, R.id.et_transno, "OE4000001");
        type(scan, R.id.et_agencyfund, "350");
        ((CheckBox) scan.findViewById(R.id.ck_validate)).setChecked(true);
        scan.findViewById(R.id.btn_confirm).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Backend.screen(scan).contains("单号:OE4000001  代收款:350，是否确定录入"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("录单成功！", ShadowToast.getTextOfLatestToast());
        // After a success the collected-amount field is reset to 0 for the next parcel.
        assertEquals("0", ((EditText) scan.findViewById(R.id.et_agencyfund)).getText().toString());
        assertTrue(route("OE4000001").contains("\"TransNo\":\"OE4000001\""));
    }

    @Test
    public void albumPhotoIsPreviewedAndOcrFillsTheNumber() throws Exception {
        Activity scan = fromGrid("6100000005", 0);
        // A real Code 128 barcode of OE5000001 is drawn black on white, pixel by pixel, so the
        // recognizer has something it can decode.
        BitMatrix bars = new Code128Writer().encode("OE5000001", BarcodeFormat.CODE_128, 600, 200);
        Bitmap photo = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bars.getWidth(); x++)
            for (int y = 0; y < bars.getHeight(); y++)
                photo.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
        // The PNG is written to the app's cache dir and returned as a file Uri, the way a picker
        // result would arrive.
        File file = new File(scan.getCacheDir(), "waybill.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        scan.findViewById(R.id.btn_photo_album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The album button must start ACTION_GET_CONTENT for a result, which is what the result
        // below answers.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Backend.settle();
        assertNotNull(((ImageView) scan.findViewById(R.id.image_head)).getDrawable());
        assertEquals("OE5000001", ((EditText) scan.findViewById(R.id.et_transno)).getText().toString());
    }
}
