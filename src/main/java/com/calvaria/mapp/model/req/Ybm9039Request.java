/*
 * Holds only the status filter string, which the class passes through without splitting it.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 我的需求列表
 */
public class Ybm9039Request extends TSBody {

	private String status; // 多个状态以@分隔

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
