/*
 * Checks that tapping the first banner on the customer home screen opens its link in
 * WebViewActivity, and that the page screen stays open. The home activity loads its banners
 * through the Backend server. The main looper is then idled so the pager lays out its pages, the
 * first page's image is clicked, and the started intent is inspected.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.fragment.HomeBannerFragment;
import com.leaf.burma.hybrid.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @Test
    public void tappingBannerOpensItsLinkInWebPage() {
        // Touching SERVER makes the server exist before the activity is launched, and the expected
        // URL below is built from this same port.
        Backend.SERVER.getPort();
        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frame lays out the pages
        HomeBannerFragment banners = (HomeBannerFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.bannerfragment);
        // Child 0 is the first page laid out, and the URL check ties it to the first Type 1
        // banner.
        banners.mViewPager.getChildAt(0).findViewById(R.id.image).performClick();

        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // basedata.json: the first Type 1 banner links to page/home1.html of the stand-in
        assertEquals("http://127.0.0.1:" + Backend.SERVER.getPort() + "/page/home1.html",
                web.getStringExtra(WebViewActivity.KEY_URL));
        // Launching the page with the very intent that was started shows WebViewActivity accepts
        // that URL without finishing at once.
        Activity page = Backend.launch(WebViewActivity.class, web);
        assertFalse(page.isFinishing());
    }
}
