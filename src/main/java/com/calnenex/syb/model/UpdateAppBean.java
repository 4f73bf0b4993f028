/*
 * The reply carries data only as a string. DataBean is not a field here; it is the type that
 * string becomes once decrypted, with version, state, download URL and content text.
 */
package com.calnenex.syb.model;

/**
 * App update reply; data is AES-encrypted JSON of DataBean.
 */
public class UpdateAppBean extends BaseModel {

    /**
     * Null until set; nothing in this class turns it into a DataBean.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A string, so any comparison with the installed version is done by the caller.
         */
        private String AppVersions;
        /** "0" = optional update, otherwise forced. */
        private String AppState;
        private String AppUrl;
        private String AppContent;

        public String getAppVersions() {
            return AppVersions;
        }

        public void setAppVersions(String AppVersions) {
            this.AppVersions = AppVersions;
        }

        public String getAppState() {
            return AppState;
        }

        public void setAppState(String AppState) {
            this.AppState = AppState;
        }

        public String getAppUrl() {
            return AppUrl;
        }

        public void setAppUrl(String AppUrl) {
            this.AppUrl = AppUrl;
        }

        public String getAppContent() {
            return AppContent;
        }

        public void setAppContent(String AppContent) {
            this.AppContent = AppContent;
        }
    }
}
