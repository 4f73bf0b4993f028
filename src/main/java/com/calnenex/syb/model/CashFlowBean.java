/*
 * Holds a list of flow rows, each with a creation time, a type code, a withdrawal state, an amount
 * and a remark. Rows are Serializable, so a single row can be put into an Intent or Bundle.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

/**
 * Cash flow list: withdrawals (TheType 3) and income.
 */
public class CashFlowBean extends BaseModel {

    /**
     * Null until setData runs, which is not the same as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String CreateTime;
        /**
         * An int code; 3 marks a withdrawal row, the one case where OutState is read.
         */
        private int TheType;
        /** 0 in progress, 1 done, 2 failed, 3 cancelled. */
        private int OutState;
        /**
         * A double, e.g. 100.5, and 0.0 until set.
         */
        private double TheMoney;
        private String Remark;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getTheType() {
            return TheType;
        }

        public void setTheType(int TheType) {
            this.TheType = TheType;
        }

        public int getOutState() {
            return OutState;
        }

        public void setOutState(int OutState) {
            this.OutState = OutState;
        }

        public double getTheMoney() {
            return TheMoney;
        }

        public void setTheMoney(double TheMoney) {
            this.TheMoney = TheMoney;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
