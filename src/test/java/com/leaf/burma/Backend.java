package com.leaf.burma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
