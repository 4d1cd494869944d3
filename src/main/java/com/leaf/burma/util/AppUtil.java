/*
 * Small static helpers: a connectivity check, a dialog that offers to open the system wireless
 * settings, and a double-tap guard that keeps one timestamp for the whole process.
 */
package com.leaf.burma.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class AppUtil {

    /**
     * Shared by every caller, so a tap on one control followed quickly by a tap on another also
     * counts as a double click.
     */
    private static long lastClickTime;

    public static boolean TestNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Offers to open the system network settings.
     */
    public static void showNetworkDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用，是否进行网络设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * True when under 500 ms since the previous call.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long gap = time - lastClickTime;
        lastClickTime = time;
        // The first call sees a gap as large as the current epoch time and returns false, and a
        // gap of 0 ms also returns false; calls at 1000 and then 1300 ms return true on the
        // second.
        return 0 < gap && gap < 500;
    }
}
