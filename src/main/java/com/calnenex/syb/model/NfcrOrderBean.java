/*
 * Holds an order response. At the top level it has status and message strings, a shop code, a
 * reality amount and a fee, plus one DataBean order record. The record carries location and shop
 * names, user and order ids, money, state and trade codes, payment-time and card-number strings,
 * three further strings and a transaction-type int. Getters return exactly what the setters
 * stored. No totals are computed, so RealityMoney is not derived from Money or Fee here.
 */
package com.calnenex.syb.model;

public class NfcrOrderBean {

    private DataBean data;
    private String status;
    /**
     * This top-level ShopCode is a separate field from DataBean's ShopCode, and setting one never
     * updates the other.
     */
    private String ShopCode;
    /**
     * RealityMoney and Fee are independent doubles. For example, Money 100.0 with Fee 0.6 does not
     * make RealityMoney 99.4 unless it is set to that.
     */
    private double RealityMoney;
    private double Fee;

    public double getRealityMoney() {
        return RealityMoney;
    }

    /**
     * The parameter is lower-case, so the plain assignment reaches the capitalized field without
     * needing this.
     */
    public void setRealityMoney(double realityMoney) {
        RealityMoney = realityMoney;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double fee) {
        Fee = fee;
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
     * Declared after its accessors. Java fields are visible throughout the class, so the placement
     * only affects reading order.
     */
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    /**
     * Static nested order record, created without an outer instance.
     */
    public static class DataBean {

        private String CityName;
        private String LiveCode;
        private int UserId;
        /**
         * Independent of the outer ShopCode, so both must be set if callers read both.
         */
        private String ShopCode;
        /**
         * The accessors use this same spelling, getCreaTime and setCreaTime.
         */
        private String CreaTime;
        /**
         * A binary double, so a decimal value such as 0.1 is approximated.
         */
        private double Money;
        /**
         * State, TradeType, IsNotPassWord and TerminalNum are int codes with no range check, and
         * each defaults to 0.
         */
        private int State;
        private String PayTime;
        private String PayOrderId;
        private String SignNameImg;
        /**
         * Kept as a string, so leading zeros survive. No masking or formatting is applied here.
         */
        private String PayBankNum;
        private String AppName;
        private int TradeType;
        private int IsNotPassWord;
        private int TerminalNum;
        private String ShopName;
        private String ShopMCC;
        private String OrganCode;
        private String OrderId;
        private String ProvinceName;

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String provinceName) {
            ProvinceName = provinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getLiveCode() {
            return LiveCode;
        }

        public void setLiveCode(String LiveCode) {
            this.LiveCode = LiveCode;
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

        public int getIsNotPassWord() {
            return IsNotPassWord;
        }

        public void setIsNotPassWord(int IsNotPassWord) {
            this.IsNotPassWord = IsNotPassWord;
        }

        public int getTerminalNum() {
            return TerminalNum;
        }

        public void setTerminalNum(int TerminalNum) {
            this.TerminalNum = TerminalNum;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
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



        /**
         * These three strings are stored and returned unchanged. Nothing here decodes or validates
         * them.
         */
        private String CertificateStr;
        private String PriStr;
        private String ShopShortName;

        public int getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(int transactionType) {
            TransactionType = transactionType;
        }

        /**
         * Declared below its accessors, like msg in the outer class. It defaults to 0 until set.
         */
        private int TransactionType;

        public String getCertificateStr() {
            return CertificateStr;
        }

        public void setCertificateStr(String certificateStr) {
            CertificateStr = certificateStr;
        }

        public String getPriStr() {
            return PriStr;
        }

        public void setPriStr(String priStr) {
            PriStr = priStr;
        }

        public String getShopShortName() {
            return ShopShortName;
        }

        public void setShopShortName(String shopShortName) {
            ShopShortName = shopShortName;
        }

    }
}
