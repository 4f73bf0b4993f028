// Stand-in for ActivityUtils of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid; its
// reading screen and widgets are in the app, the SDK core is missing and no registry serves it).
package com.unionpay.fasteid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    /** Request code the card-reading screen checks in onRequestPermissionsResult. */
    public static final int REQUEST_READ_CARD = 101;

    private static final String[] READ_CARD_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for the permissions the card reader needs that are not granted yet. */
    public static void verifyRequestPermissions_ReadCardActivity(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : READ_CARD_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_READ_CARD);
        }
    }
}
