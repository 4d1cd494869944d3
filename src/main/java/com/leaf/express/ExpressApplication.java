/*
 * Sets up process-wide services at app start and keeps a static handle to the application, so any
 * code can reach it and its shared lookup lists. attachBaseContext installs MultiDex first. Then
 * onCreate stores the root context and starts push messaging, crash reporting, toasts, Gson-backed
 * preferences and the utility library.
 */
package com.leaf.express;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.leaf.express.module.Currency;
import com.leaf.express.module.Customer;
import com.leaf.express.module.PayMode;
import com.leaf.express.module.TiHuoType;
import com.leaf.express.module.TransType;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.util.PreferenceUtil;
import com.leaf.burma.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class ExpressApplication extends Application {
	public static String TAG = ExpressApplication.class.getSimpleName();

	private static Context ROOT_CONTEXT = null;

	/**
	 * Shared caches of reference data; they start null, and nothing here fills them.
	 */
	public ArrayList<Customer> customerList;
	public ArrayList<PayMode> payModeList;
	public ArrayList<Currency> currencyList;
	public ArrayList<TransType> transTypeList;
	public ArrayList<TiHuoType> tiHUoTypeList;
	public JQPrinter printer = null;
	public LatLng latLng;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other setup, so getRootContext works from here on; before onCreate it
		// returns null.
		ROOT_CONTEXT = this;

		// Push debug logging is turned on.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

		ToastUtil.init(this);
		PreferenceUtil.init(this, new Gson());

		Utils.init(this);

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes kept in secondary dex files can load when onCreate
		// starts the libraries.
		MultiDex.install(base);
	}

	public static Context getRootContext() {
		return ROOT_CONTEXT;
	}

	public static ExpressApplication getApp() {
		// Casts the stored root context, so it returns null before onCreate has run.
		return (ExpressApplication) getRootContext();
	}



}
