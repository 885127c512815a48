/*
 * Shows one product and the shops that sell it. onCreate finds the title, list and header views,
 * then starts a GoodShopTask that sends the "spuid" extra as request "ybm9043". When the response
 * code is "0000" and a brand name is present, after() fills the header texts and image, adds one
 * label/value row per property to the good layout, and hands the shop list to MyAdapter. Tapping a
 * shop opens GoodDetailsActivity for a result, and a RESULT_OK from it closes this screen too.
 * initView runs before the task starts because after() writes into the fields it fills.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9043Request;
import com.calvaria.mapp.model.rsp.Ybm9043Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodShopListActivity extends UIActivity {
	private ImageView mImageView;
	private TextView mNameTv, mBrandTv, mModelTv;
	private LinearLayout mGoodInfoLayout;
	private PullToRefreshListView mListView;
	/**
	 * Request code for the GoodDetailsActivity launch, matched again in onActivityResult.
	 */
	private static int REQUEST_GOOD_DETAIL = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_shop_list);
		initTitle();
		initListView();
		initView();
		// 执行请求
		new GoodShopTask(new Ybm9043Response(), this).go();
	}

	private void initView() {
		mBrandTv = (TextView) findViewById(R.id.brand_textview);
		mModelTv = (TextView) findViewById(R.id.model_textview);
		mNameTv = (TextView) findViewById(R.id.name_textview);
		mGoodInfoLayout = (LinearLayout) findViewById(R.id.good_layout);
		mImageView = (ImageView) findViewById(R.id.imageview);
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("商家列表");
	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		// A selector of color 0 is fully transparent, so tapped rows get no highlight.
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		// DISABLED turns off both pull gestures, so the list is filled once, from the single
		// response.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from MyAdapter, so it is a SkuShopInfo. The four extras tell the
				// detail screen which SKU at which shop to show, and at what price.
				Ybm9043Response.SkuShopInfo info = (Ybm9043Response.SkuShopInfo) ((Adapter) parent.getAdapter()).getItem(position);
				Intent intent = new Intent(GoodShopListActivity.this, GoodDetailsActivity.class);
				intent.putExtra("skuid", info.getSkuid());
				intent.putExtra("shopid", info.getShopid());
				intent.putExtra("shopname", info.getShopname());
				intent.putExtra("price", info.getApprice());
				startActivityForResult(intent, REQUEST_GOOD_DETAIL);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the detail screen finishes this list. A result such as
		// RESULT_CANCELED, which leaving that screen with back normally gives, keeps the user
		// here.
		if (requestCode == REQUEST_GOOD_DETAIL && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	private class GoodShopTask extends HttpAsyncTask<Ybm9043Response> {

		public GoodShopTask(Ybm9043Response data, Context context) {
			super(data, context);
			isOperateRspCode = true;
		}

		@Override
		protected void after(Ybm9043Response result) {
			long dd = new Date().getTime();
			// "0000" counts as success, and any other code shows the server's message instead.
			// Within success, a null brand name is taken to mean there is no product data, and
			// nothing is filled.
			if ("0000".equals(header.getRespCode())) {
				if (result.getBrandname() != null) {
					findViewById(R.id.brand_layout).setVisibility(View.VISIBLE);

					mBrandTv.setText(result.getBrandname());
					mModelTv.setText(result.getSputype());
					mNameTv.setText(result.getSpuname());
					if (StringUtils.isNotBlank(result.getImgUrl())) {
						new LoadImageTask(mImageView).execute(result.getImgUrl());
					}

					List<Ybm9043Response.SpuProp> list = result.getPropList();
					if (list != null) {
						for (Ybm9043Response.SpuProp sp : list) {
							// Each property gets its own inflated row appended to the good layout,
							// labelled "name : value". Rows are only ever added, never cleared.
							View view = LayoutInflater.from(mContext).inflate(
									R.layout.activity_good_shop_list_item, null);
							((TextView) view.findViewById(R.id.label_textview)).setText(sp.getPopname() + " : ");
							((TextView) view.findViewById(R.id.value_textview)).setText(sp.getPopvalue());
							mGoodInfoLayout.addView(view);
						}
					}

					List<Ybm9043Response.SkuShopInfo> shops = result.getSkuList();
					if (shops != null) {
						mListView.setAdapter(new MyAdapter(shops));
					} else {
						ToastUtil.show("暂无对应的商家列表！");
					}
				} else {
					ToastUtil.show("暂无对应的商品信息！");
				}
			} else {
				ToastUtil.show(header.getRespMsg());
			}
			// Runs on every branch, whatever the response code or data.
			DialogUtil.dismissDialog();
			// Prints how many milliseconds after() took, measured from the time taken at its
			// start.
			System.out.println(new Date().getTime() - dd);
		}

		public void go() {
			Ybm9043Request req = new Ybm9043Request();
			// No location is sent, so only the spuid from the launching intent identifies the
			// product.
			req.setLbs(null);
			req.setSpuid(GoodShopListActivity.this.getIntent().getStringExtra("spuid"));
			execute(req, "ybm9043");
		}
	}

	/**
	 * Each row shows the shop's name, address, distance through Helper.getDistance, price through
	 * MoneyUtils.formatToMoney, a group-buy marker, and a shop image loaded by a LoadImageTask.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Ybm9043Response.SkuShopInfo> mData;

		public MyAdapter(List<Ybm9043Response.SkuShopInfo> data) {
			if (data == null) {
				mData = new ArrayList<Ybm9043Response.SkuShopInfo>();
			}
			mData = data;
			mInflater = LayoutInflater.from(GoodShopListActivity.this);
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating and looking up the children happens only for a new row. A recycled row
				// gets its holder back from the view's tag.
				convertView = mInflater.inflate(R.layout.activity_good_shop_list_item1, null);
				holder.name = (TextView) convertView.findViewById(R.id.name_textview);
				holder.address = (TextView) convertView.findViewById(R.id.address_textview);
				holder.distance = (TextView) convertView.findViewById(R.id.distance_textview);
				holder.img = (ImageView) convertView.findViewById(R.id.imageview);
				// The layout's initial drawable is saved so a recycled row can be reset to it
				// before a new image loads.
				holder.defaultImg = holder.img.getDrawable();
				holder.ju = (ImageView) convertView.findViewById(R.id.ju_imageview);
				holder.price = (TextView) convertView.findViewById(R.id.price_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Ybm9043Response.SkuShopInfo data = mData.get(position);

			holder.name.setText(data.getShopname());
			holder.address.setText(data.getShopaddr());
			holder.distance.setText(Helper.getDistance(data.getDistance()));
			holder.price.setText(MoneyUtils.formatToMoney(data.getApprice()));

			// The marker shows only when the flag is exactly the string "1". Any other value, null
			// included, sets GONE, so a recycled row does not keep a marker from an earlier shop.
			if ("1".equals(data.getIsgrouppurchas())) {
				holder.ju.setVisibility(View.VISIBLE);
			} else {
				holder.ju.setVisibility(View.GONE);
			}

			// A load still running for the shop this row showed before is cancelled, and the
			// image goes back to the layout's own, because row views are reused.
			if (holder.imgTask != null) {
				holder.imgTask.cancel(true);
				holder.imgTask = null;
			}
			holder.img.setImageDrawable(holder.defaultImg);
			// A blank image address starts no load and leaves the default picture in place.
			if (StringUtils.isNotBlank(data.getShopimage())) {
				holder.imgTask = new LoadImageTask(holder.img);
				holder.imgTask.execute(data.getShopimage());
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView img;
			Drawable defaultImg;
			LoadImageTask imgTask;
			TextView name, address, price, distance;
			ImageView ju;
		}

	}
}
