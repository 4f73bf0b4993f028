/*
 * Holds a list-style response: a count, a status string, a message and a List of DataBean user
 * records. The list reference is stored and returned as given. Any change made through it is
 * therefore seen by every holder of the same list. Each record holds a user id, display strings, a
 * creation-time string, several int counters and several int flags.
 */
package com.calnenex.syb.model;

import java.util.List;

public class MerchantBean {

    /**
     * Stored apart from data. Nothing here ties it to data.size().
     */
    private int count;
    private String status;
    private String msg;
    /**
     * Null until setData is called, so callers iterating it must guard against null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
     * Static nested, so records can be created one by one without an outer MerchantBean.
     */
    public static class DataBean {

        private int UserId;
        private String UserName;
        private String HeadImg;
        private String RealName;
        private String ShopName;
        private String CreateTime;
        private int T1;
        /**
         * These counters default to 0. No relationship between them and the Is flags below is
         * enforced.
         */
        private int OpenPayCount;
        private int IsRealNameCount;
        /**
         * LvId and the three Is fields are ints, not booleans, so any integer is accepted. Their
         * accessors are placed first in the class.
         */
        private int LvId;
        private int IsOpenPay;
        private int IsOpenPlan;
        private int IsRealName;

        public int getLvId() {
            return LvId;
        }

        public void setLvId(int LvId) {
            this.LvId = LvId;
        }

        public int getIsOpenPay() {
            return IsOpenPay;
        }

        public void setIsOpenPay(int IsOpenPay) {
            this.IsOpenPay = IsOpenPay;
        }

        public int getIsOpenPlan() {
            return IsOpenPlan;
        }

        public void setIsOpenPlan(int IsOpenPlan) {
            this.IsOpenPlan = IsOpenPlan;
        }

        public int getIsRealName() {
            return IsRealName;
        }

        public void setIsRealName(int IsRealName) {
            this.IsRealName = IsRealName;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getT1() {
            return T1;
        }

        public void setT1(int T1) {
            this.T1 = T1;
        }

        public int getOpenPayCount() {
            return OpenPayCount;
        }

        public void setOpenPayCount(int OpenPayCount) {
            this.OpenPayCount = OpenPayCount;
        }

        public int getIsRealNameCount() {
            return IsRealNameCount;
        }

        public void setIsRealNameCount(int IsRealNameCount) {
            this.IsRealNameCount = IsRealNameCount;
        }
    }
}
