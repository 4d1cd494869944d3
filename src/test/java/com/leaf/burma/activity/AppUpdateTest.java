/*
 * Checks the update offer that UserMainActivity shows when the server's appPushVersion differs
 * from the installed version name. Each test changes that setting on the shared server and
 * restores 1.0 in finally, because the server lives for the whole JVM and later tests expect no
 * offer. updateDialog finds the offer among the shown dialogs.
 */
package com.leaf.burma.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Returns the first showing support-library AlertDialog, or null when none is up; other dialog
     * types are skipped.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void newerServerVersionDownloadsAndInstallsSameVersionShowsNothing() {
        // Touching Backend first starts the server and sets its address before the activity reads
        // it; mounted storage lets the download write the apk.
        Backend.SERVER.getPort();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        // With the server at 1.0 and the app at its own version, no offer is expected.
        assertEquals(null, updateDialog());

        Backend.SERVER.setSetting("appPushVersion", "1.1");
        try {
            UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
            Backend.settle();
            AlertDialog offer = updateDialog();
            assertNotNull(offer);
            assertTrue(Backend.screen(home).contains("请升级到最新版本"));
            // Accepting replaces the offer with a progress dialog, which closes once the download
            // ends; an install view intent for the apk MIME type is then started on the
            // application.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals("正在更新", ((TextView) progress.findViewById(R.id.alertTitle)).getText().toString());
            Backend.settle();
            assertFalse(progress.isShowing());

            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/com.leaf.burma/burmauser.apk"));
            assertTrue(new File(Environment.getExternalStorageDirectory(), "com.leaf.burma/burmauser.apk").length() > 0);
            // Accepting keeps home open, unlike refusing in the last test.
            assertFalse(home.isFinishing());
        } finally {
            Backend.SERVER.setSetting("appPushVersion", "1.0");
        }
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        // Installed 1.10 against server 1.9: compared part by part as numbers, 10 beats 9, so no
        // offer appears, whereas as text "1.9" would sort after "1.10".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.leaf.burma").versionName = "1.10";
        Backend.SERVER.setSetting("appPushVersion", "1.9");
        try {
            Backend.launch(UserMainActivity.class, new Intent());
            Backend.settle();
            assertEquals(null, updateDialog());
        } finally {
            Backend.SERVER.setSetting("appPushVersion", "1.0");
        }
    }

    @Test
    public void refusingTheUpdateClosesHome() {
        Backend.SERVER.setSetting("appPushVersion", "1.1");
        try {
            UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
            Backend.settle();
            // Refusing the offer is expected to finish the home screen.
            updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(home.isFinishing());
        } finally {
            Backend.SERVER.setSetting("appPushVersion", "1.0");
        }
    }
}
