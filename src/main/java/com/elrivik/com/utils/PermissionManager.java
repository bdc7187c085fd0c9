/*
 * Checks whether the app holds the phone-state and external-storage write permissions, and asks
 * the system for any that are missing. getPermission only starts the request and reports what was
 * already held. The user's answer arrives later through the activity's permission result callback,
 * and hasAllPermissionsGranted can then test its grant array.
 */
package com.elrivik.com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static boolean getPermission(Activity activity) {
        List<String> list = new ArrayList<>();
        PackageManager pkgManager = activity.getPackageManager();
        int phonePermission = pkgManager.checkPermission("android.permission.READ_PHONE_STATE", activity.getPackageName());
        boolean isGranted = true;
        if (phonePermission != PackageManager.PERMISSION_GRANTED) {
            list.add("android.permission.READ_PHONE_STATE");
        }
        // Both checks run before any request, so the missing permissions go out together in a
        // single request.
        int storagePermission = pkgManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity.getPackageName());
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (list.size() != 0) {
            isGranted = false;
            String[] permissions = new String[list.size()];
            list.toArray(permissions);
            // The method still returns false at once. The request code 1024 is handed back with
            // the results in the callback.
            ActivityCompat.requestPermissions(activity, permissions, 1024);
        }
        return isGranted;
    }

    /**
     * Any value other than PERMISSION_DENIED counts as granted, and an empty array yields true.
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

}
