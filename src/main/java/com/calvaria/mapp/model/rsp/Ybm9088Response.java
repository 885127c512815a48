/*
 * Holds the answer to an activity-list query, one Activity per entry, each with its dates, place,
 * scope, content, status, counters and picture URLs. Dates come as ready-made text, so nothing
 * here parses or compares them. Activity is Serializable, so one can be handed to another screen
 * as an Intent extra.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
public class Ybm9088Response extends TSBody {

	/**
	 * Null until set; callers must treat null and an empty list alike.
	 */
	private List<Activity> activities;

	public List<Activity> getActivities() {
		return activities;
	}

	public void setActivities(List<Activity> activities) {
		this.activities = activities;
	}

	public static class Activity implements Serializable {

		private String activityId;
		private String title;
		/**
		 * Effective, expiry and order-deadline dates are plain text as received; any comparison
		 * needs parsing by the caller.
		 */
		private String effDateStr;
		private String expDateStr;
		private String orderDeadLineStr;
		private String activityAddress;
		private String scope;
		private String content;
		private String orderSource;
		/**
		 * A text code, so check it with "1".equals(status) and not with ==.
		 */
		private String status; // 1 进行中
		/**
		 * Boxed Integer counters may be null; unboxing a null one into an int throws
		 * NullPointerException, so default it (for example to 0) before arithmetic.
		 */
		private Integer orderCount;
		private Integer readCount;
		private Integer shareCount;
		/**
		 * Each entry is one picture's URL; the list itself may be null.
		 */
		private List<String> picUrl;

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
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

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public Integer getOrderCount() {
			return orderCount;
		}

		public void setOrderCount(Integer orderCount) {
			this.orderCount = orderCount;
		}

		public Integer getReadCount() {
			return readCount;
		}

		public void setReadCount(Integer readCount) {
			this.readCount = readCount;
		}

		public Integer getShareCount() {
			return shareCount;
		}

		public void setShareCount(Integer shareCount) {
			this.shareCount = shareCount;
		}

		public List<String> getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(List<String> picUrl) {
			this.picUrl = picUrl;
		}
	}
}
