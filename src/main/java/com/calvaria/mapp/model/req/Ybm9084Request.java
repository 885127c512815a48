/*
 * Holds the query for a repair and maintenance record lookup, with carNum and custPhone as filters
 * and page and size for paging.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 养修记录查询
 */
public class Ybm9084Request extends TSBody {

	private String carNum;
	private String custPhone;
	/**
	 * page and size are primitive ints, so both read as 0 until set, and nothing here checks their
	 * range.
	 */
	private int page;
	private int size;

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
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
