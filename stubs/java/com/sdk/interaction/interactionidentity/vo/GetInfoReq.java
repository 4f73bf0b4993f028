// Stand-in for the user information request bean of the identity SDK
// (com.sdk.interaction.interactionidentity.vo; missing from the app, no registry serves it).
// Serialized and parsed by fastjson.
package com.sdk.interaction.interactionidentity.vo;

public class GetInfoReq extends IdentityReq {
    private String userId;
    private String userPubKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPubKey() {
        return userPubKey;
    }

    public void setUserPubKey(String userPubKey) {
        this.userPubKey = userPubKey;
    }
}
