/*
 * Holds one collection-summary reply: a top-level count, status and msg, plus a DataBean with
 * three per-channel sums, a count, two money totals and a list string. Every setter stores its
 * argument unchanged and every getter returns the stored value or reference, with no checks
 * anywhere. ListBean describes a single transaction record, but DataBean.list is a String, so
 * ListBean instances are built and passed around on their own rather than reached through
 * DataBean. All three classes implement Serializable without declaring serialVersionUID, so the
 * JVM derives one from each class's shape, and adding, removing or retyping a field makes earlier
 * serialized instances unreadable.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * Outer envelope; count, status and msg here sit beside the DataBean and are never derived from
 * it.
 */
public class CollectBillBean implements Serializable {

    /**
     * data : {"UnionSum":0.00,"WeichatSum":0.00,"AlipaySum":60.00,"count":1,"money":0,"yearMoney":0,"list":""}
     * count : 0
     * status : 0
     * msg :
     */

    private DataBean data;
    /**
     * Separate from DataBean.count: the sample shows 0 here and 1 inside data, and nothing in
     * either class keeps them in step. Left unset it reads 0, the int default.
     */
    private int count;
    /**
     * Text, not a number; the sample value 0 arrives as a string, so compare it with equals, never
     * with ==.
     */
    private String status;
    /**
     * Null until setMsg is called; the sample shows it empty, so callers should allow for both
     * null and empty.
     */
    private String msg;

    /**
     * Returns the stored DataBean reference itself, so changes made through it show up in this
     * object; null until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the reference as given, null included; later edits to that DataBean are seen through
     * getData.
     */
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
     * Summary block. Doubles default to 0.0 and count to 0 when never set, so an absent figure
     * reads the same as a real zero.
     */
    public static class DataBean implements Serializable{
        /**
         * UnionSum : 0.00
         * WeichatSum : 0.00
         * AlipaySum : 60.00
         * count : 1
         * money : 0.0
         * yearMoney : 0.0
         * list :
         */

        private double unionSum;
        /**
         * The per-channel sums are doubles, so a figure such as 0.10 is held as the nearest binary
         * fraction; adding the three sums can leave tiny remainders that need rounding before
         * display.
         */
        private double weichatSum;
        private double alipaySum;
        /**
         * This block's own count, independent of the outer count field.
         */
        private int count;
        /**
         * money and yearMoney are stored as given; nothing here sums unionSum, weichatSum and
         * alipaySum into them, so their relation depends entirely on what is passed to the
         * setters.
         */
        private double money;
        private double yearMoney;
        /**
         * A plain String (empty in the sample), not a collection; the nested ListBean type is not
         * reached through it.
         */
        private String list;

        public double getUnionSum() {
            return unionSum;
        }

        /**
         * Accepts any double, negatives and NaN included; the same holds for every numeric setter
         * in these classes.
         */
        public void setUnionSum(double unionSum) {
            this.unionSum = unionSum;
        }

        public double getWeichatSum() {
            return weichatSum;
        }

        public void setWeichatSum(double weichatSum) {
            this.weichatSum = weichatSum;
        }

        public double getAlipaySum() {
            return alipaySum;
        }

