// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (a push service that is not
// rebuilt here): no connection is made; init registers at once (the registration id is broadcast);
// alias set and delete succeed (error code 0) and their results reach the app's
// JPushMessageReceiver as the SDK's broadcast does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushInterface {

    /** The action the app's JPushMessageReceiver is registered for in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String OPERATION_ALIAS = "alias";
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Registers the device; as the SDK does, the registration id then goes to the app's receiver. */
    public static void init(Context context) {
        // The id is made here from the package name and the clock, unlike the SDK, whose id comes
        // from its server.
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, Integer.toHexString(context.getPackageName().hashCode()) + Long.toHexString(System.nanoTime())));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        answerAlias(context, sequence, null);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        if (debug) Log.d("JPush", "alias " + (alias == null ? "deleted" : "set") + ", sequence " + sequence);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_OPERATION, OPERATION_ALIAS)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
