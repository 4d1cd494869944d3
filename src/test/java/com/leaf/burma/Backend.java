package com.leaf.burma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.leaf.burma.activity.MainActivity;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;
import com.leaf.burma.net.NetClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The server stand-in for the start and the tests: one per JVM, started before the app reads AppConfig. */
public final class Backend {

    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("leaf.server", "http://127.0.0.1:" + SERVER.getPort());
    }

    private Backend() {
    }

    /** Starts an activity as the system would for this intent, through its whole start. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Class<?> activity, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) activity, intent).setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(shadowOf(intent).getIntentClass(), intent);
    }

    /** Lets the main looper and the app's worker threads finish what they started. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Calls a server method as the app does; key, value pairs. */
    public static String call(String method, String... kv) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        return NetClient.getResponseString(method, params);
    }

    /** Registers the phone through the server and keeps it as the logged-in user, as login does; returns the answer. */
    public static String login(String phone, String pwd) throws Exception {
        String answer = call("PushRegister", "Tel", phone, "Pass", pwd);
        AppCookie.saveUserInfo(new User(phone, pwd));
        return answer;
    }

    /** A waybill of the logged-in user, made through the server. */
    public static void bill(String transNo) throws Exception {
        assertEquals("y", call("NewTransBillNow2", "TransNo", transNo, "userId", AppCookie.getUserInfo().getId(),
                "Sender", "寄件人", "AcptTel", "0900000000"));
    }

    public static String route(String transNo) throws Exception {
        return call("JgGetBillRoute", "TransNo", transNo);
    }

    /** The staff start, which syncs the base data. */
    public static Activity staff() {
        Activity main = launch(MainActivity.class, new Intent());
        settle();
        return main;
    }

    /** A screen nothing in the program starts, from its registered activity, after the staff start. */
    public static Activity staff(Class<?> screen) {
        staff();
        return launch(screen, new Intent());
    }

    /** The staff start, then a tap on the 操作 grid; returns the screen it opens. */
    public static Activity operate(int position) {
        Activity main = staff();
        ((GridView) main.findViewById(R.id.rv)).performItemClick(null, position, position);
        Activity screen = next(main);
        settle();
        return screen;
    }

    /** A tap on a button that ignores taps less than 500 ms apart. */
    public static void tap(View button) throws InterruptedException {
        Thread.sleep(510);
        button.performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts a user sees on the activity and on the dialogs shown over it. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog]\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("  (").append(hint).append(")\n");
            }
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("  [").append(((ViewPager) view).getAdapter().getCount()).append(" pages]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
