/*
 * Asks for one page of the activity list. page is the only parameter and is 0 until set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 活动列表
 */
public class Ybm9088Request extends TSBody {

	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
