/*
 * Carries a list of ThedateBean rows, each with eight values such as OrgName, OrgType, LogoImg,
 * Tags and two counters, plus an untyped data value, on top of whatever BaseModel supplies. Every
 * member is a plain accessor that reads or overwrites one field with no checks.
 */
package com.calnenex.syb.model;

import java.util.List;

public class ApplyCreditCardBean extends BaseModel {
    /**
     * Typed as Object, so the getter hands back whatever was stored and callers must check or cast
     * its runtime type themselves.
     */
    private Object data;
    private List<ThedateBean> thedate;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<ThedateBean> getThedate() {
        return thedate;
    }

    public void setThedate(List<ThedateBean> thedate) {
        this.thedate = thedate;
    }

    public static class ThedateBean {

        private int ApplyFalseCount;
        private String BusinessDetail;
        private String LogoImg;
        private int OrgInfoId;
        private String OrgName;
        private int OrgType;
        private String Tags;

        /**
         * The int counters default to 0, so a count that was never set reads the same as a real
         * zero.
         */
        public int getApplyFalseCount() {
            return ApplyFalseCount;
        }

        public void setApplyFalseCount(int applyFalseCount) {
            ApplyFalseCount = applyFalseCount;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public int getOrgType() {
            return OrgType;
        }

        public void setOrgType(int orgType) {
            OrgType = orgType;
        }

        public String getLogoImg() {
            return LogoImg;
        }

        public void setLogoImg(String logoImg) {
            LogoImg = logoImg;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String orgName) {
            OrgName = orgName;
        }

        public int getOrgInfoId() {
            return OrgInfoId;
        }

        public void setOrgInfoId(int orgInfoId) {
            OrgInfoId = orgInfoId;
        }

        public int getApplyCount() {
            return ApplyCount;
        }

        public void setApplyCount(int applyCount) {
            ApplyCount = applyCount;
        }

        /**
         * Declared after its accessors; Java resolves fields regardless of position, so it behaves
         * like the other fields and reads 0 until setApplyCount runs.
         */
        private int ApplyCount;
        public String getBusinessDetail() {
            return BusinessDetail;
        }

        public void setBusinessDetail(String businessDetail) {
            BusinessDetail = businessDetail;
        }
    }
}
