/*
 * Models a response made of status and msg strings, an orderid of type Object and a list of
 * DataBean rows. Each DataBean is a flat record of strings, ints and doubles, with one getter and
 * one setter per field, and several of its fields are declared between the accessors. No method
 * computes totals or checks values. Any relation among Money, PayMoney, ArriveMoney, Fee and
 * TheMoney is therefore kept only by whoever fills the rows.
 */
package com.calnenex.syb.model;

import java.util.List;

public class PlanBillBean {

    private String status;
    private String msg;
    /**
     * Typed Object, so it may hold a String, a number or any other value the caller stores.
     * Readers must check its type before casting.
     */
    private Object orderid;
    /**
     * Null until setData is called, and the list is stored and returned by reference. An empty
     * list and a missing list are different states, and callers must handle both.
     */
    private List<DataBean> data;

    public Object getOrderid() {
        return orderid;
    }

    public void setOrderid(Object orderid) {
        this.orderid = orderid;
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
     * Static nested class, so rows can be made with new PlanBillBean.DataBean() without an outer
     * instance.
     */
    public static class DataBean {

        private String RecordId;
        private String AddDateTime;
        /**
         * Money, ArriveMoney, TheMoney, Fee, PayOutMoney, PayFeeRate and PayMoney are doubles that
         * read 0.0 when unset, so an absent amount looks like a zero amount.
         */
        private double Money;
        private double ArriveMoney;
        /**
         * Tra_Out_No keeps its underscore in getTra_Out_No and setTra_Out_No. By the JavaBeans
         * rule, its property name becomes tra_Out_No.
         */
        private String Tra_Out_No;
        private String OrderTime;
        private String PayTime;
        private String PayOrderNo;
        private String PayBankName;
        private String PayBankNum;
        /**
         * TheStateName and TheTypeStr are text fields stored beside the int TheType. Nothing here
         * keeps the text in step with the number.
         */
        private String TheStateName;
        private int PayType;
        private String CreateTime;
        private String Remark;
        private double TheMoney;
        private double Fee;
        private String PayNum;
        private String PayName;
        private double PayOutMoney;
        private double PayFeeRate;
        private String RepayPlanId;
        /**
         * RepayPlanDetailId is an int while RepayPlanId is a String, so the two identifiers are
         * compared and passed in different forms.
         */
        private int RepayPlanDetailId;
        private int UserId;
        private int TheType;
        private String BankNum;
        private String PayChannelId;
        private String TheTypeStr;
        /**
         * Under the JavaBeans rule, AutoID maps to the property autoID, because only its first
         * letter is lowered when the second letter is lowercase.
         */
        private int AutoID;
        private String ProName;
        private int OutState;

        public String getPayChannelId() {
            return PayChannelId;
        }

        public void setPayChannelId(String payChannelId) {
            PayChannelId = payChannelId;
        }

        public double getPayOutMoney() {
            return PayOutMoney;
        }

        public void setPayOutMoney(double payOutMoney) {
            PayOutMoney = payOutMoney;
        }

        public double getPayFeeRate() {
            return PayFeeRate;
        }

        public void setPayFeeRate(double payFeeRate) {
            PayFeeRate = payFeeRate;
        }

        public String getPayName() {
            return PayName;
        }

        public void setPayName(String payName) {
            PayName = payName;
        }

        public String getPayNum() {
            return PayNum;
        }

        public void setPayNum(String payNum) {
            PayNum = payNum;
        }

        public int getOutType() {
            return OutType;
        }

        public void setOutType(int outType) {
            OutType = outType;
        }

        /**
         * OutType is declared after its accessors, which does not affect them. Like OutState, it
         * is an int that reads 0 when unset.
         */
        private int OutType;

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        public String getPayOrderNo() {
            return PayOrderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            PayOrderNo = payOrderNo;
        }

        public String getPayBankName() {
            return PayBankName;
        }

        public void setPayBankName(String payBankName) {
            PayBankName = payBankName;
        }

        public String getPayBankNum() {
            return PayBankNum;
        }

        public void setPayBankNum(String payBankNum) {
            PayBankNum = payBankNum;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double fee) {
            Fee = fee;
        }

        public String getRecordId() {
            return RecordId;
        }

        public void setRecordId(String recordId) {
            RecordId = recordId;
        }

        public double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(double payMoney) {
            PayMoney = payMoney;
        }

        public double getArriveMoney() {
            return ArriveMoney;
        }

        public void setArriveMoney(double arriveMoney) {
            ArriveMoney = arriveMoney;
        }

        /**
         * PayMoney is declared below getPayMoney. Method bodies may use fields declared later, so
         * this behaves as if the field were declared at the top.
         */
        private double PayMoney;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        /**
         * Name and BankName are grouped here after their accessors, and both read null until set.
         */
        private String Name;
        private String BankName;

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String orderTime) {
            OrderTime = orderTime;
        }

        public String getTheStateName() {
            return TheStateName;
        }

        public void setTheStateName(String theStateName) {
            TheStateName = theStateName;
        }

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public String getAddDateTime() {
            return AddDateTime;
        }

        public void setAddDateTime(String addDateTime) {
            AddDateTime = addDateTime;
        }

        public double getMoney() {
            return Money;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String proName) {
            ProName = proName;
        }

        public String getTra_Out_No() {
            return Tra_Out_No;
        }

        public void setTra_Out_No(String tra_Out_No) {
            Tra_Out_No = tra_Out_No;
        }

        public int getOutState() {
            return OutState;
        }

        public void setOutState(int outState) {
            OutState = outState;
        }

        public int getAutoID() {
            return AutoID;
        }

        public void setAutoID(int autoID) {
            AutoID = autoID;
        }

        public String getRepayPlanId() {
            return RepayPlanId;
        }

        public void setRepayPlanId(String repayPlanId) {
            RepayPlanId = repayPlanId;
        }

        public int getRepayPlanDetailId() {
            return RepayPlanDetailId;
        }

        public void setRepayPlanDetailId(int repayPlanDetailId) {
            RepayPlanDetailId = repayPlanDetailId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getTheType() {
            return TheType;
        }

        public void setTheType(int theType) {
            TheType = theType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public double getTheMoney() {
            return TheMoney;
        }

        public void setTheMoney(double theMoney) {
            TheMoney = theMoney;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * setMoney is the write side of getMoney, which sits far above it in the class; both act
         * on the same Money field.
         */
        public void setMoney(double money) {
            Money = money;
        }


        public String getBankNum() {
            return BankNum;
        }

        public void setBankNum(String bankNum) {
            BankNum = bankNum;
        }

        public String getTheTypeStr() {
            return TheTypeStr;
        }

        public void setTheTypeStr(String theTypeStr) {
            TheTypeStr = theTypeStr;
        }
    }


}
