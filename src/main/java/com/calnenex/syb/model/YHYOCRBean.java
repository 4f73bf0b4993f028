/*
 * Holds the fields of a verification reply as Strings, including success, which reads true in the
 * sample.
 */
package com.calnenex.syb.model;

import java.io.Serializable;

public class YHYOCRBean implements Serializable{

    /**
     * partner_order_id : 23e29d38054121d0
     * session_id : 2019040310002400160229329648
     * success : true
     * suggest_result : accept
     * verify_status : success
     * message : succes
     * result_status : not_match
     */

    private String partner_order_id;
    private String session_id;
    /**
     * success is text, so checking it means comparing with the string true rather than reading a
     * boolean.
     */
    private String success;
    /**
     * The result fields are independent. The sample pairs verify_status success and suggest_result
     * accept with result_status not_match, so one field's value says nothing about another's.
     */
    private String suggest_result;
    private String verify_status;
    private String message;
    private String result_status;
    /**
     * living_photo has no entry in the sample above and stays null until setLiving_photo is
     * called.
     */
    private String living_photo;

    public String getPartner_order_id() {
        return partner_order_id;
    }

    public void setPartner_order_id(String partner_order_id) {
        this.partner_order_id = partner_order_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuggest_result() {
        return suggest_result;
    }

    public void setSuggest_result(String suggest_result) {
        this.suggest_result = suggest_result;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public String getLiving_photo() {
        return living_photo;
    }

    public void setLiving_photo(String living_photo) {
        this.living_photo = living_photo;
    }
}
