/*
 * Describes one article with its id, title, creation time, publisher, image URL and content text,
 * a nested ArticleTypeBean with limit settings, twenty untyped extra fields, and status, msg and
 * data values alongside. Both classes are mutable holders whose accessors only read or overwrite
 * one field each, with no checks, so null passes straight through. Many members are typed as
 * Object, which leaves the runtime type to whatever stored them; callers must test or cast before
 * use.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the version is computed from the class
 * shape and changes whenever a field is added, removed or retyped; copies stored before such a
 * change no longer deserialize.
 */
public class ArticleBean implements Serializable {

    /**
     * ArticleId is a String, so an id keeps any leading zeros or letters exactly as stored.
     */
    private String ArticleId;
    private String ArticleTitle;
    /**
     * CreateTime is a String, so its format is whatever the source supplied; no date parsing or
     * check is done here.
     */
    private String CreateTime;
    /**
     * TheDetail, ArticleStyleId, Url and InnerPageFlag are typed as Object, so whatever runtime
     * value a caller or mapper stores is returned as-is, and reading one as text needs a check or
     * cast.
     */
    private Object TheDetail;
    private String PublishMan;
    private String ImgUrl;
    private String TheContent;
    private Object ArticleStyleId;
    /**
     * ArticleTypeBean implements Serializable, so an ArticleBean can be serialized while this
     * field is non-null.
     */
    private ArticleTypeBean ArticleType;
    private Object Url;
    private Object InnerPageFlag;
    /**
     * Field1 to Field20 are generic Object slots that this class gives no meaning or type and that
     * read null until set; for default serialization each non-null one must hold a serializable
     * value, or writing the whole ArticleBean throws NotSerializableException.
     */
    private Object Field1;
    private Object Field2;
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
     * status, msg and data are lowercase while the article fields are capitalized, so a mapper
     * matching names exactly must receive each group in its own casing; data is an Object like the
     * extra slots.
     */
    private String status;
    private String msg;
    private Object data;

    public String getArticleId() {
        return ArticleId;
    }

    /**
     * Each ArticleBean setter names its parameter exactly like the field, so the parameter shadows
     * the field and this. is what makes the assignment reach it; dropping this. would leave the
     * field unchanged.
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
     * Returns the stored Object unchanged; when a mapper filled it, its runtime type depends on
     * that mapper, so check it before casting.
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

    public Object getField1() {
        return Field1;
    }

    public void setField1(Object Field1) {
        this.Field1 = Field1;
    }

    public Object getField2() {
        return Field2;
    }

    public void setField2(Object Field2) {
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

    /**
     * Returns the stored nested object itself rather than a copy, so changes made through it show
     * up in this ArticleBean.
     */
    public ArticleTypeBean getArticleType() {
        return ArticleType;
    }

    /**
     * Stores the reference given; passing null clears the type, after which getArticleType returns
     * null.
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

    /**
     * Holds an article type: an id and name, five int limit settings, a remark and twenty generic
     * Object slots. Its fields are declared out of numeric order, which has no effect on the
     * accessors or on default serialization, since Java serialization identifies fields by name.
     */
    public static class ArticleTypeBean implements Serializable {

        private Object Field2;
        private Object Field1;
        /**
         * Remark is typed as Object rather than String, so its getter returns whatever runtime
         * value was stored.
         */
        private Object Remark;
        /**
         * The Limit values are plain ints that read 0 until set; nothing here restricts them to a
         * range or relates them to the article's own fields.
         */
        private int LimitStyle;
        private int LimitDetail;
        private int LimitContent;
        private int LimitTop;
        private Object Field8;
        /**
         * ArticleTypeId is a String like ArticleId on the outer class, so it keeps leading zeros
         * or letters exactly as stored.
         */
        private String ArticleTypeId;
        private int LimitImg;
        private String ArticleTypeName;
        private Object Field9;
        private Object Field6;
        private Object Field7;
        private Object Field4;
        private Object Field5;
        private Object Field3;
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

        public Object getField2() {
            return Field2;
        }

        /**
         * Setters for Field1 to Field9 and the named fields reuse the field's exact name for the
         * parameter and need this. to reach the field.
         */
        public void setField2(Object Field2) {
            this.Field2 = Field2;
        }

        public Object getField1() {
            return Field1;
        }

        public void setField1(Object Field1) {
            this.Field1 = Field1;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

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

        public Object getField8() {
            return Field8;
        }

        public void setField8(Object Field8) {
            this.Field8 = Field8;
        }

        public String getArticleTypeId() {
            return ArticleTypeId;
        }

        public void setArticleTypeId(String ArticleTypeId) {
            this.ArticleTypeId = ArticleTypeId;
        }

        public int getLimitImg() {
            return LimitImg;
        }

        public void setLimitImg(int LimitImg) {
            this.LimitImg = LimitImg;
        }

        public String getArticleTypeName() {
            return ArticleTypeName;
        }

        public void setArticleTypeName(String ArticleTypeName) {
            this.ArticleTypeName = ArticleTypeName;
        }

        public Object getField9() {
            return Field9;
        }

        public void setField9(Object Field9) {
            this.Field9 = Field9;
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

        public Object getField3() {
            return Field3;
        }

        public void setField3(Object Field3) {
            this.Field3 = Field3;
        }

        public Object getField10() {
            return Field10;
        }

        /**
         * From Field10 on the parameter is lowercase, so the bare assignment reaches the field;
         * renaming the parameter to match the field would silently make it a self-assignment.
         */
        public void setField10(Object field10) {
            Field10 = field10;
        }

        public Object getField11() {
            return Field11;
        }

        public void setField11(Object field11) {
            Field11 = field11;
        }

        public Object getField12() {
            return Field12;
        }

        public void setField12(Object field12) {
            Field12 = field12;
        }

        public Object getField13() {
            return Field13;
        }

        public void setField13(Object field13) {
            Field13 = field13;
        }

        public Object getField14() {
            return Field14;
        }

        public void setField14(Object field14) {
            Field14 = field14;
        }

        public Object getField15() {
            return Field15;
        }

        public void setField15(Object field15) {
            Field15 = field15;
        }

        public Object getField16() {
            return Field16;
        }

        public void setField16(Object field16) {
            Field16 = field16;
        }

        public Object getField17() {
            return Field17;
        }

        public void setField17(Object field17) {
            Field17 = field17;
        }

        public Object getField18() {
            return Field18;
        }

        public void setField18(Object field18) {
            Field18 = field18;
        }

        public Object getField19() {
            return Field19;
        }

        public void setField19(Object field19) {
            Field19 = field19;
        }

        /**
         * Last generic slot; like the others it holds whatever Object was stored, null included,
         * with no type check.
         */
        public Object getField20() {
            return Field20;
        }

        public void setField20(Object field20) {
            Field20 = field20;
        }
    }
}
