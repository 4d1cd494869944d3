package com.leaf.burma;

import android.app.Activity;
import android.content.Intent;

import com.leaf.burma.activity.LauncherActivity;
import com.leaf.burma.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, under Robolectric, against the server stand-in, and prints the
 * screen the user sees. Customer entry by default; -Dstaff=true starts the staff entry, logged in
 * as -Dphone (registered on the stand-in first).
 * Run: mvn -q test -Dtest=AppStart [-Dstaff=true]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + Backend.SERVER.getPort());
        if (Boolean.getBoolean("staff")) {
            // staff screens use the user that the customer-side login saved
            Backend.login(System.getProperty("phone", "09400000000"), "123456");
        }
        Activity activity = Backend.launch(Boolean.getBoolean("staff") ? MainActivity.class : LauncherActivity.class,
                new Intent());
        Backend.settle();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            activity = Backend.launch(shadowOf(next).getIntentClass(), next);
            Backend.settle();
            next = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        System.out.println(Backend.screen(activity));
    }
}
