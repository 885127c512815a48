package com.valvalio.wheel.widget;

// 滚轮更改监听类
public interface OnWheelChangedListener {

	// 值更改方法
	void onChanged(WheelView wheelView, int oldValue, int newValue);
}
