// Stand-in for EquipmentInformation of the UnionPay FastEid identity-card SDK
// (com.unionpay.fasteid; its reading screen and widgets are in the app, the SDK core is missing
// and no registry serves it): the device description and the outcome of one card read.
package com.unionpay.fasteid.vo;

import android.os.Build;

public class EquipmentInformation {
    private final String deviceAndroidVersion = Build.VERSION.RELEASE;
    private final String deviceManufacture = Build.MANUFACTURER;
    private final String equipment_name = Build.MODEL;
    private final String equipment_type = Build.DEVICE;
    private final int deviceAndroidSdk = Build.VERSION.SDK_INT;
    private String reqId;
    private String resMsg;
    private String positive;
    private String the_other_side;

    public String getDeviceAndroidVersion() {
        return deviceAndroidVersion;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public int getDeviceAndroidSdk() {
        return deviceAndroidSdk;
    }

    public void setCardSwipingStatus(int cardSwipingStatus) {
    }

    public void setErryCode(int erryCode) {
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /** Front side image of the document (Base64 JPEG), set by the photo step. */
    public String getPositive() {
        return positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    /** Back side image of the document (Base64 JPEG), set by the photo step. */
    public String getThe_other_side() {
        return the_other_side;
    }

    public void setThe_other_side(String the_other_side) {
        this.the_other_side = the_other_side;
    }
}
