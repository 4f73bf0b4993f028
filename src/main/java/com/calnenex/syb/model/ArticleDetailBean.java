/*
 * Holds one article record together with the status, msg, data and sign values that sit beside it
 * on the same object, plus a nested ArticleTypeBean that describes the article's type. Every
 * member is a private field with a plain getter and setter. No method computes, checks or converts
 * anything, so values come back exactly as they were set, and any field never set stays null, or 0
 * for the int fields. Both classes implement Serializable, so an instance and its nested type can
 * be written out as a whole, as long as whatever sits in the Object-typed fields is serializable
 * too.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * Field names start with a capital letter, while the accessors use the usual get and set prefixes.
 * Code that binds values by field name and code that binds them by accessor therefore see
 * different spellings, so renaming either side can leave a value unfilled.
 */
public class ArticleDetailBean implements Serializable {

    private String ArticleId;
    private String ArticleTitle;
    private String CreateTime;
    /**
     * Typed Object rather than String, so callers must check the runtime type and cast before
     * using it as text. The list beans in this package declare a field with the same name as
     * String.
     */
    private Object TheDetail;
    private String PublishMan;
    private String ImgUrl;
    private String TheContent;
    /**
     * ArticleStyleId, Url and InnerPageFlag are Object here. The list entry beans declare the same
     * names as String, so copying values between these beans needs a cast or a String.valueOf
     * call.
     */
    private Object ArticleStyleId;
    private Object Url;
    private Object InnerPageFlag;
    /**
     * Field1 to Field3 are String, while Field4 onward are Object.
     */
    private String Field1;
    private String Field2;
    private String Field3;
    /**
     * Reading this or any later numbered field as text needs a cast or String.valueOf.
     * String.valueOf turns an unset null into the four-letter text "null" rather than an empty
     * string, so check for null first when blank output is wanted.
     */
    private Object Field4;
    private Object Field5;
    private Object Field6;
    private Object Field7;
    private Object Field8;
    private Object Field9;
    private Object Field10;
    private Object Field11;
    private Object Field12;
    private Object Field13;
    private Object Field14;
    private Object Field15;
    private Object Field16;
    private Object Field17;
    private Object Field18;
    private Object Field19;
    private Object Field20;
    /**
     * Null until setArticleType is called. A chained call such as
     * getArticleType().getArticleTypeName() throws NullPointerException on a bean whose type was
     * never set, so check the result first.
     */
    private ArticleTypeBean ArticleType;
    /**
     * status and msg live on the same instance as the article fields. One bean therefore carries
     * both the article and these values, and nothing in the class ties or checks them against each
     * other.
     */
    private String status;
    private String msg;
    /**
     * data and sign are plain Object slots with no type checks, so whatever is stored comes back
     * unchanged and needs a cast to be used.
     */
    private Object data;
    private Object sign;

