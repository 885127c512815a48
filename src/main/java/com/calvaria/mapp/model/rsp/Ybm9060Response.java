/*
 * Response type on TSBody holding two strings, each with a plain getter and setter. availlcount is
 * kept as text rather than as a number.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9060Response extends TSBody {
	
	private String gdsid;
	
	private String availlcount;
	
	

	public String getGdsid() {
		return gdsid;
	}

	public void setGdsid(String gdsid) {
		this.gdsid = gdsid;
	}

	public String getAvaillcount() {
		return availlcount;
	}

	public void setAvaillcount(String availlcount) {
		this.availlcount = availlcount;
	}
	
}
