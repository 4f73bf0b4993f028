// Stand-in for IUPCallback of the identity SDK (com.sdk.interaction.interactionidentity; its
// screens and UPSDKManager are in the app, the rest is missing and no registry serves it): the
// result callback of the UPSDKManager flows.
package com.sdk.interaction.interactionidentity.sdk;

public interface IUPCallback {
    void onError(String code, String msg);

    void onSuccess(String result);
}
