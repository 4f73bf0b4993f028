// Stand-in: the fields the identity SDK's request beans share (com.sdk.interaction.
// interactionidentity.vo; missing from the app, no registry serves it). Serialized by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class IdentityReq {
    private String seed;
    private String deviceId;
    private String appId;

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
