/*
 * Covers two problem-scan flows. The online screen, reached through Backend.operate(3) for a
 * billed waybill, submits a reason picked from a four-entry spinner plus a memo. The record must
 * appear in the list and in the waybill route, and deleting the checked row must remove it from
 * both. The PDA screen instead saves the reason code, reason name and memo to the local
 * problem-order table.
 */
package com.leaf.burma.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.module.ProblemOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProblemScanTest {

    @Test
    public void problemWithReasonFromBaseDataAndMemoThenDelete() throws Exception {
        Backend.login("sc1-problem", "123456");
        Backend.bill("SC1P001");
        ProblemScanActivity problem = (ProblemScanActivity) Backend.operate(3);
        Spinner reason = problem.findViewById(R.id.spinner_reason);
        // The spinner must hold four reasons. Position 2 is chosen and must later show as "收件人拒收".
        assertEquals(4, reason.getAdapter().getCount());
        reason.setSelection(2);
        ((EditText) problem.findViewById(R.id.ed_content)).setText("门口无人");
        ((EditText) problem.findViewById(R.id.et_transno)).setText("SC1P001");
        Backend.tap(problem.findViewById(R.id.btn_confirm));
        Backend.settle();

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        ListView rows = problem.findViewById(R.id.lv_order);
        assertEquals("收件人拒收", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_signer)).getText().toString());
        // The route entry joins the reason name and the memo with a Chinese comma.
        assertTrue(Backend.route("SC1P001").contains("问题件：收件人拒收，门口无人"));

        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ck_choice)).performClick();
        problem.findViewById(R.id.btn_del).performClick();
        Backend.settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());
        // After deletion, no problem entry may remain in the route.
        assertFalse(Backend.route("SC1P001").contains("问题件"));
    }

    @Test
    public void pdaProblemIsSavedLocally() throws Exception {
        Backend.login("sc1-problempda", "123456");
        ProblemScanPDAActivity pda = (ProblemScanPDAActivity) Backend.staff(ProblemScanPDAActivity.class);
        ((Spinner) pda.findViewById(R.id.spinner_reason)).setSelection(1);
        ((EditText) pda.findViewById(R.id.ed_content)).setText("无人接");
        ((EditText) pda.findViewById(R.id.et_transno)).setText("SC1P101");
        // Unlike the online flow, the toast and the local row are checked right after the tap,
        // with no settle.
        Backend.tap(pda.findViewById(R.id.btn_confirm));

        assertEquals(pda.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        ProblemOrder saved = pda.getDBHelper().getProblemOrderDao().queryForId("SC1P101");
        // Spinner position 1 must resolve to code P02 and its reason name, and both are stored
        // next to the memo.
        assertEquals("P02", saved.ProblemType);
        assertEquals("电话无人接听", saved.ProblemName);
        assertEquals("无人接", saved.ProblemMemo);
        assertEquals(1, ((ListView) pda.findViewById(R.id.lv_order)).getAdapter().getCount());
    }
}