    public String getArticleId() {
        return ArticleId;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would stay null; every setter in this class relies on the same prefix.
     */
    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Returns Object; see the field's declaration for the cast this needs.
     */
    public Object getTheDetail() {
        return TheDetail;
    }

    public void setTheDetail(Object TheDetail) {
        this.TheDetail = TheDetail;
    }

    public String getPublishMan() {
        return PublishMan;
    }

    public void setPublishMan(String PublishMan) {
        this.PublishMan = PublishMan;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getTheContent() {
        return TheContent;
    }

    public void setTheContent(String TheContent) {
        this.TheContent = TheContent;
    }

    public Object getArticleStyleId() {
        return ArticleStyleId;
    }

    public void setArticleStyleId(Object ArticleStyleId) {
        this.ArticleStyleId = ArticleStyleId;
    }

    public Object getUrl() {
        return Url;
    }

    public void setUrl(Object Url) {
        this.Url = Url;
    }

    public Object getInnerPageFlag() {
        return InnerPageFlag;
    }

    public void setInnerPageFlag(Object InnerPageFlag) {
        this.InnerPageFlag = InnerPageFlag;
    }

    /**
     * Returns String, unlike getField4 onward, which return Object.
     */
    public String getField1() {
        return Field1;
    }

    public void setField1(String Field1) {
        this.Field1 = Field1;
    }

    public String getField2() {
        return Field2;
    }

    public void setField2(String Field2) {
        this.Field2 = Field2;
    }

    public String getField3() {
        return Field3;
    }

    public void setField3(String Field3) {
        this.Field3 = Field3;
    }

    /**
     * First of the numbered getters to return Object rather than String.
     */
    public Object getField4() {
        return Field4;
    }

    public void setField4(Object Field4) {
        this.Field4 = Field4;
    }

    public Object getField5() {
        return Field5;
    }

    public void setField5(Object Field5) {
        this.Field5 = Field5;
    }

    public Object getField6() {
        return Field6;
    }

    public void setField6(Object Field6) {
        this.Field6 = Field6;
    }

    public Object getField7() {
        return Field7;
    }

    public void setField7(Object Field7) {
        this.Field7 = Field7;
    }

    public Object getField8() {
        return Field8;
    }

    public void setField8(Object Field8) {
        this.Field8 = Field8;
    }

    public Object getField9() {
        return Field9;
    }

    public void setField9(Object Field9) {
        this.Field9 = Field9;
    }

    public Object getField10() {
        return Field10;
    }

    public void setField10(Object Field10) {
        this.Field10 = Field10;
    }

    public Object getField11() {
        return Field11;
    }

    public void setField11(Object Field11) {
        this.Field11 = Field11;
    }

    public Object getField12() {
        return Field12;
    }

    public void setField12(Object Field12) {
        this.Field12 = Field12;
    }

    public Object getField13() {
        return Field13;
    }

    public void setField13(Object Field13) {
        this.Field13 = Field13;
    }

    public Object getField14() {
        return Field14;
    }

    public void setField14(Object Field14) {
        this.Field14 = Field14;
    }

    public Object getField15() {
        return Field15;
    }

    public void setField15(Object Field15) {
        this.Field15 = Field15;
    }

    public Object getField16() {
        return Field16;
    }

    public void setField16(Object Field16) {
        this.Field16 = Field16;
    }

    public Object getField17() {
        return Field17;
    }

    public void setField17(Object Field17) {
        this.Field17 = Field17;
    }

    public Object getField18() {
        return Field18;
    }

    public void setField18(Object Field18) {
        this.Field18 = Field18;
    }

    public Object getField19() {
        return Field19;
    }

    public void setField19(Object Field19) {
        this.Field19 = Field19;
    }

    public Object getField20() {
        return Field20;
    }

    public void setField20(Object Field20) {
        this.Field20 = Field20;
    }

    /**
     * Returns the stored reference, not a copy. Changes made through the returned ArticleTypeBean
     * show on this bean too.
     */
    public ArticleTypeBean getArticleType() {
        return ArticleType;
    }

    /**
     * Stores the given reference as is. Later changes to the passed object are visible through
     * getArticleType, and passing null clears the type.
     */
    public void setArticleType(ArticleTypeBean ArticleType) {
        this.ArticleType = ArticleType;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    /**
     * Static nested, so it can be created without an enclosing ArticleDetailBean and keeps no
     * reference to one. It implements Serializable itself, which an ArticleDetailBean holding one
     * needs in order to be serialized.
     */
    public static class ArticleTypeBean implements Serializable{

        private String ArticleTypeId;
        private String ArticleTypeName;
        private Object Remark;
        /**
         * The Limit fields are int rather than Integer. An unset value therefore reads as 0 and
         * cannot be told apart from an explicit 0.
         */
        private int LimitStyle;
        private int LimitDetail;
        private int LimitContent;
        private int LimitTop;
        private int LimitImg;
        /**
         * Here only Field1 and Field2 are String, and Field3 onward are Object. In the outer bean
         * Field3 is String, so the same numbered name can need different handling on the two
         * classes.
         */
        private String Field1;
        private String Field2;
        private Object Field3;
        private Object Field4;
        private Object Field5;
        private Object Field6;
        private Object Field7;
        private Object Field8;
        private Object Field9;
        private Object Field10;
        private Object Field11;
        private Object Field12;
        private Object Field13;
        private Object Field14;
        private Object Field15;
        private Object Field16;
        private Object Field17;
        private Object Field18;
        private Object Field19;
        private Object Field20;
        /**
         * MenuTypeId is a String that this class never reads.
         */
        private String MenuTypeId;
        /**
         * Declared after the numbered fields, but like the earlier Limit fields it is an int that
         * defaults to 0 when never set.
         */
        private int LimitPublishMan;
        private int LimitUrl;
        private int LimitInnerPageFlag;

        public String getArticleTypeId() {
            return ArticleTypeId;
        }

        /**
         * The parameter shadows the field, so this. is required here, as in every setter of the
         * nested class.
         */
        public void setArticleTypeId(String ArticleTypeId) {
            this.ArticleTypeId = ArticleTypeId;
        }

        public String getArticleTypeName() {
            return ArticleTypeName;
        }

        public void setArticleTypeName(String ArticleTypeName) {
            this.ArticleTypeName = ArticleTypeName;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        /**
         * Returns the primitive value directly, so callers never see null, only 0 when it was
         * never set.
         */
        public int getLimitStyle() {
            return LimitStyle;
        }

        public void setLimitStyle(int LimitStyle) {
            this.LimitStyle = LimitStyle;
        }

        public int getLimitDetail() {
            return LimitDetail;
        }

        public void setLimitDetail(int LimitDetail) {
            this.LimitDetail = LimitDetail;
        }

        public int getLimitContent() {
            return LimitContent;
        }

        public void setLimitContent(int LimitContent) {
            this.LimitContent = LimitContent;
        }

        public int getLimitTop() {
            return LimitTop;
        }

        public void setLimitTop(int LimitTop) {
            this.LimitTop = LimitTop;
        }

        public int getLimitImg() {
            return LimitImg;
        }

        public void setLimitImg(int LimitImg) {
            this.LimitImg = LimitImg;
        }

        public String getField1() {
            return Field1;
        }

        public void setField1(String Field1) {
            this.Field1 = Field1;
        }

        public String getField2() {
            return Field2;
        }

        public void setField2(String Field2) {
            this.Field2 = Field2;
        }

        public Object getField3() {
            return Field3;
        }

        public void setField3(Object Field3) {
            this.Field3 = Field3;
        }

        public Object getField4() {
            return Field4;
        }

        public void setField4(Object Field4) {
            this.Field4 = Field4;
        }

        public Object getField5() {
            return Field5;
        }

        public void setField5(Object Field5) {
            this.Field5 = Field5;
        }

        public Object getField6() {
            return Field6;
        }

        public void setField6(Object Field6) {
            this.Field6 = Field6;
        }

        public Object getField7() {
            return Field7;
        }

        public void setField7(Object Field7) {
            this.Field7 = Field7;
        }

        public Object getField8() {
            return Field8;
        }

        public void setField8(Object Field8) {
            this.Field8 = Field8;
        }

        public Object getField9() {
            return Field9;
        }

        public void setField9(Object Field9) {
            this.Field9 = Field9;
        }

        public Object getField10() {
            return Field10;
        }

        public void setField10(Object Field10) {
            this.Field10 = Field10;
        }

        public Object getField11() {
            return Field11;
        }

        public void setField11(Object Field11) {
            this.Field11 = Field11;
        }

        public Object getField12() {
            return Field12;
        }

        public void setField12(Object Field12) {
            this.Field12 = Field12;
        }

        public Object getField13() {
            return Field13;
        }

        public void setField13(Object Field13) {
            this.Field13 = Field13;
        }

        public Object getField14() {
            return Field14;
        }

        public void setField14(Object Field14) {
            this.Field14 = Field14;
        }

        public Object getField15() {
            return Field15;
        }

        public void setField15(Object Field15) {
            this.Field15 = Field15;
        }

        public Object getField16() {
            return Field16;
        }

        public void setField16(Object Field16) {
            this.Field16 = Field16;
        }

        public Object getField17() {
            return Field17;
        }

        public void setField17(Object Field17) {
            this.Field17 = Field17;
        }

        public Object getField18() {
            return Field18;
        }

        public void setField18(Object Field18) {
            this.Field18 = Field18;
        }

        public Object getField19() {
            return Field19;
        }

        public void setField19(Object Field19) {
            this.Field19 = Field19;
        }

        public Object getField20() {
            return Field20;
        }

        public void setField20(Object Field20) {
            this.Field20 = Field20;
        }

        public String getMenuTypeId() {
            return MenuTypeId;
        }

        public void setMenuTypeId(String MenuTypeId) {
            this.MenuTypeId = MenuTypeId;
        }

        public int getLimitPublishMan() {
            return LimitPublishMan;
        }

        public void setLimitPublishMan(int LimitPublishMan) {
            this.LimitPublishMan = LimitPublishMan;
        }

        public int getLimitUrl() {
            return LimitUrl;
        }

        public void setLimitUrl(int LimitUrl) {
            this.LimitUrl = LimitUrl;
        }

        public int getLimitInnerPageFlag() {
            return LimitInnerPageFlag;
        }

        /**
         * Last setter of the nested class; like the others it stores the value with no range
         * check, so any int, including negatives, is kept.
         */
        public void setLimitInnerPageFlag(int LimitInnerPageFlag) {
            this.LimitInnerPageFlag = LimitInnerPageFlag;
        }
    }
}
