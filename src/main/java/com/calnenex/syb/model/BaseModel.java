package com.calnenex.syb.model;

/**
 * Common reply fields: status ("1" = success) and msg. status is also read as a field.
 */
public class BaseModel {

    /**
     * Public so callers can read it directly. Only "1" means success.
     */
    public String status;
    public String msg;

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
}
