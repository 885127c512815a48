/*
 * Holds one string, couponscode, which the accessors store and return without checks or trimming.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 我的优惠券查询
public class Ybm9066Request extends TSBody {
	
	private String couponscode;

	public String getCouponscode() {
		return couponscode;
	}

	public void setCouponscode(String couponscode) {
		this.couponscode = couponscode;
	}
	
}
