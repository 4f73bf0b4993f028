/*
 * Receives the finger page's result in the identity flows. A 0000000 status opens the password
 * page with a PasswordStepCallback that points back to this object; any other status, or an error,
 * goes straight to the caller's IUPCallback.
 */
package com.sdk.interaction.interactionidentity.sdk;

import android.content.Context;
import android.os.Bundle;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.ResultCallbacks;

public final class FingerStepCallback implements ResultCallbacks.ResultCallback {
    public final IUPCallback callback;
    public final Context context;
    public final Bundle bundle;
    /**
     * Command number copied from the bundle's strategy; PasswordCheckCallback switches on it to
     * pick the final request.
     */
    public final int strategy;

    public FingerStepCallback(IUPCallback callback, Context context, Bundle bundle, int strategy) {
        this.callback = callback;
        this.context = context;
        this.bundle = bundle;
        this.strategy = strategy;
    }

    @Override
    public void onError(String errCode, String error) {
        this.callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg msg) {
        if ("0000000".equals(msg.getStatus())) {
            ResultCallbacks.startPasswordActivity(this.context, this.bundle, new PasswordStepCallback(this));
        } else {
            this.callback.onError(msg.getStatus(), msg.getMsg());
        }
    }
}
