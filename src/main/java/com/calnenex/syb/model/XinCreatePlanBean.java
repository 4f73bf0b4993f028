/*
 * Holds the reply to a plan creation request. The outer class carries plan-wide totals and counts,
 * the plan rate and days, with status and msg as Strings. The nested DataBean holds a success
 * flag, message, key, day limits and a list of plan records typed as PlanDetailBean.DataBean.
 * Totals and the list are set independently, and no method derives a count or sum from the
 * records.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

public class XinCreatePlanBean implements Serializable{


    /**
     * data : {"PlanRecords":[{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":1},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":2},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":3},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":4}],"IsSuccess":true,"Msg":null,"TheKey":""}
     * planid : 201801191751370337FHLDXKBADBBE
     * money : 0.00
     * salemoney : 0.00
     * backmoney : 50.00
     * salenum : 4
     * backnum : 4
     * mysalenum : 0
     * mybacknum : 0
     * planrate : 0.06
     * myfeemoney : 0.00
     * mysalemoney : 0.5
     * mybackmoney : 50.7
     * days : 1
     * status : 1
     * msg :
     */

    private DataBean data;
    /**
     * planid is the same identifier that each record in PlanRecords carries as PlanId in the
     * sample, but nothing here checks that they match.
     */
    private String planid;
    private double money;
    private double salemoney;
    private double backmoney;
    /**
     * In the sample salenum and backnum are 4, the same as the four entries in PlanRecords, yet
     * both are plain ints set on their own. Adding a record to the list does not change them.
     */
    private int salenum;
    private int backnum;
    private int mysalenum;
    private int mybacknum;
    private double planrate;
    private double myfeemoney;
    private double mysalemoney;
    private double mybackmoney;
    /**
     * days is a whole number. DataBean's MinDays and MaxDays are separate fields and are not
     * compared with it here.
     */
    private int days;
    /**
     * status is the String 1 in the sample, so tests compare text, not numbers.
     */
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public double getSalemoney() {
        return salemoney;
    }

    public void setSalemoney(int salemoney) {
        this.salemoney = salemoney;
    }

    public double getBackmoney() {
        return backmoney;
    }

    public void setBackmoney(double backmoney) {
        this.backmoney = backmoney;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public int getBacknum() {
        return backnum;
    }

    public void setBacknum(int backnum) {
        this.backnum = backnum;
    }

    public int getMysalenum() {
        return mysalenum;
    }

 public void setMysalenum(int mysalenum) {
        this.mysalenum = mysalenum;
    }

    public int getMybacknum() {
        return mybacknum;
    }

    public void setMybacknum(int mybacknum) {
        this.mybacknum = mybacknum;
    }

    public double getPlanrate() {
        return planrate;
    }

    public void setPlanrate(double planrate) {
        this.planrate = planrate;
    }

    public double getMyfeemoney() {
        return myfeemoney;
    }

    public void setMyfeemoney(double myfeemoney) {
        this.myfeemoney = myfeemoney;
    }

    public double getMysalemoney() {
        return mysalemoney;
    }

    public void setMysalemoney(double mysalemoney) {
        this.mysalemoney = mysalemoney;
    }

    public double getMybackmoney() {
        return mybackmoney;
    }

    public void setMybackmoney(int mybackmoney) {
        this.mybackmoney = mybackmoney;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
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

    /**
     * Implements Serializable itself because a nested class does not take it from its enclosing
     * class. For a whole XinCreatePlanBean to serialize, the list and its elements must be
     * serializable too.
     */
    public static class DataBean implements Serializable{
        /**
         * PlanRecords : [{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":1},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":2},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":3},{"PlanId":"201801191751370337FHLDXKBADBBE","MoneyCount":5000,"BackMoneyCount":0,"BackCount":0,"BackStatus":1,"RowId":4}]
         * IsSuccess : true
         * Msg : null
         * TheKey :
         */

        private List<PlanDetailBean.DataBean> PlanRecords;
        /**
         * IsSuccess defaults to false, so an instance on which no setter has run reads as not
         * successful.
         */
        private boolean IsSuccess;
        /**
         * Msg is an Object, null in the sample, so it holds whatever value the parser produced;
         * the outer msg is a String.
         */
        private Object Msg;
        private String TheKey;
        /**
         * MinDays and MaxDays are stored as given and never compared with each other in this
         * class. open is an int code and url plain text.
         */
        private int MinDays;
        private int MaxDays;
        private String url;
        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getMinDays() {
            return MinDays;
        }

        public void setMinDays(int minDays) {
            MinDays = minDays;
        }

        public int getMaxDays() {
            return MaxDays;
        }

        public void setMaxDays(int maxDays) {
            MaxDays = maxDays;
        }

        /**
         * isIsSuccess/setIsSuccess and isSuccess/setSuccess below read and write the same
         * IsSuccess field, so a write through either pair is seen by both getters.
         */
        public boolean isIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public Object getMsg() {
            return Msg;
        }

        public void setMsg(Object Msg) {
            this.Msg = Msg;
        }

        public String getTheKey() {
            return TheKey;
        }

        public void setTheKey(String TheKey) {
            this.TheKey = TheKey;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        /**
         * Returns the stored list itself, which is null until set. The setter keeps the list it is
         * given, so later changes the caller makes to that list show up here.
         */
        public List<PlanDetailBean.DataBean> getPlanRecords() {
            return PlanRecords;
        }

        public void setPlanRecords(List<PlanDetailBean.DataBean> PlanRecords) {
            this.PlanRecords = PlanRecords;
        }
    }
}
