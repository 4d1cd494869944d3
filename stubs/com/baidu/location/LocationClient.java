// Stands in for the Baidu location SDK's LocationClient (a location device): fixes come from Android's
// LocationManager, from the GPS (when the option opens it) and network providers that are enabled.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener fixListener = this::deliver;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Asks the enabled providers for updates every scan span; the newest last known fix, if any, follows at once.
     */
    public void start() {
        List<String> providers = new ArrayList<>();
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) providers.add(LocationManager.GPS_PROVIDER);
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, fixListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException e) {
                // Without the location permission this provider gives no fixes.
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(() -> deliver(fix));
        }
    }

    public void stop() {
        manager.removeUpdates(fixListener);
    }

    private void deliver(Location location) {
        BDLocation fix = new BDLocation(location);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
