/*
 * Sets up process-wide services when the app process starts, then holds session flags and the
 * current user info for the whole app. onCreate stores the singleton and then starts, in order:
 * crash reporting, the floating-window library, JPush, the request factory and logger, the IWXAPI
 * handle, per-process WebView data directories, AutoSize font handling, the cloud push channel,
 * the notification channel, and the AutoSize activity exclusion. Screens read and write the flags
 * and UserInfoBean through getInstance(), so these values last only as long as the process.
 */
package com.calnenex.syb;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.turui.bank.ocr.CaptureActivity;
import com.yuntian.commom.BaseApplication;
import com.calnenex.syb.model.UserInfoBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import unnamed.CrashReporter;
import unnamed.RequestConfigBuilder;
import unnamed.Logger;
import unnamed.RequestFactory;
import unnamed.RequestInterceptor;

public class MyApplication extends BaseApplication {

    /**
     * Created once in initWxApi during onCreate; getWxApi returns null until that has run.
     */
    private static IWXAPI wxApi;

    /**
     * Set at the very start of onCreate, so code running later in startup, and every screen, can
     * reach the application through getInstance.
     */
    private static MyApplication instance;
    private boolean agentApproved;
    private boolean loggedIn;
    private boolean realNameVerified;
    private boolean initialized;
    private boolean pushEnabled;
    private UserInfoBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reset on every process start; it becomes true only when some caller uses setInitialized.
        initialized = false;// 默认为假
        //crashreport
        CrashReporter.init(getApplicationContext(), "YOUR_CRASH_REPORT_APP_ID", false);
        // 初始化 EasyFloat
        EasyFloat.init(this, true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        RequestFactory.init(RequestConfigBuilder.with(this)
                //添加拦截器
                .addInterceptor(new RequestInterceptor())
                //全局连接超时时间
                .connectTimeout(60000)
                //全局写入超时时间
                .writeTimeout(60000)
                //全局读取超时时间
                .readTimeout(0)
                .build());
        // Debug logging is switched on unconditionally, and every message carries the tag "DYF",
        // including the push-channel result logged from initPush.
        Logger.setDebug(true);//debug模式
        Logger.setTag("DYF");
        //注册微信
        initWxApi();
        // From Android P, processes of one app cannot share a WebView data directory. Each
        // secondary process therefore gets a directory suffixed with its own name, and the main
        // process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.calnenex.syb".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 应用一进来就固定字体大小
        AutoSizeConfig.getInstance().
                setExcludeFontScale(true)
                .setOnAdaptListener(new onAdaptListener() {

                    // Both callbacks are left empty: the listener is set, but no per-activity work
                    // is done before or after adaptation.
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {

                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {

                    }
                })
                .getUnitsManager()
                .setSupportSP(true);
        // 初始化推送云通道
        initPush(this);
        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationManager
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Android reads the array as alternating off and on durations in milliseconds: wait
            // 100, vibrate 200, pause 300, vibrate 400, and so on through all nine values.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //向系统注册通知渠道，注册后不能改变
            notificationManager.createNotificationChannel(channel);
        }
        // 初始化 AutoSize
        initAutoSize();
        // Runs only on Android P and later, where hidden-API access checks exist; on older
        // versions nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            exemptHiddenApiWarning();
        }
    }

    /**
     * Returns the instance stored by onCreate, which runs before any activity, so screens normally
     * get the live application object.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    /**
     * 初始化微信APi
     */
    private void initWxApi() {
        // The same id is passed to createWXAPI and registerApp; changing one without the other
        // would make them disagree.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 获取微信APi
     */
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Null until a screen stores the result of a successful user-info request, as
     * AgentApplyActivity does.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    private void initAutoSize() {
        // CaptureActivity 不进行适配
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(CaptureActivity.class);
    }

    /**
     * Runs before onCreate, so installing MultiDex here makes classes in secondary dex files
     * available before any library in onCreate is initialized.
     */
    @Override
    public void attachBaseContext(Context base) {
        //分包
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * Works through reflection on two hidden framework classes. Each block has its own try, so a
     * failure in the first does not stop the second, and any failure is only printed.
     */
    private void exemptHiddenApiWarning() {
        try {
            // This block only looks up the constructor and makes it accessible; the constructor is
            // never invoked.
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The method is static, hence the null receiver. It returns this process's
            // ActivityThread, whose mHiddenApiWarningShown flag is then set to true.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * The registration result arrives later through the callback. Both outcomes are only logged;
     * neither changes pushEnabled or any other flag.
     */
    private void initPush(Context context) {
        PushServiceFactory.init(context);
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.info("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    //是否是代理
    public boolean isAgentApproved() {
        return agentApproved;
    }

    public void setAgentApproved(boolean agentApproved) {
        this.agentApproved = agentApproved;
    }

    //是否登录
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Unlike the other setters, this one is static and writes through getInstance(), so callers
     * can set the login flag without holding the application object.
     */
    public static void setIsLogin(boolean loggedIn) {
        getInstance().loggedIn = loggedIn;
    }

    //是否实名认证
    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    //是否初始化
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    //是否细分推送
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
