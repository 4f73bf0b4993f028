package com.yuntian.commom.utils;

import android.app.Activity;

/**
 * The system alert dialog, built with the app's texts.
 */
public class AlertDialog {

    /**
     * Returns only the builder. The caller sets texts and buttons and shows it.
     */
    public static android.app.AlertDialog.Builder newBuilder(Activity activity) {
        return new android.app.AlertDialog.Builder(activity);
    }
}
