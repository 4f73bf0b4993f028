/*
 * Holds one response made of an orderid, status and msg string plus a list of DataBean records,
 * each with ten fields such as SetName, SetUrl, SetImg, SetSort and ImgRoute. Both classes are
 * plain mutable holders: every getter returns the stored reference or primitive and every setter
 * overwrites it with no check, so null and empty values pass straight through and the int fields
 * read 0 until set.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives the version from
 * the class shape; adding, removing or retyping a field changes it, and copies serialized before
 * such a change no longer read back.
 */
public class AdvertisementBean  implements Serializable {

    private String orderid;
    private String status;
    private String msg;
    /**
     * Serializing this bean also serializes the list, which works only when the list's runtime
     * class and every element are serializable; DataBean implements Serializable for that reason.
     */
    private List<DataBean> data;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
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

    public static class DataBean implements Serializable{

        private String AddTime;
        private String ImgType;
        private int Id;
        private String Remark;
        private String SetName;
        private int SetType;
        private String SetUrl;
        private int SetSort;
        private String SetImg;
        private String ImgRoute;

        public String getImgRoute() {
            return ImgRoute;
        }

        /**
         * The parameter is lowercase while the field is capitalized, so the bare assignment
         * reaches the field; giving the parameter the field's exact name would turn each such
         * setter into a self-assignment.
         */
        public void setImgRoute(String imgRoute) {
            ImgRoute = imgRoute;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getImgType() {
            return ImgType;
        }

        public void setImgType(String imgType) {
            ImgType = imgType;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getSetName() {
            return SetName;
        }

        public void setSetName(String setName) {
            SetName = setName;
        }

        public int getSetType() {
            return SetType;
        }

        public void setSetType(int setType) {
            SetType = setType;
        }

        public String getSetUrl() {
            return SetUrl;
        }

        public void setSetUrl(String setUrl) {
            SetUrl = setUrl;
        }

        public int getSetSort() {
            return SetSort;
        }

        public void setSetSort(int setSort) {
            SetSort = setSort;
        }

        public String getSetImg() {
            return SetImg;
        }

        public void setSetImg(String setImg) {
            SetImg = setImg;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
