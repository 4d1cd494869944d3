/*
 * Checks the customer start: the launcher finishes after a second of looper time, and the home it
 * starts shows the login block and the privacy text. The banner fragment's pager gets its pages
 * from the server's base data.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.fragment.HomeBannerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {

    @Test
    public void launcherHandsOverToHomeWithBannersFromServer() {
        Activity launcher = Backend.launch(LauncherActivity.class, new Intent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The launcher must be finishing before Backend.next follows the activity it started.
        assertTrue(launcher.isFinishing());
        UserMainActivity home = (UserMainActivity) Backend.next(launcher);
        Backend.settle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_login).getVisibility());
        assertTrue(Backend.screen(home).contains("隐私政策"));
        HomeBannerFragment banners = (HomeBannerFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.bannerfragment);
        // basedata.json holds two banners of Type 1
        assertEquals(2, banners.mViewPager.getAdapter().getCount());
    }
}
