package com.valvalio.data;

import java.io.Serializable;
import java.util.List;

/**
 * 需求报价中选中的配件，从报价详情带到订单确认
 */
public class DemandInfo implements Serializable {

    public static final String TAG = "DemandInfo";

    private List<DemandItem> demandItemList;

    public List<DemandItem> getDemandItemList() {
        return demandItemList;
    }

    public void setDemandItemList(List<DemandItem> demandItemList) {
        this.demandItemList = demandItemList;
    }

    public static class DemandItem implements Serializable {
        private String itemName;
        private String amount;
        private String brand;
        private String price;
        private String propType;
        private String goodid;

        public DemandItem() {
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPropType() {
            return propType;
        }

        public void setPropType(String propType) {
            this.propType = propType;
        }

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }
    }
}
