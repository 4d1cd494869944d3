/*
 * Runs a foreground service that keeps the latest device position and reports it to the server on
 * a timer. The location client writes the newest fix into mLng and mLat through
 * MyLocationListenner. A timer task reads those two fields, posts them through addDriverGPS and
 * copies them into the application's latLng. onCreate starts both the location client and the
 * timer, and onDestroy stops both.
 */
package com.leaf.express.service;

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
import com.leaf.express.ExpressApplication;
import com.leaf.express.R;
import com.leaf.express.activity.MainActivity;
import com.leaf.express.context.AppCookie;
import com.leaf.burma.net.NetClient;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LocService extends Service {

	/**
	 * Registered with mLocClient in onCreate; it is the only writer of mLng and mLat.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private String userId;
	private double mLng;// 经度
	private double mLat;// 纬度
	private Timer mtimer;
	private TimerTask mtimerTask;
	/**
	 * Period of the upload timer in milliseconds; the first run is delayed 5 s by the schedule
	 * call in onCreate.
	 */
	private int MESSAGE_TIME = 30*1000;//上传位置，间隔30秒

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 5000 ms, so the 30 s upload usually sends a position taken within
		// the last few seconds.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// Must run before schedule, since it creates mtimer and mtimerTask; without it the next
		// line would throw a NullPointerException.
		initTimeTask();
		mtimer.schedule(mtimerTask, 5 * 1000, MESSAGE_TIME);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimeTask();
		mLocClient.stop();
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The PendingIntent is built here but not passed to the notification.
		PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), 0);

		// Uses notification id 1 to run as a foreground service, with the app name as its title.
		startForeground(1, new Notification.Builder(this)
				.setContentTitle(getApp().getString(R.string.app_name))
				.setContentText("正在运行").setSmallIcon(R.drawable.icon).build());

		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	public ExpressApplication getApp() {
		return (ExpressApplication) getApplication();
	}
	
	/**
	 * 监听函数
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			if (location == null)
				return;
			
			mLng = location.getLongitude();
			mLat = location.getLatitude();
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
			 
		}
	}
	
	/**
	 * 提交用户的当前位置信息。
	 * @param Lat
	 * @param Lng
	 */
	private void addDriverGPS(String Lat, String Lng) {

		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("userId", getUserID());
		// The server gets longitude as "x" and latitude as "y". A failed request is only printed,
		// and the next timer run tries again.
		httpParams.put("x", Lng);
		httpParams.put("y", Lat);
		String methodName = "getgpsbytime";
		try {
			NetClient.getResponseString(methodName, httpParams);
			Log.e("sendAddr", Lng + "------"+System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void initTimeTask() {
		mtimer = new Timer();
		mtimerTask = new TimerTask() {
			@Override
			public void run() {
				// Skips the upload while either coordinate is exactly 0, which includes every run
				// before the first fix arrives.
				if (mLat != 0 && mLng != 0) {
					addDriverGPS(valueOf(mLat), valueOf(mLng));
					getApp().latLng = new LatLng(mLat, mLng);// 经纬度信息
				}
			}
		};
	}
	
	private void cancelTimeTask() {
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
	 * Uses Locale.US, whatever the device's locale, and at most 6 fraction digits, e.g. 116.40739251 gives "116.407393".
	 */
	public String valueOf(double coordinate) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		nf.setMaximumFractionDigits(6);
		return nf.format(coordinate);
	}
	
	public String getUserID() {
		// Reads the id once from AppCookie and caches it; it reads again only while the cached
		// value is null or empty.
		if (TextUtils.isEmpty(userId)) {
			userId = AppCookie.getUserInfo().getId();
		}
		return userId;
	}


}
