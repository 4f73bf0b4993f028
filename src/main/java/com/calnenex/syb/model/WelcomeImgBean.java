package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * A cached splash image: its URL, its downloaded file and the date it is shown on ("" = any day).
 */
public class WelcomeImgBean implements Serializable {

    /**
     * The day the image is shown. An empty string means any day.
     */
    private String time;
    private String netPath;
    /**
     * The downloaded copy's path, while netPath keeps the source URL.
     */
    private String localPath;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
