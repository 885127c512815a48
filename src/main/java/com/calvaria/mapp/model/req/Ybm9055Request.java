/*
 * Carries a list of cart item ids; the getter returns the stored list itself, so changes made
 * through it alter this request.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 删除购物车商品
 */
public class Ybm9055Request extends TSBody {

	private List<String> items; // 购物车子项ID

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}
}
