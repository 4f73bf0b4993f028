/*
 * Holds a response envelope of a status string, a message string, an integer count and one nested
 * DataBean record. Everything is reached through plain getters and setters, with no validation and
 * no derived values. The nested DataBean carries twenty-three String fields and two int fields,
 * TheState and UserId. Callers fill the object through the setters, or by reflection, and read it
 * back through the getters. Nothing in the class requires those calls in any order.
 */
package com.calnenex.syb.model;

public class OpenCreditBean {

    /**
     * Stays null until setData is called. getData hands back that same instance, so edits made
     * through it change this bean's record.
     */
    private DataBean data;
    /**
     * A primitive, so it reads 0 when never set, and an absent count cannot be told apart from a
     * real zero.
     */
    private int count;
    /**
     * Kept as text rather than a number or boolean, so any check a caller makes on it must be a
     * string comparison. It is null until set.
     */
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    /**
     * Static nested class, so it can be created with new OpenCreditBean.DataBean() without an
     * enclosing OpenCreditBean instance.
     */
    public static class DataBean {

        /**
         * Field names start with a capital letter, while the getters follow JavaBeans form. By the
         * JavaBeans decapitalizing rule, getMerName maps to the property merName, not MerName. A
         * mapper that reads fields and one that reads accessors therefore see different keys.
         */
        private String MerName;
        private String MerShortName;
        private String RealName;
        private String IdCard;
        private String LicenceNum;
        private String MerAddress;
        private String BankName;
        private String BankNum;
        private String BankRealName;
        private String BankIdCard;
        private String IdCardImgA;
        private String IdCardImgB;
        private String LicenceImg;
        private String BankCardImg;
        private String ShopImg;
        private String AuthImg;
        /**
         * AddTime and PassTime are plain strings. No parsing or format check happens here, so any
         * date text passes through unchanged.
         */
        private String AddTime;
        private String PassTime;
        /**
         * TheState is an int, so it reads 0 when unset, and its setter accepts any value without a
         * range check.
         */
        private int TheState;
        private String TheContent;
        /**
         * The LX fields keep the all-capital prefix as their property names. Under the JavaBeans
         * rule, a name whose first two letters are capitals is not decapitalized, so getLXTel maps
         * to LXTel, while getMerName maps to merName.
         */
        private String LXTel;
        private String LXName;
        private String LXWeiXin;
        private String LXQQ;
        /**
         * UserId is declared last but its accessors come first in the class; field and method
         * order has no effect on behavior.
         */
        private int UserId;

        public int getUserId() {
            return UserId;
        }

        /**
         * The parameter is lowercase userId, so the bare assignment needs no this qualifier. The
         * other setters here need one because their parameters shadow the field name.
         */
        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getMerName() {
            return MerName;
        }

        public void setMerName(String MerName) {
            this.MerName = MerName;
        }

        public String getMerShortName() {
            return MerShortName;
        }

        public void setMerShortName(String MerShortName) {
            this.MerShortName = MerShortName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public String getLicenceNum() {
            return LicenceNum;
        }

        public void setLicenceNum(String LicenceNum) {
            this.LicenceNum = LicenceNum;
        }

        public String getMerAddress() {
            return MerAddress;
        }

        public void setMerAddress(String MerAddress) {
            this.MerAddress = MerAddress;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankNum() {
            return BankNum;
        }

        public void setBankNum(String BankNum) {
            this.BankNum = BankNum;
        }

        public String getBankRealName() {
            return BankRealName;
        }

        public void setBankRealName(String BankRealName) {
            this.BankRealName = BankRealName;
        }

        public String getBankIdCard() {
            return BankIdCard;
        }

        public void setBankIdCard(String BankIdCard) {
            this.BankIdCard = BankIdCard;
        }

        public String getIdCardImgA() {
            return IdCardImgA;
        }

        public void setIdCardImgA(String IdCardImgA) {
            this.IdCardImgA = IdCardImgA;
        }

        public String getIdCardImgB() {
            return IdCardImgB;
        }

        public void setIdCardImgB(String IdCardImgB) {
            this.IdCardImgB = IdCardImgB;
        }

        public String getLicenceImg() {
            return LicenceImg;
        }

        public void setLicenceImg(String LicenceImg) {
            this.LicenceImg = LicenceImg;
        }

        public String getBankCardImg() {
            return BankCardImg;
        }

        public void setBankCardImg(String BankCardImg) {
            this.BankCardImg = BankCardImg;
        }

        public String getShopImg() {
            return ShopImg;
        }

        public void setShopImg(String ShopImg) {
            this.ShopImg = ShopImg;
        }

        public String getAuthImg() {
            return AuthImg;
        }

        public void setAuthImg(String AuthImg) {
            this.AuthImg = AuthImg;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getPassTime() {
            return PassTime;
        }

        public void setPassTime(String PassTime) {
            this.PassTime = PassTime;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int TheState) {
            this.TheState = TheState;
        }

        public String getTheContent() {
            return TheContent;
        }

        public void setTheContent(String TheContent) {
            this.TheContent = TheContent;
        }

        public String getLXTel() {
            return LXTel;
        }

        public void setLXTel(String LXTel) {
            this.LXTel = LXTel;
        }

        public String getLXName() {
            return LXName;
        }

        public void setLXName(String LXName) {
            this.LXName = LXName;
        }

        public String getLXWeiXin() {
            return LXWeiXin;
        }

        public void setLXWeiXin(String LXWeiXin) {
            this.LXWeiXin = LXWeiXin;
        }

        public String getLXQQ() {
            return LXQQ;
        }

        public void setLXQQ(String LXQQ) {
            this.LXQQ = LXQQ;
        }
    }
}
