// Stand-in for UPLog of the identity SDK (com.sdk.interaction.interactionidentity; its screens and
// UPSDKManager are in the app, the rest is missing and no registry serves it).
package com.sdk.interaction.interactionidentity.utils;

import android.util.Log;

public class UPLog {
    private static final String TAG = "UPSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
