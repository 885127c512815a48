/*
 * Carries a catId, a page and a parameter map. catId is a boxed Long that stays null if unset, and
 * the map is kept by reference, so later edits to it show through in this request.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.Map;

/**
 * 按车型查询易损件
 */
public class Ybm9069Request extends TSBody {

	private Long catId;
	private String page;
	private Map<String, String> paramMap;

	public Long getCatId() {
		return catId;
	}

	public void setCatId(Long catId) {
		this.catId = catId;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}
}
