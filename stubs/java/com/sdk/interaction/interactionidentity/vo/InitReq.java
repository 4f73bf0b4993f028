// Stand-in for the device initialisation request bean of the identity SDK
// (com.sdk.interaction.interactionidentity.vo; missing from the app, no registry serves it).
// Serialized and parsed by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class InitReq extends IdentityReq {
    private String devicePubKey;
    private String deviceModel;
    private String brhId;
    private String ivParam;

    public String getDevicePubKey() {
        return devicePubKey;
    }

    public void setDevicePubKey(String devicePubKey) {
        this.devicePubKey = devicePubKey;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getBrhId() {
        return brhId;
    }

    public void setBrhId(String brhId) {
        this.brhId = brhId;
    }

    public String getIvParam() {
        return ivParam;
    }

    public void setIvParam(String ivParam) {
        this.ivParam = ivParam;
    }
}
