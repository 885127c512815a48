/*
 * Searches shops by keyword near the device's location through the ybm9058 service, with paging,
 * three sort orders and pull-to-refresh in both directions. Creating the screen, pulling down, the
 * search key, the search button and a sort change all call search for page 0, while pulling up
 * works out the next page from how many rows are loaded. GoodSearchTask.after replaces the adapter
 * when the request was for page 0 or isLoading was set, and otherwise appends the rows. The shared
 * isLoading flag also decides whether the base before step runs, and after clears it. Tapping a
 * row or a shop name opens SellerIntroduce with that shop's id and name.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.valvalio.data.CommConstant;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.SellerIntroduce;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9058Request;
import com.calvaria.mapp.model.rsp.Ybm9058Response;
import com.calvaria.mapp.model.rsp.Ybm9058Response.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodSearchActivity extends UIActivity {

	private PullToRefreshListView mListView;

	private Button mSearchBtn;
	private EditText mSearchEditText;
	private Spinner mSortSpinner;
	/**
	 * This is the spinner index last applied, and it starts at 0 to match the default order "3".
	 * Re-selecting the same index is ignored, so the spinner's initial callback for position 0
	 * does not start a second search.
	 */
	private int mSortPosition;
	/**
	 * This is the ordertype value sent with each request: position 0 sends "3", position 1 sends
	 * "2" and position 2 sends "1".
	 */
	private String mSortSelected;
	private List<String> mSortList;
	
	private MyAdapter mAdapter;
	/**
	 * It starts true so the first search runs the base before step and replaces the list. The
	 * user-started triggers set it again, and after resets it to false.
	 */
	private boolean isLoading = true;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_search);
		initTitle();
		// Set before the first search, because go reads mSortSelected when it builds the request.
		mSortSelected="3";
		// initSpinner hands mSortList to the spinner's ArrayAdapter, so the list must be filled
		// first.
		initData();
		// search reads mSearchEditText, so the search bar has to exist before the first search
		// call.
		initSearchBar();
		initSpinner();
		initListView();
		search(0,"0");
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("商铺查询");
	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down leaves isLoading alone, but page 0 sets isPullDown, so the result
				// still replaces the list.
				search(0,"0");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// next page index derived from the number of loaded items (20 per page)
				int count = mAdapter == null ? 0 : mAdapter.getCount();
				// For example, 40 loaded rows with a page size of 20 give 40/20 = 2 with no
				// remainder, so page 2. With 45 rows the result is 2 + 1 = 3. With no adapter the
				// count is 0, so page 0 is asked for and acts as a refresh.
				int pagenum = count / CommConstant.PAGE_SIZE;
				pagenum += count % CommConstant.PAGE_SIZE == 0 ? 0 : 1;
				search(pagenum,"0");
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter that the click reports, at the clicked
				// position.
				ShopInfo data = (ShopInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(GoodSearchActivity.this, SellerIntroduce.class);
				intent.putExtra("shopid", data.getShopid());
				intent.putExtra("shopname", data.getShopname());
				startActivity(intent);
			}
		});
	}

	
	private void initSearchBar() {
 		mSearchEditText = (EditText) findViewById(R.id.search_edittext);
		mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchEditText.setOnEditorActionListener(new OnEditorActionListener() {   
            @Override   
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
            	hideSoftInput();
            	// Setting isLoading makes the new search run the base before step and replace the
            	// current rows.
            	isLoading = true;
        		search(0,"0");
                return true;   
            }   
        });   
		mSearchBtn = (Button) findViewById(R.id.search_button);
		mSearchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isLoading = true;
				hideSoftInput();
				search(0,"0");
			}
		});
	}

	
	private void initSpinner() {
		mSortSpinner = getSpinner(R.id.sort_spinner, mSortList);
	}
	
	
	private Spinner getSpinner(int id, List<String> list) {
		Spinner mySpinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter);
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only a change to a different position triggers a search. A position outside 0..2
				// would record the index without changing mSortSelected.
				if (parent == mSortSpinner && mSortPosition!=position) {
					if(position==0){
						mSortSelected="3";
					}else if(position==1){
						mSortSelected="2";
					}else if(position==2){
						mSortSelected="1";
					}
					mSortPosition=position;
					isLoading = true;
					search(0,"0");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return mySpinner;
	}
	
	

	
	
	/**
	 * The keyword is read again on every call, so a page pulled later uses whatever text is in the
	 * box at that moment.
	 */
	private void search(int pagenum,String isreverse) {
		String key = mSearchEditText.getText().toString();
		new GoodSearchTask(new Ybm9058Response(), this).go(pagenum, key, isreverse);
		
	}

	private void initData() {
		mSortList=new ArrayList<String>();
		mSortList.add("距离");
		mSortList.add("智能排序");
		mSortList.add("订单数");
	}

	
	private class GoodSearchTask extends HttpAsyncTask<Ybm9058Response> {
		
		/**
		 * This is true when page 0 was requested. Together with isLoading it decides whether
		 * results replace the list or are appended to it.
		 */
		private boolean isPullDown;

		public GoodSearchTask(Ybm9058Response t, Context c) {
			super(t, c);
		}
		@Override
		protected void after(Ybm9058Response response) {
			List<ShopInfo> list = response.getShopList();
			if (list == null || list.isEmpty()) {
				ToastUtil.show(R.string.toast_search_none);
				// An empty result from a fresh search clears the old rows. An empty later page
				// leaves the loaded rows in place.
				if (isPullDown || isLoading) {
					if (mAdapter != null) {
						mAdapter.clear();	
					}
				}
			} else {
				if (isPullDown || isLoading) {
					mAdapter = new MyAdapter(list);
					mListView.setAdapter(mAdapter);	
				} else {
					// This branch only runs for a page number above 0, which pull-up only computes
					// when the adapter already has rows, so mAdapter is set.
					mAdapter.addAll(list);
				}
			}
			isLoading = false;
			// The pull indicator is ended whatever the outcome.
			mListView.onRefreshComplete();
		}
		
		@Override
		protected void before() {
			// Pull refreshes leave isLoading false and so skip the base before step, while
			// user-started searches run it.
			if (isLoading) {
				super.before();
			}
		}
		public void go(int pagenum, String key,String isreverse) {
			// Set before execute so that after, which runs later, sees the page this task asked
			// for.
			isPullDown = pagenum == 0;
			Ybm9058Request request = new Ybm9058Request();
			request.setKeyname(key);
			request.setLbs(LBSUtils.getLbs());
			request.setIsreverse(isreverse);
			request.setOrdertype(mSortSelected);
			request.setPagesize("20");
			// The page number and page size are sent as decimal strings.
			request.setPagenum(pagenum + "");
			request.setCitycode(LBSUtils.getCity());
			execute(request, "ybm9058");
		}
	}

	private class MyAdapter extends BaseAdapter {

		private List<ShopInfo> mData;

		public MyAdapter(List<ShopInfo> data) {
			// A null list becomes an empty list, so getCount, addAll and clear still work.
			if (data == null) {
				mData = new ArrayList<ShopInfo>();
			} else {
				mData = data;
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodSearchActivity.this).inflate(R.layout.fragment_demand_shop_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name_textview);
				holder.amount = (TextView) convertView.findViewById(R.id.amount_textview);
				holder.type = (TextView) convertView.findViewById(R.id.type_textview);
				holder.price = (TextView) convertView.findViewById(R.id.price_textview);
				holder.desc = (TextView) convertView.findViewById(R.id.desc_textview);
				holder.time = (TextView) convertView.findViewById(R.id.time_textview);
				holder.distance = (TextView) convertView.findViewById(R.id.distance_textview);
				holder.address = (TextView) convertView.findViewById(R.id.address_textview);
				holder.phone = (TextView) convertView.findViewById(R.id.phone_textview);
				holder.imgLayout=(LinearLayout) convertView.findViewById(R.id.image_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShopInfo data = mData.get(position);
			holder.name.setText(data.getShopname());
			// The shop id is stored on the name view, so the listener set on each bind reads the
			// id of the shop the row currently shows.
			holder.name.setTag(data.getShopid());
			holder.name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GoodSearchActivity.this, SellerIntroduce.class);
					intent.putExtra("shopid", (String) v.getTag());
					intent.putExtra("shopname", ((TextView) v).getText().toString());
					startActivity(intent);
				}
			});
			holder.amount.setText(data.getOrders() + "单");
			// This row layout's type, price and time fields are hidden for shop rows.
			holder.type.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.desc.setText(data.getShopbanner());
			holder.distance.setText("距离 " + Helper.getDistance(data.getDistance()));
			holder.address.setText(data.getShopaddr());
			holder.phone.setText(data.getLinkphone());
			// The tag holds the number that the click handler passes to Helper.callPhone.
			holder.phone.setTag(data.getLinkphone());
			holder.phone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Helper.callPhone(GoodSearchActivity.this, (String) v.getTag(),false);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0,DensityUtil.dip2px(GoodSearchActivity.this, 10), 0);
			params.gravity=Gravity.CENTER_VERTICAL;
			List<String> props=data.getShopprops();
			// Old icons are removed first, so a recycled row does not keep the previous shop's
			// icons.
			holder.imgLayout.removeAllViews();
			if(props!=null) {
				for(int i=0;i<props.size();i++) {
					ImageView imageview=new ImageView(GoodSearchActivity.this);
					// Each property adds one icon, chosen by CommConstant.getShopTypeImg, centered
					// vertically with a 10dp right margin.
					imageview.setBackgroundResource(CommConstant.getShopTypeImg(props.get(i)));
					holder.imgLayout.addView(imageview,params);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			TextView amount;
			TextView type;
			TextView price;
			TextView desc;
			TextView time;
			TextView distance;
			TextView address;
			TextView phone;
			LinearLayout imgLayout;
		}

		/**
		 * Appends to the list the adapter wraps, which is the first page's response list, and then
		 * redraws the rows.
		 */
		public void addAll(List<ShopInfo> list) {
			mData.addAll(list);
			notifyDataSetChanged();
		}

		public void clear() {
			mData.clear();
			notifyDataSetChanged();
		}
	}
}
