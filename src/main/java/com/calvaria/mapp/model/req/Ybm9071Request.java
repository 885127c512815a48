/*
 * Searches by gdsname with paging; limit and page are primitive ints, so when left unset they read
 * as 0, not null.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 按名称查询商品
 */
public class Ybm9071Request extends TSBody {

	private String gdsname;
	private int limit;
	private int page;

	public String getGdsname() {
		return gdsname;
	}

	public void setGdsname(String gdsname) {
		this.gdsname = gdsname;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
