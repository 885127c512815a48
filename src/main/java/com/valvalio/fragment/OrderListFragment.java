/*
 * Shows the user's orders of one chosen type in a pull-to-refresh list and runs the row actions of
 * pay, cancel, confirm receipt, extend receipt and review. search stores the type and starts
 * OrderSearchTask, whose after() builds a new MyAdapter from the response and attaches it to the
 * list. MyAdapter.getView binds each order's totals, shop image, item rows and status buttons, and
 * the buttons start ReceiveTask or CancelOrderTask or open another activity. Both of those tasks
 * reload the list and refresh the main tab's order tips on success. mOrderid and mCancelEt are
 * shared between a button click and the dialog callback that follows it.
 */
package com.valvalio.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.Appraise;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.OrderDetailActivity;
import com.valvalio.ui.order.PayMethodActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9026Request;
import com.calvaria.mapp.model.req.Ybm9028Request;
import com.calvaria.mapp.model.req.Ybm9029Request;
import com.calvaria.mapp.model.rsp.Ybm9026Response;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9029Response;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends CommFragment {

	/**
	 * Built in initListView from the fragment layout, so it is only set after onCreateView has
	 * run.
	 */
	private PullToRefreshListView mListView;
	/**
	 * Null until a search returns, and set back to null by setAdapterNull; each completed search
	 * replaces it with a new adapter.
	 */
	private MyAdapter mAdapter;

	/**
	 * Last order type passed to search, reused by pull-to-refresh so the refresh repeats the same
	 * query.
	 */
	private String mOrderTypeSelected;
	/**
	 * Order id written by the cancel and extend-receipt buttons and read later inside their
	 * confirm dialogs, so it must be set before the dialog is shown.
	 */
	private String mOrderid;

	/**
	 * Replaced every time showCancelDialog runs; the cancel dialog's Yes handler reads the reason
	 * from whichever EditText was inflated last.
	 */
	private EditText mCancelEt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, null);

		initListView(view);

		return view;
	}

	private void initListView(View view) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_listview);
		// A transparent selector stops rows from showing the default pressed highlight.
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		// Only pull-down from the top triggers a refresh; there is no load-more from the bottom.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked order is taken from the adapter of the list that fired the event and
				// passed whole to the detail screen.
				Ybm9028Response.OrderMainInfo info = (Ybm9028Response.OrderMainInfo) parent
						.getAdapter().getItem(position);
				Intent i = new Intent(getActivity(), OrderDetailActivity.class);
				i.putExtra(Ybm9028Response.OrderMainInfo.TAG, info);
				startActivity(i);
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull flag "1" makes OrderSearchTask.before skip clearing the adapter, so the old
				// rows stay visible while the refresh runs.
				search(mOrderTypeSelected, "1");
			}
		});
	}

	/**
	 * Plain search with no pull flag; before() then clears the current rows first.
	 */
	public void search(String ordertype) {
		search(ordertype, null);
	}

	public void search(String ordertype, String pullFlag) {
		mOrderTypeSelected = ordertype;
		new OrderSearchTask(new Ybm9028Response(), getActivity(), pullFlag)
				.go(ordertype);
	}

	/**
	 * True only while no adapter object exists; an adapter holding zero orders, as set after an
	 * empty result, returns false.
	 */
	public boolean isAdapterEmpty() {
		return mAdapter == null;
	}

	public void setAdapterNull() {
		mAdapter = null;
	}

	private class OrderSearchTask extends HttpAsyncTask<Ybm9028Response> {

		private String pullFlag;

		public OrderSearchTask(Ybm9028Response t, Context c, String pullFlag) {
			super(t, c);
			this.pullFlag = pullFlag;
		}

		@Override
		protected void before() {
			// Any non-null flag skips both super.before() and the adapter clear; the "1" branch
			// adds nothing beyond that.
			if (pullFlag != null) {
				if ("1".equals(pullFlag)) {

				}
			} else {
				super.before();
				if (mAdapter != null) {
					mAdapter.clean();
				}
			}
		}

		@Override
		protected void after(Ybm9028Response response) {
			List<Ybm9028Response.OrderMainInfo> list = response
					.getOrderMainInfos();
			// A null or empty order list still produces an adapter, so isAdapterEmpty turns false
			// after any completed search.
			if (list == null || list.isEmpty()) {
				ToastUtil.show(R.string.toast_search_none);
				mAdapter = new MyAdapter(null);
				// A search without a pull flag or a pull refresh attaches the empty adapter to the list.
				if (!"2".equals(pullFlag)) {
					mListView.setAdapter(mAdapter);
				}
			} else {

				// With results, the list height is set to the screen height minus the list's top
				// on screen minus 60dp; for example, a 1920px screen, a top at 300px and 60dp
				// converting to 180px give 1440px.
				int[] location = new int[2];
				mListView.getLocationOnScreen(location);
				mListView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().heightPixels
								- location[1]
								- DensityUtil.dip2px(getActivity(), 60)));
				mAdapter = new MyAdapter(list);
				mListView.setAdapter(mAdapter);
			}
			// Runs on both branches so the pull-to-refresh header is always dismissed when a
			// response arrives.
			mListView.onRefreshComplete();
		}

		public void go(String ordertype) {
			Ybm9028Request request = new Ybm9028Request();
			request.setOrdertype(ordertype);
			// Every order query carries the current location from LBSUtils along with the type.
			request.setLbs(LBSUtils.getLbs());
			// "ybm9028" names the service being called, matching the request and response classes.
			execute(request, "ybm9028");
		}
	}

	private class MyAdapter extends BaseAdapter {

		private List<Ybm9028Response.OrderMainInfo> mData;

		public MyAdapter(List<Ybm9028Response.OrderMainInfo> data) {
			// A null list becomes an empty one so getCount and clean never meet null.
			if (data == null) {
				this.mData = new ArrayList<Ybm9028Response.OrderMainInfo>();
			} else {
				// The caller's list is kept by reference, so clean() empties that same list
				// object.
				this.mData = data;
			}
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_order_list_item, null);

				holder.shopname = (TextView) convertView
						.findViewById(R.id.shopname_textview);
				holder.totalprice = (TextView) convertView
						.findViewById(R.id.goods_price_textview);
				holder.shopimg = (ImageView) convertView
						.findViewById(R.id.shop_imageview);
				holder.button1 = (Button) convertView.findViewById(R.id.button1);
				holder.button2 = (Button) convertView.findViewById(R.id.button2);
				holder.button3 = (Button) convertView.findViewById(R.id.button3);
				holder.content = (LinearLayout) convertView
						.findViewById(R.id.content);
				holder.totalAmount = (TextView) convertView
						.findViewById(R.id.total_amount_textview);

				// actual payment details
				holder.actual_payment_btn = (Button) convertView
						.findViewById(R.id.actual_payment_btn);
				holder.actual_payment_layout = (LinearLayout) convertView
						.findViewById(R.id.actual_payment_layout);
				holder.totalprice2 = (TextView) convertView
						.findViewById(R.id.total_price_textview);
				holder.couponsfee = (TextView) convertView
						.findViewById(R.id.coupon_fee_textview);
				holder.freight = (TextView) convertView
						.findViewById(R.id.logic_fee_textview);
				holder.actualPayment = (TextView) convertView
						.findViewById(R.id.actual_pay_textview);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getShopInfo() must be non-null for every order, since its name and images are read
			// unconditionally.
			Ybm9028Response.OrderMainInfo data = mData.get(position);
			holder.shopname.setText(data.getShopInfo().getShopname());

			holder.totalprice.setText(MoneyUtils.formatToMoney(data.getPrice()));

			holder.totalprice2
					.setText(MoneyUtils.formatToMoney(data.getPrice()));
			holder.couponsfee.setText(MoneyUtils.formatToMoney(data
					.getCouponsfee()));
			holder.freight.setText(MoneyUtils.formatToMoney(data
					.getRealexpressfee()));
			// The paid amount is computed as price minus coupons plus freight rather than read
			// from the response.
			holder.actualPayment.setText(MoneyUtils
					.formatToMoney(actualPaymentCalculation(data.getPrice(),
							data.getCouponsfee(), data.getRealexpressfee())));

			final ViewHolder holder1 = holder; // 复制一份给内部类 的监听器使用

			List<String> imgsList = data.getShopInfo().getImages();
			// A recycled row drops its earlier load, so a late one cannot show another shop's image.
			if (holder.shopimgTask != null) {
				holder.shopimgTask.cancel(false);
			}
			holder.shopimg.setImageDrawable(null);
			if (imgsList != null && !imgsList.isEmpty()) {
				holder.shopimgTask = new LoadImageTask(holder.shopimg);
				holder.shopimgTask.execute(imgsList.get(0));
			}

			// deal click event in actual payment button
			holder.actual_payment_btn.setTextColor(Color.RED);
			// Every bind starts the payment breakdown collapsed with a red button, so a recycled
			// row never keeps the previous order's expanded state.
			holder.actual_payment_layout.setVisibility(View.GONE);
			holder.actual_payment_btn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// isShown is used as the toggle state: a visible breakdown is hidden
							// and the button turns red, otherwise it is shown and the button turns
							// gray.
							if (holder1.actual_payment_layout.isShown()) {
								holder1.actual_payment_btn
										.setTextColor(Color.RED);
								holder1.actual_payment_layout
										.setVisibility(View.GONE);
							} else {
								holder1.actual_payment_btn
										.setTextColor(Color.GRAY);
								holder1.actual_payment_layout
										.setVisibility(View.VISIBLE);
							}
						}
					});

			// a recycled row may have had button1 hidden
			holder.button1.setVisibility(View.VISIBLE);

			// Status "04" offers confirm receipt; its tag holds only the order id, which
			// ReceiveTask sends with operation "1".
			if ("04".equals(data.getStatus())) {
				holder.button2.setVisibility(View.VISIBLE);

				// Delay flag "1" is meant to hide the extend button, but both extra buttons are
				// set to GONE further down regardless.
				if ("1".equals(data.getDelayflag())) {
					holder.button3.setVisibility(View.GONE);
				} else {
					holder.button3.setVisibility(View.VISIBLE);
				}

				holder.button1.setText("确认收货");
				holder.button2.setText("查看物流");
				holder.button3.setText("延长收货");

				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
				holder.button1.setTag(data.getOrderId());
				holder.button1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new ReceiveTask(new Ybm9029Response(), getActivity())
								.go("1", (String) v.getTag());
					}
				});

				holder.button2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 查看物流
					}
				});
				// The extend-receipt handler reads its order id from the button tag at click time
				// and copies it to mOrderid for the confirm dialog, which sends operation "2".
				holder.button3.setTag(data.getOrderId());
				holder.button3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mOrderid = (String) v.getTag();
						DialogUtil.showYesNoAlertDialog(getActivity(),
								"确认延长收货时间？",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										new ReceiveTask(new Ybm9029Response(),
												getActivity()).go("2", mOrderid);
									}
								}, null);
					}
				});
			} else {
				// Status "01" offers pay and cancel; pay gets the whole order in its tag because
				// PayMethodActivity receives the full order object.
				if ("01".equals(data.getStatus())) {
					holder.button2.setVisibility(View.VISIBLE);
					holder.button3.setVisibility(View.GONE);

					holder.button1.setText("付 款");
					holder.button2.setText("取 消");

					holder.button1.setTag(data);
					holder.button1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									PayMethodActivity.class);
							i.putExtra("order",
									(Ybm9028Response.OrderMainInfo) v.getTag());
							startActivity(i);
						}
					});
					holder.button2.setTag(data.getOrderId());
					holder.button2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The id is copied to the field because the Yes handler runs later,
							// after this click returns.
							mOrderid = v.getTag().toString();
							showCancelDialog("确认取消订单？",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The reason is read at click time from mCancelEt, the
											// EditText of this same dialog since showCancelDialog
											// has just replaced it.
											String msg = mCancelEt.getText()
													.toString();
											if (StringUtils.isBlank(msg)) {
												try {
													// getSuperclass() is used because the builder
													// returns an AlertDialog, whose mShowing field is
													// declared on its parent Dialog class.
													Field field = dialog
															.getClass()
															.getSuperclass()
															.getDeclaredField(
																	"mShowing");
													field.setAccessible(true);
													// 将mShowing变量设为false，表示对话框已关闭
													field.set(dialog, false);
												} catch (Exception e) {
													e.printStackTrace();
												}
												ToastUtil.show("请输入取消的原因");
											} else {
												// The cancel request is started before the flag is
												// restored, and the dialog is then left to close
												// normally.
												new CancelOrderTask(
														new Ybm9026Response(),
														getActivity()).go(
														mOrderid, msg);
												try {
													Field field = dialog
															.getClass()
															.getSuperclass()
															.getDeclaredField(
																	"mShowing");
													field.setAccessible(true);
													// 将mShowing变量设为true，使对话框可以正常关闭
													field.set(dialog, true);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The No handler restores the flag too, so a dialog
											// that had a blank reason entered can still be closed
											// with No.
											try {
												Field field = dialog
														.getClass()
														.getSuperclass()
														.getDeclaredField(
																"mShowing");
												field.setAccessible(true);
												// 将mShowing变量设为true，使对话框可以正常关闭
												field.set(dialog, true);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						}
					});
				} else if ("13".equals(data.getStatus())) {
					holder.button2.setVisibility(View.GONE);
					holder.button3.setVisibility(View.GONE);

					holder.button1.setText("待评价");
					holder.button1.setTag(data);
					holder.button1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									Appraise.class);
							Log.d("toString", v.getTag().toString());
							i.putExtra(
									"appraise",
									(Ybm9028Response.OrderMainInfo) v.getTag());
							startActivity(i);
						}
					});
				} else {
					holder.button2.setVisibility(View.GONE);
					holder.button1.setVisibility(View.GONE);
					holder.button3.setVisibility(View.GONE);
				}
			}

			List<Ybm9028Response.OrderInfo> list = data.getOrderInfos();
			LayoutInflater inflater = LayoutInflater
					.from(getActivity());
			// Old item rows from a recycled view are removed before this order's items are added.
			holder.content.removeAllViews();
			int amount = 0;
			// The item list must be non-null; each item is inflated as its own row inside the
			// content layout.
			for (int i = 0; i < list.size(); i++) {
				Ybm9028Response.OrderInfo info = list.get(i);
				View view = inflater.inflate(
						R.layout.fragment_order_list_item_sub, null);

				((TextView) view.findViewById(R.id.name_textview)).setText(info
						.getGdsname());
				((TextView) view.findViewById(R.id.amount_textview))
						.setText(info.getOrderamount());
				((TextView) view.findViewById(R.id.price_textview)).setText(
						MoneyUtils.formatToMoney(info.getOrderprice()));
				((TextView) view.findViewById(R.id.sub_total_price_textview))
						.setText(MoneyUtils.formatToMoney(info.getOrdermoney()));

				// Item images load only when a non-blank URL is present, so a recycled row can
				// keep a stale image when the URL is blank.
				if (StringUtils.isNotBlank(info.getImage())) {
					new LoadImageTask(
							(ImageView) view.findViewById(R.id.imageview))
							.execute(info.getImage());
				}
				// The last item hides its separator so no divider hangs below the final row.
				if (i == list.size() - 1) {
					view.findViewById(R.id.separate_layout).setVisibility(
							View.GONE);
				}
				// Quantities must be integer strings or parseInt throws; items with "2" and "3"
				// give a total of 5.
				amount += Integer.parseInt(info.getOrderamount());

				holder.content.addView(view);
			}
			holder.totalAmount.setText(amount + "");

			return convertView;
		}

		public void clean() {
			// Clears the backing list in place and tells the list to redraw with zero rows.
			mData.clear();
			notifyDataSetChanged();
		}

		/**
		 * Caches a row's views so a recycled convertView skips the findViewById calls; shopimgTask
		 * keeps the pending shop image load so it can be cancelled on rebind.
		 */
		private class ViewHolder {
			TextView shopname;
			TextView totalprice;
			ImageView shopimg;
			LoadImageTask shopimgTask;
			Button button1;
			Button button2;
			Button button3;
			LinearLayout content;
			TextView totalAmount;

			// actual payment details
			Button actual_payment_btn;
			LinearLayout actual_payment_layout;
			TextView totalprice2;
			TextView couponsfee;
			TextView freight;
			TextView actualPayment;
		}

	}

	private class ReceiveTask extends HttpAsyncTask<Ybm9029Response> {

		/**
		 * Set by go() before execute so after() knows which operation the response belongs to.
		 */
		private String opertype;

		public ReceiveTask(Ybm9029Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9029Response response) {
			// Only a confirmed receipt gets a dialog; when it is acknowledged, the list reloads
			// type "04" and the order tab's tips are refreshed.
			if ("1".equals(opertype)) {
				DialogUtil.showOkAlertDialog(mContext, "确认收货成功",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								OrderListFragment.this.search("04");

								// The cast requires the fragment to be hosted by MainTab,
								// otherwise a ClassCastException is thrown.
								MainTab activity = (MainTab) OrderListFragment.this
										.getActivity();
								activity.mOrderFragment.changeTips();
							}
						});
			} else if ("2".equals(opertype)) {
			}
		}

		// 延长/确认收货
		public void go(String opertype, String orderid) {
			// The operation code goes both into the request and into the field that after()
			// checks.
			this.opertype = opertype;
			Ybm9029Request request = new Ybm9029Request();
			request.setOrderid(orderid);
			request.setOpertype(opertype);
			execute(request, "ybm9029");
		}

	}

	private class CancelOrderTask extends HttpAsyncTask<Ybm9026Response> {

		public CancelOrderTask(Ybm9026Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9026Response response) {
			// Shown for every response that reaches after(); acknowledging it reloads type "01",
			// where the cancelled order was listed, and updates the tab tips.
			DialogUtil.showOkAlertDialog(getActivity(), "取消订单成功！",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							OrderListFragment.this.search("01");

							MainTab activity = (MainTab) OrderListFragment.this
									.getActivity();
							activity.mOrderFragment.changeTips();
						}
					});
		}

		public void go(String id, String msg) {
			Ybm9026Request request = new Ybm9026Request();
			request.setOrderid(id);
			// The text typed into the cancel dialog is sent as the reason.
			request.setConsoleReason(msg);
			execute(request, "ybm9026");
		}

	}

	// actual payment Calculation
	private String actualPaymentCalculation(String totalprice,
			String couponsfee, String freight) {
		// BigDecimal keeps the amounts exact: "100.00" minus "10.00" plus "8.00" gives "98.00"
		// with its two decimal places.
		BigDecimal actualPayment = new BigDecimal("0");

		// Each argument must be a numeric string; a null or non-numeric value throws instead of
		// being treated as zero.
		actualPayment = actualPayment.add(new BigDecimal(totalprice))
				.subtract(new BigDecimal(couponsfee))
				.add(new BigDecimal(freight));
		return actualPayment.toString();
	}

	// 取消原因
	private void showCancelDialog(String title,
			DialogInterface.OnClickListener onYesClickListener,
			DialogInterface.OnClickListener onNoClickListener) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// A null title leaves the dialog untitled.
		if (title != null) {
			alertDialogBuilder.setTitle(title);
		}

		// Yes is added only with a listener, but No is always added even when its listener is
		// null.
		if (onYesClickListener != null) {
			alertDialogBuilder.setPositiveButton(
					getActivity().getString(R.string.yes), onYesClickListener);
		}
		alertDialogBuilder.setNegativeButton(
				getActivity().getString(R.string.no), onNoClickListener);

		// Not cancelable, so only the dialog's buttons can close it and the back key cannot drop
		// the reason check.
		alertDialogBuilder.setCancelable(false);
		// 灵活的对话框,可以放EditText
		mCancelEt = (EditText) LayoutInflater.from(getActivity()).inflate(
				R.layout.edittext, null);
		// The freshly inflated EditText is the dialog's whole content and also the one stored in
		// mCancelEt for the Yes handler.
		alertDialogBuilder.setView(mCancelEt);
		alertDialogBuilder.show();

	}

}
