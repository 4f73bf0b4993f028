/*
 * data carries two booleans, IsRisk and Sign, and four strings: the order id, the paying card
 * number, the fee and the amount. The booleans are false until set, so a reply without them reads
 * as needing neither check.
 */
package com.calnenex.syb.model;

/**
 * IsRisk reply: whether an order waits for a risk check (auth) or a signature.
 */
public class RiskBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean IsRisk;
        private boolean Sign;
        private String OrderId;
        private String PayBankNum;
        /**
         * Fee and Amount stay strings, e.g. "0.60" remains text; any arithmetic needs a parse
         * first.
         */
        private String Fee;
        private String Amount;

        /**
         * The getter puts the boolean "is" prefix in front of the field name IsRisk, which gives
         * the doubled word.
         */
        public boolean isIsRisk() {
            return IsRisk;
        }

        public void setIsRisk(boolean IsRisk) {
            this.IsRisk = IsRisk;
        }

        public boolean isSign() {
            return Sign;
        }

        public void setSign(boolean Sign) {
            this.Sign = Sign;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getPayBankNum() {
            return PayBankNum;
        }

        public void setPayBankNum(String PayBankNum) {
            this.PayBankNum = PayBankNum;
        }

        public String getFee() {
            return Fee;
        }

        public void setFee(String Fee) {
            this.Fee = Fee;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }
    }
}
