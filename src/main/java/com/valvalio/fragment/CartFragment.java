/*
 * Shows the logged-in user's cart grouped by shop and lets the user change amounts, delete checked
 * rows or send checked rows to order confirmation. mServiceCartList holds the server items from
 * the last ybm9022 load, updated locally by deletes and amount changes. Grouping for the list,
 * filtering for deletes (ybm9055) and building the order all read from it. The cart loads the
 * first time the fragment is shown while logged in. It reloads when GlobalDataStore flags a cart
 * update and on resume when isNeedLoad is set. A finished delete resets isFirst, so the next
 * showing loads again.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.comm.CartListView;
import com.valvalio.data.CartItem;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.order.OrderComfirmActivity;
import com.valvalio.util.Helper;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9021Request;
import com.calvaria.mapp.model.req.Ybm9022Request;
import com.calvaria.mapp.model.req.Ybm9055Request;
import com.calvaria.mapp.model.rsp.Ybm9021Response;
import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.calvaria.mapp.model.rsp.Ybm9055Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends CommFragment {

	private CartListView mCartListView;
	private TextView mTotalFeeTextView;
	private List<Ybm9022Response.CartItem> mServiceCartList;
	/**
	 * Set from outside; onResume clears the list, reloads once and resets it.
	 */
	public boolean isNeedLoad = false;

	/**
	 * True until a load starts while logged in, and set back to true after each delete; CartTask
	 * reads it for the empty-cart toast and before().
	 */
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart, null);
		initTitleBar(view);
		initListView(view);
		initBottom(view);
		return view;
	}

	/****************************
	 * 初始化方法 Begin ****************************
	 */
	private void initTitleBar(View view) {
		TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		titleBar.getLeftButtonView().setVisibility(View.GONE);
		titleBar.setTitle("购物车");
		titleBar.setRightAsCustom(R.drawable.title_delete_button_selector,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Splits the server items into checked IDs to delete and unchecked items
						// to keep, e.g. items a, b, c with b checked gives delete [b] and keeps
						// [a, c].
						List<Ybm9022Response.CartItem> result = new ArrayList<Ybm9022Response.CartItem>();
						List<String> delete = new ArrayList<String>();
						List<CartItem> list = mCartListView.getCheckedData();
						if (list == null || list.isEmpty()) {
							ToastUtil.show("未选择商品");
							return;
						}
						for (Ybm9022Response.CartItem ci : mServiceCartList) {
							boolean flag = true;
							for (CartItem item : list) {
								if (item.getId().equals(ci.getItemid())) {
									delete.add(ci.getItemid());
									flag = false;
									break;
								}
							}

							if (flag)
								result.add(ci);
						}
						// The local list is replaced before the server answers;
						// CartDeleteTask.after redraws the rows from it.
						mServiceCartList = result;
						new CartDeleteTask(new Ybm9055Response(), getActivity())
								.go(delete);
					}
				});
	}

	private void initListView(View view) {
		mCartListView = (CartListView) view.findViewById(R.id.listview);
		mCartListView.setOnFeeChangeListener(new CartListView.OnFeeChangeListener() {
			@Override
			public void OnFeeChangeListener(String totalFee) {
				// The list reports the total as text; it is formatted as money before display.
				mTotalFeeTextView.setText(MoneyUtils.formatToMoney(totalFee));
			}
		});
		mCartListView.setOnAmountChangeListener(new CartListView.OnAmountChangeListener() {
			@Override
			public void onAmountChange(final CartItem item) {
				// ybm9021 stores the new amount, so the server's cart (and the order made from
				// it) agrees with the list; the server item takes it once stored.
				Ybm9021Request request = new Ybm9021Request();
				request.setItemid(item.getId());
				request.setBuynum(item.getAmount() + "");
				new HttpAsyncTask<Ybm9021Response>(new Ybm9021Response(), getActivity()) {
					@Override
					protected void after(Ybm9021Response response) {
						// Called for its side effect of copying the new amount into the matching
						// server item's orderamount; the returned list is not used.
						cast2CartItem(Arrays.asList(item));
					}
				}.execute(request, "ybm9021");
			}
		});
	}

	private void initBottom(View view) {
		mTotalFeeTextView = (TextView) view
				.findViewById(R.id.total_fee_textview);
		// Shows zero until the list reports a fee.
		mTotalFeeTextView.setText("0.00");
		view.findViewById(R.id.submit_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only checked rows go to the order; cast2CartItem returns the matching
						// server items in server order with their amounts taken from the rows.
						List<CartItem> list = mCartListView.getCheckedData();
						if (list == null || list.isEmpty()) {
							ToastUtil.show("请选择商品");
						} else {
							Intent intent = new Intent(getActivity(),
									OrderComfirmActivity.class);
							Ybm9022Response data = new Ybm9022Response();
							data.setCatrItemList(cast2CartItem(list));
							intent.putExtra(Ybm9022Response.TAG, data);
							startActivity(intent);
						}
					}
				});
	}

	/****************************
	 * 初始化方法 End ****************************
	 */

	/****************************
	 * Listener Begin ****************************
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// On the first showing the cart loads only when logged in; otherwise the login screen
			// opens and isFirst stays true, so the check repeats next time.
			if (isFirst) {
				if (GlobalDataStore.isLogin()) {
					new CartTask(new Ybm9022Response(), getActivity()).go();
					isFirst = false;
				} else {
					// 跳转未登录
					Helper.goLogin(getActivity());
				}
			} else {
				// The update flag is consumed as soon as the reload is started.
				if (GlobalDataStore.isUpdateCart()) {
					new CartTask(new Ybm9022Response(), getActivity()).go();
					GlobalDataStore.setUpdateCart(false);
				}
			}

		}
	}

	/****************************
	 * Listener End ****************************
	 */

	@Override
	public void onResume() {
		super.onResume();
		if (isNeedLoad) {
			// Old rows and the total are cleared first so nothing stale shows while the reload
			// runs.
			mCartListView.removeAllViews();
			mTotalFeeTextView.setText("0.00");
			new CartTask(new Ybm9022Response(), getActivity()).go();
			isNeedLoad = false;
		}
	}

	/** 查询购物车的方法 */
	private class CartTask extends HttpAsyncTask<Ybm9022Response> {
		/**
		 * Copied when the task is built, because onHiddenChanged sets isFirst to false right after
		 * go() and the answer arrives later.
		 */
		private final boolean wasFirst = isFirst;

		public CartTask(Ybm9022Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9022Response response) {

			// Replaces the stored server list, which the delete and order steps then read.
			mServiceCartList = response.getCatrItemList();
			if (mServiceCartList == null || mServiceCartList.isEmpty()) {
				// The toast appears only if isFirst was true when this task was created.
				if (wasFirst)
					ToastUtil.show(R.string.toast_search_none);
				// an empty cart clears the rows of an earlier load
				mCartListView.setContent(new HashMap<String, List<CartItem>>());
			} else {
				mCartListView
						.setContent(castData2CartItem(mServiceCartList));

			}
		}

		public void go() {
			execute(new Ybm9022Request(), "ybm9022");
		}

		@Override
		protected void before() {
			// For the onResume reload once a first load has already started, super.before() is
			// skipped; every other load runs it.
			if (isNeedLoad && !isFirst) {
				return;
			}
			super.before();
		}

	}

	/** 将后台购物车数据按店铺名分组转换为列表数据 */
	private Map<String, List<CartItem>> castData2CartItem(
			List<Ybm9022Response.CartItem> list) {
		// Groups items under their shop full name, e.g. x and y from shop S and z from shop T give
		// {S: [x, y], T: [z]}; a HashMap does not keep shop order.
		Map<String, List<CartItem>> mCartData = new HashMap<String, List<CartItem>>();
		for (Ybm9022Response.CartItem ci : list) {
			List<CartItem> ciList = new ArrayList<CartItem>();
			CartItem item = new CartItem();
			if (mCartData.get(ci.getShopfullname()) == null) {
				ciList = new ArrayList<CartItem>();
			} else {
				ciList = mCartData.get(ci.getShopfullname());
			}
			item = new CartItem();
			// orderamount must be integer text; anything else makes parseInt throw
			// NumberFormatException.
			item.setAmount(Integer.parseInt(ci.getOrderamount()));
			// Null price strings leave that price unset on the row.
			if (ci.getDiscprice() != null)
				item.setDiscprice(new BigDecimal(ci.getDiscprice()));
			if (ci.getPayprice() != null)
				item.setPayprice(new BigDecimal(ci.getPayprice()));
			if (ci.getSkuprice() != null)
				item.setSkuprice(new BigDecimal(ci.getSkuprice()));
			item.setId(ci.getItemid());
			item.setName(ci.getGdsname());
			item.setUrl(ci.getImage());
			ciList.add(item);
			mCartData.put(ci.getShopfullname(), ciList);
		}
		return mCartData;
	}

	/** 购物车数据 转为 提交订单数据 */
	private List<Ybm9022Response.CartItem> cast2CartItem(List<CartItem> list) {
		List<Ybm9022Response.CartItem> result = new ArrayList<Ybm9022Response.CartItem>();
		// Walks the server list, so output follows server order and server items absent from the
		// given list are dropped; matched server items are changed in place, so the new
		// orderamount stays in mServiceCartList.
		for (Ybm9022Response.CartItem ci : mServiceCartList) {
			for (CartItem item : list) {
				if (ci.getItemid().equals(item.getId())) {
					ci.setOrderamount(item.getAmount() + "");
					result.add(ci);
					break;
				}
			}

		}
		return result;
	}

	/** 删除购物车商品的方法 */
	private class CartDeleteTask extends HttpAsyncTask<Ybm9055Response> {
		public CartDeleteTask(Ybm9055Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9055Response response) {
			// Redraws from the list already filtered in the delete handler and shows the total as
			// zero.
			mCartListView.setContent(castData2CartItem(mServiceCartList));
			mTotalFeeTextView.setText(MoneyUtils.formatToMoney(0d));
			isFirst = true;
		}

		/**
		 * Sends the item IDs to delete as one ybm9055 request.
		 */
		public void go(List<String> itemids) {
			Ybm9055Request request = new Ybm9055Request();
			request.setItems(itemids);
			execute(request, "ybm9055");
		}
	}

}
