/*
 * Carries the fields for publishing an activity: status, title, three date strings, address,
 * scope, content, orderSource and raw picture bytes. Each field has a plain getter and setter that
 * does no checking or conversion, and the class extends TSBody.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 发布活动
 */
public class Ybm9087Request extends TSBody {

	private String status;
	private String title;
	/**
	 * The dates travel as strings. Nothing in this class parses them or checks that the effective
	 * date, expiry date and order deadline come in a sensible order, so the code that fills or
	 * reads the request must do that.
	 */
	private String effDateStr;
	private String expDateStr;
	private String orderDeadLineStr;
	private String activityAddress;
	private String scope;
	private String content;
	private String orderSource;
	/**
	 * Each element is one picture's raw bytes. The setter stores the list reference as given, with
	 * no copy, so later changes to that list show through getPics.
	 */
	private List<byte[]> pics;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEffDateStr() {
		return effDateStr;
	}

	public void setEffDateStr(String effDateStr) {
		this.effDateStr = effDateStr;
	}

	public String getExpDateStr() {
		return expDateStr;
	}

	public void setExpDateStr(String expDateStr) {
		this.expDateStr = expDateStr;
	}

	public String getOrderDeadLineStr() {
		return orderDeadLineStr;
	}

	public void setOrderDeadLineStr(String orderDeadLineStr) {
		this.orderDeadLineStr = orderDeadLineStr;
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public void setActivityAddress(String activityAddress) {
		this.activityAddress = activityAddress;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public List<byte[]> getPics() {
		return pics;
	}

	public void setPics(List<byte[]> pics) {
		this.pics = pics;
	}
}
