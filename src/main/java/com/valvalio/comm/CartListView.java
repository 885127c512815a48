/*
 * Builds an editable cart from a map of shop name to items. The views and mChecked share the
 * state: item check boxes add or remove their item in mChecked, and shop check boxes tick all
 * their items' boxes. Amount buttons change the CartItem in place. Every check or amount change
 * recomputes the total of mChecked and sends it to OnFeeChangeListener. getCheckedData returns the
 * checked items in display order.
 */
package com.valvalio.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CartItem;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cart list: a title row per shop (its check box ticks all the shop's items) followed by one row
 * per item with check box, image, name, pay price and amount with +/-. The total of the checked
 * items (payprice x amount) goes to the OnFeeChangeListener.
 */
public class CartListView extends LinearLayout {

	private Context mContext;

	/**
	 * Every shown item, in display order; it sets the order of getCheckedData.
	 */
	private List<CartItem> mData = new ArrayList<CartItem>();
	/**
	 * The checked subset of mData; membership uses CartItem's equals.
	 */
	private List<CartItem> mChecked = new ArrayList<CartItem>();

	private OnFeeChangeListener mOnFeeChangeListener;
	private OnAmountChangeListener mOnAmountChangeListener;

	public interface OnFeeChangeListener {
		/**
		 * Receives the total as BigDecimal text, for example "25.00", or "0" when nothing is
		 * checked.
		 */
		void OnFeeChangeListener(String totalFee);
	}

	/** Told of every amount changed with +/-, the item already holding the new amount. */
	public interface OnAmountChangeListener {
		void onAmountChange(CartItem item);
	}

	public CartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setOnFeeChangeListener(OnFeeChangeListener listener) {
		mOnFeeChangeListener = listener;
	}

	public void setOnAmountChangeListener(OnAmountChangeListener listener) {
		mOnAmountChangeListener = listener;
	}

	/**
	 * 设置内容：店铺名 -> 商品列表。Earlier rows and checks are dropped; nothing starts checked.
	 */
	public void setContent(Map<String, List<CartItem>> data) {
		removeAllViews();
		mData.clear();
		// Unchecked after a reset because the new check boxes all start unticked.
		mChecked.clear();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		for (Map.Entry<String, List<CartItem>> entry : data.entrySet()) {
			View titleView = inflater.inflate(R.layout.fragment_cart_list_title, null);
			((TextView) titleView.findViewById(R.id.shop_name_textview)).setText(entry.getKey());
			CheckBox shopCheckBox = (CheckBox) titleView.findViewById(R.id.check_box);
			addView(titleView, params);

			// Each shop gets its own list, captured by that shop's listener only.
			final List<CheckBox> itemCheckBoxes = new ArrayList<CheckBox>();
			for (CartItem item : entry.getValue()) {
				mData.add(item);
				View itemView = inflater.inflate(R.layout.fragment_cart_list_item, null);
				initItem(itemView, item, itemCheckBoxes);
				addView(itemView, params);
			}

			// Each setChecked fires that item box's own listener, so mChecked and the fee update
			// once per item. Unticking one item does not untick the shop box.
			shopCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					for (CheckBox cb : itemCheckBoxes) {
						cb.setChecked(isChecked);
					}
				}
			});
		}
		// Reports the total once after building; with nothing checked it is "0".
		notifyFeeChange();
	}

	private void initItem(View itemView, final CartItem item, List<CheckBox> itemCheckBoxes) {
		((TextView) itemView.findViewById(R.id.name_textview)).setText(item.getName());
		((TextView) itemView.findViewById(R.id.price_textview)).setText(MoneyUtils
				.formatToMoney(item.getPayprice() == null ? BigDecimal.ZERO : item.getPayprice()));
		if (StringUtils.isNotBlank(item.getUrl())) {
			new LoadImageTask((ImageView) itemView.findViewById(R.id.imageview)).execute(item.getUrl());
		}

		final TextView amountTv = (TextView) itemView.findViewById(R.id.amount_edittext);
		// Concatenating with "" turns the number into text; setText with a bare int would be taken
		// as a resource id.
		amountTv.setText(item.getAmount() + "");

		CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
		itemCheckBoxes.add(checkBox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Removing before a possible add keeps an item in mChecked at most once.
				mChecked.remove(item);
				if (isChecked) {
					mChecked.add(item);
				}
				notifyFeeChange();
			}
		});

		itemView.findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper limit is applied to the amount.
				changeAmount(item, amountTv, item.getAmount() + 1);
			}
		});
		itemView.findViewById(R.id.subtract_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount never goes below 1; deleting is done with the title bar button.
				if (item.getAmount() > 1) {
					changeAmount(item, amountTv, item.getAmount() - 1);
				}
			}
		});
	}

	private void changeAmount(CartItem item, TextView amountTv, int amount) {
		// The CartItem is changed in place, so the caller's map lists see the new amount.
		item.setAmount(amount);
		amountTv.setText(amount + "");
		// The total is sent even for an unchecked item, in which case it does not change.
		notifyFeeChange();
		if (mOnAmountChangeListener != null) {
			mOnAmountChangeListener.onAmountChange(item);
		}
	}

	private void notifyFeeChange() {
		if (mOnFeeChangeListener != null) {
			mOnFeeChangeListener.OnFeeChangeListener(getTotalFee(mChecked));
		}
	}

	/** 选中的商品，带当前数量 */
	public List<CartItem> getCheckedData() {
		// kept in list order, not in the order they were checked
		List<CartItem> result = new ArrayList<CartItem>();
		// Filters mData instead of copying mChecked so that the result follows display order.
		for (CartItem item : mData) {
			if (mChecked.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

	/** Sum of payprice x amount; items without a pay price count as 0. */
	static String getTotalFee(List<CartItem> list) {
		BigDecimal total = BigDecimal.ZERO;
		for (CartItem item : list) {
			if (item.getPayprice() != null) {
				// Example: a pay price of 12.50 with an amount of 2 gives 25.00, and ZERO plus
				// that keeps scale 2, so the result is "25.00".
				total = total.add(item.getPayprice().multiply(new BigDecimal(item.getAmount())));
			}
		}
		return total.toString();
	}
}
