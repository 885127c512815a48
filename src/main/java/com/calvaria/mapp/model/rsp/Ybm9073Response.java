/*
 * Holds a list of advertisement picture records for a response. Each nested AdvisePic carries text
 * fields, an order number, link fields, an image URL and a shop ID. All members are plain getters
 * and setters with no checks, so every field stays null until it is set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9073Response extends TSBody {
    /**
     * Null until setAdvisePics is called; no empty list is created by default, so readers must
     * handle null.
     */
    private List<AdvisePic> advisePics;

    public List<AdvisePic> getAdvisePics() {
        return advisePics;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getAdvisePics.
     */
    public void setAdvisePics(List<AdvisePic> advisePics) {
        this.advisePics = advisePics;
    }

    public static class AdvisePic extends TSBody {
        private String adType;
        private String adTitle;
        private String adPlace;
        /**
         * Boxed, so it may be null; nothing in this class sorts advisePics by this value.
         */
        private Integer adOrder;
        private String linkName;
        private String linkPage;
        private String bmpUrl;
        /**
         * 商铺ID
         */
        private Integer shopId;

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdPlace() {
            return adPlace;
        }

        public void setAdPlace(String adPlace) {
            this.adPlace = adPlace;
        }

        public Integer getAdOrder() {
            return adOrder;
        }

        public void setAdOrder(Integer adOrder) {
            this.adOrder = adOrder;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkPage() {
            return linkPage;
        }

        public void setLinkPage(String linkPage) {
            this.linkPage = linkPage;
        }

        public String getBmpUrl() {
            return bmpUrl;
        }

        public void setBmpUrl(String bmpUrl) {
            this.bmpUrl = bmpUrl;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }
    }
}
