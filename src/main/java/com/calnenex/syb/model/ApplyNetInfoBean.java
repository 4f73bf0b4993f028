/*
 * Holds one merchant application record: shop identity and type, three levels of industry category
 * ids with names, location ids with names, identity and bank details, image references, state
 * codes, rate strings and settlement settings. It is a flat mutable holder on top of BaseModel;
 * each accessor only reads or writes one field, with no validation or cross-field checks, so
 * keeping an id and its matching name consistent, such as CityId and CityName, rests entirely on
 * the caller. Primitive fields read 0 or false until set, and String fields read null.
 */
package com.calnenex.syb.model;

/**
 * Field names start with capitals while accessor names follow bean style, so a tool that binds by
 * field name and one that binds by accessor see different property names, for example AddTime
 * against addTime.
 */
public class ApplyNetInfoBean extends BaseModel {
    private String ShopCode;
    private int Id;
    private int UserId;
    /**
     * IsBusiness has two accessor pairs, isIsBusiness/setIsBusiness and isBusiness/setBusiness;
     * both read and write this same field, so a value written through either is seen through both.
     */
    private boolean IsBusiness;
    private int ShopType;
    /**
     * The three category ids are independent ints; nothing here ties IndustryCategory2 or
     * IndustryCategory3 to the level above, and an unset level reads 0.
     */
    private int IndustryCategory1;
    private int IndustryCategory2;
    private int IndustryCategory3;
    private String IndustryCategoryName1;
    private String IndustryCategoryName2;
    private String IndustryCategoryName3;
    /**
     * IsFace is likewise shared by isFace/setFace and isIsFace/setIsFace.
     */
    private boolean IsFace;
    private String ShopName;
    private String LegalPerson;
    private String BusinessCode;
    /**
     * BusinessDate, IdCardDate and AddTime are Strings, so their format is whatever the caller
     * supplies; no date parsing or check happens here.
     */
    private String BusinessDate;
    /**
     * Changing ProvinceId leaves CityId, AreaId and all three location names untouched, since each
     * setter writes only its own field.
     */
    private int ProvinceId;
    private String ProvinceName;
    private int CityId;
    private String CityName;
    private int AreaId;
    private String AreaName;
    private String Address;
    private String Name;
    /**
     * Identity, bank and phone values are kept as raw Strings, so leading zeros and separators
     * survive exactly as supplied and no format check is made.
     */
    private String IdCard;
    private String IdCardDate;
    private String BankNum;
    private String BankName;
    private String BankCode;
    private String Mobile;
    /**
     * TheState and PosState are plain ints with no range check; any value, negative ones included,
     * is stored as given.
     */
    private int TheState;
    private String AddTime;
    /**
     * Each image field stores a String exactly as given; this class does not load or check what it
     * refers to.
     */
    private String BusinessImg;
    private String IdCardImg;
    private String IdCardImgBack;
    private String BankImg;
    private String BankImgBack;
    private String DoorImg;
    /**
     * IsNewShop is read through getIsNewShop rather than an is-prefixed getter; JavaBeans also
     * accepts a get prefix for booleans, so the bean property name comes out as isNewShop.
     */
    private boolean IsNewShop;
    private String Mcc;
    private String Remark;
    /**
     * These four rates are kept as Strings, so no numeric parsing or range check happens here; a
     * malformed value only surfaces in whatever code parses it later.
     */
    private String Khzm; //刷卡手续费费率
    private String Zfxy; //支付宝手续费费率
    private String Cdjj; //借记卡手续费费率
    private String Cdnj; //贷记卡手续费费率
    /**
     * SettPriType is an int, so values other than the two noted beside it are accepted unchanged.
     */
    private int SettType; //结算方式
    private int SettPriType; //是否设置优惠 0不设置优惠1设置
    private String TelPhone;

    private int PosState;

    /**
     * FaceId is a String kept apart from the IsFace flag; setting one never changes the other.
     */
    private String FaceId;

    /**
     * ShortShopName is exposed through getShopShortName and setShopShortName, so bean-style tools
     * see a property called shopShortName rather than shortShopName.
     */
    private String ShortShopName;

    public String getShopShortName() {
        return ShortShopName;
    }

