package com.valvalio.wheel.widget;

// 滚轮滚动监听类
public interface OnWheelScrollListener {
	// 表示一个滚动已开始
	void onScrollingStarted(WheelView wheel);
	// 表示一个滚动已完成
	void onScrollingFinished(WheelView wheel);
}
