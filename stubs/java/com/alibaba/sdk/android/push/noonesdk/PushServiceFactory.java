// Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory of the Aliyun push SDK
// (a push service that is not rebuilt here): no connection is made; register, bind and unbind
// succeed, answered on the main thread as the SDK answers from its own.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService() {
            private String account;

            @Override
            public void register(Context context, CommonCallback callback) {
                answer(callback, "registered");
            }

            @Override
            public void bindAccount(String account, CommonCallback callback) {
                this.account = account;
                answer(callback, "bound " + account);
            }

            @Override
            public void unbindAccount(CommonCallback callback) {
                answer(callback, "unbound " + account);
                account = null;
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static void answer(final CommonCallback callback, final String response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
