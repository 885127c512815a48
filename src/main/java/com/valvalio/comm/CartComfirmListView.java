/*
 * Builds a read-only order summary from a map of shop name to items. Each shop adds a title row
 * with its check box hidden, then one row per item. setContent also fills the flat mData list,
 * which getTotalFee sums with the cart's own rule.
 */
package com.valvalio.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
 * Read-only list of the items being ordered: a title row per shop and one row per item with
 * image, name, pay price and amount. getTotalFee is the sum of payprice x amount.
 */
public class CartComfirmListView extends LinearLayout {

	private Context mContext;

	/**
	 * All items of all shops in display order; the total is taken from it.
	 */
	private List<CartItem> mData = new ArrayList<CartItem>();

	public CartComfirmListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartComfirmListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置内容：店铺名 -> 商品列表
	 */
	public void setContent(Map<String, List<CartItem>> data) {
		// Clearing both views and data lets setContent be called again without doubling rows or
		// the total.
		removeAllViews();
		mData.clear();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Shops appear in the map's iteration order; a LinkedHashMap keeps the order the caller
		// inserted.
		for (Map.Entry<String, List<CartItem>> entry : data.entrySet()) {
			// Inflated without a parent, so the params given to addView set the width to match
			// this view.
			View titleView = inflater.inflate(R.layout.fragment_cart_list_title, null);
			((TextView) titleView.findViewById(R.id.shop_name_textview)).setText(entry.getKey());
			// the shop check box belongs to the cart; nothing is picked here
			titleView.findViewById(R.id.check_box).setVisibility(View.GONE);
			addView(titleView, params);

			for (CartItem item : entry.getValue()) {
				mData.add(item);
				View itemView = inflater.inflate(R.layout.fragment_cart_comfirm_list_item, null);
				((TextView) itemView.findViewById(R.id.name_textview)).setText(item.getName());
				((TextView) itemView.findViewById(R.id.price_textview)).setText(MoneyUtils
						.formatToMoney(item.getPayprice() == null ? BigDecimal.ZERO : item.getPayprice()));
				((TextView) itemView.findViewById(R.id.amount_textview)).setText("x " + item.getAmount());
				// The image loads only when the URL is non-blank; otherwise the layout's default
				// image stays.
				if (StringUtils.isNotBlank(item.getUrl())) {
					new LoadImageTask((ImageView) itemView.findViewById(R.id.imageview)).execute(item.getUrl());
				}
				addView(itemView, params);
			}
		}
	}

	/** 商品总价（未减优惠），e.g. "25.00"; "0" when empty. */
	public String getTotalFee() {
		// Amounts are read when this is called, so later changes to the items show in the result.
		return CartListView.getTotalFee(mData);
	}
}
