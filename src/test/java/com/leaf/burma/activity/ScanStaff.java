package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;
import com.leaf.burma.net.NetClient;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Staff side for the scan tests: a registered user, waybills made through the server, the staff start. */
final class ScanStaff {

    static {
        // the server stand-in must be up before AppConfig reads its address
        Backend.SERVER.getPort();
    }

    private ScanStaff() {
    }

    static String call(String method, String... keyValues) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return NetClient.getResponseString(method, params);
    }

    /** Registers the phone with the server and keeps it as the logged-in user, as login does. */
    static void login(String phone) throws Exception {
        call("PushRegister", "Tel", phone, "Pass", "123456");
        AppCookie.saveUserInfo(new User(phone, "123456"));
    }

    static void bill(String transNo) throws Exception {
        assertEquals("y", call("NewTransBillNow2", "TransNo", transNo, "userId", AppCookie.getUserInfo().getId(),
                "Sender", "寄件人", "AcptTel", "0900000000"));
    }

    static String route(String transNo) throws Exception {
        return call("JgGetBillRoute", "TransNo", transNo);
    }

    /** The staff start, which syncs the base data. */
    static Activity staff() {
        Activity main = Backend.launch(MainActivity.class, new Intent());
        Backend.settle();
        return main;
    }

    /** A screen nothing in the program starts, from its registered activity, after the staff start. */
    static Activity open(Class<? extends Activity> screen) {
        staff();
        return Backend.launch(screen, new Intent());
    }

    /** The staff start, then a tap on the 操作 grid; returns the screen it opens. */
    static Activity tile(int position) {
        Activity main = staff();
        GridView grid = main.findViewById(R.id.rv);
        grid.performItemClick(null, position, position);
        return Backend.next(main);
    }
}
