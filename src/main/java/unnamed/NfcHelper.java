/*
 * Detects the device's ROM family and whether the screen has a notch; nothing here touches NFC.
 * ROM detection runs getprop for a fixed series of vendor properties and caches the first hit in
 * the static romName and propValue, so only the first isRom call does the work. Notch detection
 * uses the platform cutout API from API 28 and otherwise a per-manufacturer check, mostly by
 * reflection, with each failure treated as no notch.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * ROM 类型与刘海屏检测工具
 */
public class NfcHelper {
    /**
     * ROM类型
     */
    private static String romName = null;

    /**
     * ROM版本属性值
     */
    private static String propValue = null;

    /**
     * Reads the ROM type once, so later isRom calls use the cached value.
     */
    public static void init() {
        // Calling isRom with an empty name fills the cache, so later calls only compare strings.
        isRom("");
    }

    public static boolean isEMUI() {

        return isRom("EMUI");
    }

    /**
     * 判定是否是指定ROM
     */
    public static boolean isRom(String rom) {
        //避免重复获取,利用静态减少消耗
        if (romName != null) {
            return romName.equals(rom);
        }
        // Properties are probed in this order and the first non-empty one wins; propValue keeps
        // the value of the property that matched.
        if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // With no vendor property, FLYME is recognised from Build.DISPLAY; otherwise the
            // upper-cased manufacturer becomes the ROM name and propValue is set to Build.UNKNOWN.
            propValue = Build.DISPLAY;
            if (propValue.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                propValue = Build.UNKNOWN;
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    /**
     * 读取属性
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Only the first output line is read; an empty or null line counts as absent in isRom,
            // and an IOException returns null.
            java.lang.Process p = Runtime.getRuntime().
                    exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return line;

    }


    /**
     * 检测是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        //安卓P官方提供了判断接口
        if (Build.VERSION.SDK_INT >= 28) {
            // getRootWindowInsets is null until the decor view is attached, so call this only
            // after the window is shown.
            return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
        }
        //以下为各厂商提供的接口
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHuawei(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaomi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOppo(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVivo(activity);
        } else {
            return false;
        }
    }

    /**
     * vivo平台刘海屏判断
     */
    private static boolean hasNotchVivo(Activity activity) {
        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // Any reflection failure, including the class being absent, reports no notch.
            return (boolean) method.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * oppo平台刘海屏判断
     */
    private static boolean hasNotchOppo(Activity activity) {
        return activity.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * xiaomi平台刘海屏判断，通过反射读取系统属性
     */
    private static boolean hasNotchXiaomi(Activity activity) {
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getMethod("getInt", String.class, int.class);
            // The property defaults to 0 when unset, and only the value 1 counts as a notch.
            int hasNotch = (int) method.invoke(spClass, "ro.miui.notch", 0);
            return hasNotch == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * huawei平台刘海屏判断，通过反射调用
     */
    private static boolean hasNotchHuawei(Activity activity) {

        try {
            ClassLoader cl = activity.getClassLoader();
            // The vendor class is loaded through the activity's class loader; any exception means
            // no notch.
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) method.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }
}
