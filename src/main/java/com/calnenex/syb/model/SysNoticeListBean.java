/*
 * Holds a status, a message, a count and a key string alongside a list of DataBean message rows.
 * The outer class and the row class both implement Serializable, so a full list can be serialized
 * as one graph. The first four fields are public while data is private, so those four can be read
 * either directly or through their getters, and both ways touch the same storage.
 */
package com.calnenex.syb.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description 接收消息列表实体类
 */

public class SysNoticeListBean implements Serializable {

    public String status;
    public String msg;
    /**
     * count is stored apart from data, and nothing here keeps it equal to the list size, so
     * getCount() can differ from getData().size().
     */
    public int count;
    public String newkey;
    /**
     * Null until setData runs; getData returns the same list, not a copy, and the list class that
     * is passed in must also be serializable for the bean to serialize.
     */
    private List<DataBean> data;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNewkey() {
        return newkey;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private int Id;
        private String Title;
        private String TheContent;
        /**
         * StartTime and EndTime are raw strings with no parsing or ordering check.
         */
        private String StartTime;
        private String EndTime;
        private int TheType;
        /**
         * PopCount, PopTime and IsRead are plain ints with no range check, and any that are never
         * set stay 0.
         */
        private int PopCount;
        private int PopTime;
        private int IsRead;
        private String SendName;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTheContent() {
            return TheContent;
        }

        public void setTheContent(String TheContent) {
            this.TheContent = TheContent;
        }

        public int getTheType() {
            return TheType;
        }

        public void setTheType(int TheType) {
            this.TheType = TheType;
        }

        public int getPopCount() {
            return PopCount;
        }

        public void setPopCount(int PopCount) {
            this.PopCount = PopCount;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public int getPopTime() {
            return PopTime;
        }

        public void setPopTime(int popTime) {
            PopTime = popTime;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            IsRead = isRead;
        }

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String sendName) {
            SendName = sendName;
        }
    }
}
