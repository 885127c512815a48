/*
 * Requests one page of the customers signed up for the activity named by the activityId string.
 * page stays 0 unless set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 活动报名客户列表
 */
public class Ybm9089Request extends TSBody {

	private String activityId;
	private int page;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
