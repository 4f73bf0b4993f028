/*
 * Carries one nested DataBean record and a sign value on top of what BaseModel provides, with
 * plain accessors and no logic.
 */
package com.calnenex.syb.model;

public class OpenNfcBean extends BaseModel{

    private DataBean data;
    /**
     * Declared as Object, so its runtime type is whatever the caller or mapper stores, and readers
     * must check it before casting.
     */
    private Object sign;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public static class DataBean {

        private String MaId;
        private int IsOpenPay;
        /**
         * Price is a double while fee is a String, so any arithmetic combining them needs fee
         * parsed first. Unset, Price reads 0.0 and fee reads null.
         */
        private double Price;
        private int IsPay;
        private String fee;

        public int getIsOpenPay() {
            return IsOpenPay;
        }

        public void setIsOpenPay(int isOpenPay) {
            IsOpenPay = isOpenPay;
        }

        public int getIsPay() {
            return IsPay;
        }

        public void setIsPay(int isPay) {
            IsPay = isPay;
        }

        public String getMaId() {
            return MaId;
        }

        public void setMaId(String MaId) {
            this.MaId = MaId;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

    }
}
