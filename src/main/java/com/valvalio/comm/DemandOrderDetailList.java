/*
 * Displays a read-only summary of chosen demand items as a vertical list: one title row, then one
 * row per item showing name, amount, property type, brand and price. It takes DemandItem objects
 * such as those DemandDetailList.getDemandInfo builds.
 */
package com.valvalio.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.DemandInfo;
import com.valvalio.shwsc.R;
import com.valvalio.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class DemandOrderDetailList extends LinearLayout {

	private Context mContext;

	private List<DemandInfo.DemandItem> mData;

	public DemandOrderDetailList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DemandOrderDetailList(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置内容
	 * 
	 */
	public void setContent(List<DemandInfo.DemandItem> list) {
		mData = list;
		// A null or empty list still gets the title row, just no item rows.
		if (mData == null || list.isEmpty()) {
			mData = new ArrayList<DemandInfo.DemandItem>();
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		View titleView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_demand_order_detail_title, null);
		// setContent adds rows without removing earlier ones, so each call appends a new title and
		// item set beneath the existing ones.
		addView(titleView, params);

		for (DemandInfo.DemandItem demandItem : mData) {
			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_demand_order_detail_list_item, null);

			TextView itemNameTextView = (TextView) itemView
					.findViewById(R.id.textview1);
			itemNameTextView.setText(demandItem.getItemName());

			TextView amountTextView = (TextView) itemView
					.findViewById(R.id.textview2);
			amountTextView.setText(demandItem.getAmount());

			TextView propTypeTextView = (TextView) itemView
					.findViewById(R.id.textview3);
			propTypeTextView.setText(demandItem.getPropType());

			TextView brandTextView = (TextView) itemView
					.findViewById(R.id.textview4);
			brandTextView.setText(demandItem.getBrand());

			TextView priceTv = (TextView) itemView
					.findViewById(R.id.textview5);
			// The price passes through MoneyUtils.formatToMoney for display, unlike the other
			// fields, which are shown as stored.
			priceTv.setText(MoneyUtils.formatToMoney(demandItem.getPrice()));

			addView(itemView, params);
		}
	}
}
