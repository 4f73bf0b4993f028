package com.yuntian.commom.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Short toasts with the app's texts.
 */
public class Toast {

    public static void show(Context context, String msg) {
        // Must be called on a thread with a Looper, usually the main thread.
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // resId must be a string resource, or Resources.NotFoundException is thrown.
        show(context, context.getString(resId));
    }

    /** Shows with the context of the view the message is about. */
    public static void show(View view, String msg) {
        // view must not be null.
        show(view.getContext(), msg);
    }

    public static void showCenter(Context context, String msg) {
        android.widget.Toast toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT);
        // Centred with no offset, instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
