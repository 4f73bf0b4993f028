/*
 * Continues the flow after the password check. On a 0000000 status it generates the user keys,
 * then sends the registration, authentication or update request chosen by the strategy held in
 * FingerStepCallback. The caller, context and bundle are reached through the
 * passwordStep.fingerStep chain. Every failure along the way ends in the caller's onError, and
 * only a 0000000 reply from that final request reaches onSuccess.
 */
package com.sdk.interaction.interactionidentity.sdk;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.SignKeyProvider;

public class PasswordCheckCallback implements UPSDKManager.Callback {
    public final PasswordStepCallback passwordStep;

    public PasswordCheckCallback(PasswordStepCallback passwordStep) {
        this.passwordStep = passwordStep;
    }

    @Override
    public void onError(String errCode, String error) {
        this.passwordStep.fingerStep.callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg tempResult) {
        if ("0000000".equals(tempResult.getStatus())) {
            try {
                // Key generation runs before any request is built, because those requests are
                // signed through generateBaseReq with the user key for this userId; a failure
                // stops the flow here with 9999999.
                SignKeyProvider.generateUserKeys(this.passwordStep.fingerStep.context, this.passwordStep.fingerStep.bundle);
            } catch (Exception e) {
                e.printStackTrace();
                this.passwordStep.fingerStep.callback.onError("9999999", e.getMessage());
                return;
            }
            UPSDKManager.Callback tMsgCallback = new UPSDKManager.Callback() {
                @Override
                public void onError(String errCode, String error) {
                    PasswordCheckCallback.this.passwordStep.fingerStep.callback.onError(errCode, error);
                }

                @Override
                public void onMsgReceived(Msg tempResult) {
                    if ("0000000".equals(tempResult.getStatus())) {
                        PasswordCheckCallback.this.passwordStep.fingerStep.callback.onSuccess(tempResult.getMsg());
                    } else {
                        PasswordCheckCallback.this.passwordStep.fingerStep.callback.onError(tempResult.getStatus(), tempResult.getMsg());
                    }
                }
            };
            // 2 maps to registerPassword, 3 to auth and 5 to update, as stored by checkBundle; any
            // other value gives 0000024.
            switch (this.passwordStep.fingerStep.strategy) {
                case 2:
                    UPSDKManager.UserServer.registerPassword(this.passwordStep.fingerStep.bundle, tMsgCallback);
                    return;
                case 3:
                    UPSDKManager.UserServer.auth(this.passwordStep.fingerStep.bundle, tMsgCallback);
                    return;
                case 5:
                    UPSDKManager.UserServer.update(this.passwordStep.fingerStep.bundle, tMsgCallback);
                    return;
                default:
                    this.passwordStep.fingerStep.callback.onError("0000024", "指令参数错误");
                    return;
            }
        }
        this.passwordStep.fingerStep.callback.onError(tempResult.getStatus(), tempResult.getMsg());
    }
}
