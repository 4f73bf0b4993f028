/*
 * Holds a merchant-information response on top of BaseModel. It carries an optional merchant
 * application record, two page text strings, today's collection amount and count, and a
 * paying-user count. Every member is plain storage: getters return what the setters stored, and
 * the only defaults are Java's own (null, 0, 0.0). The nested MerApplyBean groups the applicant's
 * contact details, numeric region ids, a state code, a creation-time string and a check remark.
 */
package com.calnenex.syb.model;

public class MerInfoBean extends BaseModel {

    /**
     * Null when no application record was set, so callers must check it before reading any of its
     * fields.
     */
    private MerApplyBean merApply;
    /**
     * Typed as Object, so whatever was stored comes back uncast. Callers must test its runtime
     * type before using it.
     */
    private Object data;
    private String page_My_MerTitle;
    private String page_My_MerOpenRemark;
    private int payUserCount;
    /**
     * The amount is a double, and the count beside it is an int. The two are stored separately and
     * never cross-checked.
     */
    private double todayCollectAmount;
    private int todayCollectCount;

    public MerApplyBean getMerApply() {
        return merApply;
    }

    public void setMerApply(MerApplyBean merApply) {
        this.merApply = merApply;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getPage_My_MerTitle() {
        return page_My_MerTitle;
    }

    public void setPage_My_MerTitle(String page_My_MerTitle) {
        this.page_My_MerTitle = page_My_MerTitle;
    }

    public String getPage_My_MerOpenRemark() {
        return page_My_MerOpenRemark;
    }

    public void setPage_My_MerOpenRemark(String page_My_MerOpenRemark) {
        this.page_My_MerOpenRemark = page_My_MerOpenRemark;
    }

    public int getTodayCollectCount() {
        return todayCollectCount;
    }

    public void setTodayCollectCount(int todayCollectCount) {
        this.todayCollectCount = todayCollectCount;
    }

    public int getPayUserCount() {
        return payUserCount;
    }

    public void setPayUserCount(int payUserCount) {
        this.payUserCount = payUserCount;
    }

    public double getTodayCollectAmount() {
        return todayCollectAmount;
    }

    public void setTodayCollectAmount(double todayCollectAmount) {
        this.todayCollectAmount = todayCollectAmount;
    }

    /**
     * Static nested, so it can be built and held without an outer MerInfoBean.
     */
    public static class MerApplyBean {

        private String MerName;
        private String ContactName;
        private String ContactPhone;
        private String ContactWx;
        private String Address;
        /**
         * Region ids are ints here, unlike the string ids in LifeShopDetailBean, and unset ids
         * read as 0.
         */
        private int ProvinceId;
        private int CityId;
        private int AreaId;
        /**
         * An int code with no range check, whose meaning is not defined in this class.
         */
        private int TheState;
        private String CreateTime;
        /**
         * This field's accessors are declared ahead of the others, but declaration order has no
         * effect on behaviour.
         */
        private String checkRemark;


        public String getCheckRemark() {
            return checkRemark;
        }

        public void setCheckRemark(String checkRemark) {
            this.checkRemark = checkRemark;
        }

        public String getMerName() {
            return MerName;
        }

        public void setMerName(String MerName) {
            this.MerName = MerName;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public String getContactWx() {
            return ContactWx;
        }

        public void setContactWx(String ContactWx) {
            this.ContactWx = ContactWx;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(int ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
