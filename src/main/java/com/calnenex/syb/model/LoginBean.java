/*
 * Holds a login response: a session token, a user id, a ukey string and a nested DataBean
 * describing the login. It extends BaseModel and adds only plain storage. Each getter here returns
 * exactly what its setter last stored.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

public class LoginBean extends BaseModel {

    /**
     * Null until setData runs. The nested type implements Serializable, and its fields are strings
     * and booleans, so Java serialization can write it.
     */
    private DataBean data;
    private String token;
    private String userid;
    private String ukey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public static class DataBean implements Serializable {

        /**
         * The accessors are isSendSmS and setSendSmS, so bean-style introspection sees a property
         * named sendSmS rather than IsSendSmS.
         */
        private boolean IsSendSmS;
        /**
         * The login time is kept as a string, so no date parsing or validation happens here.
         */
        private String LoginTime;
        private String Device;
        private String LoginIp;
        private String LoginLocal;
        /**
         * The two expiry flags are separate booleans and default to false when never set.
         */
        private boolean PwdIsOverTime;
        private boolean PayPwdIsOverTime;
        private String sign;

        public boolean isSendSmS() {
            return IsSendSmS;
        }

        public void setSendSmS(boolean SendSmS) {
            IsSendSmS = SendSmS;
        }

        public String getLoginTime() {
            return LoginTime;
        }

        public void setLoginTime(String LoginTime) {
            this.LoginTime = LoginTime;
        }

        public String getDevice() {
            return Device;
        }

        public void setDevice(String Device) {
            this.Device = Device;
        }

        public String getLoginIp() {
            return LoginIp;
        }

        public void setLoginIp(String LoginIp) {
            this.LoginIp = LoginIp;
        }

        public String getLoginLocal() {
            return LoginLocal;
        }

        public void setLoginLocal(String LoginLocal) {
            this.LoginLocal = LoginLocal;
        }

        public boolean isPwdIsOverTime() {
            return PwdIsOverTime;
        }

        public void setPwdIsOverTime(boolean PwdIsOverTime) {
            this.PwdIsOverTime = PwdIsOverTime;
        }

        public boolean isPayPwdIsOverTime() {
            return PayPwdIsOverTime;
        }

        public void setPayPwdIsOverTime(boolean PayPwdIsOverTime) {
            this.PayPwdIsOverTime = PayPwdIsOverTime;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
