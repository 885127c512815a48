/*
 * Shows the buyer's delivery addresses and lets the user add, edit, delete or, when started with
 * flag 1, pick one. An ybm9023 search task loads the addresses, moves the default address to the
 * top and installs a new adapter. The adapter's constructor points the activity's shared list
 * field at the rows it shows, so the item and delete handlers read whatever was loaded last.
 * Adding or editing runs with request code 0, and a RESULT_OK coming back starts the search again.
 * Deleting sends ybm9057 and removes the row only once the server accepts it.
 */
package com.valvalio.ui.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9023Request;
import com.calvaria.mapp.model.req.Ybm9057Request;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9023Response.BuyerAddr;
import com.calvaria.mapp.model.rsp.Ybm9057Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListActivity extends UIActivity {

	/**
	 * Shared by the adapter, the item and delete handlers and the search task. The adapter sets
	 * this field to the list it is given and reads it, so each assignment changes what the rows show.
	 */
	private SlideListView mListView;
	private AddressAdapter mAdapter;
	private List<Ybm9023Response.BuyerAddr> list;
	/**
	 * 1 means this screen was opened to choose an address for an order; any other value means the
	 * list is for editing addresses.
	 */
	private int flag = 0;

	/**
	 * Area tables for levels 1, 2 and 3, loaded from AreaDao before each search. getView scans
	 * them to turn the province, city and county codes of an address into names.
	 */
	private List<Area> mProviceList;
	private List<Area> mCityList;
	private List<Area> mCountyList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_address);
		flag = getIntent().getIntExtra("flag", 0);
		initTitle();
		initListView();
		// In choose mode the addresses passed in the intent are shown straight away, and a fresh
		// search is also started, which replaces this adapter when it returns.
		if (flag == 1) {
			Ybm9023Response response = (Ybm9023Response) getIntent()
					.getSerializableExtra(Ybm9023Response.TAG);
			List<BuyerAddr> addresses = response.getAddrList();
			new SearchReceiveAddrTask(new Ybm9023Response(), this).go();
			mAdapter = new AddressAdapter(addresses);
			mListView.setAdapter(mAdapter);
		} else {
			new SearchReceiveAddrTask(new Ybm9023Response(), this).go();
		}
	}

	private void initList() {
		mProviceList = AreaDao.getAreaByLevel(this, "1");
		mCityList = AreaDao.getAreaByLevel(this, "2");
		mCountyList = AreaDao.getAreaByLevel(this, "3");
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("收货地址");
		mTitleBar.setRightAsCustom(R.drawable.title_plus,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddressListActivity.this,
								AddressAddActivity.class);
						// Request code 0 is shared with the edit screen, so onActivityResult
						// reloads the list after either of them returns OK.
						startActivityForResult(intent, 0);
					}
				});
	}

	private void initListView() {
		mListView = (SlideListView) findViewById(R.id.listview);
		// A transparent selector removes the pressed highlight, because the chosen row is marked
		// by the adapter's own background.
		mListView.setSelector(new ColorDrawable(0));
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row is highlighted before anything else, so in edit mode it stays marked
				// when the user comes back to this screen.
				mAdapter.setSelectedItem(position);
				if (flag == 1) {
					Intent i = new Intent();
					// 将选择的收货地址返回首页，然后去调用提交订单的接口
					i.putExtra("address",
							(BuyerAddr) parent.getAdapter().getItem(position));
					AddressListActivity.this.setResult(RESULT_OK, i);
					AddressListActivity.this.finish();
					return;
				}
				Intent i = new Intent(AddressListActivity.this,
						AddressChange.class);
				// The field list is read here because it is the list the current adapter shows, so
				// the position matches the tapped row.
				i.putExtra("addressInfo", list.get(position));
				startActivityForResult(i, 0);
			}

		});
		mListView.setDelButtonClickListener(new SlideListView.DelButtonClickListener() {

			@Override
			public void clickHappend(int position) {
				// 发http请求 告诉服务器删除此条地址 同时adapter对象刷新数据源
				Ybm9057Request request = new Ybm9057Request();
				// Operation flag 2 is the value sent for a delete. The address is identified only
				// by its receivecode.
				request.setOperflag("2");
				// The entry leaves the local list only after the server confirms, and the view is
				// refreshed in DeleteDataTask.after.
				request.setReceivecode(list.get(position).getReceivecode());
				DeleteDataTask task = new DeleteDataTask(new Ybm9057Response(),
						AddressListActivity.this);
				// The task keeps the object itself, not the position, so the right entry is
				// removed even if rows have moved by the time the reply arrives.
				task.mItem = list.get(position);
				task.execute(request, "ybm9057");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out, leaves the list as it is.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			new SearchReceiveAddrTask(new Ybm9023Response(), this).go();
		}
	}

	private class SearchReceiveAddrTask extends
			HttpAsyncTask<Ybm9023Response> {

		public SearchReceiveAddrTask(Ybm9023Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// Reloads the area tables before the request, so the names reflect the database at the
			// moment of each search.
			initList();
			super.before();
		}

		@Override
		protected void after(Ybm9023Response response) {
			// This local list shadows the field, and the field takes its value only when the
			// adapter below is built.
			List<BuyerAddr> list = response.getAddrList();
			if (list == null || list.isEmpty()) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				// 交换第一条和默认地址的数据,使默认地址显示在首位
				BuyerAddr temp1 = list.get(0);
				BuyerAddr temp2 = null;
				// When several addresses carry usingflag "1", the loop keeps the last of them. For
				// example, with [A, B(default), C], temp1 = A, temp2 = B and index = 1. The two
				// set calls then give [B, A, C].
				int index = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getUsingflag().equals("1")) {
						temp2 = list.get(i);
						index = i;
					}
				}
				list.set(0, temp2);
				list.set(index, temp1);
				mAdapter = new AddressAdapter(list);
				mListView.setAdapter(mAdapter);
			}
		}

		public void go() {
			execute(new Ybm9023Request(), "ybm9023");
		}
	}

	private class AddressAdapter extends BaseAdapter {

		/**
		 * Writes the outer list field rather than a field of its own, so building an adapter
		 * changes what the click and delete handlers index. A null list becomes an empty one,
		 * giving zero rows.
		 */
		public AddressAdapter(List<BuyerAddr> data) {
			list = data;
			if (list == null) {
				list = new ArrayList<Ybm9023Response.BuyerAddr>();
			}
		}

		/**
		 * -1 matches no row, so nothing is highlighted until setSelectedItem is called.
		 */
		private int mSelectedPosition = -1;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.d("haha", position + "");
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(AddressListActivity.this)
						.inflate(R.layout.activity_receive_address_item, null);
				holder.address = (TextView) convertView
						.findViewById(R.id.receive_address_textview);
				holder.name = (TextView) convertView
						.findViewById(R.id.receive_name_textview);
				holder.phone = (TextView) convertView
						.findViewById(R.id.phone_textview);
				holder.defaultadd = (TextView) convertView
						.findViewById(R.id.default_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BuyerAddr data = list.get(position);
			holder.name.setText(data.getContactname());
			String province = "";
			String city = "";
			String country = "";
			// Each level is a linear scan that stops at the first matching id. A code with no
			// match adds an empty string, so the address text still shows whatever names were
			// found, followed by the detailed address.
			for (int i = 0; i < mProviceList.size(); i++) {
				if (mProviceList.get(i).getAreaId()
						.equals(data.getProvincecode())) {
					province = mProviceList.get(i).getAreaName();
					break;
				}
			}
			for (int i = 0; i < mCityList.size(); i++) {
				if (mCityList.get(i).getAreaId().equals(data.getCitycode())) {
					city = mCityList.get(i).getAreaName();
					break;
				}
			}
			for (int i = 0; i < mCountyList.size(); i++) {
				if (mCountyList.get(i).getAreaId()
						.equals(data.getCountrycode())) {
					country = mCountyList.get(i).getAreaName();
					break;
				}
			}
			holder.address.setText(province + city + country
					+ data.getChnladdress());
			holder.phone.setText(data.getContactphone());
			if ("1".equals(data.getUsingflag())) {
				holder.defaultadd.setVisibility(View.VISIBLE);
			} else {
				holder.defaultadd.setVisibility(View.GONE);
			}

			// The background is set in both branches because recycled views keep the background of
			// the row they showed before.
			if (mSelectedPosition == position) {
				convertView.findViewById(R.id.receive_address_layout)
						.setBackgroundResource(R.drawable.address_bg_a);
			} else {
				convertView.findViewById(R.id.receive_address_layout)
						.setBackgroundResource(R.drawable.address_bg);
			}
			return convertView;
		}

		public void setSelectedItem(int i) {
			mSelectedPosition = i;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			TextView name, address, phone, defaultadd;
		}
	}

	private class DeleteDataTask extends HttpAsyncTask<Ybm9057Response> {

		private BuyerAddr mItem;

		public DeleteDataTask(Ybm9057Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9057Response response) {
			// The dialog is closed whatever the reply, but the list changes only for response code
			// 0000. For any other code the row stays visible.
			DialogUtil.dismissDialog();
			if ("0000".equals(header.getRespCode())) {
				list.remove(mItem);
				mAdapter.notifyDataSetChanged();
				ToastUtil.show("删除成功");
			}
		}
	}
}
