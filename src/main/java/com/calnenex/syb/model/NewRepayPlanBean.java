/*
 * Holds a repayment-plan response: status and message strings around one DataBean. DataBean pairs
 * a plan-date string, an amount and an int type with a nested PlanBean. PlanBean describes a whole
 * plan: bill and due dates, repayment amount and count, rate, bail and server amounts and rates,
 * first and total amounts, state codes and usage counters. All three classes are plain storage
 * with no computation. Derived-looking values such as SumMoney or TheRateMoney are therefore kept
 * exactly as set and never recalculated from the rates and amounts beside them.
 */
package com.calnenex.syb.model;

public class NewRepayPlanBean {

    /**
     * Null until setData runs. Reaching a plan takes two null checks: one on getData(), then one
     * on getPlan().
     */
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
     * Static nested and constructible on its own. It holds one dated entry plus a PlanBean
     * reference that may be null.
     */
    public static class DataBean {

        private PlanBean plan;
        /**
         * Dates are strings in this bean, so ordering or comparing them means parsing them first,
         * and nothing here does that.
         */
        private String PlanDate;
        /**
         * A binary double, so a decimal amount such as 0.1 is only approximated.
         */
        private double money;
        /**
         * An int type code with no range check that defaults to 0.
         */
        private int TheType;

        public String getPlanDate() {
            return PlanDate;
        }

        public void setPlanDate(String PlanDate) {
            this.PlanDate = PlanDate;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getTheType() {
            return TheType;
        }

        public void setTheType(int TheType) {
            this.TheType = TheType;
        }


        /**
         * Static and nested inside DataBean, so it is referred to as
         * NewRepayPlanBean.DataBean.PlanBean and needs no enclosing instance.
         */
        public static class PlanBean {

            /**
             * The card id is a string while UserId is an int, so the two id styles cannot be
             * swapped for each other.
             */
            private String UserCreditCardId;
            private int UserId;
            /**
             * BillMonth is an int, while BillDate and DueDate are strings. Nothing keeps the month
             * and the dates consistent.
             */
            private int BillMonth;
            private String BillDate;
            private String DueDate;
            private String CreateTime;
            private String Remark;
            /**
             * The money and rate fields are independent doubles. For example, with TheRate 0.01
             * and RepayMoney 1000, TheRateMoney still holds whatever was set, or 0.0 if nothing
             * was.
             */
            private double RepayMoney;
            private int RepayTimes;
            private double TheRateMoney;
            private double TheRate;
            /**
             * TheState and TakeState are separate int codes with no range check, and both default
             * to 0.
             */
            private int TheState;
            private int RepayDays;
            private double BailRate;
            private double BailMoney;
            private double ServerMoney;
            /**
             * A double despite the Is prefix. It is stored beside ServerRate with no link between
             * the two.
             */
            private double ServerIsRate;
            private double ServerRate;
            private double FirstMoney;
            /**
             * SumMoney is not computed from FirstMoney, RepayMoney or the fees. It reads 0.0
             * unless set.
             */
            private double SumMoney;
            private int TakeState;
            /**
             * Typed as Object, so the stored value comes back uncast and may be null. Callers must
             * check its runtime type.
             */
            private Object LastDate;
            /**
             * Counters that default to 0 and accept any int, including negatives.
             */
            private int UseBackNum;
            private int UseSaleNum;
            /**
             * The accessors for this field and the next sit at the top of the class, but
             * declaration order has no effect.
             */
            private int TotalRepayCount;
            /**
             * The getter and setter use this exact spelling, so callers must too.
             */
            private String UserRepayPlayId;

            public int getTotalRepayCount() {
                return TotalRepayCount;
            }

            public void setTotalRepayCount(int TotalRepayCount) {
                this.TotalRepayCount = TotalRepayCount;
            }

            public String getUserRepayPlayId() {
                return UserRepayPlayId;
            }

            public void setUserRepayPlayId(String UserRepayPlayId) {
                this.UserRepayPlayId = UserRepayPlayId;
            }

            public String getUserCreditCardId() {
                return UserCreditCardId;
            }

            public void setUserCreditCardId(String UserCreditCardId) {
                this.UserCreditCardId = UserCreditCardId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public int getBillMonth() {
                return BillMonth;
            }

            public void setBillMonth(int BillMonth) {
                this.BillMonth = BillMonth;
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

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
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

            public int getTheState() {
                return TheState;
            }

            public void setTheState(int TheState) {
                this.TheState = TheState;
            }

            public int getRepayDays() {
                return RepayDays;
            }

            public void setRepayDays(int RepayDays) {
                this.RepayDays = RepayDays;
            }

            public double getBailRate() {
                return BailRate;
            }

            public void setBailRate(double BailRate) {
                this.BailRate = BailRate;
            }

            public double getBailMoney() {
                return BailMoney;
            }

            public void setBailMoney(double BailMoney) {
                this.BailMoney = BailMoney;
            }

            public double getServerMoney() {
                return ServerMoney;
            }

            public void setServerMoney(double ServerMoney) {
                this.ServerMoney = ServerMoney;
            }

            public double getServerIsRate() {
                return ServerIsRate;
            }

            public void setServerIsRate(double ServerIsRate) {
                this.ServerIsRate = ServerIsRate;
            }

            public double getServerRate() {
                return ServerRate;
            }

            public void setServerRate(double ServerRate) {
                this.ServerRate = ServerRate;
            }

            public double getFirstMoney() {
                return FirstMoney;
            }

            public void setFirstMoney(double FirstMoney) {
                this.FirstMoney = FirstMoney;
            }

            public double getSumMoney() {
                return SumMoney;
            }

            public void setSumMoney(double SumMoney) {
                this.SumMoney = SumMoney;
            }

            public int getTakeState() {
                return TakeState;
            }

            public void setTakeState(int TakeState) {
                this.TakeState = TakeState;
            }

            public Object getLastDate() {
                return LastDate;
            }

            public void setLastDate(Object LastDate) {
                this.LastDate = LastDate;
            }

            public int getUseBackNum() {
                return UseBackNum;
            }

            public void setUseBackNum(int UseBackNum) {
                this.UseBackNum = UseBackNum;
            }

            public int getUseSaleNum() {
                return UseSaleNum;
            }

            public void setUseSaleNum(int UseSaleNum) {
                this.UseSaleNum = UseSaleNum;
            }
        }
    }
}
