/*
 * Bundles the cart item ids, address id, buyer message and discount for one order submission. All
 * values are stored as set, and the discount stays a string that the class never parses.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 购物车提交订单
 */
public class Ybm9025Request extends TSBody {

	/**
	 * The getter hands back this same array, so edits made through it change the request; both
	 * null and an empty array are accepted.
	 */
	private String[] itemids; // 购物车子项ID
	private String addrid; // 收货地址ID
	private String buyerMsg; // 买家留言
	private String bookid;
	private String bookitemid;
	private String discount; // 优惠金额

	public String[] getItemids() {
		return itemids;
	}

	public void setItemids(String[] itemids) {
		this.itemids = itemids;
	}

	public String getAddrid() {
		return addrid;
	}

	public void setAddrid(String addrid) {
		this.addrid = addrid;
	}

	public String getBuyerMsg() {
		return buyerMsg;
	}

	public void setBuyerMsg(String buyerMsg) {
		this.buyerMsg = buyerMsg;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getBookitemid() {
		return bookitemid;
	}

	public void setBookitemid(String bookitemid) {
		this.bookitemid = bookitemid;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
