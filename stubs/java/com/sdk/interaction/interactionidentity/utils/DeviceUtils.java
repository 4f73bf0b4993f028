// Stand-in for DeviceUtils of the identity SDK (com.sdk.interaction.interactionidentity; its
// screens and UPSDKManager are in the app, the rest is missing and no registry serves it).
package com.sdk.interaction.interactionidentity.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
