/*
 * Holds one response payload: a status string, a message, top-level totals, counts and rates, and
 * a list of DataBean rows that each carry their own date, state, type, amount and fee. Both the
 * outer class and DataBean implement Serializable, so a filled instance can go through Java
 * serialization as one object graph, list included, as long as the list's own class is
 * serializable too. Every member is a stored field behind a getter and setter. Nothing is computed
 * or validated, and two accessor pairs share one field.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用途： 计划详情
 */

public class PlanDetailBean implements Serializable {

    /**
     * Primitive fields start at 0 or 0.0 and keep that value when nothing sets them, so a zero can
     * mean either a received zero or no value at all; the String and List fields start as null
     * instead.
     */
    private double mybackmoney;
    private double mysalemoney;
    private double myfeemoney;
    private int days;
    private String addtime;
    private double planrate;
    private int backnum;
    private int salenum;
    private double backmoney;
    private double salemoney;
    private String planid;
    private double money;
    private String status;
    private String msg;
    /**
     * Holds whatever list setData was given, or null before that; getData hands back this same
     * reference, so edits made through it change this bean.
     */
    private List<DataBean> data;
    private int mybacknum;
    private int mysalenum;

    public double getMybackmoney() {
        return mybackmoney;
    }

    public void setMybackmoney(double mybackmoney) {
        this.mybackmoney = mybackmoney;
    }

    public double getMysalemoney() {
        return mysalemoney;
    }

    public void setMysalemoney(double mysalemoney) {
        this.mysalemoney = mysalemoney;
    }

    public double getMyfeemoney() {
        return myfeemoney;
    }

    public void setMyfeemoney(double myfeemoney) {
        this.myfeemoney = myfeemoney;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public double getPlanrate() {
        return planrate;
    }

    public void setPlanrate(double planrate) {
        this.planrate = planrate;
    }

    /**
     * Reads the same days field as getDays, so the two getters always return the same number.
     */
    public int getRepayDays() {
        return days;
    }

    /**
     * Writes the days field that setDays also writes: after setDays(3) then setRepayDays(7),
     * getDays() returns 7, because the later call overwrites the single stored value.
     */
    public void setRepayDays(int repayDays) {
        this.days = repayDays;
    }

    public int getMybacknum() {
        return mybacknum;
    }

    public void setMybacknum(int mybacknum) {
        this.mybacknum = mybacknum;
    }

    public int getMysalenum() {
        return mysalenum;
    }

    public void setMysalenum(int mysalenum) {
        this.mysalenum = mysalenum;
    }

    public int getBacknum() {
        return backnum;
    }

    public void setBacknum(int backnum) {
        this.backnum = backnum;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public double getBackmoney() {
        return backmoney;
    }

    public void setBackmoney(double backmoney) {
        this.backmoney = backmoney;
    }

    public double getSalemoney() {
        return salemoney;
    }

    public void setSalemoney(double salemoney) {
        this.salemoney = salemoney;
    }

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list held in data; it implements Serializable itself, which the outer class
     * needs for its list to serialize. Its fields keep capitalized spellings such as TheDate, and
     * a mapper that binds by field name matches them letter for letter, so renaming one changes
     * what it binds to.
     */
    public static class DataBean implements Serializable {

        private String TheDate;
        private int PayChannelId;
        private double Fee;
        private int Id;
        private String UserRepayPlayId;
        /**
         * TheState and TheType are ints, and TheStateStr and TheTypeStr are separate strings; no
         * setter keeps a number and its text in step, so each must be set on its own.
         */
        private int TheState;
        private int TheType;
        private double TheMoney;
        private String TheTime;
        /**
         * TheMoneyRepay and TheMoneyConsume are Strings while TheMoney is a double, so callers
         * that need them as numbers must parse them and handle null or non-numeric text.
         */
        private String TheMoneyRepay;
        private String TheMoneyConsume;
        private String TheStateStr;
        private String TheTypeStr;
        /**
         * The only lowercase field in the row; like the other ints it is stored as given, with no
         * range check in its setter.
         */
        private int flag;

        public String getTheDate() {
            return TheDate;
        }

        public void setTheDate(String theDate) {
            TheDate = theDate;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getPayChannelId() {
            return PayChannelId;
        }

        public void setPayChannelId(int PayChannelId) {
            this.PayChannelId = PayChannelId;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double Fee) {
            this.Fee = Fee;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getUserRepayPlayId() {
            return UserRepayPlayId;
        }

        public void setUserRepayPlayId(String UserRepayPlayId) {
            this.UserRepayPlayId = UserRepayPlayId;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }

        public int getTheType() {
            return TheType;
        }

        public void setTheType(int TheType) {
            this.TheType = TheType;
        }

        public double getTheMoney() {
            return TheMoney;
        }

        public void setTheMoney(double TheMoney) {
            this.TheMoney = TheMoney;
        }

        public String getTheTime() {
            return TheTime;
        }

        public void setTheTime(String TheTime) {
            this.TheTime = TheTime;
        }

        public String getTheMoneyRepay() {
            return TheMoneyRepay;
        }

        public void setTheMoneyRepay(String TheMoneyRepay) {
            this.TheMoneyRepay = TheMoneyRepay;
        }

        public String getTheMoneyConsume() {
            return TheMoneyConsume;
        }

        public void setTheMoneyConsume(String TheMoneyConsume) {
            this.TheMoneyConsume = TheMoneyConsume;
        }

        public String getTheStateStr() {
            return TheStateStr;
        }

        public void setTheStateStr(String TheStateStr) {
            this.TheStateStr = TheStateStr;
        }

        public String getTheTypeStr() {
            return TheTypeStr;
        }

        public void setTheTypeStr(String TheTypeStr) {
            this.TheTypeStr = TheTypeStr;
        }
    }
}
