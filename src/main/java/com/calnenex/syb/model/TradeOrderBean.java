/*
 * Holds the parsed reply to a trade order query as plain serializable beans. The outer class keeps
 * the reply's top-level values, including data, all as Strings. The nested DataBean describes one
 * order with typed fields for amounts, rates, bank and channel details and state codes. No field
 * of the outer class has the DataBean type, so setting data does not fill in an order record; that
 * record has to be built from the text as a separate step. Both classes only store what their
 * setters receive and run no checks.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * Response wrapper for a trade order query. Field names follow the JSON keys (TheState, status),
 * so renaming a field changes which key it binds to when field names drive the mapping.
 */
public class TradeOrderBean implements Serializable{

    /**
     * TheState : 0
     * ArriveState : 0
     * status : success
     * msg : true
     */

    private String TheState;
    /**
     * ArriveState and TheState are Strings here, while DataBean declares the same names as int, so
     * a reply value of 0 is text at this level and a number inside the order record.
     */
    private String ArriveState;
    private String status;
    /**
     * msg is text even when it reads like a flag, as with the sample value true, so tests on it
     * compare strings rather than read a boolean.
     */
    private String msg;
    /**
     * data stays a raw String: getData returns it unchanged, and nothing in this class turns it
     * into a DataBean.
     */
    private String data;

    public String getTheState() {
        return TheState;
    }

    public void setTheState(String theState) {
        this.TheState = theState;
    }

    public String getArriveState() {
        return ArriveState;
    }

