/*
 * Pairs the RSA-encrypted AES key with the card data encrypted under that key. Recovering the key
 * and then decrypting cardInfo gives the values held by CardInfoBean. Of the two types here, only
 * CardInfoBean implements Serializable, which lets it travel as an Intent extra.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

/**
 * Result of the identity SDK: the AES key (RSA-encrypted) and the ID card data encrypted with it.
 */
public class YLIDCardBean {

    /**
     * Null until set, like cardInfo.
     */
    private String encryptAesKey;
    private String cardInfo;

    public String getEncryptAesKey() {
        return encryptAesKey;
    }

    public void setEncryptAesKey(String encryptAesKey) {
        this.encryptAesKey = encryptAesKey;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * The decrypted ID card, handed to ApplyNetModifyActivity as the "card" extra: picture is the
     * Base64 photo, faceId the check mode (3 = NFC, 17 = OCR).
     */
    public static class CardInfoBean implements Serializable {

        /**
         * All nine fields are strings, as read from the card. birthday and validity stay unparsed
         * text, and faceId compares as text, e.g. "3", not the number 3.
         */
        private String name;
        private String sex;
        private String nation;
        private String birthday;
        private String address;
        private String idNum;
        private String validity;
        /**
         * Holds a whole Base64 photo, so it is usually the largest field and is serialized along
         * with the rest when passed as an extra.
         */
        private String picture;
        private String faceId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }
    }
}
