/*
 * Application class that sets up push messaging, crash reporting, toast, preference and utility
 * helpers when the process starts. It exposes itself statically so other code can reach shared
 * state such as the printer, lookup lists and last location. getApp casts the stored context, so
 * it returns null until onCreate has run.
 */
package com.leaf.burma;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.leaf.burma.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.TiHuoType;
import com.leaf.burma.module.TransType;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.util.PreferenceUtil;
import com.leaf.burma.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class ExpressApplication extends Application {

    public static String TAG = ExpressApplication.class.getSimpleName();

    /**
     * Set in onCreate and read through getRootContext and getApp.
     */
    private static Context ROOT_CONTEXT = null;
    public JQPrinter printer = null;
    public ArrayList<Currency> currencyList;
    public ArrayList<Customer> customerList;
    public ArrayList<TransType> transTypeList;
    public ArrayList<PayMode> payModeList;
    public ArrayList<TiHuoType> tiHUoTypeList;


    public LatLng latLng;


    @Override
    public void onCreate() {
        super.onCreate();
        ROOT_CONTEXT = this;
        // Debug mode turns on verbose push SDK logging.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        ToastUtil.init(this);
        // PreferenceUtil receives a Gson instance for its own use.
        PreferenceUtil.init(this, new Gson());
        Utils.init(this);



    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public static Context getRootContext() {
        return ROOT_CONTEXT;
    }


    public static ExpressApplication getApp() {
        return (ExpressApplication) getRootContext();
    }


}
