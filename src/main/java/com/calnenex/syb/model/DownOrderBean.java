/*
 * Holds the reply to placing an order: status, msg, an order identifier in data, plus shop code,
 * an auth flag, certificate text, AuthNum and payurl. The nested DataBean carries a fuller order
 * record with shop, amounts, state codes, times and bank-side reference numbers, but the outer
 * data field is a String, so DataBean values are filled and handed around on their own.
 * CertificateStr and ShopCode exist on both levels as separate fields that nothing keeps in step.
 * Setters store and getters return exactly what was set, with no validation.
 */
package com.calnenex.syb.model;

public class DownOrderBean {

    /**
     * status : 0
     * msg :
     * data : XCX16570674892289
     * IsOpenAuth : false
     * CertificateStr :
     * AuthNum :
     */

    private String status;
    private String msg;
    /**
     * Holds the identifier as text; in the samples it equals DataBean.OrderId, but nothing here
     * enforces that link.
     */
    private String data;
    private String ShopCode;
    /**
     * Defaults to false when never set, so a missing flag reads as off.
     */
    private boolean IsOpenAuth;
    private String CertificateStr;
    private String AuthNum;
    /**
     * Lowercase unlike its neighbours and absent from the sample; null unless set.
     */
    private String payurl;

    public String getAuthNum() {
        return AuthNum;
    }

    public void setAuthNum(String authNum) {
        AuthNum = authNum;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    /**
     * Named isOpenAuth and setOpenAuth, so JavaBeans introspection sees a boolean property called
     * openAuth, not IsOpenAuth.
     */
    public boolean isOpenAuth() {
        return IsOpenAuth;
    }

    public void setOpenAuth(boolean openAuth) {
        IsOpenAuth = openAuth;
    }

    public String getCertificateStr() {
        return CertificateStr;
    }

    public void setCertificateStr(String CertificateStr) {
        this.CertificateStr = CertificateStr;
    }

    /**
     * Full order record: amounts are doubles, codes such as State, TradeType and TransactionMode
     * are ints, and times stay as text.
     */
    public static class DataBean {
        /**
         * ReferenceNo :
         * TransactionMode : 100
         * ShopMCC : 7533
         * OrderId : XCX16570674892289
         * VoucherNo :
         * CreaTime : 2019-04-21 12:03:27
         * Money : 1.0
         * State : 0
         * ArriveMoney : 3200.0
         * TransactionType : 100
         * PayTime :
         * PayOrderId :
         * SignNameImg :
         * PayBankNum :
         * TradeType : 11
         * PriceId : XCX16570674892289
         * BatchNo :
         * Fee : 0.0
         * IsRisk : false
         */

        private String LiveCode;
        /**
         * Separate from the outer CertificateStr; setting one leaves the other as it was.
         */
        private String CertificateStr;
        private String PriStr;
        private String ShopShortName;
        private String ShopName;
        private int TransactionMode;
        /**
         * Kept as text, so digit strings keep any leading zeros and are never range-checked.
         */
        private String ShopMCC;
        private String OrganCode;
        private String OrderId;
        private int UserId;
        private String ShopCode;
        private String CreaTime;
        /**
         * Money, ArriveMoney and Fee are independent doubles; the sample's Money 1.0 beside
         * ArriveMoney 3200.0 shows that nothing here ties one to another.
         */
        private double Money;
        private int State;
        private double ArriveMoney;
        private int TransactionType;
        private String PayTime;
        private String PayOrderId;
        private String SignNameImg;
        private String PayBankNum;
        private String AppName;
        private int TradeType;
        private String PriceId;
        private double Fee;
        private String PayBankName;
        private String MercId;
        /**
         * Defaults to false; the accessors isRisk and setRisk expose it as a property named risk.
         */
        private boolean IsRisk;
        /**
         * Not in the sample; reads 0 unless set, like every unset int here.
         */
        private int TranState;

        public int getTranState() {
            return TranState;
        }

        public void setTranState(int tranState) {
            TranState = tranState;
        }

        public double getArriveMoney() {
            return ArriveMoney;
        }

        public void setArriveMoney(double arriveMoney) {
            ArriveMoney = arriveMoney;
        }

        public String getLiveCode() {
            return LiveCode;
        }

        public void setLiveCode(String LiveCode) {
            this.LiveCode = LiveCode;
        }

        public String getCertificateStr() {
            return CertificateStr;
        }

        public void setCertificateStr(String CertificateStr) {
            this.CertificateStr = CertificateStr;
        }

        public String getPriStr() {
            return PriStr;
        }

        public void setPriStr(String PriStr) {
            this.PriStr = PriStr;
        }

        public String getShopShortName() {
            return ShopShortName;
        }

        public void setShopShortName(String ShopShortName) {
            this.ShopShortName = ShopShortName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public int getTransactionMode() {
            return TransactionMode;
        }

        public void setTransactionMode(int TransactionMode) {
            this.TransactionMode = TransactionMode;
        }

        public String getShopMCC() {
            return ShopMCC;
        }

        public void setShopMCC(String ShopMCC) {
            this.ShopMCC = ShopMCC;
        }

        public String getOrganCode() {
            return OrganCode;
        }

        public void setOrganCode(String OrganCode) {
            this.OrganCode = OrganCode;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getShopCode() {
            return ShopCode;
        }

        public void setShopCode(String ShopCode) {
            this.ShopCode = ShopCode;
        }


        public String getCreaTime() {
            return CreaTime;
        }

        public void setCreaTime(String CreaTime) {
            this.CreaTime = CreaTime;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }


        public int getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(int TransactionType) {
            this.TransactionType = TransactionType;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getPayOrderId() {
            return PayOrderId;
        }

        public void setPayOrderId(String PayOrderId) {
            this.PayOrderId = PayOrderId;
        }

        public String getSignNameImg() {
            return SignNameImg;
        }

        public void setSignNameImg(String SignNameImg) {
            this.SignNameImg = SignNameImg;
        }

        public String getPayBankNum() {
            return PayBankNum;
        }

        public void setPayBankNum(String PayBankNum) {
            this.PayBankNum = PayBankNum;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public int getTradeType() {
            return TradeType;
        }

        public void setTradeType(int TradeType) {
            this.TradeType = TradeType;
        }

        public String getPriceId() {
            return PriceId;
        }

        public void setPriceId(String PriceId) {
            this.PriceId = PriceId;
        }


        public double getFee() {
            return Fee;
        }

        public void setFee(double Fee) {
            this.Fee = Fee;
        }

        public String getMercId() {
            return MercId;
        }

        public void setMercId(String MercId) {
            this.MercId = MercId;
        }

        public boolean isRisk() {
            return IsRisk;
        }

        public void setRisk(boolean risk) {
            IsRisk = risk;
        }

        private String batchNo; //银联扫码返回字段
        private String voucherNo;
        /**
         * Declared after other fields' accessors; placement inside the class changes nothing, and
         * these three stay null unless set.
         */
        private String referenceNo;


        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public void setReferenceNo(String referenceNo) {
            this.referenceNo = referenceNo;
        }

        public String getPayBankName() {
            return PayBankName;
        }

        /**
         * The parameter is spelled payBankName so the bare PayBankName names the field.
         */
        public void setPayBankName(String payBankName) {
            PayBankName = payBankName;
        }

    }
}
