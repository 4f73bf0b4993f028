/*
 * Adds a list of DataBean rows to whatever BaseModel declares. Each row holds a code, a name, a
 * rate and a charge, begin and end trade times as strings, a remark, an int trade type, and a
 * maximum and minimum amount. All members are plain fields behind getters and setters, with no
 * checks.
 */
package com.calnenex.syb.model;

import java.util.List;

public class QuickPassageWayBean extends BaseModel {

    /**
     * Null until setData runs; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String Code;
        private String Name;
        /**
         * TheRate and TheCharge are separate doubles; nothing here combines them into a single
         * amount.
         */
        private double TheRate;
        private double TheCharge;
        /**
         * Both trade times are kept as raw strings, so any comparison with the current time has to
         * parse them first.
         */
        private String BeginTradeTime;
        private String EndTradeTime;
        private String Remark;
        private int TradeType;
        /**
         * Setters store values as given; nothing here keeps MinMoney at or below MaxMoney.
         */
        private double MaxMoney;
        private double MinMoney;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public double getTheRate() {
            return TheRate;
        }

        public void setTheRate(double TheRate) {
            this.TheRate = TheRate;
        }

        public double getTheCharge() {
            return TheCharge;
        }

        public void setTheCharge(double TheCharge) {
            this.TheCharge = TheCharge;
        }

        public String getBeginTradeTime() {
            return BeginTradeTime;
        }

        public void setBeginTradeTime(String BeginTradeTime) {
            this.BeginTradeTime = BeginTradeTime;
        }

        public String getEndTradeTime() {
            return EndTradeTime;
        }

        public void setEndTradeTime(String EndTradeTime) {
            this.EndTradeTime = EndTradeTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getTradeType() {
            return TradeType;
        }

        public void setTradeType(int TradeType) {
            this.TradeType = TradeType;
        }

        public double getMaxMoney() {
            return MaxMoney;
        }

        public void setMaxMoney(double MaxMoney) {
            this.MaxMoney = MaxMoney;
        }

        public double getMinMoney() {
            return MinMoney;
        }

        public void setMinMoney(double MinMoney) {
            this.MinMoney = MinMoney;
        }
    }
}
