package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports caught exceptions. Without a crash-report service configured (MyApplication passes a
 * placeholder app id) a report goes to logcat and the FileLogger file.
 */
public class CrashReporter {
    private static String appId;
    private static boolean debug;

    public static void init(Context context, String id, boolean debugMode) {
        appId = id;
        debug = debugMode;
    }

    public static void report(Throwable e) {
        // Before init is called, the id reads null.
        FileLogger.logError("crash", "[" + appId + (debug ? ", debug" : "") + "] " + Log.getStackTraceString(e));
    }
}
