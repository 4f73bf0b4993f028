/*
 * Takes the text returned by the password page and stores it in the shared bundle under
 * "password". It then starts UserServer.verifyPassword, whose reply goes to a new
 * PasswordCheckCallback; errors go to the caller held by FingerStepCallback.
 */
package com.sdk.interaction.interactionidentity.sdk;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.ResultCallbacks;

public class PasswordStepCallback implements ResultCallbacks.ResultCallback {
    public final FingerStepCallback fingerStep;

    public PasswordStepCallback(FingerStepCallback fingerStep) {
        this.fingerStep = fingerStep;
    }

    @Override
    public void onError(String errCode, String error) {
        this.fingerStep.callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg msg) {
        // Only "0000000" continues the flow. Other statuses are reported to the caller as errors.
        if (msg.getStatus().equals("0000000")) {
            String password = msg.getMsg();
            // Stored before the request so that verifyPassword and the later request both read it
            // from the bundle.
            this.fingerStep.bundle.putString("password", password);
            UPSDKManager.UserServer.verifyPassword(this.fingerStep.bundle, new PasswordCheckCallback(this));
        } else {
            this.fingerStep.callback.onError(msg.getStatus(), msg.getMsg());
        }
    }
}
