/*
 * One-field bean; the binding id is kept as a string, so any leading zeros survive unchanged.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 报价详情
 */
public class Ybm9052Request extends TSBody {

	private String binding; // 报价ID

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}
}