        public void setAlipaySum(double alipaySum) {
            this.alipaySum = alipaySum;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getYearMoney() {
            return yearMoney;
        }

        public void setYearMoney(double yearMoney) {
            this.yearMoney = yearMoney;
        }

        public String getList() {
            return list;
        }

        /**
         * Null and empty text are both stored as they come; callers reading list must handle
         * either.
         */
        public void setList(String list) {
            this.list = list;
        }


        /**
         * One transaction record: identifiers, amounts, state codes, bank and pay-channel details,
         * and times as text. The sample keys Money_temp and State_temp have no matching field
         * here, while ShopCode, ShopName, RecordId, UserId, BankNum, IdCard, Name and PayMoney are
         * fields the sample lacks, so they keep their defaults (null, 0 or 0.0) unless set.
         */
        public static class ListBean implements Serializable{

            /**
             * TranState : 0
             * TransactionMode : 0
             * PriceId : PC101537209968663
             * SignNameImg :
             * OrderId : PC101537209968663
             * CreaTime : 2019-02-19 15:45:32
             * Money : 60.0
             * State : 1
             * Money_temp : 60.0
             * ArriveMoney : 59.4
             * SerialNo :
             * State_temp : 1
             * UserRate : 1.0
             * PayChannelCode : S1234
             * DrBankCode :
             * TheState : 0
             * ArriveState : 1
             * BackPayOrderId :
             * ArriveType : 1
             * BankName :
             * TakeCounterFee : 0
             * DrawPointScale : 1
             * PublicGood : 0
             * DrawRate : 1
             * OrderTime : 2019-02-19 15:45:32
             * PayTime :
             * Paycode : 2
             * PayBankNum :
             * PayBankName :
             * PayChannelName : S1234
             * PayType : 1
             * PayTypeName : 支付宝
             * PayWay : 1
             * IsCoupon : 0
             * IsDoing : 0
             * CouponId :
             * QrCodeType : 0
             * TransactionType : 100
             * TradeType : 0
             */

            private int TranState;
            private int TransactionMode;
            /**
             * In the sample PriceId and OrderId carry the same value; they are still two fields
             * and nothing copies one into the other.
             */
            private String PriceId;
            private String SignNameImg;
            private String OrderId;
            private String ShopCode;
            private String ShopName;
            /**
             * CreaTime, OrderTime and PayTime stay as raw strings with no parsing or time-zone
             * handling; ordering them as text matches time order only while every value uses the
             * same fixed-width date-time pattern the sample shows, and an empty PayTime sorts
             * first.
             */
            private String CreaTime;
            /**
             * Money, ArriveMoney and PayMoney are independent doubles; the sample pairs Money 60.0
             * with ArriveMoney 59.4, a gap of 0.6, but nothing in this class computes one from
             * another.
             */
            private double Money;
            private int State;
            private String RecordId;
            private int UserId;
            private double ArriveMoney;
            private String SerialNo;
            /**
             * UserRate is a double (1.0 in the sample) while DrawRate and DrawPointScale are ints,
             * so only UserRate can carry a fraction.
             */
            private double UserRate;
            private String PayChannelCode;
            private String BankNum;
            private String DrBankCode;
            private String IdCard;
            private String Name;
            private int TheState;
            private int ArriveState;
            private String BackPayOrderId;
            private int ArriveType;
            private String BankName;
            private int TakeCounterFee;
            private int DrawPointScale;
            private int PublicGood;
            private int DrawRate;
            private String OrderTime;
            private String PayTime;
            /**
             * Paycode is text even though the sample shows 2, whereas PayType and PayWay are ints;
             * compare Paycode as a string with equals.
             */
            private String Paycode;
            private String PayBankNum;
            private String PayBankName;
            private String PayChannelName;
            /**
             * PayType is a numeric code and PayTypeName a text label beside it; the class does not
             * keep the two consistent, so setting one leaves the other unchanged.
             */
            private int PayType;
            private String PayTypeName;
            private int PayWay;
            /**
             * IsCoupon and IsDoing are ints rather than booleans; the sample shows 0 for both, and
             * any value is stored unchanged, not narrowed to 0 or 1.
             */
            private int IsCoupon;
            private int IsDoing;
            private String CouponId;
            private int QrCodeType;
            private int TransactionType;
            private int TradeType;
            private double PayMoney;

            /**
             * Accessors follow the field name after its first letter, so JavaBeans introspection
             * reports this property as tranState; keep that pairing when renaming a field or
             * accessor.
             */
            public int getTranState() {
                return TranState;
            }

            public void setTranState(int TranState) {
                this.TranState = TranState;
            }

            public int getTransactionMode() {
                return TransactionMode;
            }

            public void setTransactionMode(int TransactionMode) {
                this.TransactionMode = TransactionMode;
            }

            public String getPriceId() {
                return PriceId;
            }

            public void setPriceId(String PriceId) {
                this.PriceId = PriceId;
            }

            public String getSignNameImg() {
                return SignNameImg;
            }

            public void setSignNameImg(String SignNameImg) {
                this.SignNameImg = SignNameImg;
            }

            public String getOrderId() {
                return OrderId;
            }

            public void setOrderId(String OrderId) {
                this.OrderId = OrderId;
            }

            public String getShopCode() {
                return ShopCode;
            }

            public void setShopCode(String ShopCode) {
                this.ShopCode = ShopCode;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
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

            public String getRecordId() {
                return RecordId;
            }

            public void setRecordId(String RecordId) {
                this.RecordId = RecordId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            /**
             * PayMoney is declared last but its accessors sit here between UserId and ArriveMoney;
             * it reads 0.0 unless set.
             */
            public double getPayMoney() {
                return PayMoney;
            }

            public void setPayMoney(double PayMoney) {
                this.PayMoney = PayMoney;
            }

            public double getArriveMoney() {
                return ArriveMoney;
            }

            public void setArriveMoney(double ArriveMoney) {
                this.ArriveMoney = ArriveMoney;
            }

            public String getSerialNo() {
                return SerialNo;
            }

            public void setSerialNo(String SerialNo) {
                this.SerialNo = SerialNo;
            }

            public double getUserRate() {
                return UserRate;
            }

            public void setUserRate(double UserRate) {
                this.UserRate = UserRate;
            }

            public String getPayChannelCode() {
                return PayChannelCode;
            }

            public void setPayChannelCode(String PayChannelCode) {
                this.PayChannelCode = PayChannelCode;
            }

            public String getBankNum() {
                return BankNum;
            }

            public void setBankNum(String BankNum) {
                this.BankNum = BankNum;
            }

            public String getDrBankCode() {
                return DrBankCode;
            }

            public void setDrBankCode(String DrBankCode) {
                this.DrBankCode = DrBankCode;
            }

            public String getIdCard() {
                return IdCard;
            }

            public void setIdCard(String IdCard) {
                this.IdCard = IdCard;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getTheState() {
                return TheState;
            }

            public void setTheState(int TheState) {
                this.TheState = TheState;
            }

            public int getArriveState() {
                return ArriveState;
            }

            public void setArriveState(int ArriveState) {
                this.ArriveState = ArriveState;
            }

            public String getBackPayOrderId() {
                return BackPayOrderId;
            }

            public void setBackPayOrderId(String BackPayOrderId) {
                this.BackPayOrderId = BackPayOrderId;
            }

            public int getArriveType() {
                return ArriveType;
            }

            public void setArriveType(int ArriveType) {
                this.ArriveType = ArriveType;
            }

            public String getBankName() {
                return BankName;
            }

            public void setBankName(String BankName) {
                this.BankName = BankName;
            }

            public int getTakeCounterFee() {
                return TakeCounterFee;
            }

            public void setTakeCounterFee(int TakeCounterFee) {
                this.TakeCounterFee = TakeCounterFee;
            }

            public int getDrawPointScale() {
                return DrawPointScale;
            }

            public void setDrawPointScale(int DrawPointScale) {
                this.DrawPointScale = DrawPointScale;
            }

            public int getPublicGood() {
                return PublicGood;
            }

            public void setPublicGood(int PublicGood) {
                this.PublicGood = PublicGood;
            }

            public int getDrawRate() {
                return DrawRate;
            }

            public void setDrawRate(int DrawRate) {
                this.DrawRate = DrawRate;
            }

            public String getOrderTime() {
                return OrderTime;
            }

            public void setOrderTime(String OrderTime) {
                this.OrderTime = OrderTime;
            }

            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String PayTime) {
                this.PayTime = PayTime;
            }

            public String getPaycode() {
                return Paycode;
            }

            public void setPaycode(String Paycode) {
                this.Paycode = Paycode;
            }

            public String getPayBankNum() {
                return PayBankNum;
            }

            public void setPayBankNum(String PayBankNum) {
                this.PayBankNum = PayBankNum;
            }

            public String getPayBankName() {
                return PayBankName;
            }

            public void setPayBankName(String PayBankName) {
                this.PayBankName = PayBankName;
            }

            public String getPayChannelName() {
                return PayChannelName;
            }

            public void setPayChannelName(String PayChannelName) {
                this.PayChannelName = PayChannelName;
            }

            public int getPayType() {
                return PayType;
            }

            public void setPayType(int PayType) {
                this.PayType = PayType;
            }

            public String getPayTypeName() {
                return PayTypeName;
            }

            public void setPayTypeName(String PayTypeName) {
                this.PayTypeName = PayTypeName;
            }

            public int getPayWay() {
                return PayWay;
            }

            public void setPayWay(int PayWay) {
                this.PayWay = PayWay;
            }

            public int getIsCoupon() {
                return IsCoupon;
            }

            public void setIsCoupon(int IsCoupon) {
                this.IsCoupon = IsCoupon;
            }

            public int getIsDoing() {
                return IsDoing;
            }

            public void setIsDoing(int IsDoing) {
                this.IsDoing = IsDoing;
            }

            public String getCouponId() {
                return CouponId;
            }

            public void setCouponId(String CouponId) {
                this.CouponId = CouponId;
            }

            public int getQrCodeType() {
                return QrCodeType;
            }

            public void setQrCodeType(int QrCodeType) {
                this.QrCodeType = QrCodeType;
            }

            public int getTransactionType() {
                return TransactionType;
            }

            public void setTransactionType(int TransactionType) {
                this.TransactionType = TransactionType;
            }

            public int getTradeType() {
                return TradeType;
            }

            public void setTradeType(int TradeType) {
                this.TradeType = TradeType;
            }
        }
    }
}
