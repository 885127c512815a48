/*
 * Holds one Integer id that stays null until set; unboxing it to int while it is null throws
 * NullPointerException.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 维修记录
public class Ybm9080Request extends TSBody {
	
	private Integer maintenceId;

	public Integer getMaintenceId() {
		return maintenceId;
	}

	public void setMaintenceId(Integer maintenceId) {
		this.maintenceId = maintenceId;
	}
}
