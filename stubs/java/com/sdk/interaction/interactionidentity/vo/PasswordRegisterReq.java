// Stand-in for the password registration request bean of the identity SDK
// (com.sdk.interaction.interactionidentity.vo; missing from the app, no registry serves it).
// Serialized and parsed by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class PasswordRegisterReq extends IdentityReq {
    private String password;
    private String userId;
    private String usrPubKey;
    private String usrPubKeySign;
    private String mode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsrPubKey() {
        return usrPubKey;
    }

    public void setUsrPubKey(String usrPubKey) {
        this.usrPubKey = usrPubKey;
    }

    public String getUsrPubKeySign() {
        return usrPubKeySign;
    }

    public void setUsrPubKeySign(String usrPubKeySign) {
        this.usrPubKeySign = usrPubKeySign;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
