/*
 * Checks that the staff main screen starts LocService and that the service sends the device's GPS
 * fix to the server. The test logs in, grants fine location and enables the GPS provider. It then
 * builds the service from the intent MainActivity started, feeds one fix and polls the server's
 * GPS reports for up to 80 × 100 ms = 8 s. Last, it checks the sent coordinates and that
 * destroying the service leaves no location listener registered.
 */
package com.leaf.burma.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.leaf.burma.Backend;
import com.leaf.burma.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {

    @Test
    @Config(qualifiers = "my-rMM") // a Burmese phone writes its own digits
    public void staffStartRunsTheServiceThatReportsTheDevicesLocation() throws Exception {
        String user = "rest1390005";
        Backend.login(user, "pw");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Activity main = Backend.launch(MainActivity.class, new Intent());
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices())
            if (LocService.class.getName().equals(i.getComponent().getClassName())) started = i;
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled before the service starts, because LocationClient.start only asks
        // providers that are enabled at that moment.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LocService> service = Robolectric.buildService(LocService.class, started).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.8661234);
        fix.setLongitude(96.1951);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        // The first report goes 5 s after the service starts (then every 30 s).
        StubServer.GpsReport sent = null;
        for (int i = 0; i < 80 && sent == null; i++) {
            Thread.sleep(100);
            // Polling stops at the first round that finds a report for this user; within that
            // round, the last matching report in the list is kept.
            for (StubServer.GpsReport r : Backend.SERVER.getGpsReports()) if (r.userId.equals(user)) sent = r;
        }
        assertTrue(main != null && sent != null);
        assertEquals(96.1951, sent.x, 1e-9);
        // The fix was fed as 16.8661234 and must arrive with six decimals, 16.866123; the
        // longitude 96.1951 has fewer digits and arrives unchanged.
        assertEquals(16.866123, sent.y, 1e-9);
        service.destroy();
        // Destroying the service must remove every update listener from the location manager.
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
