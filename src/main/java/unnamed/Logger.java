package unnamed;

import android.util.Log;

/**
 * The app's logcat logger: one tag (set by MyApplication) and a debug switch.
 */
public class Logger {
    private static String tag = "Logger";
    /**
     * On by default, so everything logs until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String msg) {
        if (debug) {
            // String.valueOf makes a null message log as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(tag, msg);
    }

    /** A message under its own tag (the liveness module logs this way). */
    public static void log(String msgTag, String msg) {
        // The debug switch silences this too, even under its own tag.
        if (debug) {
            Log.v(msgTag, String.valueOf(msg));
        }
    }
}
