/*
 * Paging bean whose page and size are primitive ints, so an unset field reads as 0 rather than
 * null.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 热销商品
 */
public class Ybm9016Request extends TSBody {

	private int page;
	private int size;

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
