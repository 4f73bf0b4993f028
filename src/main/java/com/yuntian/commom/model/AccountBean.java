package com.yuntian.commom.model;

/**
 * The server's plain reply: status ("1" = success), msg, data (often an encrypted string) and,
 * for the login and key calls, the session token, user id and keys.
 */
public class AccountBean {

    /**
     * There are no setters, so only reflection-based deserialization fills these fields. The
     * reply's JSON keys must match the field names exactly.
     */
    private String status;
    private String msg;
    private String data;
    private String newkey;
    private String token;
    private String ukey;
    private String userid;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getNewkey() {
        return newkey;
    }

    public String getToken() {
        return token;
    }

    public String getUkey() {
        return ukey;
    }

    public String getUserid() {
        return userid;
    }
}
