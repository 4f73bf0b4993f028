/*
 * Holds a list of industry categories, each with an int Id, a name, a ParentId, a Level and a Mcc
 * string, plus a sign value typed Object. Entries display by name because toString returns only
 * IndustryName.
 */
package com.calnenex.syb.model;

import java.util.List;

public class IndustryCategoryXWBean extends BaseModel{


    /**
     * data : [{"Id":1,"IndustryName":"汽车","ParentId":0,"Level":1,"Mcc":"5533"},{"Id":2,"IndustryName":"餐饮","ParentId":0,"Level":1,"Mcc":"7533"},{"Id":3,"IndustryName":"房地产","ParentId":0,"Level":1,"Mcc":"7513"},{"Id":4,"IndustryName":"教育","ParentId":0,"Level":1,"Mcc":"8999"}]
     * sign : null
     */

    private Object sign;
    /**
     * Null until set; getData returns that same list object.
     */
    private List<DataBean> data;

    /**
     * Typed Object and null in the sample; check its runtime type before casting.
     */
    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Id : 1
         * IndustryName : 汽车
         * ParentId : 0
         * Level : 1
         * Mcc : 5533
         */

        private int Id;
        private String IndustryName;
        private int ParentId;
        private int Level;
        private String Mcc;

        /**
         * A view that renders items through toString shows just the name; with no name set this
         * returns null rather than text.
         */
        @Override
        public String toString() {
            return IndustryName ;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getIndustryName() {
            return IndustryName;
        }

        public void setIndustryName(String IndustryName) {
            this.IndustryName = IndustryName;
        }

        /**
         * ParentId and Level are plain ints; every sample entry has ParentId 0 and Level 1, and
         * the class builds no tree from them.
         */
        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getMcc() {
            return Mcc;
        }

        public void setMcc(String Mcc) {
            this.Mcc = Mcc;
        }
    }
}
