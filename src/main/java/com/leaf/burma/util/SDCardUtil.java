/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.leaf.burma.util;

import android.os.Environment;

public class SDCardUtil {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
