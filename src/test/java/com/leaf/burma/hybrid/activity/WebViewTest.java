/*
 * Covers WebViewActivity from two entry points. The first test goes launcher, home screen, banner
 * image, then checks that the page loads from the local test server. It calls two bridge methods
 * as the page would and expects each to answer "" through its named callback. It grants the camera
 * request for a video and sees the capture start, then sends the close URL and expects RESULT_OK.
 * Finally it rebuilds the screen from the same intent. The second test opens the screen with no
 * URL and expects a refusal toast and the screen to finish.
 */
package com.leaf.burma.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.activity.LauncherActivity;
import com.leaf.burma.fragment.HomeBannerFragment;
import com.leaf.burma.hybrid.fragment.YCWebChormeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, opened from a home banner, with its JS bridge and close scheme. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void bannerPageRunsJsApiCallsAndClosesOnCloseScheme() {
        Activity launcher = Backend.launch(LauncherActivity.class, new Intent());
        // The looper is moved one second ahead so the launcher's delayed step to the home screen
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity home = Backend.next(launcher);
        Backend.settle();
        HomeBannerFragment banners = (HomeBannerFragment) ((FragmentActivity) home)
                .getSupportFragmentManager().findFragmentById(R.id.bannerfragment);
        // Clicking the image in the banner pager is what opens the web screen.
        banners.mViewPager.findViewById(R.id.image).performClick();
        Activity web = Backend.next(home);
        Backend.settle();

        assertTrue(web instanceof WebViewActivity);
        DWebView webView = web.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:" + Backend.SERVER.getPort() + "/page/home"));

        // Gets the object the WebView registered under DWebView.BRIDGE_NAME, so calls on it reach
        // the app as calls from the page would.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // The argument's _dscbstub names the page callback. The call itself returns "", and the
        // reply reaches the page as the evaluated script window["cb1"]("").
        assertEquals("", bridge.call("topUp", "{\"data\":{\"amount\":5},\"_dscbstub\":\"cb1\"}"));
        assertEquals("window[\"cb1\"](\"\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("", bridge.call("gotoMyStore", "{\"data\":\"s1\",\"_dscbstub\":\"cb2\"}"));
        assertEquals("window[\"cb2\"](\"\")", shadowOf(webView).getLastEvaluatedJavascript());
        // Lets anything the two calls posted run; neither may close the screen.
        ShadowLooper.idleMainLooper();
        assertFalse(web.isFinishing());

        // the page asks for a camera video; once the user allows it, the camera opens
        ((YCWebChormeClient) shadowOf(webView).getWebChromeClient()).openFileChooser(uri -> { }, "video/*", "camcorder");
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        shadowOf(web.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, so every requested permission is reported back as granted.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // 0: granted
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(web).getNextStartedActivityForResult().intent.getAction());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yc://webpage/close"));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // the system rebuilds the page's screen, as after its process was let go
        Robolectric.buildActivity(WebViewActivity.class, web.getIntent()).setup().recreate();
    }

    @Test
    public void emptyUrlIsRefusedAndClosed() {
        // An intent with no extras leaves the screen without a URL.
        Activity web = Backend.launch(WebViewActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        // the library draws its toast in its own view
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("网址为空，请尝试退出后重新进入", texts(toast.getView()));
        assertTrue(web.isFinishing());
    }

    /**
     * Joins the text of every TextView under view, depth first. Other non-group views add nothing,
     * and an empty group gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
