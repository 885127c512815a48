/*
 * Lottery activity response holding luckyUrl, startTime, endTime and a tip text.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 抽奖活动
 */
public class Ybm9075Response extends TSBody {

	private String luckyUrl;
	/**
	 * The times are strings and nothing here parses them, so testing whether the current time lies
	 * between startTime and endTime requires parsing both first.
	 */
	private String startTime;
	private String endTime;
	private String tip;

	public String getLuckyUrl() {
		return luckyUrl;
	}

	public void setLuckyUrl(String luckyUrl) {
		this.luckyUrl = luckyUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
