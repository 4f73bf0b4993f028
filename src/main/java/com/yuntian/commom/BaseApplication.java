package com.yuntian.commom;

import android.app.Application;
import android.content.Context;

/**
 * The application base of the common library. It keeps the running instance for the helpers
 * that take no Context (SharedPreferencesUtil, FileUtils.getCachePath).
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getContext returns null before that, or if the manifest names another
     * Application class.
     */
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
