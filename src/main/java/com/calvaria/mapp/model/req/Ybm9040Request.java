/*
 * Pre-order check body: a list of integer ids plus address, binding and request id strings.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 下单之前先校验一下
 * 
 */
public class Ybm9040Request extends TSBody {

	/**
	 * Serialized as a JSON array of numbers; a null or empty list is passed on unchanged, with no
	 * check here.
	 */
	private List<Integer> gdsids;
	private String  addrid;
	private String bindingid;
	private String reqid; //请求编号（非空），用于校验是否允许访问
	
	public String getReqid() {
		return reqid;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public String getBindingid() {
		return bindingid;
	}

	public void setBindingid(String bindingid) {
		this.bindingid = bindingid;
	}

	public List<Integer> getGdsids() {
		return gdsids;
	}

	public void setGdsids(List<Integer> gdsids) {
		this.gdsids = gdsids;
	}

	public String getAddrid() {
		return addrid;
	}

	public void setAddrid(String addrid) {
		this.addrid = addrid;
	}

}
