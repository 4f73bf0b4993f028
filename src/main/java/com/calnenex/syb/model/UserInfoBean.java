/*
 * Carries one user's account profile, balances, general and per-channel rates and fees, limits and
 * state codes as flat fields, plus one nested FeeBean reached through maFee. Every accessor only
 * reads or writes its own field. Values that look related, such as the general rates and the
 * per-channel rates, are never derived from each other and stay in step only if each one is set.
 */
package com.calnenex.syb.model;

public class UserInfoBean extends BaseModel {

    /**
     * balance : 0.00
     * ShareMoney : 3.445
     * MyMoney : 0.0
     * MyShareMoney : 0.0
     * PayPass :
     * HeadImg :
     * UserRate : 0.0060000
     * UserPayFee : 0.0000000
     * UserRate1 : 0.0040000
     * UserPayFee1 : 0.0200000
     * ratePosJ0 : 0.0060000
     * ratePosJ1 : 0.0040000
     * feePosJ0 : 0.0000000
     * feePosJ1 : 0.0200000
     * rateAli : 0.0055000
     * rateUnionD0 : 0.0036000
     * rateUnionD1 : 0.0036000
     */

    private String userid;
    /**
     * username, realname, mobile and email are Strings stored as given, with no format check on
     * set.
     */
    private String username;
    private String realname;
    private String mobile;
    private String email;
    /**
     * balance and the money fields below are independent doubles, and none is computed from
     * another. The sample shows ShareMoney 3.445 with three decimal places beside balance 0.00, so
     * values are not limited to two places.
     */
    private double balance;
    private double ShareMoney;
    private double MyMoney;
    private double MyShareMoney;
    /**
     * The sample gives PayPass and HeadImg as empty strings, so both an empty string and null can
     * appear; a null check alone does not catch the empty case.
     */
    private String PayPass;
    private String HeadImg;
    /**
     * UserRate with UserPayFee, and UserRate1 with UserPayFee1, form two rate and fee pairs. In
     * the sample the rates are 0.006 and 0.004, and the fees 0 and 0.02.
     */
    private double UserRate;
    private double UserPayFee;
    private double UserRate1;
    private double UserPayFee1;
    /**
     * In the sample ratePosJ0 and ratePosJ1 equal UserRate and UserRate1, and feePosJ0 and
     * feePosJ1 equal the two pay fees, yet each is its own field: changing UserRate leaves
     * ratePosJ0 as it was.
     */
    private double ratePosJ0;
    private double ratePosJ1;
    private double feePosJ0;
    private double feePosJ1;
    /**
     * rateAli, rateWx and the four union rates use the same fraction form, such as rateUnionD0
     * 0.0036 in the sample. Their matching fees are declared further down as the feeUnion fields,
     * feeWx and feeAli.
     */
    private double rateAli;
    private double rateWx;
    private double rateUnionJ0;
    private double rateUnionJ1;
    private double rateUnionD0;
    private double rateUnionD1;
    /**
     * userMyShareBalance is separate from MyShareMoney and balance; setting one does not touch the
     * others.
     */
    private double userMyShareBalance;
    /**
     * AgentUserId and parentuserid are both user id Strings with no link between them in this
     * class.
     */
    private String AgentUserId;
    private String Nickname;
    /**
     * data is kept as a raw String, unlike maFee, which is a typed object.
     */
    private String data;
    private String NotPassReason;
    /**
     * codeType, IsOpenPay and IsBindShop are int codes, not booleans, and read 0 until set.
     */
    private int codeType;
    /**
     * MaxAmount and DaySumLimit are stored independently, and this class never compares an amount
     * with either limit.
     */
    private double MaxAmount;
    private double DaySumLimit;
    private int IsOpenPay;
    private int IsBindShop;
    private String parentuserid;
    private double feeUnionJ0;
    private double feeUnionJ1;
    private double feeUnionD0;
    private double feeUnionD1;
    /**
     * feeWx and feeAli pair with rateWx and rateAli by name only; no method reads both.
     */
    private double  feeWx;
    private double  feeAli;

    public String getAgentUserId() {
        return AgentUserId;
    }

