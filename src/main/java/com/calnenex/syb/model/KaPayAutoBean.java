/*
 * Holds a pay result with amount, order id, bank name and number, creation time and a data value
 * typed Object, all set and read unchanged.
 */
package com.calnenex.syb.model;

public class KaPayAutoBean extends BaseModel {

    /**
     * money : 999.00
     * orderId : BP141546342285532
     * payBankName : 宁波东门支行
     * orderCreateTime : 2019-01-01 16:20:22
     * data : null
     */

    private String money;
    private String orderId;
    private String payBankName;
    private String payBankNum;
    private String orderCreateTime;
    private Object data;

    /**
     * money is a String such as 999.00, so arithmetic needs parsing first, and null or blank
     * values pass through as they are.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }

    public String getPayBankNum() {
        return payBankNum;
    }

    public void setPayBankNum(String payBankNum) {
        this.payBankNum = payBankNum;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Typed Object and null in the sample; callers check its type before use.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
