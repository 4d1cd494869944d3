package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;
import com.leaf.burma.net.NetClient;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.util.SharedUtils;

import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** Test setup shared by the scan tests: a staff user and waybills made through the server, and the staff entry. */
final class Staff {

    private Staff() {
    }

    /** Calls a server method as the app does; args are key, value pairs. */
    static String call(String method, String... args) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) params.put(args[i], args[i + 1]);
        return NetClient.getResponseString(method, params);
    }

    /** Registers the phone through the server and keeps it as the logged-in user; makes the waybills. */
    static void login(String phone, String... waybills) throws Exception {
        Backend.SERVER.getPort();
        call("PushRegister", "Tel", phone, "Pass", "123456");
        AppCookie.saveUserInfo(new User(phone, "123456"));
        for (String no : waybills)
            assertTrue(call("NewTransBillNow2", "userId", phone, "OrderNo", no, "Count", "1", "RecfMoney", "0",
                    "IsCustom", "1", "Sender", "张三").contains("y"));
    }

    /** Starts the staff entry, waits for its base data sync and taps the 操作 grid item at the position. */
    static Activity operate(int position) {
        Activity main = start();
        GridView grid = main.findViewById(R.id.rv);
        grid.performItemClick(null, position, position);
        return Backend.next(main);
    }

    /** Starts the staff entry and waits for its base data sync. */
    static Activity start() {
        Activity main = Backend.launch(MainActivity.class, new Intent());
        String today = DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd");
        for (int i = 0; i < 50 && !today.equals(SharedUtils.instance(main).getString("SyncDate")); i++) Backend.settle();
        return main;
    }

    /** A tap on a button that ignores taps less than 500 ms apart. */
    static void tap(View button) throws InterruptedException {
        Thread.sleep(510);
        button.performClick();
    }

    static String route(String waybill) throws Exception {
        return call("JgGetBillRoute", "TransNo", waybill);
    }
}
