/*
 * Holds a flat set of values with getters and setters. It mixes two ints (Today and OpenUnion), a
 * list of date strings, money and count values kept as strings, and sign, timestr and userid
 * strings. No method derives or validates anything, so a TotalMoney of "100.50" or a BuysCount of
 * "3" stays text until a caller parses it.
 */
package com.calnenex.syb.model;

import java.util.List;

public class PlanBean {
    /**
     * Today and OpenUnion are ints that read 0 when never set, so an unset value looks the same as
     * an explicit 0.
     */
    private int Today;

    public int getToday() {
        return Today;
    }

    public void setToday(int today) {
        Today = today;
    }

    public int getOpenUnion() {
        return OpenUnion;
    }

    public void setOpenUnion(int openUnion) {
        OpenUnion = openUnion;
    }

    private int OpenUnion;
    private String TheKey;

    public String getTheKey() {
        return TheKey;
    }

    public void setTheKey(String theKey) {
        TheKey = theKey;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getBackType() {
        return BackType;
    }

    public void setBackType(String backType) {
        BackType = backType;
    }

    private String PlanId;
    private String BackType;

    public String getUserCreditCardId() {
        return UserCreditCardId;
    }

    public void setUserCreditCardId(String userCreditCardId) {
        UserCreditCardId = userCreditCardId;
    }

    private String UserCreditCardId;
    /**
     * The list reference is stored and returned as is, with no copy. It is null until setDateList
     * is called.
     */
    private List<String> DateList;
    private String BillDate;
    private String DueDate;
    private String TotalMoney;
    private String BuysCount;
    /**
     * sign, timestr and userid use lowercase field names, so their JavaBeans property names match
     * the field names exactly. By contrast, TheKey maps to the property theKey.
     */
    private String sign;
    private String timestr;
    private String userid;

    public List<String> getDateList() {
        return DateList;
    }

    public void setDateList(List<String> dateList) {
        DateList = dateList;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getBuysCount() {
        return BuysCount;
    }

    public void setBuysCount(String buysCount) {
        BuysCount = buysCount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
