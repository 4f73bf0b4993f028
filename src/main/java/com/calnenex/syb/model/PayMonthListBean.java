/*
 * Models a two-level envelope. The outer bean holds status and msg strings, an int count and one
 * DataBean. That DataBean holds its own count, two double totals (money and yearMoney) and a list
 * of ListBean rows. Each ListBean is a flat record of strings, ints and doubles, with one getter
 * and one setter per field. No method computes or checks anything, so any relation between the
 * outer count, the inner count, the totals and the list length is not enforced here and must be
 * kept by whoever fills the object.
 */
package com.calnenex.syb.model;

import java.util.List;

public class PayMonthListBean {

    /**
     * Null until set, so callers reading getData().getList() must guard both steps against null.
     */
    private DataBean data;
    /**
     * This outer count is separate from DataBean.count, and the class never keeps the two in step.
     */
    private int count;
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

    public static class DataBean {

        /**
         * The inner count is independent of list.size(). For example, a list with 3 rows can sit
         * beside a count of 10, and nothing here objects.
         */
        private int count;
        private double money;
        private double yearMoney;
        /**
         * Held by reference: setList stores the caller's list without copying it, and getList
         * returns that same list. Adding rows through either handle therefore changes this bean.
         */
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static, nested inside the static DataBean, so rows can be made with new
         * PayMonthListBean.DataBean.ListBean() without any enclosing instances.
         */
        public static class ListBean {

            /**
             * ArriveMoney is a double, but PayMoney below is an int, so the two are read through
             * getters of different types.
             */
            private double ArriveMoney;
            /**
             * TheState, ArriveState, ArriveType and the other int fields default to 0 when unset
             * and accept any value. This class does not define what each number means.
             */
            private int TheState;
            private int ArriveState;
            private String BackPayOrderId;
            private int ArriveType;
            private String BankName;
            private int TakeCounterFee;
            private int DrawPointScale;
            private int PublicGood;
            private String Name;
            private String IdCard;
            private String BankNum;
            /**
             * OrderTime and PayTime are unparsed strings. Sorting rows by time needs either a
             * parse or a text format whose character order matches time order.
             */
            private String OrderTime;
            private String PayTime;
            private String Paycode;
            private String PayBankNum;
            private String PayBankName;
            private String PayChannelName;
            private int PayType;
            private String PayTypeName;
            private int PayMoney;
            private int PayWay;
            private int IsCoupon;
            private int IsDoing;
            /**
             * CouponId is a String and IsCoupon is an int, and the class does not tie one to the
             * other, so a row can carry a CouponId while IsCoupon is 0.
             */
            private String CouponId;
            private int QrCodeType;
            private String RecordId;

            /**
             * RecordId's accessors sit between field declarations. Java resolves fields regardless
             * of where they are declared, so this layout changes nothing.
             */
            public String getRecordId() {
                return RecordId;
            }

            public void setRecordId(String recordId) {
                RecordId = recordId;
            }

            /**
             * UserId is an int here, so a missing value reads 0.
             */
            private int UserId;

            private String PayChannelCode;
            /**
             * UserRate is a double, unlike DrawPointScale and DrawRate, which are ints and so hold
             * only whole values.
             */
            private double UserRate;
            private String SerialNo;

            public String getDrBankCode() {
                return DrBankCode;
            }

            public void setDrBankCode(String drBankCode) {
                DrBankCode = drBankCode;
            }

            /**
             * DrBankCode is declared after its getter and setter. That is legal, because field
             * access inside a method body does not depend on textual order.
             */
            private String DrBankCode;

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int userId) {
                UserId = userId;
            }

            public int getPayMoney() {
                return PayMoney;
            }

            public void setPayMoney(int payMoney) {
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

            public String getBackPayOrderId() {
                return BackPayOrderId;
            }

            /**
             * Where the parameter name matches the field, as here, this. is required to reach the
             * field. The lowercase-parameter setters above assign the bare field name instead.
             */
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


            /**
             * getDrawRate refers to DrawRate, which is declared a few lines below. This compiles
             * because Java's forward-reference restriction applies only to initializers, not to
             * method bodies.
             */
            public int getDrawRate() {
                return DrawRate;
            }

            public void setDrawRate(int drawRate) {
                DrawRate = drawRate;
            }

            private int DrawRate;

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
        }
    }
}
