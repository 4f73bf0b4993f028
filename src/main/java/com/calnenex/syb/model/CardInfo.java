/*
 * Wraps the card in two levels: data holds cardinfo, and cardinfo holds the card fields. getData
 * and getCardinfo each return null until their setter runs, so reading any field means checking
 * both levels first.
 */
package com.calnenex.syb.model;

/**
 * Reply of UserCreditCard/CardInfo: one saved credit card.
 */
public class CardInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nesting lets each level be created without an instance of the class around it.
     */
    public static class DataBean {

        private CardinfoBean cardinfo;

        public CardinfoBean getCardinfo() {
            return cardinfo;
        }

        public void setCardinfo(CardinfoBean cardinfo) {
            this.cardinfo = cardinfo;
        }

        public static class CardinfoBean {

            /**
             * All seven fields are strings, so dates, the card number and the phone number come
             * back exactly as sent, leading zeros included; nothing is parsed here.
             */
            private String DueDate;
            private String BillDate;
            private String BankName;
            private String BankNum;
            private String Mobile;
            private String CVN2;
            private String ValidData;

            public String getDueDate() {
                return DueDate;
            }

            public void setDueDate(String DueDate) {
                this.DueDate = DueDate;
            }

            public String getBillDate() {
                return BillDate;
            }

            public void setBillDate(String BillDate) {
                this.BillDate = BillDate;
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

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getCVN2() {
                return CVN2;
            }

            public void setCVN2(String CVN2) {
                this.CVN2 = CVN2;
            }

            public String getValidData() {
                return ValidData;
            }

            public void setValidData(String ValidData) {
                this.ValidData = ValidData;
            }
        }
    }
}
