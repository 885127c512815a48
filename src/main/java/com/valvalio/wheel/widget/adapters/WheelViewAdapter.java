package com.valvalio.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

//滚轮适配器接口
public interface WheelViewAdapter {
	// 获取适配器项目数量
	int getItemsCount();

	// 获取一个特定项目
	View getItem(int index, View convertView, ViewGroup parent);

	// 获取空项
	View getEmptyItem(View convertView, ViewGroup parent);

	// 注册数据集观察者
	void registerDataSetObserver(DataSetObserver observer);

	// 注销数据集观察者
	void unregisterDataSetObserver(DataSetObserver observer);


}
