/*
 * Serializable record that pairs a notice id with a count and a show time string, using plain
 * getters and setters with no checks; both int fields start at 0 until set.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

public class SysLocalEntiy implements Serializable {
    private int NoticeId;//公告id
    private int Number; //已经显示的次数
    private String ShowTime;//显示时间

    public int getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(int noticeId) {
        NoticeId = noticeId;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }
}
