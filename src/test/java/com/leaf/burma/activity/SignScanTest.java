/*
 * Covers two signing flows. Online: the signer field starts with a default, picking item 1 from
 * the popup list replaces it, a pay type is chosen and "force" is ticked. Confirming without a
 * photo is then refused with "请拍照！". After the album pick returns a small JPEG, confirming
 * succeeds, one row appears and the route names the signer; deleting the checked row removes both.
 * PDA: the signer and user id are saved locally, and deleting empties both the table and the list.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.adapter.SelectListAdapter;
import com.leaf.burma.module.SignOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignScanTest {

    @Test
    public void signWithPickedSignerPayTypeAndForcedPhotoThenDelete() throws Exception {
        Backend.login("sc1-sign", "123456");
        Backend.bill("SC1S001");
        SignScanActivity sign = (SignScanActivity) Backend.operate(2);
        EditText signer = sign.findViewById(R.id.et_signer);
        assertEquals("本人签收", signer.getText().toString());

        // The arrow opens a popup window. Its list is found through the application shadow's
        // latest popup, not through the activity's views.
        sign.findViewById(R.id.input_arrow).performClick();
        ListView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.input_select_list);
        SelectListAdapter names = (SelectListAdapter) popup.getAdapter();
        // Item position 1 is picked by clicking the item view inside a freshly built row, which
        // must copy "家人代签" into the signer field.
        names.getView(1, null, popup).findViewById(R.id.input_selectitem_item).performClick();
        assertEquals("家人代签", signer.getText().toString());
        ((Spinner) sign.findViewById(R.id.spinner_signpaytype)).setSelection(1);
        ((CheckBox) sign.findViewById(R.id.ck_force)).setChecked(true);
        ((EditText) sign.findViewById(R.id.et_transno)).setText("SC1S001");
        // With the force box ticked and no photo yet, confirmation is refused before anything is
        // submitted.
        Backend.tap(sign.findViewById(R.id.btn_confirm));
        assertEquals("请拍照！", ShadowToast.getTextOfLatestToast());

        // The album button starts an activity. The test answers that same started intent through
        // receiveResult, with RESULT_OK and a file Uri.
        sign.findViewById(R.id.btn_photo_album).performClick();
        File jpeg = new File(sign.getCacheDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A 20x20 ARGB bitmap compressed as JPEG at quality 90 gives a real image file.
            // try-with-resources closes the stream before the result is handed back.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg)));
        Backend.tap(sign.findViewById(R.id.btn_confirm));
        Backend.settle();
        assertEquals("签收成功！", ShadowToast.getTextOfLatestToast());
        ListView rows = sign.findViewById(R.id.lv_order);
        assertEquals(1, rows.getAdapter().getCount());
        // The route must record the signer picked from the popup, not the default.
        assertTrue(Backend.route("SC1S001").contains("已签收，签收人：家人代签"));

        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ck_choice)).performClick();
        sign.findViewById(R.id.btn_del).performClick();
        Backend.settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());
        assertFalse(Backend.route("SC1S001").contains("已签收"));
    }

    @Test
    public void pdaSignIsSavedAndDeletedLocally() throws Exception {
        Backend.login("sc1-signpda", "123456");
        SignScanPDAActivity pda = (SignScanPDAActivity) Backend.launch(SignScanPDAActivity.class, new Intent());
        ((EditText) pda.findViewById(R.id.et_transno)).setText("SC1S101");
        ((EditText) pda.findViewById(R.id.et_signer)).setText("门卫");
        Backend.tap(pda.findViewById(R.id.btn_confirm));

        assertEquals(pda.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        SignOrder saved = pda.getDBHelper().getSignOrderDao().queryForId("SC1S101");
        assertEquals("门卫", saved.Signer);
        // UserID is taken from the logged-in user name.
        assertEquals("sc1-signpda", saved.UserID);
        ListView rows = pda.findViewById(R.id.lv_order);
        assertEquals(1, rows.getAdapter().getCount());

        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ck_choice)).performClick();
        pda.findViewById(R.id.btn_del).performClick();
        // Deletion on the PDA screen is checked at once, with no settle: both the table count and
        // the list must be zero.
        assertEquals(0, pda.getDBHelper().getSignOrderDao().countOf());
        assertEquals(0, rows.getAdapter().getCount());
    }
}
