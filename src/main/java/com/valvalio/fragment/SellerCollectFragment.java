/*
 * Shows the user's favourite shops, loaded once through an HttpAsyncTask request "ybm9051" that
 * carries the location from LBSUtils, and removes checked shops through one "ybm9012" request
 * each. onCreateView reads enterFlag and starts the load. The reply builds MyAdapter, which resets
 * shopInfoList and checkedList, and calls initView for a non-empty list. getView shows a row
 * checkbox only while the delete bar is visible, so changing that bar needs a redraw. The fromUser
 * flag passes between the row boxes and the select-all box so that clearing select-all does not
 * always clear every row.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.SellerIntroduce;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9012Request;
import com.calvaria.mapp.model.req.Ybm9051Request;
import com.calvaria.mapp.model.rsp.Ybm9012Response;
import com.calvaria.mapp.model.rsp.Ybm9051Response;
import com.calvaria.mapp.model.rsp.Ybm9051Response.ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's favourite shops and can switch into a delete mode with one checkbox per row
 * plus a select-all box. shopInfoList and checkedList are read by index together, so index i in
 * one must belong to index i in the other.
 */
public class SellerCollectFragment extends CommFragment {

	/**
	 * Null until the load reply arrives; MyAdapter's constructor assigns it, so it is never null
	 * after that reply.
	 */
	private List<Ybm9051Response.ShopInfo> shopInfoList;

	private MyAdapter myAdapter;

	private Button mDeleteButton;

	private PullToRefreshListView mListView;

	/**
	 * Rebuilt as all false each time a MyAdapter is created.
	 */
	private List<Boolean> checkedList;

	private CheckBox mAllCheck;

	/**
	 * A row box sets this false just before it unchecks select-all, so select-all's listener keeps
	 * the other rows as they are. The listener sets it back to true after every change. Example:
	 * rows [T,T,T] with select-all on; the user unchecks row 1, giving [T,F,T]; select-all goes
	 * off with fromUser false, the rows stay [T,F,T], and fromUser becomes true again.
	 */
	private boolean fromUser = true;

	private View view;

