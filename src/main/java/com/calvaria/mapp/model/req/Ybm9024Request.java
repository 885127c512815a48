/*
 * Confirm-order body of seven strings, each with its own getter and setter and no derived value.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 生成确定订单
 */
public class Ybm9024Request extends TSBody {
	private String skuid;
	private String addrid;
	private String bookid;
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
	/**
	 * The getter name gives the JSON key disCountMoney, in that mixed case.
	 */
	public String getDisCountMoney() {
		return disCountMoney;
	}
	public void setDisCountMoney(String disCountMoney) {
		this.disCountMoney = disCountMoney;
	}
	/**
	 * These fields sit below the accessors that use them; Java resolves fields by class scope, so
	 * their position does not matter.
	 */
	private String bookitemid;
	private String disCountMoney;
	/**
	 * Nothing checks this amount against disCountMoney; each is sent as the caller set it.
	 */
	private String orderamount;//优惠后的订单金额
	private String buyerMsg;//买家留言
	public String getBuyerMsg() {
		return buyerMsg;
	}

	public void setBuyerMsg(String buyerMsg) {
		this.buyerMsg = buyerMsg;
	}

	public String getAddrid() {
		return addrid;
	}

	public void setAddrid(String addrid) {
		this.addrid = addrid;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}
	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}
	public String getOrderamount(){
		return orderamount ;
	}
}
