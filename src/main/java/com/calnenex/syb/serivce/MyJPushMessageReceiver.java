/*
 * Receives the JPush callbacks for tag, tag-check, alias and mobile-number operations, and writes
 * each result's sequence, alias and error code to the file log through FileLogger.logError. Only
 * alias results are acted on: handleAliasResult switches on the error code and, for a fixed set of
 * codes, sends a local broadcast with MainActivity.aliasSetAction when the operation's sequence is
 * 1. The alias and mobile-number handlers call super before logging, while the two tag handlers
 * log first.
 */
package com.calnenex.syb.serivce;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calnenex.syb.activity.MainActivity;

import unnamed.FileLogger;

/**
 * 自定义平台消息接收器
 *
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // This is logged at error level whatever the outcome; only the error code in the message
        // tells success from failure.
        FileLogger.logError("MyJPushMessageReceiver", "onTagOperatorResult:" + jPushMessage.getSequence() + "/" + jPushMessage.getAlias() + "/" + jPushMessage.getErrorCode());
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        FileLogger.logError("MyJPushMessageReceiver", "onCheckTagOperatorResult:" + jPushMessage.getSequence() + "/" + jPushMessage.getAlias() + "/" + jPushMessage.getErrorCode());
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        FileLogger.logError("MyJPushMessageReceiver", "onAliasOperatorResult:" + jPushMessage.getSequence() + "/" + jPushMessage.getAlias() + "/" + jPushMessage.getErrorCode());
        // The alias result is handled after it is logged, so the log line is written even when the
        // handling sends a broadcast.
        handleAliasResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        FileLogger.logError("MyJPushMessageReceiver", "onMobileNumberOperatorResult:" + jPushMessage.getSequence() + "/" + jPushMessage.getAlias() + "/" + jPushMessage.getErrorCode());
    }


    /**
     * Only codes 6002, 6011, 6014, -994, 6020, 6024 and 6022 do anything, and only when sequence
     * equals 1. Every other code, including 0, reaches an empty case or the default. For example,
     * errorCode 6014 with sequence 2 sends nothing, while 6014 with sequence 1 sends one
     * broadcast.
     */
    private void handleAliasResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();//设置别名时传入的序号
        int errorCode = jPushMessage.getErrorCode();//返回码

        switch (errorCode) {
            case 0:
                break;

            case 6002:
                // The broadcast goes through LocalBroadcastManager, so only receivers registered
                // in this app's process for MainActivity.aliasSetAction see it. The Intent carries
                // no extras.
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;


            case 6003:
                break;

            case 6004:
                break;

            case 6005:
                break;


            case 6006:
                break;

            case 6007:
                break;

            case 6008:
                break;

            case 6009:
                break;

            case 6011:
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;


            case 1009:
                break;
            case 6014:
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;
            case 1008:
                break;
            case 1005:
                break;
            // -997 and -996 fall through to the same empty break.
            case -997:
            case -996:
                break;
            case -994:
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;
            case 6020:
            // 6020 and 6024 share one branch through fall-through.
            case 6024:
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;
            case 6022:
                if (sequence == 1) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.aliasSetAction);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;

            default:
                break;
        }
    }
}
