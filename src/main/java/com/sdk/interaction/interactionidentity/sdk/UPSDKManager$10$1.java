package com.sdk.interaction.interactionidentity.sdk;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.ResultCallbacks;

/**
 * Handles the password screen. It stores the entered password in the bundle for verifyPassword and
 * for the later requests.
 */
public class UPSDKManager$10$1 implements ResultCallbacks.ResultCallback {
    public final UPSDKManager$10 this$0;

    public UPSDKManager$10$1(UPSDKManager$10 sdkManager$10) {
        this.this$0 = sdkManager$10;
    }

    @Override
    public void onError(String errCode, String error) {
        this.this$0.val$callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg msg) {
        // Only "0000000" continues the flow. Other statuses are reported to the caller as errors.
        if (msg.getStatus().equals("0000000")) {
            String password = msg.getMsg();
            this.this$0.val$bundle.putString("password", password);
            UPSDKManager.UserServer.verifyPassword(this.this$0.val$bundle, new UPSDKManager$10$1$1(this));
        } else {
            this.this$0.val$callback.onError(msg.getStatus(), msg.getMsg());
        }
    }
}