    public void setAgentUserId(String agentUserId) {
        // Plain assignment works because agentUserId and AgentUserId differ in case and are
        // distinct names in Java. Giving the parameter the field's exact name would turn this into
        // a self-assignment. The other setters written without this. rely on the same difference.
        AgentUserId = agentUserId;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    /**
     * Declared among the methods rather than with the other fields, which Java allows. It is null
     * until setMaFee is called, so getMaFee can return null.
     */
    private FeeBean maFee;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public void setParentuserid(String parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getUserMyShareBalance() {
        return userMyShareBalance;
    }

    public void setUserMyShareBalance(double userMyShareBalance) {
        this.userMyShareBalance = userMyShareBalance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getShareMoney() {
        return ShareMoney;
    }

    public void setShareMoney(double shareMoney) {
        ShareMoney = shareMoney;
    }

    public double getMyMoney() {
        return MyMoney;
    }

    public void setMyMoney(double myMoney) {
        MyMoney = myMoney;
    }

    public double getMyShareMoney() {
        return MyShareMoney;
    }

    public void setMyShareMoney(double myShareMoney) {
        MyShareMoney = myShareMoney;
    }

    public String getPayPass() {
        return PayPass;
    }

    public void setPayPass(String payPass) {
        PayPass = payPass;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public double getUserRate() {
        return UserRate;
    }

    public void setUserRate(double userRate) {
        UserRate = userRate;
    }

    public double getUserPayFee() {
        return UserPayFee;
    }

    public void setUserPayFee(double userPayFee) {
        UserPayFee = userPayFee;
    }

    public double getUserRate1() {
        return UserRate1;
    }

    public void setUserRate1(double userRate1) {
        UserRate1 = userRate1;
    }

    public double getUserPayFee1() {
        return UserPayFee1;
    }

    public void setUserPayFee1(double userPayFee1) {
        UserPayFee1 = userPayFee1;
    }

    public double getRatePosJ0() {
        return ratePosJ0;
    }

    public void setRatePosJ0(double ratePosJ0) {
        this.ratePosJ0 = ratePosJ0;
    }

    public double getRatePosJ1() {
        return ratePosJ1;
    }

    public void setRatePosJ1(double ratePosJ1) {
        this.ratePosJ1 = ratePosJ1;
    }

    public double getFeePosJ0() {
        return feePosJ0;
    }

    public void setFeePosJ0(double feePosJ0) {
        this.feePosJ0 = feePosJ0;
    }

    public double getFeePosJ1() {
        return feePosJ1;
    }

    public void setFeePosJ1(double feePosJ1) {
        this.feePosJ1 = feePosJ1;
    }

    public double getRateAli() {
        return rateAli;
    }

    public void setRateAli(double rateAli) {
        this.rateAli = rateAli;
    }

    public double getRateWx() {
        return rateWx;
    }

    public void setRateWx(double rateWx) {
        this.rateWx = rateWx;
    }

    public double getRateUnionJ0() {
        return rateUnionJ0;
    }

    public void setRateUnionJ0(double rateUnionJ0) {
        this.rateUnionJ0 = rateUnionJ0;
    }

    public double getRateUnionJ1() {
        return rateUnionJ1;
    }

    public void setRateUnionJ1(double rateUnionJ1) {
        this.rateUnionJ1 = rateUnionJ1;
    }

    public double getRateUnionD0() {
        return rateUnionD0;
    }

    public void setRateUnionD0(double rateUnionD0) {
        this.rateUnionD0 = rateUnionD0;
    }

    public double getRateUnionD1() {
        return rateUnionD1;
    }

    public void setRateUnionD1(double rateUnionD1) {
        this.rateUnionD1 = rateUnionD1;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNotPassReason() {
        return NotPassReason;
    }

    public void setNotPassReason(String notPassReason) {
        NotPassReason = notPassReason;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public FeeBean getMaFee() {
        return maFee;
    }

    public void setMaFee(FeeBean maFee) {
        this.maFee = maFee;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public double getDaySumLimit() {
        return DaySumLimit;
    }

    public void setDaySumLimit(double daySumLimit) {
        DaySumLimit = daySumLimit;
    }

    public int getIsOpenPay() {
        return IsOpenPay;
    }

    public void setIsOpenPay(int isOpenPay) {
        IsOpenPay = isOpenPay;
    }

    public int getIsBindShop() {
        return IsBindShop;
    }

    public void setIsBindShop(int isBindShop) {
        IsBindShop = isBindShop;
    }

    public double getFeeUnionJ0() {
        return feeUnionJ0;
    }

    public void setFeeUnionJ0(double feeUnionJ0) {
        this.feeUnionJ0 = feeUnionJ0;
    }

    public double getFeeUnionJ1() {
        return feeUnionJ1;
    }

    public void setFeeUnionJ1(double feeUnionJ1) {
        this.feeUnionJ1 = feeUnionJ1;
    }

    public double getFeeUnionD0() {
        return feeUnionD0;
    }

    public void setFeeUnionD0(double feeUnionD0) {
        this.feeUnionD0 = feeUnionD0;
    }

    public double getFeeUnionD1() {
        return feeUnionD1;
    }

    public void setFeeUnionD1(double feeUnionD1) {
        this.feeUnionD1 = feeUnionD1;
    }

    public double getFeeWx() {
        return feeWx;
    }

    public void setFeeWx(double feeWx) {
        this.feeWx = feeWx;
    }

    public double getFeeAli() {
        return feeAli;
    }

    public void setFeeAli(double feeAli) {
        this.feeAli = feeAli;
    }

    /**
     * Nested record for one fee entry, with an id, name, begin and end time, fee amount, state and
     * audit fields. Unlike the nested beans of the other model classes in this package, it does
     * not implement Serializable.
     */
    public static class FeeBean {

        private String id;
        private String name;
        /**
         * begin_time, end_time, create_time and modify_time are Strings, so no date parsing
         * happens here. This class never checks whether a moment falls between begin_time and
         * end_time.
         */
        private String begin_time;
        private String end_time;
        /**
         * fee is the only numeric field in FeeBean and starts at 0.0; state is a String code, not
         * a number.
         */
        private double fee;
        private String create_time;
        private String modify_time;
        private String state;
        private String modifier;
        private String creator;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
