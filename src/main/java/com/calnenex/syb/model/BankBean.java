/*
 * Holds a status, msg and orderid together with a list of bank entries, each a DataBean with an
 * int Id and five String fields. Both classes are Serializable and have only getters and setters,
 * apart from DataBean.toString, which makes an entry print as its bank name.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

public class BankBean implements Serializable{

    private Object orderid;
    private String status;
    private String msg;
    /**
     * Null until setData is called. The stored list is returned by reference, not copied.
     */
    private List<DataBean> data;

    public Object getOrderid() {
        return orderid;
    }

    public void setOrderid(Object orderid) {
        this.orderid = orderid;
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
     * Static nested and Serializable, so a whole BankBean with its entries can be serialized
     * together.
     */
    public static class DataBean implements Serializable{

        private int Id;
        private String BankId;
        private String BankName;
        private String BankMemo;
        private String BankDrCode;
        private String BankImg;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            // Lowercase parameter, so the capitalized field is assigned without this.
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

        /**
         * Returns BankName unchanged. String conversion of an entry, as in concatenation,
         * therefore shows the name, and toString itself returns null when no name was set.
         */
        @Override
        public String toString() {
            return BankName;
        }
    }
}
