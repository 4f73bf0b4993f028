/*
 * Each list entry pairs a NAME with a CODE, both strings; the list is null until setData runs.
 */
package com.calnenex.syb.model;

import java.util.List;

/**
 * Province, city or area list for the region pickers.
 */
public class RealNameCityBean extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String NAME;
        private String CODE;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        /** The picker shows this text. */
        @Override
        public String toString() {
            // Returns NAME as it stands, so an entry whose NAME was never set yields null; CODE is
            // never part of the shown text.
            return NAME;
        }
    }
}
