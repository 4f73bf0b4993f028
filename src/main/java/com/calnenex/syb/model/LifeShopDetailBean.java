/*
 * Holds one shop-detail response: a status string, a message, an int count and a single nested
 * DataBean record. Values enter only through the setters and leave through the getters unchanged,
 * and nothing checks or converts them. A field that was never set reads as null, 0 or 0.0. The
 * nested record holds location ids with their display names, the shop's text fields and image
 * string, a spending amount and an open flag.
 */
package com.calnenex.syb.model;

public class LifeShopDetailBean {

    /**
     * A single record, not a list. It stays null until setData is called, so callers reading shop
     * fields must check it first.
     */
    private DataBean data;
    /**
     * Kept apart from data and never compared with it here. It defaults to 0.
     */
    private int count;
    /**
     * The status is a string, not a number, so callers must compare it with string equality.
     */
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Static nested, so an instance can be created and passed around without an outer
     * LifeShopDetailBean.
     */
    public static class DataBean {

        private String LiveCode;
        private String ClassCode;
        /**
         * Province and city ids are strings, and their names sit in separate fields. Each is
         * stored independently, and nothing keeps an id and its name consistent.
         */
        private String ProvinceId;
        private String CityId;
        private String ProvinceName;
        private String CityName;
        private String ClassName;
        private String ShopName;
        private String ShopMCC;
        /**
         * Stored as a binary double, so a decimal amount such as 0.1 is held only as the nearest
         * approximation.
         */
        private double ConsumeMoney;
        private String ShopProject;
        private String ShopContent;
        private String ShopAddress;
        /**
         * The open state is an int rather than a boolean. Any integer is accepted, and it reads 0
         * until set.
         */
        private int ShopIsOpen;
        private String ShopImg;

        public String getLiveCode() {
            return LiveCode;
        }

        public void setLiveCode(String LiveCode) {
            this.LiveCode = LiveCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopMCC() {
            return ShopMCC;
        }

        public void setShopMCC(String ShopMCC) {
            this.ShopMCC = ShopMCC;
        }

        public double getConsumeMoney() {
            return ConsumeMoney;
        }

        public void setConsumeMoney(double ConsumeMoney) {
            this.ConsumeMoney = ConsumeMoney;
        }

        public String getShopProject() {
            return ShopProject;
        }

        public void setShopProject(String ShopProject) {
            this.ShopProject = ShopProject;
        }

        public String getShopContent() {
            return ShopContent;
        }

        public void setShopContent(String ShopContent) {
            this.ShopContent = ShopContent;
        }

        public String getShopAddress() {
            return ShopAddress;
        }

        public void setShopAddress(String ShopAddress) {
            this.ShopAddress = ShopAddress;
        }

        public int getShopIsOpen() {
            return ShopIsOpen;
        }

        public void setShopIsOpen(int ShopIsOpen) {
            this.ShopIsOpen = ShopIsOpen;
        }

        public String getShopImg() {
            return ShopImg;
        }

        public void setShopImg(String ShopImg) {
            this.ShopImg = ShopImg;
        }
    }
}
