/*
 * Walks the privacy notice from a fresh install. The launcher opens the home screen, which shows a
 * dialog whose message holds a clickable link that starts WebViewActivity with the agreement
 * address. Disagreeing finishes the home screen. A new launch shows the notice again, agreeing
 * keeps the screen open, and a third launch shows no dialog at all. The preference key is removed
 * both before and after, so other tests in the same JVM are not affected.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.hybrid.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {

    @Test
    public void noticeLinkOpensWebPageDisagreeClosesAgreeIsRemembered() {
        Backend.SERVER.getPort();
        // SPUtils keeps its prefs for the whole JVM: start as a fresh install
        SPUtils.getInstance().remove("KEY_APP_SHOW_PRIVATE_NOTICE");
        Activity launcher = Backend.launch(LauncherActivity.class, new Intent());
        // Runs what the main looper has queued within one second, so the launcher's start of the
        // next screen has happened before Backend.next reads it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity home = Backend.next(launcher);
        Backend.settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        TextView msg = notice.findViewById(R.id.text_msg);
        Spanned text = (Spanned) msg.getText();
        // Takes the first ClickableSpan in the message and calls its onClick directly, with the
        // TextView as the clicked widget.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(msg);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/agreement/servise-protocol.html", web.getStringExtra(WebViewActivity.KEY_URL));

        // The negative button is the disagree choice; it must finish the home screen.
        notice.findViewById(R.id.btn_neg).performClick();
        assertTrue(home.isFinishing());

        // Disagreeing stored nothing, so a fresh home screen shows the notice again.
        home = Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The positive button is the agree choice: the screen stays open, and the choice is kept
        // for the launch below.
        notice.findViewById(R.id.btn_pos).performClick();
        assertFalse(home.isFinishing());

        // Clearing the shadow's dialog record means the null check sees only dialogs from the
        // third launch.
        ShadowDialog.reset();
        Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Removed again so the agreement does not carry over into later tests in this JVM.
        SPUtils.getInstance().remove("KEY_APP_SHOW_PRIVATE_NOTICE");
    }
}