	/**
	 * Read from the host activity's intent with a default of 0. The value 1 shows the delete bar
	 * from the start and hides the delete button.
	 */
	private int enterFlag;
	private RelativeLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_seller_collector_delete, null);
		layout = (RelativeLayout) view.findViewById(R.id.delete_layout);
		// Delete controls start hidden; toggleDeleteBar or enterFlag 1 shows them.
		layout.setVisibility(View.GONE);
		enterFlag = getActivity().getIntent().getIntExtra("enterFlag", 0);
		checkedList = new ArrayList<Boolean>();

		mListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_listview);

		initList(view);
		// initView runs only from this request's reply, so the delete controls have no listeners
		// before the reply arrives.
		new SellerInfoTask(new Ybm9051Response(), getActivity()).go();

		return view;
	}

	/**
	 * Call only after the load reply, because myAdapter is set there. The redraw makes getView
	 * show or hide each row's checkbox to match the bar.
	 */
	public void toggleDeleteBar() {
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
			myAdapter.notifyDataSetChanged();
		} else {
			layout.setVisibility(View.GONE);
			myAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Runs only after a non-empty list has loaded. With enterFlag 1 the delete button gets no
	 * listener, but select-all is wired in both cases.
	 */
	private void initView(View v) {
		mDeleteButton = (Button) v.findViewById(R.id.delete);
		
		if (enterFlag == 1) {
			mDeleteButton.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			myAdapter.notifyDataSetChanged();
		} else {

			mDeleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any checked row leads to a yes/no confirmation. No checked row leads to a
					// prompt to select something.
					if (anyChecked()) {
						DialogUtil.showYesNoAlertDialog(getActivity(),
								"确定删除吗?",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// Runs from the end so that removing index i does not
										// shift indices still to be visited. One request is sent
										// per checked shop.
										for (int i = checkedList.size() - 1; i >= 0; i--) {
											if (checkedList.get(i)) {
												Ybm9012Request request = new Ybm9012Request();
												// Index i names the same shop in both lists, because
												// every removal takes the same index from each list.
												request.setShopid(shopInfoList.get(i)
														.getShopid());
												new DeleteItemTask(
														new Ybm9012Response(),
														getActivity()).execute(request,
														"ybm9012");

												// Rows leave both lists before the server replies.
												// The list is redrawn once the loop has finished.
												shopInfoList.remove(i);
												checkedList.remove(i);
											}
										}
										myAdapter.notifyDataSetChanged();
										// If select-all was on, this fires its listener with
										// fromUser true, which sets every remaining row to false.
										mAllCheck.setChecked(false);
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
					} else {
						DialogUtil.showOkAlertDialog(getActivity(), "请选择要删除的内容",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
					}

				}
			});
		}
		mAllCheck = (CheckBox) v.findViewById(R.id.checkbox);
		mAllCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking select-all marks every row. Unchecking it clears the rows only
						// when the change did not come from a row box.
						if (mAllCheck.isChecked()) {
							for (int i = 0; i < checkedList.size(); i++) {
								checkedList.set(i, true);

							}
						} else {
							if (fromUser) {
								for (int i = 0; i < checkedList.size(); i++) {
									checkedList.set(i, false);

								}
							}
						}
						myAdapter.notifyDataSetChanged();
						fromUser = true;
					}
				});

	}

	/**
	 * Returns false for an empty list.
	 */
	protected boolean anyChecked() {
		return checkedList.contains(true);
	}

	private void initList(View view) {
		// Gives a transparent press highlight, turns off pull-to-refresh and draws a 3-pixel light
		// divider between rows.
		mListView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xfff0f0f0));
		mListView.getRefreshableView().setDividerHeight(3);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens SellerIntroduce with the id and name of the tapped shop, both read from
				// the adapter's item.
				Ybm9051Response.ShopInfo info = (ShopInfo) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						SellerIntroduce.class);
				intent.putExtra("shopid", info.getShopid());
				intent.putExtra("shopname", info.getShopname());
				startActivity(intent);
			}
		});
	}

	private class SellerInfoTask extends
			HttpAsyncTask<Ybm9051Response> {
		public SellerInfoTask(Ybm9051Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9051Response response) {
			// MyAdapter's constructor assigns this field again, using an empty list in place of
			// null.
			shopInfoList = response.getShopList();
			if (shopInfoList == null || shopInfoList.isEmpty()) {
				ToastUtil.show("亲，您没有收藏任何商家哦！");
				// For an empty result the adapter is built but not attached. This keeps myAdapter
				// non-null for toggleDeleteBar and sets shopInfoList to an empty list.
				myAdapter = new MyAdapter(null);
			} else {
				myAdapter = new MyAdapter(shopInfoList);
				mListView.setAdapter(myAdapter);
				// Only a non-empty result wires the delete and select-all controls.
				initView(view);

			}
		}

		/**
		 * Sends the request with the current location under the code "ybm9051". The reply is
		 * handled in after.
		 */
		public void go() {
			Ybm9051Request request = new Ybm9051Request();
			request.setLbs(LBSUtils.getLbs());
			this.execute(request, "ybm9051");

		}
	}

	private class MyAdapter extends BaseAdapter {
		/**
		 * Writes the fragment's shared fields rather than fields of its own.
		 */
		private MyAdapter(List<ShopInfo> data) {
			if (data == null) {
				shopInfoList = new ArrayList<ShopInfo>();
			} else {
				shopInfoList = data;
			}
			// One unchecked state per shop, kept by shop position rather than by row view.
			checkedList.clear();
			for (int i = 0; i < shopInfoList.size(); i++) {
				checkedList.add(false);
			}
		}

		@Override
		public int getCount() {
			return shopInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return shopInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row inflates its layout and keeps its child views in a ViewHolder tag. A
			// recycled row reads them back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.seller_collect_delete, null);
				holder.singleCheck = (CheckBox) convertView
						.findViewById(R.id.check_box);

				holder.mImage = (ImageView) convertView
						.findViewById(R.id.imageview);
				holder.mText = (TextView) convertView
						.findViewById(R.id.name_textview);
				holder.mDetailText = (TextView) convertView
						.findViewById(R.id.desc_textview);
				holder.mAddressText = (TextView) convertView
						.findViewById(R.id.address_textview);
				holder.mOrderText = (TextView) convertView
						.findViewById(R.id.amount_textview);
				holder.mDistanceText = (TextView) convertView
						.findViewById(R.id.distance_textview);
				holder.phone = (TextView) convertView
						.findViewById(R.id.phone_textview);

				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.image_layout);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ShopInfo data = shopInfoList.get(position);
			// A recycled row drops its earlier load, so a late one cannot show another shop's image.
			if (holder.mImageTask != null) {
				holder.mImageTask.cancel(false);
			}
			if (StringUtils.isNotBlank(data.getImage())) {
				holder.mImageTask = new LoadImageTask(holder.mImage);
				holder.mImageTask.execute(data.getImage());
			} else {
				holder.mImage.setImageDrawable(null);
			}

			// One layout params object is shared by all of this row's icons: a right margin of 10
			// dp and vertical centring.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0,
					DensityUtil.dip2px(getActivity(), (float) 10), 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			List<String> props = data.getShopprops();
			// Clears icons left from the shop this row showed before, then adds one icon per shop
			// prop.
			holder.imageLayout.removeAllViews();
			if (props != null) {
				for (int i = 0; i < props.size(); i++) {
					ImageView imageview = new ImageView(getActivity());
					imageview.setBackgroundResource(CommConstant
							.getShopTypeImg(props.get(i)));
					holder.imageLayout.addView(imageview, params);
				}
			}

			holder.mText.setText(data.getShopname());
			holder.mDetailText.setText(data.getShopbanner());
			holder.mAddressText.setText(data.getShopaddr());
			// Shows the order count followed by the suffix 单.
			holder.mOrderText.setText(data.getOrders() + "单");
			holder.mDistanceText.setText(Helper.getDistance(data.getDistance()));
			holder.phone.setText(data.getLinkphone());
			// The tag holds this shop's number, so a recycled row calls the shop it shows now.
			holder.phone.setTag(data.getLinkphone());
			holder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phoneNo = (String) v.getTag();

					Helper.callPhone(getActivity(), phoneNo, false);
				}
			});

			// Row checkboxes follow the delete bar's visibility.
			if(layout.getVisibility() == View.VISIBLE){
				holder.singleCheck.setVisibility(View.VISIBLE);
			}else{
				holder.singleCheck.setVisibility(View.GONE);
			}

			/**
			 * 设置位置
			 */
			// The recycled row's old listener is dropped before its box shows this shop's state.
			holder.singleCheck.setOnCheckedChangeListener(null);
			// The checked state comes from checkedList at this position, so it stays correct when
			// the row view is reused.
			holder.singleCheck.setChecked(checkedList.get(position));
			final int pos = position;
			holder.singleCheck
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							checkedList.set(pos, isChecked);
							// Works out whether every entry is true: once ischeck is false it
							// stays false. Example: [T,F,T] gives false.
							boolean ischeck = true;
							for (int i = 0; i < checkedList.size(); i++) {
								if (ischeck && checkedList.get(i)) {
									ischeck = true;
								} else {
									ischeck = false;
								}
							}
							if (ischeck) {
								// All rows are checked, so select-all turns on. Its listener then
								// sets every entry true, which changes nothing.
								mAllCheck.setChecked(true);
							} else {
								// Lets select-all go off without clearing the other rows' checks.
								fromUser = false;
								mAllCheck.setChecked(false);
							}

						}
					});
			return convertView;
		}
	}

	private class DeleteItemTask extends
			HttpAsyncTask<Ybm9012Response> {

		/**
		 * Handles the reply to one "ybm9012" delete request. One task is created for each removed
		 * shop.
		 */
		public DeleteItemTask(Ybm9012Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9012Response response) {
			// A response code of "0000" counts as success. Any other code only skips the toast;
			// the rows were already removed and redrawn locally.
			if ("0000".equals(header.getRespCode())) {
				ToastUtil.show("删除成功");
				// Redraws again, though the local lists already changed before the request was
				// sent.
				myAdapter.notifyDataSetChanged();
			}
		}
	}

	private class ViewHolder {
		CheckBox singleCheck;

		ImageView mImage;
		/**
		 * Kept per row so that binding the row to another shop can cancel the running load.
		 */
		LoadImageTask mImageTask;
		TextView mText;
		TextView mDetailText;
		TextView mAddressText;
		TextView mOrderText;
		TextView mDistanceText;
		TextView phone;
		LinearLayout imageLayout;
	}

	/**
	 * 获取商家收藏id
	 */
	public List<String> getIdList() {
		// Call only after the load reply, because shopInfoList is null before it.
		List<String> shopIdList = new ArrayList<String>();
		for (int i = 0; i < shopInfoList.size(); i++) {
			// With select-all checked, every shop is returned.
			if (checkedList.get(i) || mAllCheck.isChecked()) {
				shopIdList.add(shopInfoList.get(i).getShopid());
			}
		}
		return shopIdList;
	}

}
