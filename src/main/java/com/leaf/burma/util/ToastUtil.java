/*
 * Keeps the application context given to init and shows short Android toasts with it; init also
 * initialises the ToastUtils library with that Application.
 */
package com.leaf.burma.util;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

/**
 * Toasts through the application context given to init.
 */
public class ToastUtil {

    /**
     * The application context, not an activity, so no activity is held; showToast needs init to
     * have run first.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        ToastUtils.init((Application) sContext);
    }

    public static void showToast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(sContext, resId, Toast.LENGTH_SHORT).show();
    }
}
