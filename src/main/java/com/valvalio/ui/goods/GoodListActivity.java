/*
 * Shows one unpaged list of goods that match the brand, goods type and keyword passed in the
 * launching intent. onCreate sets up the title and list, then sends a single ybm9017 request
 * through GoodSearchTask. Its after callback either shows a "nothing found" toast or puts a
 * MyAdapter over the returned SpuInfo list. MyAdapter reuses rows through a ViewHolder kept as the
 * row's tag, and each holder keeps its running image load so it can be cancelled when the row is
 * bound again.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9017Request;
import com.calvaria.mapp.model.rsp.Ybm9017Response;
import com.calvaria.mapp.model.rsp.Ybm9017Response.SpuInfo;

import java.util.List;

public class GoodListActivity extends UIActivity {


	private PullToRefreshListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		initTitle();
		initListView();
		// The caller's category is not passed, so modtype stays null and the brand and series narrow the list.
		new GoodSearchTask(new Ybm9017Response(), this).go(null, null, null, null,
				getIntent().getStringExtra("brandid"), getIntent().getStringExtra("sputype"), null, getIntent().getStringExtra("key"));
	}
	
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("商品列表");
	}
	
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		// Pull gestures are disabled, so the list only ever shows the result of the request made
		// in onCreate.
		mListView.setMode(Mode.DISABLED);
	}
	
	private class GoodSearchTask extends HttpAsyncTask<Ybm9017Response> {

		public GoodSearchTask(Ybm9017Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9017Response response) {
			List<SpuInfo> list = response.getSpuInfos();
			// A null or empty result leaves the list without an adapter, so nothing is shown apart
			// from the toast.
			if (list == null || list.isEmpty()) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				mListView.setAdapter(new MyAdapter(response.getSpuInfos()));
			}
		}

		/**
		 * Each argument goes straight to the matching request setter, and null arguments are
		 * passed through as null. The response comes back in after.
		 */
		public void go(String modtype, String tread, String flatratio, String inradium, String brandid, String sputype, String battery, String gdsname) {
			Ybm9017Request request = new Ybm9017Request();
			request.setModtype(modtype);
			request.setTread(tread);
			request.setFlatratio(flatratio);
			request.setInradium(inradium);
			request.setBrandid(brandid);
			request.setSputype(sputype);
			request.setBattery(battery);
			request.setGdsname(gdsname);
			// The service code "ybm9017" picks the remote operation, and the response fills the
			// Ybm9017Response handed to the constructor.
			execute(request, "ybm9017");
		}
	}
	
	
	/**
	 * This adapter is only built in after, from a list already checked to be non-null and
	 * non-empty.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<SpuInfo> mData;
		
		public MyAdapter(List<SpuInfo> data) {
			mData = data;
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
			// The row position doubles as the item id, because the items carry no id of their own
			// here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered, and its child views are
			// looked up once and cached in the holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodListActivity.this).inflate(R.layout.activity_good_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.item_name_textview);
				holder.amount = (TextView) convertView.findViewById(R.id.amount_textview);
				holder.comment = (TextView) convertView.findViewById(R.id.comment_textview);
				holder.img = (ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SpuInfo data = mData.get(position);
			holder.name.setText(data.getSpuname());
			holder.amount.setText(data.getAllCount());
			holder.comment.setText(data.getAllComments());
			// A blank image URL starts no load task. A recycled row drops its earlier load, so a
			// late one cannot show another item's image.
			if (holder.imgTask != null) {
				holder.imgTask.cancel(false);
			}
			if (StringUtils.isNotBlank(data.getImgurl())) {
				holder.imgTask = new LoadImageTask(holder.img);
				holder.imgTask.execute(data.getImgurl());
			} else {
				holder.img.setImageDrawable(null);
			}
			return convertView;
		}

		/**
		 * Holds the row's child views and the image load currently running for that row.
		 */
		private class ViewHolder {
			TextView name;
			TextView amount;
			TextView comment;
			ImageView img;
			LoadImageTask imgTask;
		}
	}
}
