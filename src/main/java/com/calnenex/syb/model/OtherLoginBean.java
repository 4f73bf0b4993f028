/*
 * data carries token and uid as strings, both null until set. getData is itself null until setData
 * runs, so reaching the token goes through getData().getToken() with data present.
 */
package com.calnenex.syb.model;

/**
 * Reply of the third-party authorisation login: the session token and user id.
 */
public class OtherLoginBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String uid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
