package com.calnenex.syb.model;

/**
 * Reply of createValidCode: the image check code.
 */
public class ValidCodeBean extends BaseModel {

    /**
     * The code sits at the top level of the reply, not under a data field.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
