/*
 * Holds a status and msg, a set of bank fields at the top level, and a nested DataBean that
 * repeats those same bank fields plus an int Id. The top-level fields and the ones inside data are
 * separate storage. Setting BankName on the outer object leaves data.getBankName() unchanged, and
 * data is null until setData is called. Only plain getters and setters exist.
 */
package com.calnenex.syb.model;

/**
 * 银行卡信息
 *
 */
public class BankInfoBean {

    private String status;
    private String msg;
    private String BankId;
    private String BankName;
    private String BankMemo;
    private String BankDrCode;
    private String BankImg;
    /**
     * Reading data.getId() needs a non-null data, because Id exists only in DataBean, with no
     * top-level counterpart.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getBankId() {
        return BankId;
    }

    /**
     * Stores only the outer BankId; the value inside data is not touched.
     */
    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankMemo() {
        return BankMemo;
    }

    public void setBankMemo(String bankMemo) {
        BankMemo = bankMemo;
    }

    public String getBankDrCode() {
        return BankDrCode;
    }

    public void setBankDrCode(String bankDrCode) {
        BankDrCode = bankDrCode;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        BankImg = bankImg;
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
     * Same fields as BankBean.DataBean, but not Serializable and without a toString override.
     * Printing an instance gives the default Object text rather than the bank name.
     */
    public static class DataBean {

        private int Id;
        private String BankId;
        private String BankName;
        private String BankMemo;
        private String BankDrCode;
        private String BankImg;

        public int getId() {
            return Id;
        }

        /**
         * Lowercase parameter, so no this. prefix is needed, and an unset Id reads as 0.
         */
        public void setId(int id) {
            Id = id;
        }

        public String getBankId() {
            return BankId;
        }

        public void setBankId(String bankId) {
            BankId = bankId;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getBankMemo() {
            return BankMemo;
        }

        public void setBankMemo(String bankMemo) {
            BankMemo = bankMemo;
        }

        public String getBankDrCode() {
            return BankDrCode;
        }

        public void setBankDrCode(String bankDrCode) {
            BankDrCode = bankDrCode;
        }

        public String getBankImg() {
            return BankImg;
        }

        public void setBankImg(String bankImg) {
            BankImg = bankImg;
        }

    }
}
