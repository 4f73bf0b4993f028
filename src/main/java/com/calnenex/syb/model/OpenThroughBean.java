/*
 * The data object carries an int flag and a url string. open is 0 and url null until set, so a
 * reply without the flag reads as not open.
 */
package com.calnenex.syb.model;

/**
 * Reply of OpenChannel: open = 1 means the channel page at url must be shown.
 */
public class OpenThroughBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int open;
        private String url;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
