// Stand-in for the user update request bean of the identity SDK
// (com.sdk.interaction.interactionidentity.vo; missing from the app, no registry serves it).
// Serialized and parsed by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class UpdateReq extends IdentityReq {
    private String userId;
    private String facePic;
    private String idFront;
    private String idBack;
    private String password;
    private String usrPubKey;
    private String usrPubKeySign;
    private String reqId;
    private String threshold;
    private String mode;
    private String command;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
