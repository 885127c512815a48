/*
 * Carries one complaint against an order: the order id, free comment text and three type codes,
 * all stored as plain strings.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 订单投诉
 */
public class Ybm9064Request extends TSBody {

	private String orderId;
	private String comment;
	/**
	 * Held as text and not checked against the listed codes, so null or any other string is stored
	 * as given.
	 */
	private String complainType; // 1 退货 2 换货 3 退款
	private String staffType;
	private String commentType;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComplainType() {
		return complainType;
	}

	public void setComplainType(String complainType) {
		this.complainType = complainType;
	}

	public String getStaffType() {
		return staffType;
	}

	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}
}
