// Stand-in for cn.jpush.android.service.JPushMessageReceiver of the JPush SDK: turns the SDK's
// operation broadcasts (see JPushInterface) into the result callbacks that apps override.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias results are passed on here; unlike the JPush SDK, this stub never calls the
        // tag, check-tag or mobile-number callbacks.
        if (JPushInterface.OPERATION_ALIAS.equals(intent.getStringExtra(JPushInterface.EXTRA_OPERATION))) {
            onAliasOperatorResult(context, new JPushMessage(
                    intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                    intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0)));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
