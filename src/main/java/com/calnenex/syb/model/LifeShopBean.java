/*
 * Holds a list of shop records with a count, status and msg. Each DataBean carries codes, province
 * and city ids and names, class, shop name, a ShopMCC, a ConsumeMoney amount, project, content
 * text, address, an open flag and an image id. Fields are stored and returned as given, and count
 * is set on its own rather than computed from data.size().
 */
package com.calnenex.syb.model;

import java.util.List;

public class LifeShopBean {

    /**
     * count : 4
     * status : 0
     * msg :
     * data : [{"LiveCode":"J7301210835171","ClassCode":"96620","ProvinceId":"301","CityId":"6103","ProvinceName":"北京市","CityName":"北京市","ClassName":"便利店","ShopName":"便利店","ShopMCC":"5541","ConsumeMoney":"55.00","ShopProject":"11","ShopContent":"3424","ShopAddress":"北京市-北京市东城区","ShopIsOpen":1,"ShopImg":"J73002108351711"},{"LiveCode":"J0101210833241","ClassCode":"87657","ProvinceId":"604","CityId":"6503","ProvinceName":"四川省","CityName":"四川省","ClassName":"休闲娱乐","ShopName":"KTV","ShopMCC":"7932","ConsumeMoney":"122.00","ShopProject":"12","ShopContent":"啥发生大幅23","ShopAddress":"四川省-四川省武侯区","ShopIsOpen":1,"ShopImg":"J01001208332410"},{"LiveCode":"J9302210834621","ClassCode":"94631","ProvinceId":"403","CityId":"3505","ProvinceName":"海南省","CityName":"海南省","ClassName":"居民生活","ShopName":"居民生活","ShopMCC":"5251","ConsumeMoney":"122.00","ShopProject":"123","ShopContent":"afafaf","ShopAddress":"海南省-海南省海口市","ShopIsOpen":1,"ShopImg":"J93002108346219"},{"LiveCode":"J7701210916241","ClassCode":"93654","ProvinceId":"602","CityId":"6201","ProvinceName":"陕西省","CityName":"陕西省","ClassName":"服装服饰","ShopMCC":"5399","ConsumeMoney":"888.00","ShopProject":"13","ShopContent":"的阿斯顿","ShopAddress":"陕西省-陕西省西安市","ShopIsOpen":1,"ShopImg":"J77002109162415"}]
     */

    private int count;
    /**
     * Text; compare with equals rather than ==.
     */
    private String status;
    private String msg;
    private List<DataBean> data;

    /**
     * The sample has count 4 with four entries, but the two can differ because nothing links them;
     * data.size() gives the number of entries actually held.
     */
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
     * Returns null until setData is called, so check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One shop. Codes and ids are Strings, so values keep their exact text, leading zeros
     * included; only ConsumeMoney and ShopIsOpen are numeric.
     */
    public static class DataBean {


        private String LiveCode;
        private String ClassCode;
        private String ProvinceId;
        private String CityId;
        private String ProvinceName;
        private String CityName;
        private String ClassName;
        /**
         * The fourth sample entry has no ShopName, so a record like that leaves this field null.
         */
        private String ShopName;
        private String ShopMCC;
        /**
         * A double, while the sample gives quoted text such as 55.00; the text has to become a
         * number before it lands here, and is then held as the nearest binary value.
         */
        private double ConsumeMoney;
        private String ShopProject;
        private String ShopContent;
        /**
         * In the sample the address joins province and city parts with a dash; this class neither
         * builds nor splits that text.
         */
        private String ShopAddress;
        /**
         * An int flag, 1 in every sample entry; it reads 0 when unset, which looks the same as a
         * real 0.
         */
        private int ShopIsOpen;
        private String ShopImg;

        public String getLiveCode() {
            return LiveCode;
        }

        public void setLiveCode(String LiveCode) {
            this.LiveCode = LiveCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopMCC() {
            return ShopMCC;
        }

        public void setShopMCC(String ShopMCC) {
            this.ShopMCC = ShopMCC;
        }

        public double getConsumeMoney() {
            return ConsumeMoney;
        }

        public void setConsumeMoney(double ConsumeMoney) {
            this.ConsumeMoney = ConsumeMoney;
        }

        public String getShopProject() {
            return ShopProject;
        }

        public void setShopProject(String ShopProject) {
            this.ShopProject = ShopProject;
        }

        public String getShopContent() {
            return ShopContent;
        }

        public void setShopContent(String ShopContent) {
            this.ShopContent = ShopContent;
        }

        public String getShopAddress() {
            return ShopAddress;
        }

        public void setShopAddress(String ShopAddress) {
            this.ShopAddress = ShopAddress;
        }

        public int getShopIsOpen() {
            return ShopIsOpen;
        }

        public void setShopIsOpen(int ShopIsOpen) {
            this.ShopIsOpen = ShopIsOpen;
        }

        public String getShopImg() {
            return ShopImg;
        }

        public void setShopImg(String ShopImg) {
            this.ShopImg = ShopImg;
        }
    }
}
