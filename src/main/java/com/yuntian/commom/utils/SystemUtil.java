package com.yuntian.commom.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

/**
 * Device identity for the request headers and the base station for transactions.
 */
public class SystemUtil {

    /** The IMEI where the system gives it, else the ANDROID_ID; "" if neither is known. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE, or Android 10+ where apps may not read it
        }
        // getDeviceId can also return null or "", for example on a device with no phone radio.
        // isEmpty covers both cases before the fallback.
        if (TextUtils.isEmpty(id)) {
            // ANDROID_ID changes on a factory reset, so this identity is not permanent.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null, so a header value can be built from it without a check.
        return id == null ? "" : id;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The serving cell as "mcc,mnc,lac,cid"; "" when it cannot be read (no location permission or no GSM cell). */
    @SuppressLint("MissingPermission")
    public static String getStation(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator code is MCC (always 3 digits) plus MNC (2 or 3 digits). That is why the
            // length is checked for at least 5 and the split is at index 3: "12345" gives
            // "123,45".
            String operator = tm.getNetworkOperator();
            CellLocation location = tm.getCellLocation();
            // A null location or a non-GSM location also gives "".
            if (location instanceof GsmCellLocation && operator != null && operator.length() >= 5) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                // LAC and CID are passed on as is, even when the system reports them as unknown.
                return operator.substring(0, 3) + "," + operator.substring(3) + "," + gsm.getLac() + "," + gsm.getCid();
            }
        } catch (Exception e) {
            // no location permission
        }
        return "";
    }
}