    public void setShopShortName(String shopShortName) {
        ShortShopName = shopShortName;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public boolean isIsBusiness() {
        return IsBusiness;
    }

    public void setIsBusiness(boolean isBusiness) {
        IsBusiness = isBusiness;
    }

    public int getShopType() {
        return ShopType;
    }

    public void setShopType(int shopType) {
        ShopType = shopType;
    }

    public int getIndustryCategory1() {
        return IndustryCategory1;
    }

    public void setIndustryCategory1(int industryCategory1) {
        IndustryCategory1 = industryCategory1;
    }

    public int getIndustryCategory2() {
        return IndustryCategory2;
    }

    public void setIndustryCategory2(int industryCategory2) {
        IndustryCategory2 = industryCategory2;
    }

    public int getIndustryCategory3() {
        return IndustryCategory3;
    }

    public void setIndustryCategory3(int industryCategory3) {
        IndustryCategory3 = industryCategory3;
    }

    public boolean isBusiness() {
        return IsBusiness;
    }

    public void setBusiness(boolean business) {
        IsBusiness = business;
    }

    public String getIndustryCategoryName1() {
        return IndustryCategoryName1;
    }

    public void setIndustryCategoryName1(String industryCategoryName1) {
        IndustryCategoryName1 = industryCategoryName1;
    }

    public String getIndustryCategoryName2() {
        return IndustryCategoryName2;
    }

    public void setIndustryCategoryName2(String industryCategoryName2) {
        IndustryCategoryName2 = industryCategoryName2;
    }

    public String getIndustryCategoryName3() {
        return IndustryCategoryName3;
    }

    public void setIndustryCategoryName3(String industryCategoryName3) {
        IndustryCategoryName3 = industryCategoryName3;
    }

    public boolean isFace() {
        return IsFace;
    }

    public void setFace(boolean face) {
        IsFace = face;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        LegalPerson = legalPerson;
    }

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public String getBusinessDate() {
        return BusinessDate;
    }

    public void setBusinessDate(String businessDate) {
        BusinessDate = businessDate;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getIdCardDate() {
        return IdCardDate;
    }

    public void setIdCardDate(String idCardDate) {
        IdCardDate = idCardDate;
    }

    public String getBankNum() {
        return BankNum;
    }

    public void setBankNum(String bankNum) {
        BankNum = bankNum;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getTheState() {
        return TheState;
    }

    public void setTheState(int theState) {
        TheState = theState;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getBusinessImg() {
        return BusinessImg;
    }

    public void setBusinessImg(String businessImg) {
        BusinessImg = businessImg;
    }

    public String getIdCardImg() {
        return IdCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        IdCardImg = idCardImg;
    }

    public String getIdCardImgBack() {
        return IdCardImgBack;
    }

    public void setIdCardImgBack(String idCardImgBack) {
        IdCardImgBack = idCardImgBack;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        BankImg = bankImg;
    }

    public String getBankImgBack() {
        return BankImgBack;
    }

    public void setBankImgBack(String bankImgBack) {
        BankImgBack = bankImgBack;
    }

    public String getDoorImg() {
        return DoorImg;
    }

    public void setDoorImg(String doorImg) {
        DoorImg = doorImg;
    }

    public boolean isIsFace() {
        return IsFace;
    }

    public void setIsFace(boolean isFace) {
        IsFace = isFace;
    }

    public String getMcc() {
        return Mcc;
    }

    public void setMcc(String mcc) {
        Mcc = mcc;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getKhzm() {
        return Khzm;
    }

    public void setKhzm(String khzm) {
        Khzm = khzm;
    }

    public String getZfxy() {
        return Zfxy;
    }

    public void setZfxy(String zfxy) {
        Zfxy = zfxy;
    }

    public String getCdjj() {
        return Cdjj;
    }

    public void setCdjj(String cdjj) {
        Cdjj = cdjj;
    }

    public String getCdnj() {
        return Cdnj;
    }

    public void setCdnj(String cdnj) {
        Cdnj = cdnj;
    }

    public int getSettType() {
        return SettType;
    }

    public void setSettType(int settType) {
        SettType = settType;
    }

    public int getSettPriType() {
        return SettPriType;
    }

    public void setSettPriType(int settPriType) {
        SettPriType = settPriType;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public int getPosState() {
        return PosState;
    }

    public void setPosState(int posState) {
        PosState = posState;
    }

    public boolean getIsNewShop() {
        return IsNewShop;
    }

    public void setIsNewShop(boolean isNewShop) {
        IsNewShop = isNewShop;
    }

    public String getFaceId() {
        return FaceId;
    }

    public void setFaceId(String faceId) {
        FaceId = faceId;
    }
}
