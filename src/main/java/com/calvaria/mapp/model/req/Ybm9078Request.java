/*
 * Combines optional customer filters with paging for one customer query. The five filter strings
 * start null, so any filter left unset is simply absent from the bean.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 客户查询
 */
public class Ybm9078Request extends TSBody {

	private String carNum;
	private String carVin;
	private String customerId;
	private String customerName;
	private String linkNum;
	/**
	 * page and size are primitive ints that default to 0, unlike the filter strings, which default
	 * to null, so an unset page cannot be told apart from an explicit 0.
	 */
	private int page;
	private int size;

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCarVin() {
		return carVin;
	}

	public void setCarVin(String carVin) {
		this.carVin = carVin;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getLinkNum() {
		return linkNum;
	}

	public void setLinkNum(String linkNum) {
		this.linkNum = linkNum;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
