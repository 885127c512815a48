package com.valvalio.wheel.widget;

// 滚轮选择物件点击监听
public interface OnWheelClickedListener {
	// 选择物件点击方法
	void onItemClicked(WheelView wheel, int itemIndex);
}
