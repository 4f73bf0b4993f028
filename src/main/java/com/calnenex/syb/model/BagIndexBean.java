/*
 * Holds a reply whose data object carries four money totals as doubles; status and msg come from
 * BaseModel.
 */
package com.calnenex.syb.model;

/**
 * Collection totals: all time, this month, today and last month.
 */
public class BagIndexBean extends BaseModel {

    /**
     * Null until setData runs, so a reply without data leaves getData returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each total stays 0.0 until its setter runs. AllMoney is the all-time total, Month this
         * month, DateMoney today and LastMonthMoney last month.
         */
        private double AllMoney;
        private double Month;
        private double DateMoney;
        private double LastMonthMoney;

        public double getAllMoney() {
            return AllMoney;
        }

        public void setAllMoney(double AllMoney) {
            this.AllMoney = AllMoney;
        }

        public double getMonth() {
            return Month;
        }

        public void setMonth(double Month) {
            this.Month = Month;
        }

        public double getDateMoney() {
            return DateMoney;
        }

        public void setDateMoney(double DateMoney) {
            this.DateMoney = DateMoney;
        }

        public double getLastMonthMoney() {
            return LastMonthMoney;
        }

        public void setLastMonthMoney(double LastMonthMoney) {
            this.LastMonthMoney = LastMonthMoney;
        }
    }
}
