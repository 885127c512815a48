/*
 * Shows a bidding list where each bidding entry gets a header row and a RadioGroup of offer rows,
 * and the user picks at most one offer per entry. setContent builds the views and indexes them by
 * entry name in two parallel maps: one holds the offer rows, the other holds the checked flags
 * that the click handler toggles. Each click redraws the group and reports the new total to the
 * fee listener. getTotalFee, getGoodIds and getDemandInfo read the chosen rows back from the
 * RadioButtons' checked state, so setContent must be called before any of them.
 */
package com.valvalio.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.data.DemandInfo;
import com.valvalio.shwsc.R;
import com.valvalio.util.MoneyUtils;
import com.calvaria.mapp.model.rsp.Ybm9052Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DemandDetailList extends LinearLayout {

	private Context mContext;

	/**
	 * Joins the entry name and the offer index in each RadioButton tag, for example "Paint@2",
	 * which the click handler splits back apart.
	 */
	private static final String SEPARATE = "@";

	/**
	 * Keyed by bidding name; list order matches the offer index that the RadioButton tag relies
	 * on.
	 */
	private Map<String, List<View>> mViewMap; // 所有View

	/**
	 * Same keys and indices as mViewMap; records whether each offer was selected before the
	 * current click, so a second click on it can clear it.
	 */
	private Map<String, List<Boolean>> mIsCheckedMap; // RadioButton的Check状态

	private List<Ybm9052Response.BiddingInfo> mData; // 招标列表list

	private OnFeeChangeListener onFeeChangeListener; // 费用改变监听器

	public interface OnItemClickListener {
		public void onItemClickListener(int position);
	}

	public DemandDetailList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DemandDetailList(Context context) {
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
	public void setContent(List<Ybm9052Response.BiddingInfo> list) {
		mData = list;
		// A null or empty list becomes an empty list, so the loop below adds no rows.
		if (mData == null || list.isEmpty()) {
			mData = new ArrayList<Ybm9052Response.BiddingInfo>();
		}

		// 初始化所有布局View
		mViewMap = new HashMap<String, List<View>>();

		mIsCheckedMap = new HashMap<String, List<Boolean>>();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		for (int j = 0; j < mData.size(); j++) {
			Ybm9052Response.BiddingInfo bidd = mData.get(j);

			final View view = LayoutInflater
					.from(mContext)
					.inflate(
							R.layout.activity_demand_shop_detail_list_item,
							null);
			TextView proptynameTextView = (TextView) view
					.findViewById(R.id.item_name_textview);
			proptynameTextView.setText(bidd.getName());

			RadioGroup contentLayout = (RadioGroup) view
					.findViewById(R.id.content_layout);

			if (j == mData.size() - 1) {
				view.findViewById(R.id.line).setVisibility(View.GONE);
			}

			List<View> viewList = new ArrayList<View>();
			List<Boolean> checkedList = new ArrayList<Boolean>();

			for (int i = 0; i < bidd.getSubBiddingInfos().size(); i++) {
				Ybm9052Response.SubBiddingInfo sub = bidd
						.getSubBiddingInfos().get(i);
				View subView = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.activity_demand_shop_detail_list_item1,
								null);
				TextView propTypeTextView = (TextView) subView
						.findViewById(R.id.textview1);
				propTypeTextView.setText(sub.getProptype());

				TextView brandTextView = (TextView) subView
						.findViewById(R.id.textview2);
				brandTextView.setText(sub.getBrandname());

				TextView priceTv = (TextView) subView
						.findViewById(R.id.textview3);
				priceTv.setText(MoneyUtils.formatToMoney(sub.getPrice()));
				// The raw price is kept in the tag because getTotalFee and getDemandInfo parse it
				// as a number, while the displayed text is formatted.
				priceTv.setTag(sub.getPrice());

				RadioButton radio = (RadioButton) subView
						.findViewById(R.id.radio_button);
				// The quantity is shown as "x" plus the count; readers later drop the first
				// character to get the number back.
				radio.setText("x" + sub.getNums());

				radio.setOnClickListener(onClickListener);
				radio.setTag(bidd.getName() + SEPARATE + i);

				// The row tag carries the goods id read by getGoodIds and getDemandInfo.
				subView.setTag(sub.getGdsid());
				viewList.add(subView);

				checkedList.add(false);

				contentLayout.addView(subView, params);
			}
			mViewMap.put(bidd.getName(), viewList);
			mIsCheckedMap.put(bidd.getName(), checkedList);

			addView(view, params);
		}
	}

	public void setOnFeeChangeListener(OnFeeChangeListener listener) {
		onFeeChangeListener = listener;
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only views whose class is exactly RadioButton update the selection, but the fee
			// listener below is notified on any click.
			if (v.getClass() == RadioButton.class) {
				String[] key = ((String) v.getTag()).split(SEPARATE);
				List<View> list = mViewMap.get(key[0]); // 获取所属根布局集合
				List<Boolean> checkedList = mIsCheckedMap.get(key[0]); // 获取所属Check集合
				int index = Integer.parseInt(key[1]);

				System.out.println("点击了：：：" + index);
				// For a group of three offers, clicking 1 from all unchecked checks row 1 and sets
				// the flags to [false, true, false]. Clicking 1 again unchecks it and all flags
				// become false. Every other row is unchecked, so each group has at most one
				// checked offer. These setChecked calls run after the RadioButton's own click
				// toggle and decide its final state.
				for (int i = 0; i < list.size(); i++) {
					if (i == index) {
						setRadioSelected(list.get(i), true,
								checkedList.get(i));
						if (checkedList.get(i)) { // 已选中
							checkedList.set(i, false);
						} else {
							checkedList.set(i, true);
						}
					} else {
						checkedList.set(i, false); // 其他恢复未点击
						setRadioSelected(list.get(i), false,
								checkedList.get(i));
					}
				}
			}

			if (onFeeChangeListener != null) {
				onFeeChangeListener.OnFeeChange(getTotalFee());
			}
		}
	};

	/**
	 * Checks the row and colours its three texts with content_color only when it is the clicked
	 * row and was not already selected; otherwise it unchecks the row and greys the texts.
	 */
	private void setRadioSelected(View view, boolean isCurrentIndex,
			boolean isSeted) {
		if (isCurrentIndex && !isSeted) {
			((RadioButton) view.findViewById(R.id.radio_button))
					.setChecked(true);
			((TextView) view.findViewById(R.id.textview1))
					.setTextColor(getResources().getColor(R.color.content_color));
			((TextView) view.findViewById(R.id.textview2))
					.setTextColor(getResources().getColor(R.color.content_color));
			((TextView) view.findViewById(R.id.textview3))
					.setTextColor(getResources().getColor(R.color.content_color));
		} else {
			((RadioButton) view.findViewById(R.id.radio_button))
					.setChecked(false);
			((TextView) view.findViewById(R.id.textview1))
					.setTextColor(getResources().getColor(R.color.gray));
			((TextView) view.findViewById(R.id.textview2))
					.setTextColor(getResources().getColor(R.color.gray));
			((TextView) view.findViewById(R.id.textview3))
					.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	public interface OnFeeChangeListener {
		public void OnFeeChange(String totalFee);
	}

	/**
	 * Sums quantity times price over the first checked row of each group. For "x3" at price 12.5
	 * the group adds 37.5. The sum is rounded half-up to two places and then returned through
	 * double, so 37.50 reads "37.5" and no selection gives "0.0". A tag or quantity that is not a
	 * decimal number makes the BigDecimal constructor throw NumberFormatException.
	 */
	public String getTotalFee() {
		BigDecimal number = new BigDecimal(0);
		Set<String> keys = mViewMap.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<View> list = mViewMap.get(key);
			for (View view : list) {
				RadioButton checkBox = (RadioButton) view
						.findViewById(R.id.radio_button);
				if (checkBox.isChecked()) {
					String amountText = checkBox.getText().toString();
					number = number.add(new BigDecimal(amountText.substring(1))
							.multiply(new BigDecimal(((TextView) view
									.findViewById(R.id.textview3)).getTag()
									.toString())));
					break;
				}
			}
		}
		number = number.setScale(2, BigDecimal.ROUND_HALF_UP);
		return number.doubleValue() + "";
	}

	/**
	 * 被选中的商品Id集合
	 * 
	 * @return
	 */
	public ArrayList<Integer> getGoodIds() {
		// Collects the goods ids of all checked rows; each row tag must be a String holding an
		// integer. HashMap key order, not display order, decides the result order.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		Set<String> keys = mViewMap.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<View> list = mViewMap.get(key);
			for (View view : list) {
				RadioButton checkBox = (RadioButton) view
						.findViewById(R.id.radio_button);
				if (checkBox.isChecked()) {
					String id = (String) view.getTag();
					ids.add(Integer.parseInt(id));
				}
			}
		}
		return ids;
	}

	/**
	 * 获取招标信息
	 * 
	 * @return
	 */
	public DemandInfo getDemandInfo() {
		// Builds one DemandItem per group from its first checked row, copying the texts shown in
		// the row plus the raw price and goods id from the tags. Groups with nothing checked are
		// left out.
		DemandInfo demandInfo = new DemandInfo();
		List<DemandInfo.DemandItem> demandItemlist = new ArrayList<DemandInfo.DemandItem>();
		Set<String> keys = mViewMap.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<View> list = mViewMap.get(key);
			for (View view : list) {
				RadioButton checkBox = (RadioButton) view
						.findViewById(R.id.radio_button);
				if (checkBox.isChecked()) {
					DemandInfo.DemandItem demandItem = new DemandInfo.DemandItem();
					demandItem.setItemName(key);
					demandItem.setAmount(checkBox.getText().toString()
							.substring(1));
					demandItem.setBrand(((TextView) view
							.findViewById(R.id.textview2)).getText()
							.toString());
					demandItem.setPrice(view.findViewById(R.id.textview3)
							.getTag().toString());
					demandItem.setPropType(((TextView) view
							.findViewById(R.id.textview1)).getText()
							.toString());
					demandItem.setGoodid(view.getTag().toString());
					demandItemlist.add(demandItem);
					break;
				}
			}
		}
		demandInfo.setDemandItemList(demandItemlist);
		return demandInfo;
	}
}
