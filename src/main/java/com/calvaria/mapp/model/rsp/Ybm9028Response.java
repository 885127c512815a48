/*
 * Describes a list of orders sent to the client. Each OrderMainInfo carries the order-level
 * strings (id, status, amounts, dates, flags, vehicle and repair data), a list of OrderInfo lines
 * for the goods, a list of ShopPropInfo value/description pairs and one ShopInfo for the shop. All
 * three nested types implement Serializable, so an order can be passed whole where Java
 * serialization is used. The classes only store and return values: no totals are computed and no
 * status is checked.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/** 
 * 订单列表  
 */
public class Ybm9028Response extends TSBody {
    /**
     * Null until set. Null and an empty list stay distinct, so callers that iterate must test for
     * null.
     */
    private List<OrderMainInfo> orderMainInfos;// 订单信息
    public List<OrderMainInfo> getOrderMainInfos() {
        return orderMainInfos;
    }
    public void setOrderMainInfos(List<OrderMainInfo> orderMainInfos) {
        this.orderMainInfos = orderMainInfos;
    }
    /**
     * Java serialization of an instance walks every field. The shopInfo, the lists and their
     * elements must all be serializable or null, or writeObject throws NotSerializableException.
     */
    public static class OrderMainInfo implements Serializable{
        /**
         * For a nested class, getSimpleName drops the outer name, so this is OrderMainInfo, not
         * Ybm9028Response$OrderMainInfo.
         */
        public static final String TAG = OrderMainInfo.class.getSimpleName();
        
        private String biddingdesc;// 竞价描述
        private String realexpressfee;// 配件送到付款
        private String actualPay;           // 实付/已优惠/应付
        /**
         * Money values such as the fee, discount and price stay strings. Nothing here combines
         * couponsfee and price into actualPay, so parse and reconcile them where they are used.
         */
        private String couponsfee;//优惠金额
        /**
         * Flags such as isComplain, delayflag and isReqOrder are strings, so a test like
         * equals("1") must also cope with null.
         */
        private String isComplain;         // 是否已经投诉
        private String orderId;             // 订单ID
        private String orderName;
        /**
         * The status code and its display text in statusDesc are set separately, and this class
         * does not keep them in step.
         */
        private String status;              // 订单状态
        private String statusDesc;
        private String price;               // 订单价格
        private String orderDesc;           // 订单描述
        private String orderDate;           // 订单日期
        /**
         * Like orderDate, kept as a raw string with no format enforced; comparing it against the
         * current time is left to the caller.
         */
        private String orderexpdate;//过期时间
        private String delayflag;//延时标志
        private String comments;//商家评价
        private List<OrderInfo> orderInfos; // 订单商品信息
        private List<ShopPropInfo> shopproplist;
        /**
         * ShopInfo is neither nested nor imported here, so it resolves to a type in this same
         * package. It must be Serializable for OrderMainInfo to serialize with a shop attached.
         */
        private ShopInfo shopInfo;// 商家信息
        private String isReqOrder;//是否是需车型请求的订单（1，是需车型的订单，并且投标之前，✞才能进行支付操作；0，不是需车型请求的订单
        
