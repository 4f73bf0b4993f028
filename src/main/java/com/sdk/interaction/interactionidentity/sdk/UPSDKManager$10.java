package com.sdk.interaction.interactionidentity.sdk;

import android.content.Context;
import android.os.Bundle;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.ResultCallbacks;

/**
 * Handles the finger step and holds the caller's callback, context, bundle and strategy for the
 * rest of the chain. The strategy value is fixed when the object is created.
 */
public final class UPSDKManager$10 implements ResultCallbacks.ResultCallback {
    public final IUPCallback val$callback;
    public final Context val$context;
    public final Bundle val$bundle;
    public final int val$strategy;

    public UPSDKManager$10(IUPCallback callback, Context context, Bundle bundle, int strategy) {
        this.val$callback = callback;
        this.val$context = context;
        this.val$bundle = bundle;
        this.val$strategy = strategy;
    }

    @Override
    public void onError(String errCode, String error) {
        this.val$callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg msg) {
        // A successful finger step leads to the password screen. Any other status ends the flow
        // through the caller's callback.
        if ("0000000".equals(msg.getStatus())) {
            ResultCallbacks.startPasswordActivity(this.val$context, this.val$bundle, new UPSDKManager$10$1(this));
        } else {
            this.val$callback.onError(msg.getStatus(), msg.getMsg());
        }
    }
}
