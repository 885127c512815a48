/*
 * Response type on TSBody that carries a list of OrderComplain records, each a set of fields with
 * plain accessors. creatTime is the only non-String field: a java.sql.Timestamp, which holds date
 * and time down to nanoseconds rather than free text. The list and the Timestamp are stored and
 * returned by reference, and unset values read as null.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.sql.Timestamp;
import java.util.List;

public class Ybm9065Response extends TSBody {

	/**
	 * Null until setComplainList is called, because no empty default is created.
	 */
	private List<OrderComplain> complainList;

	public static class OrderComplain {
		/**
		 * Timestamp is mutable, and getCreatTime returns the same instance given to setCreatTime.
		 * Changing it through one reference therefore changes it for every holder.
		 */
		private Timestamp creatTime;
		private String complainId;
		private String comment;
		private String complainType;
		private String complainResult;
		private String commentType;
		
		// 投诉人
		private String staffId;
		// 投诉人类型
		private String staffType;
		
		public Timestamp getCreatTime() {
			return creatTime;
		}
		public void setCreatTime(Timestamp creatTime) {
			this.creatTime = creatTime;
		}
		public String getComplainId() {
			return complainId;
		}
		public void setComplainId(String complainId) {
			this.complainId = complainId;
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
		public String getComplainResult() {
			return complainResult;
		}
		public void setComplainResult(String complainResult) {
			this.complainResult = complainResult;
		}
		public String getCommentType() {
			return commentType;
		}
		public void setCommentType(String commentType) {
			this.commentType = commentType;
		}
		public String getStaffId() {
			return staffId;
		}
		public void setStaffId(String staffId) {
			this.staffId = staffId;
		}
		public String getStaffType() {
			return staffType;
		}
		public void setStaffType(String staffType) {
			this.staffType = staffType;
		}
	}
	
	
	public List<OrderComplain> getComplainList() {
		return complainList;
	}

	public void setComplainList(List<OrderComplain> complainList) {
		this.complainList = complainList;
	}
}
