/*
 * Click debouncing through one static timestamp shared by both overloads, plus a lookup of the
 * screen width in pixels.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class CommonUtil {

    /**
     * Shared by both overloads; every call to either one updates it, even calls that return true.
     */
    private static long lastClickTime;
    public final static String TAG = "CommonUtil";

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // Example: calls at 1000 and 1300 ms give 300, so true. The very first call compares
        // against 0 and returns false, as does a second call in the same millisecond.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        return false;
    }

    /**
     * Like the 500 ms version but with a caller-given window in milliseconds; the comparison is
     * exclusive at both ends.
     */
    public static boolean isFastDoubleClick(int duration) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (0 < timeD && timeD < duration) {
            return true;
        }
        return false;
    }

    public static final int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in pixels for the current display configuration, so it changes with orientation.
        return dm.widthPixels;
    }

}
