package com.valvalio.wheel.widget;

// 滚轮适配器接口类
public interface WheelAdapter {
    // 获取适配器项目数量
	int getItemsCount();
    //	 获取当前项目名称
	String getItem(int index);
	//  获取字符串的最大长度
	int getMaximumLength();
}