        private String vin;               
        private String vechiletype;//车型品目
        /**
         * Two fixed image slots, separate from the open-ended partsimages list; neither is
         * validated or merged with the other.
         */
        private String repairimage1;
        private String repairimage2;
        private String voice;
        /**
         * A List, not an array like Ybm9019's images; the getter hands back the stored list
         * itself.
         */
        private List<String> partsimages;
        
        
        public String getBiddingdesc() {
            return biddingdesc;
        }
        public void setBiddingdesc(String biddingdesc) {
            this.biddingdesc = biddingdesc;
        }
        public String getRealexpressfee() {
            return realexpressfee;
        }
        public void setRealexpressfee(String realexpressfee) {
            this.realexpressfee = realexpressfee;
        }
        public String getActualPay() {
            return actualPay;
        }
        public void setActualPay(String actualPay) {
            this.actualPay = actualPay;
        }
        public String getCouponsfee() {
            return couponsfee;
        }
        public void setCouponsfee(String couponsfee) {
            this.couponsfee = couponsfee;
        }
        public String getIsComplain() {
            return isComplain;
        }
        public void setIsComplain(String isComplain) {
            this.isComplain = isComplain;
        }
        public String getOrderId() {
            return orderId;
        }
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
        public String getOrderName() {
            return orderName;
        }
        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }
        public String getStatus() {
            return status;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        public String getOrderDesc() {
            return orderDesc;
        }
        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }
        public String getOrderDate() {
            return orderDate;
        }
        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }
        /**
         * Returns the stored list itself, so adding or removing lines through it changes this
         * order.
         */
        public List<OrderInfo> getOrderInfos() {
            return orderInfos;
        }
        public void setOrderInfos(List<OrderInfo> orderInfos) {
            this.orderInfos = orderInfos;
        }
        public List<ShopPropInfo> getShopproplist() {
            return shopproplist;
        }
        public void setShopproplist(List<ShopPropInfo> shopproplist) {
            this.shopproplist = shopproplist;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
        public String getOrderexpdate() {
            return orderexpdate;
        }
        public void setOrderexpdate(String orderexpdate) {
            this.orderexpdate = orderexpdate;
        }
        public String getDelayflag() {
            return delayflag;
        }
        public void setDelayflag(String delayflag) {
            this.delayflag = delayflag;
        }
        public String getIsReqOrder() {
            return isReqOrder;
        }
        public void setIsReqOrder(String isReqOrder) {
            this.isReqOrder = isReqOrder;
        }
        public String getVin() {
            return vin;
        }
        public void setVin(String vin) {
            this.vin = vin;
        }
        public String getVechiletype() {
            return vechiletype;
        }
        public void setVechiletype(String vechiletype) {
            this.vechiletype = vechiletype;
        }
        public String getRepairimage1() {
            return repairimage1;
        }
        public void setRepairimage1(String repairimage1) {
            this.repairimage1 = repairimage1;
        }
        public String getRepairimage2() {
            return repairimage2;
        }
        public void setRepairimage2(String repairimage2) {
            this.repairimage2 = repairimage2;
        }
        public String getVoice() {
            return voice;
        }
        public void setVoice(String voice) {
            this.voice = voice;
        }
        public List<String> getPartsimages() {
            return partsimages;
        }
        public void setPartsimages(List<String> partsimages) {
            this.partsimages = partsimages;
        }
        public String getComments() {
            return comments;
        }
        public void setComments(String comments) {
            this.comments = comments;
        }
        public ShopInfo getShopInfo() {
            return shopInfo;
        }
        public void setShopInfo(ShopInfo shopInfo) {
            this.shopInfo = shopInfo;
        }
        
    }

    /**
     * One goods line of an order. Its amount, unit price and line money are independent strings,
     * so whether orderamount 3 with orderprice 5.00 holds ordermoney 15.00 depends on the sender.
     */
    public  static  class  OrderInfo implements Serializable{
        /** 子订单Id*/
        private String suborder;
        /**
         * bandid is the field's own spelling, and the accessors follow it.
         */
        private String bandid;
        private String orderamount;
        private String orderprice;
        private String ordermoney;
        private String gdsid;
        private String gdsname;
        private String skuid;
        private String image;
        public String getSuborder() {
            return suborder;
        }
        public void setSuborder(String suborder) {
            this.suborder = suborder;
        }
        public String getBandid() {
            return bandid;
        }
        public void setBandid(String bandid) {
            this.bandid = bandid;
        }
        public String getOrderamount() {
            return orderamount;
        }
        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }
        public String getOrderprice() {
            return orderprice;
        }
        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }
        public String getOrdermoney() {
            return ordermoney;
        }
        public void setOrdermoney(String ordermoney) {
            this.ordermoney = ordermoney;
        }
        public String getGdsid() {
            return gdsid;
        }
        public void setGdsid(String gdsid) {
            this.gdsid = gdsid;
        }
        public String getGdsname() {
            return gdsname;
        }
        public void setGdsname(String gdsname) {
            this.gdsname = gdsname;
        }
        public String getSkuid() {
            return skuid;
        }
        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }
        public String getImage() {
            return image;
        }
        public void setImage(String image) {
            this.image = image;
        }

    }
    /**
     * Pairs a value with its description. Unlike Ybm9019's SpuPropInfo it has no name field, so
     * the two are not interchangeable.
     */
    public  static  class  ShopPropInfo implements Serializable{
        private String propvalue;
        private String propdesc;
        public String getPropvalue() {
            return propvalue;
        }
        public void setPropvalue(String propvalue) {
            this.propvalue = propvalue;
        }
        public String getPropdesc() {
            return propdesc;
        }
        public void setPropdesc(String propdesc) {
            this.propdesc = propdesc;
        }
        
        
        
    }
}
