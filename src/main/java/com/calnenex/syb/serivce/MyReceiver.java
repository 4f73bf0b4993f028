/*
 * Logs JPush broadcasts by their action. The registration id, custom message, notification
 * received, notification opened, rich-push callback and connection change each get their own log
 * line, and any other action is logged as unhandled. After the action branch, the full extras of
 * each intent are dumped through bundleToString. Logging is the only thing the receiver does with
 * these broadcasts. The Gson field is created lazily when the EXTRA string is non-empty.
 */
package com.calnenex.syb.serivce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {

    private Gson gson;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Actions and extra keys are compared as literal strings, so they must match exactly the
        // values the push library sends.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e("MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e("MyReceiver", "[MyReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.e("MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The flag defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        // The try block catches any exception raised while reading or dumping the extras, so a
        // malformed bundle only prints a stack trace.
        try {
            String yin_id = bundle.getString("cn.jpush.android.EXTRA");
            bundle.getString("cn.jpush.android.ALERT");
            Log.e("TAG", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
            if (!TextUtils.isEmpty(yin_id)) {
                if (gson == null)
                    gson = new Gson();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one line per key, each starting with a newline. The notification id is read as an
        // int, the connection flag as a boolean, and any other key through the generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA string is skipped with a log line and is not parsed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e("TAG", "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA is parsed as a JSON object, and each of its keys becomes its own line
                    // labelled with the outer key. For example, an EXTRA of {"a":1,"b":"x"} yields
                    // two lines, one for a with 1 and one for b with x. A parse failure logs an
                    // error and leaves that key out of the output.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
