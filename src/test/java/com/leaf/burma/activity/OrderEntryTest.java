package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppConfig;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;
import com.leaf.burma.net.NetClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

    private static final String CUSTOMER = Backend.SERVER != null ? AppConfig.CUSTOMER_NO : null;

    @After
    public void restoreCustomer() {
        AppConfig.CUSTOMER_NO = CUSTOMER;
    }

    /** Stores a staff user as the login does, opens the staff entry and taps the 操作 grid at position; returns the screen it opens. */
    static Activity fromGrid(String phone, int position) throws Exception {
        AppCookie.saveUserInfo(new User(phone, "pw"));
        Activity main = Backend.launch(MainActivity.class, new Intent());
        Backend.settle();
        GridView grid = (GridView) main.findViewById(R.id.rv);
        grid.performItemClick(null, position, position);
        Activity screen = Backend.next(main);
        Backend.settle();
        return screen;
    }

    static String query(String transNo) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("TransNo", transNo);
        return NetClient.getResponseString("JgGetBillRoute", p);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void ynOrderStoresWaybillAndRejectsEmptyAndDuplicate() throws Exception {
        Activity scan = fromGrid("6100000001", 0);
        assertTrue(scan instanceof YNOrderScanActivity);

        scan.findViewById(R.id.btn_confirm).performClick();
        assertEquals("运单编号不能为空！", ShadowToast.getTextOfLatestToast());

        type(scan, R.id.et_transno, "OE1000001");
        type(scan, R.id.et_receive_phone, "0911112222");
        type(scan, R.id.et_memo, "fragile");
        Backend.settle(); // a second tap within 500 ms is dropped as a double click
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("录单成功"));
        String bill = query("OE1000001");
        assertTrue(bill, bill.contains("\"TransNo\":\"OE1000001\"") && bill.contains("fragile"));

        type(scan, R.id.et_transno, "OE1000001");
        Backend.settle();
        scan.findViewById(R.id.btn_confirm).performClick();
        assertEquals("运单编号不能重复...", ShadowToast.getTextOfLatestToast());
    }
}
