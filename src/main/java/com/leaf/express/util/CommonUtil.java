/*
 * Detects rapid repeated clicks by comparing each call's time with the time of the previous call.
 */
package com.leaf.express.util;

public class CommonUtil {
    public static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Both overloads share this field, so a call to either one resets the window for the other.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // Example: calls at 1000 and 1300 ms give 300, which is under 500, so this returns true.
        // The first call returns false, because the gap is the whole current time.
        return (0 < timeD && timeD < 500);
    }

    public static boolean isFastDoubleClick(int frequentClickLimit) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return (0 < timeD && timeD < frequentClickLimit);
    }

}
