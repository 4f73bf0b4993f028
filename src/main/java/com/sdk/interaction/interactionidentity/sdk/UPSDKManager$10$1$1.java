package com.sdk.interaction.interactionidentity.sdk;

import com.sdk.interaction.interactionidentity.vo.Msg;

import unnamed.SignKeyProvider;

/**
 * Handles the password check reply. On success it generates the user keys and then sends the
 * request for the strategy.
 */
public class UPSDKManager$10$1$1 implements UPSDKManager.Callback {
    public final UPSDKManager$10$1 this$1;

    public UPSDKManager$10$1$1(UPSDKManager$10$1 sdkManager$10$1) {
        this.this$1 = sdkManager$10$1;
    }

    @Override
    public void onError(String errCode, String error) {
        this.this$1.this$0.val$callback.onError(errCode, error);
    }

    @Override
    public void onMsgReceived(Msg tempResult) {
        if ("0000000".equals(tempResult.getStatus())) {
            try {
                // User keys are created or replaced here, before the signed request. This is why
                // registerPassword and update can sign with the user key.
                SignKeyProvider.generateUserKeys(this.this$1.this$0.val$context, this.this$1.this$0.val$bundle);
            } catch (Exception e) {
                e.printStackTrace();
                this.this$1.this$0.val$callback.onError("9999999", e.getMessage());
                return;
            }
            UPSDKManager.Callback tMsgCallback = new UPSDKManager.Callback() {
                @Override
                public void onError(String errCode, String error) {
                    UPSDKManager$10$1$1.this.this$1.this$0.val$callback.onError(errCode, error);
                }

                @Override
                public void onMsgReceived(Msg tempResult) {
                    if ("0000000".equals(tempResult.getStatus())) {
                        UPSDKManager$10$1$1.this.this$1.this$0.val$callback.onSuccess(tempResult.getMsg());
                    } else {
                        UPSDKManager$10$1$1.this.this$1.this$0.val$callback.onError(tempResult.getStatus(), tempResult.getMsg());
                    }
                }
            };
            // Only strategies 2, 3 and 5 reach the password step. Any other value is reported as a
            // parameter error.
            switch (this.this$1.this$0.val$strategy) {
                case 2:
                    UPSDKManager.UserServer.registerPassword(this.this$1.this$0.val$bundle, tMsgCallback);
                    return;
                case 3:
                    UPSDKManager.UserServer.auth(this.this$1.this$0.val$bundle, tMsgCallback);
                    return;
                case 5:
                    UPSDKManager.UserServer.update(this.this$1.this$0.val$bundle, tMsgCallback);
                    return;
                default:
                    this.this$1.this$0.val$callback.onError("0000024", "指令参数错误");
                    return;
            }
        }
        this.this$1.this$0.val$callback.onError(tempResult.getStatus(), tempResult.getMsg());
    }
}
