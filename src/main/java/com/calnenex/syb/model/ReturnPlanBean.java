/*
 * Wraps a status string, a message and a list of DataBean rows. Each row describes one plan with
 * money totals, rates, repay counts and days, bill and due dates as strings, a state with its
 * text, bank display fields and a boolean flag. Neither this class nor its DataBean implements
 * Serializable, so an instance passed to Java serialization as it stands is rejected with
 * NotSerializableException. Every member is a stored field behind a getter and setter; nothing is
 * derived.
 */
package com.calnenex.syb.model;

import java.util.List;

/**
 * 用途： 还款中信息
 */

public class ReturnPlanBean {

    private String status;
    private String msg;
    /**
     * Null until setData runs; getData returns this same reference, so changes made through it
     * show up here.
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

    /**
     * One plan row. Its fields keep capitalized spellings such as FactBackMoney, and a mapper that
     * binds by field name matches them letter for letter, so a rename changes what binds.
     */
    public static class DataBean {

        private String Name;
        /**
         * The money fields and the count fields are independent: setting UseBackNum does not touch
         * FactBackMoney or TotalRepayCount, so any relation between them is up to the callers.
         */
        private double FactBackMoney;
        private double FactSaleMoney;
        private double FirstMoney;
        private int TotalRepayCount;
        private int UseSaleNum;
        private int UseBackNum;
        /**
         * Declared as Object, so any received value can be bound into this field.
         */
        private Object LastDate;
        private int TakeState;
        /**
         * TheRate and TheRateMoney, BailRate and BailMoney, and ServerIsRate and ServerMoney are
         * each stored apart; no getter recomputes an amount from its rate, so changing a rate
         * leaves the paired amount as it was.
         */
        private double ServerIsRate;
        private String BillMonth;
        private double ServerMoney;
        private double BailMoney;
        private double BailRate;
        private double TheRateMoney;
        private double TheRate;
        private String UserCreditCardId;
        private double SumMoney;
        private int UserId;
        private String UserRepayPlayId;
        /**
         * BillDate, DueDate and CreateTime are strings with no parsing here; a null or empty value
         * passes straight through the getter.
         */
        private String BillDate;
        private String DueDate;
        private String CreateTime;
        private int RepayDays;
        private double RepayMoney;
        private int RepayTimes;
        /**
         * TheState is a number and TheStateStr is text held apart from it; the setters do not keep
         * the two in step.
         */
        private int TheState;
        private String TheStateStr;
        private String BankName;
        private String BankNum;
        private String BankImg;
        private boolean isFen;//是否拆分


        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public double getFactBackMoney() {
            return FactBackMoney;
        }

        public void setFactBackMoney(double FactBackMoney) {
            this.FactBackMoney = FactBackMoney;
        }

        public double getFactSaleMoney() {
            return FactSaleMoney;
        }

        public void setFactSaleMoney(double FactSaleMoney) {
            this.FactSaleMoney = FactSaleMoney;
        }

        public double getFirstMoney() {
            return FirstMoney;
        }

        public void setFirstMoney(double FirstMoney) {
            this.FirstMoney = FirstMoney;
        }

        public int getTotalRepayCount() {
            return TotalRepayCount;
        }

        public void setTotalRepayCount(int TotalRepayCount) {
            this.TotalRepayCount = TotalRepayCount;
        }

        public int getUseSaleNum() {
            return UseSaleNum;
        }

        public void setUseSaleNum(int UseSaleNum) {
            this.UseSaleNum = UseSaleNum;
        }

        public int getUseBackNum() {
            return UseBackNum;
        }

        public void setUseBackNum(int UseBackNum) {
            this.UseBackNum = UseBackNum;
        }

        /**
         * Returns the stored Object as is, possibly null, so callers must check its runtime type
         * before casting it.
         */
        public Object getLastDate() {
            return LastDate;
        }

        public void setLastDate(Object LastDate) {
            this.LastDate = LastDate;
        }

        public int getTakeState() {
            return TakeState;
        }

        public void setTakeState(int TakeState) {
            this.TakeState = TakeState;
        }

        public double getServerIsRate() {
            return ServerIsRate;
        }

        public void setServerIsRate(double ServerIsRate) {
            this.ServerIsRate = ServerIsRate;
        }

        public String getBillMonth() {
            return BillMonth;
        }

        public void setBillMonth(String BillMonth) {
            this.BillMonth = BillMonth;
        }

        public double getServerMoney() {
            return ServerMoney;
        }

        public void setServerMoney(double ServerMoney) {
            this.ServerMoney = ServerMoney;
        }

        public double getBailMoney() {
            return BailMoney;
        }

        public void setBailMoney(double BailMoney) {
            this.BailMoney = BailMoney;
        }

        public double getBailRate() {
            return BailRate;
        }

        public void setBailRate(double BailRate) {
            this.BailRate = BailRate;
        }

        public double getTheRateMoney() {
            return TheRateMoney;
        }

        public void setTheRateMoney(double TheRateMoney) {
            this.TheRateMoney = TheRateMoney;
        }

        public double getTheRate() {
            return TheRate;
        }

        public void setTheRate(double TheRate) {
            this.TheRate = TheRate;
        }

        public String getUserCreditCardId() {
            return UserCreditCardId;
        }

        public void setUserCreditCardId(String UserCreditCardId) {
            this.UserCreditCardId = UserCreditCardId;
        }

        public double getSumMoney() {
            return SumMoney;
        }

        public void setSumMoney(double SumMoney) {
            this.SumMoney = SumMoney;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserRepayPlayId() {
            return UserRepayPlayId;
        }

        public void setUserRepayPlayId(String UserRepayPlayId) {
            this.UserRepayPlayId = UserRepayPlayId;
        }

        public String getBillDate() {
            return BillDate;
        }

        public void setBillDate(String BillDate) {
            this.BillDate = BillDate;
        }

        public String getDueDate() {
            return DueDate;
        }

        public void setDueDate(String DueDate) {
            this.DueDate = DueDate;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getRepayDays() {
            return RepayDays;
        }

        public void setRepayDays(int RepayDays) {
            this.RepayDays = RepayDays;
        }

        public double getRepayMoney() {
            return RepayMoney;
        }

        public void setRepayMoney(double RepayMoney) {
            this.RepayMoney = RepayMoney;
        }

        public int getRepayTimes() {
            return RepayTimes;
        }

        public void setRepayTimes(int RepayTimes) {
            this.RepayTimes = RepayTimes;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }

        public String getTheStateStr() {
            return TheStateStr;
        }

        public void setTheStateStr(String TheStateStr) {
            this.TheStateStr = TheStateStr;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankNum() {
            return BankNum;
        }

        public void setBankNum(String BankNum) {
            this.BankNum = BankNum;
        }

        public String getBankImg() {
            return BankImg;
        }

        public void setBankImg(String BankImg) {
            this.BankImg = BankImg;
        }
        /**
         * Because the getter is named isFen rather than getIsFen, JavaBeans introspection reports
         * the property as fen, while code that reads fields directly sees isFen; a field-based
         * mapper and an accessor-based mapper therefore use different keys for this flag, which
         * defaults to false.
         */
        public boolean isFen() {
            return isFen;
        }

        public void setFen(boolean fen) {
            isFen = fen;
        }
    }
}
