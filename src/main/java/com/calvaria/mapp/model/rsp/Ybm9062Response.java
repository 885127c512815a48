/*
 * Response type on TSBody that carries one string, vsfid, with a plain getter and setter.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9062Response extends TSBody {
	private String vsfid;

	public String getVsfid() {
		return vsfid;
	}

	public void setVsfid(String vsfid) {
		this.vsfid = vsfid;
	}
	
}
