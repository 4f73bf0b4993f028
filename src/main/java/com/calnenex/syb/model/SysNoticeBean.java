/*
 * Extends BaseModel with a single DataBean in data rather than a list. The row holds a notice id,
 * title, content, type, a number, start and end times as strings, a remark, a creation time and a
 * state. All members are stored fields behind getters and setters, and nothing is checked or
 * computed.
 */
package com.calnenex.syb.model;

/**
 * Description 公告的实体类
 */

public class SysNoticeBean extends BaseModel {

    /**
     * Null until setData runs, so a chain such as getData().getNoticeTitle() needs a null check on
     * getData() first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int NoticeId;
        private String NoticeTitle;
        private String NoticeContent;
        private int NoticeType;
        /**
         * Stored as a bare int exactly as received; SysLocalEntiy keeps its own Number field, and
         * nothing in either class links the two.
         */
        private int Number;
        /**
         * Start and end times are unparsed strings, so comparing them with the current time needs
         * parsing elsewhere; neither setter checks that the start comes before the end.
         */
        private String NoticeStartTime;
        private String NoticeEndTime;
        private String Remark;
        private String CreateTime;
        private int TheState;

        public int getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(int NoticeId) {
            this.NoticeId = NoticeId;
        }

        public String getNoticeTitle() {
            return NoticeTitle;
        }

        public void setNoticeTitle(String NoticeTitle) {
            this.NoticeTitle = NoticeTitle;
        }

        public String getNoticeContent() {
            return NoticeContent;
        }

        public void setNoticeContent(String NoticeContent) {
            this.NoticeContent = NoticeContent;
        }

        public int getNoticeType() {
            return NoticeType;
        }

        public void setNoticeType(int NoticeType) {
            this.NoticeType = NoticeType;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getNoticeStartTime() {
            return NoticeStartTime;
        }

        public void setNoticeStartTime(String NoticeStartTime) {
            this.NoticeStartTime = NoticeStartTime;
        }

        public String getNoticeEndTime() {
            return NoticeEndTime;
        }

        public void setNoticeEndTime(String NoticeEndTime) {
            this.NoticeEndTime = NoticeEndTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }
    }
}
