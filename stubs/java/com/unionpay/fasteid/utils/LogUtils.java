// Stand-in for LogUtils of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid; its
// reading screen and widgets are in the app, the SDK core is missing and no registry serves it).
package com.unionpay.fasteid.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "FastEid";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
