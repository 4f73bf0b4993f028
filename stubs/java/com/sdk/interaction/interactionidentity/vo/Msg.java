// Stand-in for the Msg bean of the identity SDK (com.sdk.interaction.interactionidentity.vo;
// missing from the app, no registry serves it): a status code and a message, parsed from the
// server's replies by fastjson, plus the screen that produced it.
package com.sdk.interaction.interactionidentity.vo;

import android.app.Activity;

public class Msg {
    private String status;
    private String msg;
    private transient Activity activity;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
