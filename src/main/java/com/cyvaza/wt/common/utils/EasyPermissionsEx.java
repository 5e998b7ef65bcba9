/*
 * Checks at runtime whether every requested Android permission is granted, treating devices below
 * API 23 (M) as granting all of them, and declares a callback interface for permission-request
 * results.
 */
package com.cyvaza.wt.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class EasyPermissionsEx {

    public static boolean hasPermissions(Context context, String... perms) {
        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("EasyPermissionsEx", "hasPermissions: API version < M, returning true by default");
            return true;
        }
        boolean allPermit = true;
        // Returns false at the first denied permission; with no permissions passed, the loop is
        // skipped and true is returned.
        for (String perm : perms) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                return false;
            }
        }
        return allPermit;
    }

    public static interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
