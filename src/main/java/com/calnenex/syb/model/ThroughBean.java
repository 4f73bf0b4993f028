/*
 * Wraps a status string, a message and a list of DataBean rows. Each row describes one channel
 * entry with start and end times, several int flags, a high and a low amount, a name, a remark, a
 * bank number, a channel id and a state. Neither class implements Serializable or extends
 * BaseModel, so status and msg are declared here directly. Every member is a stored field behind a
 * getter and setter; nothing is derived or validated.
 */
package com.calnenex.syb.model;

import java.util.List;

public class ThroughBean {

    private String status;
    private String msg;
    /**
     * Null until setData runs, and getData returns this same reference.
     */
    private List<DataBean> data;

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

    public static class DataBean {

        private String PayStartTime;
        /**
         * OpenUnionPay, PayActive, IsOpen and TheState are ints rather than booleans, so their
         * setters accept any number and callers decide which values count as set.
         */
        private int OpenUnionPay;
        private int PayActive;
        private int PayCode;
        /**
         * PayStartTime and PayEndTime are strings, so any check of the current time against this
         * window must parse them first.
         */
        private String PayEndTime;
        /**
         * The spelling PayHightMoney is shared by the field, the getter and the setter; a mapper
         * matching by field or property name uses it exactly, so changing one of them changes what
         * binds. Nothing here keeps PayLowMoney at or below this value.
         */
        private double PayHightMoney;
        private double PayLowMoney;
        private String PayName;
        private String Remark;
        private String BankNum;
        private int PayChannelId;
        private int IsOpen;
        private int TheState;

        public String getPayStartTime() {
            return PayStartTime;
        }

        public void setPayStartTime(String PayStartTime) {
            this.PayStartTime = PayStartTime;
        }

        public int getOpenUnionPay() {
            return OpenUnionPay;
        }

        public void setOpenUnionPay(int OpenUnionPay) {
            this.OpenUnionPay = OpenUnionPay;
        }

        public int getPayActive() {
            return PayActive;
        }

        public void setPayActive(int PayActive) {
            this.PayActive = PayActive;
        }

        public int getPayCode() {
            return PayCode;
        }

        public void setPayCode(int PayCode) {
            this.PayCode = PayCode;
        }

        public String getPayEndTime() {
            return PayEndTime;
        }

        public void setPayEndTime(String PayEndTime) {
            this.PayEndTime = PayEndTime;
        }

        public double getPayHightMoney() {
            return PayHightMoney;
        }

        public void setPayHightMoney(double PayHightMoney) {
            this.PayHightMoney = PayHightMoney;
        }

        public double getPayLowMoney() {
            return PayLowMoney;
        }

        public void setPayLowMoney(double PayLowMoney) {
            this.PayLowMoney = PayLowMoney;
        }

        public String getPayName() {
            return PayName;
        }

        public void setPayName(String PayName) {
            this.PayName = PayName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getBankNum() {
            return BankNum;
        }

        public void setBankNum(String BankNum) {
            this.BankNum = BankNum;
        }

        public int getPayChannelId() {
            return PayChannelId;
        }

        public void setPayChannelId(int PayChannelId) {
            this.PayChannelId = PayChannelId;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int IsOpen) {
            this.IsOpen = IsOpen;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }
    }
}
