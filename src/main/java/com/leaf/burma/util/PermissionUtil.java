/*
 * Each public method names a permission group and a request code, and apply asks only for the
 * permissions in that group that are still missing.
 */
package com.leaf.burma.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions that are not granted yet. Nobody handles the answer.
 */
public class PermissionUtil {

    public static void applyStoragePermission(Activity activity) {
        // Request code 1; codes 2 and 3 below are for camera and location, so a result handler
        // could tell them apart.
        apply(activity, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void applyCameraPermission(Activity activity) {
        apply(activity, 2, Manifest.permission.CAMERA);
    }

    public static void applyLocationPermission(Activity activity) {
        apply(activity, 3, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void apply(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // With read storage granted and write not, only the write permission is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no request is made, so no system dialog or result
        // callback follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
