/*
 * Holds a list of configuration entries, each with an ID, group code, name, value and the rules
 * stated for that value: max length, allowed characters and whether it goes to the client. Entries
 * only store these settings; this class never checks TheValue against MaxLength or ValueType.
 */
package com.calnenex.syb.model;

import java.util.List;

public class ConfigBean extends BaseModel {
    /**
     * Null until setData is called; getData returns this same list object, so adding to it changes
     * this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * KeySetId : 1002
         * GroupCode : 200
         * TheName : BankPayUrl
         * Remark : 银行下单请求地址
         * ReturnType : 0
         * ValueType : 1
         * MaxLength : 200
         */

        private String KeySetId; //参数ID
        private String GroupCode; //参数类别编码
        private int MaxLength;// 参数值最大长度 0为不校验
        private String Remark;//备注
        private int ReturnType;//是否客户端请求返回 0不传给客户端 1传给客户端
        private int ValueType; // 参数值允许的字符 0全部 1只能数字 2禁止特殊字符
        private String TheName;//参数名称
        private String TheValue;//参数内容

        public String getKeySetId() {
            return KeySetId;
        }

        /**
         * The parameter starts lowercase so the bare name KeySetId refers to the field; giving the
         * parameter the field's exact name would make the assignment hit the parameter and leave
         * the field untouched.
         */
        public void setKeySetId(String keySetId) {
            KeySetId = keySetId;
        }

        /**
         * TheValue is a String whatever ValueType says, so a digits-only entry still has to be
         * parsed by the reader.
         */
        public String getTheValue() {
            return TheValue;
        }

        public void setTheValue(String theValue) {
            TheValue = theValue;
        }

        public String getGroupCode() {
            return GroupCode;
        }

        public void setGroupCode(String groupCode) {
            GroupCode = groupCode;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getReturnType() {
            return ReturnType;
        }

        public void setReturnType(int returnType) {
            ReturnType = returnType;
        }

        public int getValueType() {
            return ValueType;
        }

        public void setValueType(int valueType) {
            ValueType = valueType;
        }

        public int getMaxLength() {
            return MaxLength;
        }

        public void setMaxLength(int maxLength) {
            MaxLength = maxLength;
        }

        public String getTheName() {
            return TheName;
        }

        public void setTheName(String theName) {
            TheName = theName;
        }


    }
}
