/*
 * Holds the customers who signed up for an activity, each with a name and a contact number.
 * ActivityOrder does not implement Serializable, unlike the entries of the other list answers, so
 * it cannot be put into an Intent as a Serializable extra.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 活动报名客户
 */
public class Ybm9089Response extends TSBody {

	private List<ActivityOrder> activityOrders;

	public List<ActivityOrder> getActivityOrders() {
		return activityOrders;
	}

	public void setActivityOrders(List<ActivityOrder> activityOrders) {
		this.activityOrders = activityOrders;
	}

	public static class ActivityOrder {

		private String customerName;
		private String customerLinkNum;

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getCustomerLinkNum() {
			return customerLinkNum;
		}

		public void setCustomerLinkNum(String customerLinkNum) {
			this.customerLinkNum = customerLinkNum;
		}
	}
}