    public void setArriveState(String arriveState) {
        this.ArriveState = arriveState;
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

    /**
     * Static nested, so it can be created without an outer instance. It implements Serializable
     * itself because a nested class does not take that from its enclosing class. With no
     * serialVersionUID declared, the JVM derives one from the class's members, so adding, removing
     * or retyping a member makes earlier serialized copies unreadable.
     */
    public  static class DataBean implements Serializable{
        /**
         * UserId : 90
         * PayMoney : 0.05
         * ArriveMoney : 0.05
         * UserRate : 0.00350
         * PayChannelCode : 111
         * DrBankCode : ABC
         * TheState : 0
         * ArriveState : 0
         * BackPayOrderId : null
         * ArriveType : 1
         * BankName : 交通银行
         * TakeCounterFee : 0
         * DrawPointScale : 0
         * PublicGood : 1
         * DrawRate : 0
         * PayTime : null
         * PayBankName :
         * PayChannelName : 通道一
         * PayType : 1
         * PayTypeName : 微信
         * PayWay : 0
         * IsCoupon : 0
         * IsDoing : 0
         * CouponId : null
         * QrCodeType : 1
         */

        private String RecordId;
        /**
         * Every int field starts at 0 and every String and Object field at null, so a 0 read back
         * does not show whether a setter was ever called.
         */
        private int UserId;
        private double PayMoney;
        private double ArriveMoney;
        private String SerialNo;
        /**
         * Rate as a fraction in a double: the sample text 0.00350 is held as 0.0035, so trailing
         * zeros from the reply are not kept, and 0.05 × 0.0035 gives about 0.000175.
         */
        private double UserRate;
        private String PayChannelCode;
        private String BankNum;
        private String DrBankCode;
        private String IdCard;
        private String Name;
        private int TheState;
        private int ArriveState;
        /**
         * Typed Object, so whatever value the parser produced, or null as in the sample, is stored
         * without conversion, and callers need to check its runtime type before use. PayTime and
         * CouponId below follow the same rule.
         */
        private Object BackPayOrderId;
        private int ArriveType;
        private String BankName;
        private int TakeCounterFee;
        private int DrawPointScale;
        private int PublicGood;
        private int DrawRate;
        /**
         * OrderTime is a String but PayTime is an Object, so the two times are not read the same
         * way.
         */
        private String OrderTime;
        private Object PayTime;
        private String Paycode;
        private String PayBankNum;
        private String PayBankName;
        private String PayChannelName;
        /**
         * PayType is the numeric code and PayTypeName its display text; they are set separately
         * and nothing here keeps them in step.
         */
        private int PayType;
        private String PayTypeName;
        private int PayWay;
        /**
         * IsCoupon and IsDoing are int flags, not booleans, so tests compare against numbers such
         * as the sample 0.
         */
        private int IsCoupon;
        private int IsDoing;
        private Object CouponId;
        private int QrCodeType;

        public String getRecordId() {
            return RecordId;
        }

        public void setRecordId(String recordId) {
            // No this. is needed because the parameter recordId and the field RecordId differ only
            // in case, which Java treats as different names. Renaming the parameter to RecordId
            // would make this line assign the parameter to itself and leave the field unchanged.
            // Every setter in DataBean relies on the same case difference.
            RecordId = recordId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(double payMoney) {
            PayMoney = payMoney;
        }

        public double getArriveMoney() {
            return ArriveMoney;
        }

        public void setArriveMoney(double arriveMoney) {
            ArriveMoney = arriveMoney;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public double getUserRate() {
            return UserRate;
        }

        public void setUserRate(double userRate) {
            UserRate = userRate;
        }

        public String getPayChannelCode() {
            return PayChannelCode;
        }

        public void setPayChannelCode(String payChannelCode) {
            PayChannelCode = payChannelCode;
        }

        public String getBankNum() {
            return BankNum;
        }

        public void setBankNum(String bankNum) {
            BankNum = bankNum;
        }

        public String getDrBankCode() {
            return DrBankCode;
        }

        public void setDrBankCode(String drBankCode) {
            DrBankCode = drBankCode;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getTheState() {
            return TheState;
        }

        public void setTheState(int theState) {
            TheState = theState;
        }

        public int getArriveState() {
            return ArriveState;
        }

        public void setArriveState(int arriveState) {
            ArriveState = arriveState;
        }

        public Object getBackPayOrderId() {
            return BackPayOrderId;
        }

        public void setBackPayOrderId(Object backPayOrderId) {
            BackPayOrderId = backPayOrderId;
        }

        public int getArriveType() {
            return ArriveType;
        }

        public void setArriveType(int arriveType) {
            ArriveType = arriveType;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public int getTakeCounterFee() {
            return TakeCounterFee;
        }

        public void setTakeCounterFee(int takeCounterFee) {
            TakeCounterFee = takeCounterFee;
        }

        public int getDrawPointScale() {
            return DrawPointScale;
        }

        public void setDrawPointScale(int drawPointScale) {
            DrawPointScale = drawPointScale;
        }

        public int getPublicGood() {
            return PublicGood;
        }

        public void setPublicGood(int publicGood) {
            PublicGood = publicGood;
        }

        public int getDrawRate() {
            return DrawRate;
        }

        public void setDrawRate(int drawRate) {
            DrawRate = drawRate;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String orderTime) {
            OrderTime = orderTime;
        }

        public Object getPayTime() {
            return PayTime;
        }

        public void setPayTime(Object payTime) {
            PayTime = payTime;
        }

        public String getPaycode() {
            return Paycode;
        }

        public void setPaycode(String paycode) {
            Paycode = paycode;
        }

        public String getPayBankNum() {
            return PayBankNum;
        }

        public void setPayBankNum(String payBankNum) {
            PayBankNum = payBankNum;
        }

        public String getPayBankName() {
            return PayBankName;
        }

        public void setPayBankName(String payBankName) {
            PayBankName = payBankName;
        }

        public String getPayChannelName() {
            return PayChannelName;
        }

        public void setPayChannelName(String payChannelName) {
            PayChannelName = payChannelName;
        }

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            PayTypeName = payTypeName;
        }

        public int getPayWay() {
            return PayWay;
        }

        public void setPayWay(int payWay) {
            PayWay = payWay;
        }

        public int getIsCoupon() {
            return IsCoupon;
        }

        public void setIsCoupon(int isCoupon) {
            IsCoupon = isCoupon;
        }

        public int getIsDoing() {
            return IsDoing;
        }

        public void setIsDoing(int isDoing) {
            IsDoing = isDoing;
        }

        public Object getCouponId() {
            return CouponId;
        }

        public void setCouponId(Object couponId) {
            CouponId = couponId;
        }

        public int getQrCodeType() {
            return QrCodeType;
        }

        public void setQrCodeType(int qrCodeType) {
            QrCodeType = qrCodeType;
        }
    }
}
