/*
 * Response holder for a list of product rows, each a flat set of string fields for identifiers,
 * prices, stock, comment count and image. The class does no parsing, conversion or validation.
 * Each value is stored and returned as the same String reference, so callers must parse numeric
 * fields such as prices and counts themselves.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

// 商家零件查询 
public class Ybm9016Response extends TSBody {

	private List<ProductItem> productList;

	public List<ProductItem> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductItem> productList) {
		this.productList = productList;
	}

	/**
	 * Extends TSBody like its outer class, so each row also inherits TSBody's members alongside
	 * its own fields.
	 */
	public static class ProductItem extends TSBody {

		private String img; // 图片URL

		/**
		 * Both price fields are strings, and comparing them as text would misorder values such as
		 * "9.5" and "10", so parse them before any arithmetic or sorting.
		 */
		private String appreduce; // 优惠价格

		private String guideprice; // 指导价格

		private String gdsid; // 商品ID

		private String eachidquantiy; // 单个SKUID数量

		private String titleext;

		private String availcount; // 可用库存(SKU数量)

		private String allComments; // 点评总数(Map 包括图片/点评)

		private String total; // 总价(单价/单件重量)

		private String skuid; // SKUID

		private String skuname; // 规格码

		private String shopid; // 商家ID

		/**
		 * Kept as a string like availcount, so checking an order quantity against it requires
		 * parsing both values first and handling null.
		 */
		private String leastbuynum; // 最少起售量

		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getLeastbuynum() {
			return leastbuynum;
		}

		public void setLeastbuynum(String leastbuynum) {
			this.leastbuynum = leastbuynum;
		}

		public String getAvailcount() {
			return availcount;
		}

		public void setAvailcount(String availcount) {
			this.availcount = availcount;
		}

		public String getEachidquantiy() {
			return eachidquantiy;
		}

		public void setEachidquantiy(String eachidquantiy) {
			this.eachidquantiy = eachidquantiy;
		}

		public String getSkuid() {
			return skuid;
		}

		public void setSkuid(String skuid) {
			this.skuid = skuid;
		}

		public String getSkuname() {
			return skuname;
		}

		public void setSkuname(String skuname) {
			this.skuname = skuname;
		}

		public String getGdsid() {
			return gdsid;
		}

		public void setGdsid(String gdsid) {
			this.gdsid = gdsid;
		}

		public String getTitleext() {
			return titleext;
		}

		public void setTitleext(String titleext) {
			this.titleext = titleext;
		}

		public String getGuideprice() {
			return guideprice;
		}

		public void setGuideprice(String guideprice) {
			this.guideprice = guideprice;
		}

		public String getAppreduce() {
			return appreduce;
		}

		public void setAppreduce(String appreduce) {
			this.appreduce = appreduce;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getAllComments() {
			return allComments;
		}

		public void setAllComments(String allComments) {
			this.allComments = allComments;
		}
	}
}
