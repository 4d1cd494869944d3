/*
 * A started service that keeps the device's location fresh and reports it to the server on a
 * schedule. In onCreate, a Baidu LocationClient is asked for a fix every 5 s, and each non-null
 * fix overwrites mLat/mLng. A Timer, first firing 5 s later and then every 30 s, reads those two
 * fields on its own thread. When both are non-zero, it posts them with the user id through
 * NetClient and stores them in the application's latLng. onStartCommand puts the service in the
 * foreground, and onDestroy cancels the timer before stopping the location client.
 */
package com.leaf.burma.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.leaf.burma.ExpressApplication;
import com.leaf.burma.R;
import com.leaf.burma.activity.MainActivity;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.net.NetClient;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LocService extends Service {

    /**
     * Last fix received; both stay 0 until the first non-null location arrives, and the timer
     * treats 0 as "no fix yet".
     */
    private double mLat;
    private double mLng;
    private LocationClient mLocClient;
    /**
     * Owns one background thread that runs mtimerTask; built in initTimeTask and cancelled and
     * nulled in cancelTimeTask.
     */
    private Timer mtimer;
    private TimerTask mtimerTask;
    /**
     * Filled lazily by getUserID and reused for every upload afterwards.
     */
    private String userId;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Milliseconds between uploads, 30000, used as the timer period.
     */
    private int MESSAGE_TIME = 30 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // Notification shown while the service runs in the foreground; the same id 1 is reused on
        // every start command, so repeated starts replace it rather than adding more.
        Notification notification = new Notification.Builder(this)
            .setContentTitle(getApp().getString(R.string.app_name))
            .setContentText("正在运行")
            .setSmallIcon(R.drawable.icon)
            .build();
        startForeground(1, notification);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts both the location client and the timer.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //定位
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        // bd09ll is Baidu's latitude/longitude coordinate system, so the values uploaded and
        // stored in latLng are in that system.
        option.setCoorType("bd09ll"); //设置坐标类型
        // Requests a fix every 5000 ms; each 30 s upload sends only the latest of these.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        //定时发送位置
        initTimeTask();
        // Timer.schedule with a period is fixed-delay: 5 s after creation, then 30 s after each
        // previous run started.
        mtimer.schedule(mtimerTask, 5 * 1000, MESSAGE_TIME);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves the previous coordinates in place, so the timer keeps sending the
            // last known position.
            if (location == null) return;
            mLng = location.getLongitude();
            mLat = location.getLatitude();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further uploads and fixes. A recreated service builds a new Timer and client in
        // onCreate.
        cancelTimeTask();
        // Stopping the client ends the stream of fixes; the listener stays registered on this
        // client, which is discarded.
        mLocClient.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ExpressApplication getApp() {
        // The cast requires the application class to be ExpressApplication.
        return (ExpressApplication) getApplication();
    }

    /**
     * 发送位置
     */
    private void addDriverGPS(String lat, String lng) {
        HashMap<String, Object> postBody = new HashMap<>();
        // Longitude goes out as "x" and latitude as "y", both already formatted as strings by
        // valueOf.
        postBody.put("userId", getUserID());
        postBody.put("x", lng);
        postBody.put("y", lat);
        try {
            // Any exception from the request is printed and dropped, so a failed upload is simply
            // skipped until the next tick.
            NetClient.getResponseString("getgpsbytime", postBody);
            Log.e("sendAddr", lng + "------" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTimeTask() {
        mtimer = new Timer();
        mtimerTask = new TimerTask() {
            @Override
            public void run() {
                // Zero in either field is read as "no fix received yet", so nothing is sent until
                // the first real location arrives.
                if (mLat != 0 && mLng != 0) {
                    addDriverGPS(valueOf(mLat), valueOf(mLng));
                    // Runs even when the upload threw, because addDriverGPS catches its own
                    // exceptions.
                    getApp().latLng = new LatLng(mLat, mLng);
                }
            }
        };
    }

    private void cancelTimeTask() {
        // The null checks let this run more than once, or before initTimeTask, without throwing.
        if (mtimer != null) {
            mtimer.cancel();
            mtimer = null;
        }
        if (mtimerTask != null) {
            mtimerTask.cancel();
            mtimerTask = null;
        }
    }

    /**
     * Formats in Locale.US, whatever the device's locale, with at most 6 fraction digits, e.g.
     * 96.1561234 becomes "96.156123".
     */
    public String valueOf(double value) {
        // Grouping is on by default in this format, but coordinates lie within ±180, so a comma
        // never appears.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(6);
        return format.format(value);
    }

    public String getUserID() {
        // Queried once; after a non-empty id is cached, later calls skip AppCookie.
        if (TextUtils.isEmpty(userId)) userId = AppCookie.getUserInfo().getId();
        return userId;
    }
}
