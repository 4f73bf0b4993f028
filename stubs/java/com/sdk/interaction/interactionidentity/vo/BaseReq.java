// Stand-in for the signed request wrapper bean of the identity SDK
// (com.sdk.interaction.interactionidentity.vo; missing from the app, no registry serves it).
// Serialized and parsed by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class BaseReq {
    private String sign;
    private String msg;
    private String version;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
