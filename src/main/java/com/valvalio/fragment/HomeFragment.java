/*
 * Builds the home screen: onCreateView inflates the layout and init wires up the ad gallery, a
 * phone label, a city label fed by location updates, an icon grid, a top-10 goods list and tap
 * handlers that open other activities. Network work runs as HttpAsyncTask subclasses chained
 * through their after callbacks. The ybm9073 ad response is filtered into GlobalDataStore, then
 * starts AdImageTask to fill the gallery and ParamsTask to store ybm9086 params. The gallery click
 * handler reads that stored list by position, so its order must match the gallery's images. The
 * title bar background steps with scroll depth measured against the gallery height.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.autoplaygallery.AutoPlayGalleryAdapter;
import com.valvalio.comm.SudokuView;
import com.valvalio.comm.SudokuViewPager;
import com.valvalio.comm.Top10Goods;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadAdImageTask;
import com.valvalio.ui.demand.CarIconSelectActivity;
import com.valvalio.ui.demand.DemandListActivity;
import com.valvalio.ui.goods.BuyTypeActivity;
import com.valvalio.ui.goods.CommodityInquiryActivity;
import com.valvalio.ui.goods.EngineOilListActivity;
import com.valvalio.ui.goods.GoodDetailsActivity;
import com.valvalio.ui.goods.GoodSearchActivity;
import com.valvalio.ui.lotterydraw.LotteryDrawActivity;
import com.valvalio.ui.register.FixRegistActivity;
import com.valvalio.ui.register.RegisterSimple;
import com.valvalio.util.Helper;
import com.valvalio.data.CommConstant;
import com.baidu.location.BDLocation;
import com.calvaria.mapp.model.req.Ybm9016Request;
import com.calvaria.mapp.model.req.Ybm9073Request;
import com.calvaria.mapp.model.rsp.Ybm9016Response;
import com.calvaria.mapp.model.rsp.Ybm9073Response;
import com.calvaria.mapp.model.rsp.Ybm9086Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends CommFragment {
	/**
	 * Assigned only in AdImageTask.after, so it stays null until the ad images have loaded;
	 * changeTitleBar reads its height.
	 */
	private AutoPlayGallery mAdGallery;
	private ScrollView mScrollView;
	private RelativeLayout title_bar_layout;
	private Top10Goods mTopView;
	private View view;
	private SudokuViewPager mViewPager;
	/**
	 * clazzList, nameList and imageList are parallel lists rebuilt by getGridViewData and joined
	 * by index in fillApplicationData.
	 */
	private List<Class<?>> clazzList;
	private List<String> nameList;
	private List<Integer> imageList;
	private List<Map<String, Object>> mApplicationList;
	private TextView mCityTextView; 
	/**
	 * A new instance is created for each view in initTop; it is started there and stopped in
	 * onDestroyView.
	 */
	private LBSUtils lbs;

	/**
	 * Only message what 0 is handled: its bundle carries scrollY as a string, which is parsed and
	 * passed to changeTitleBar. Integer.parseInt throws NumberFormatException if the value is
	 * missing or not numeric. Any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				String str_scrollY = bundle.getString("scrollY");
				bundle.getString("height");
				int scrollY = Integer.parseInt(str_scrollY);
				changeTitleBar(scrollY);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	
	/**
	 * A tap is handled in two stages that can both fire. If the cell view carries a Class tag,
	 * that activity opens with the name at this position. The position then picks a fixed screen.
	 * Positions 0–2 store a category id in GlobalDataStore before opening BuyTypeActivity, so the
	 * id is set before the activity starts. Positions 3–6 open EngineOilListActivity with a
	 * modtype extra, and 7–8 open GoodSearchActivity with a catid constant. For example, position
	 * 4 opens EngineOilListActivity with modtype "3".
	 */
	private SudokuView.SudokuListener applicationListener = new SudokuView.SudokuListener() {
		@Override
		public void onClickListener(View v, int position) {
			if (v.getTag() != null) {
				Intent i = new Intent(getActivity(), (Class<?>) v.getTag());
				i.putExtra("name", nameList.get(position));
				startActivity(i);
			}
			if (position == 0) {
				GlobalDataStore.setCatId(10000009L);
				Intent intent = new Intent(getActivity(),
						BuyTypeActivity.class);
				startActivity(intent);
			}
			if (position == 1) {
				GlobalDataStore.setCatId(10000001L);
				Intent intent = new Intent(getActivity(),
						BuyTypeActivity.class);
				startActivity(intent);
			}
			if (position == 2) {
				GlobalDataStore.setCatId(10000003L);
				Intent intent = new Intent(getActivity(),
						BuyTypeActivity.class);
				startActivity(intent);
			}
			if (position == 3) {
				Intent intent = new Intent(getActivity(),
						EngineOilListActivity.class);
				intent.putExtra("modtype", "2");
				startActivity(intent);
			}
			if (position == 4) {
				Intent intent = new Intent(getActivity(),
						EngineOilListActivity.class);
				intent.putExtra("modtype", "3");
				startActivity(intent);
			}
			if (position == 5) {
				Intent intent = new Intent(getActivity(),
						EngineOilListActivity.class);
				intent.putExtra("modtype", "5");
				startActivity(intent);
			}
			if (position == 6) {
				Intent intent = new Intent(getActivity(),
						EngineOilListActivity.class);
				intent.putExtra("modtype", "6");
				startActivity(intent);
			}
			if (position == 7) {
				Intent intent = new Intent(getActivity(),
						GoodSearchActivity.class);
				intent.putExtra("catid", CommConstant.CHEMICAL);
				startActivity(intent);
			}
			if (position == 8) {
				Intent intent = new Intent(getActivity(),
						GoodSearchActivity.class);
				intent.putExtra("catid", CommConstant.TOOL);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes from XML are not applied against the
		// container.
		view = inflater.inflate(R.layout.fragment_home, null);
		init(view);
		return view;
	}

	@Override
	public View getView() {
		return view;
	}

	/** The city label goes with the view, so the location request started for it ends too. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		lbs.stop();
	}

	/**
	 * Repeats the ybm9016 request from outside. Its result is written into mTopView, so this needs
	 * the view to exist.
	 */
	public void reInitTop10() {
		initTop10Data();
	}
	
	private void initTop(View view){ 
		mCityTextView = (TextView)view.findViewById(R.id.location_textview);
		
	    lbs = new LBSUtils();
		lbs.setLbsListener(new LBSUtils.LbsListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Shows the city from LBSUtils' static getter, not a value read from the location
				// passed in.
				mCityTextView.setText(LBSUtils.getCity());
			}
		});
		
		// Started after the listener is set so that the first callback is not missed.
		lbs.start();
	}

	private void init(View view) {
		initAd(view);
		initPhone(view);
		initTop(view);
		initGrid(view);
		initTop10(view);
		initScroll(view);
		// Returning true consumes every touch, so the search field itself never handles it. The
		// inquiry screen opens only on ACTION_DOWN, so one tap starts one activity.
		view.findViewById(R.id.search_edittext).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							Intent intent = new Intent(getActivity(),
									CommodityInquiryActivity.class);
							startActivity(intent);
						}
						return true;
					}
				});

		// Both demand entries open their screen only for a logged-in user; otherwise
		// Helper.goLogin is called.
		view.findViewById(R.id.demand_publish_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (GlobalDataStore.isLogin()) {
							Intent i = new Intent(getActivity(),
									CarIconSelectActivity.class);
							startActivity(i);
						} else {
							Helper.goLogin(getActivity(), "用户未登录");
						}
					}
				});
		view.findViewById(R.id.demand_check_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (GlobalDataStore.isLogin()) {
							Intent i = new Intent(getActivity(),
									DemandListActivity.class);
							startActivity(i);
						} else {
							Helper.goLogin(getActivity(), "用户未登录");
						}
					}
				});
		// Both registration entries pass a fixed extra: submitType "0" to RegisterSimple and type
		// "2" to FixRegistActivity.
		view.findViewById(R.id.fix_regist).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								RegisterSimple.class);
						Bundle bundle = new Bundle();
						bundle.putString("submitType", "0");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		view.findViewById(R.id.supplier_regist).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								FixRegistActivity.class);
						intent.putExtra("type", "2");
						startActivity(intent);
					}
				});
	}

	/**
	 * Starts the ad chain with a ybm9073 request; everything else happens in AdvisePicTask.after.
	 */
	private void initAd(View view) {
		new AdvisePicTask(new Ybm9073Response(), getActivity()).execute(
				new Ybm9073Request(), "ybm9073");
	}

	private void initPhone(View view) {
		TextView phoneTv = (TextView) view.findViewById(R.id.phone_textview);
		phoneTv.setText("客服电话：" + "400-0000-000");
		phoneTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.callPhone(getActivity(), "4000000000", false);
			}
		});
	}

	private void initGrid(View view) {
		mViewPager = (SudokuViewPager) view.findViewById(R.id.sudoku_viewpager);
		// The grid data comes from fillApplicationData, and taps go to applicationListener.
		mViewPager.setAdapter(fillApplicationData(), 10, 4);
		mViewPager.setOnSudokuItemClickListener(applicationListener);
	}

	/**
	 * Creates fresh lists on every call, so repeated calls never pile up entries.
	 */
	private void getGridViewData() {
		imageList = new ArrayList<Integer>();
		clazzList = new ArrayList<Class<?>>();
		nameList = new ArrayList<String>();

		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);

		nameList.add("滤清器");

		nameList.add("轮胎");
		nameList.add("电瓶");
		nameList.add("汽机油");

		imageList.add(R.drawable.icon1_selector);
		imageList.add(R.drawable.icon2_selector);
		imageList.add(R.drawable.icon3_selector);
		imageList.add(R.drawable.icon4_selector);

	}

	/**
	 * nameList's size sets the cell count, so clazzList and imageList need at least that many
	 * entries. Here 4 names give 4 cells, even though 9 class slots exist. Each map holds "id" (a
	 * class or null), "name" and "img" (a drawable resource id).
	 */
	private List<Map<String, Object>> fillApplicationData() {

		getGridViewData();

		mApplicationList = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < nameList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", clazzList.get(i));
			map.put("name", nameList.get(i));
			map.put("img", imageList.get(i));
			mApplicationList.add(map);
		}
		return mApplicationList;
	}

	private void initTop10(View view) {
		mTopView = (Top10Goods) view.findViewById(R.id.top10_view);
		mTopView.setOnItemClickListener(new Top10Goods.OnItemClickListener() {

			@Override
			public void onItemClickListener(int position) {
				// Passes the chosen product's skuid, shopid and appreduce value, the last under
				// the key "price".
				Intent intent = new Intent(getActivity(),
						GoodDetailsActivity.class);
				// The click position indexes mTopView.getData().
				intent.putExtra("skuid", mTopView
						.getData().get(position).getSkuid());
				intent.putExtra("shopid", mTopView
						.getData().get(position).getShopid());
				intent.putExtra("price", mTopView
						.getData().get(position).getAppreduce());
				startActivity(intent);
			}
		});
		// First load happens right after the click listener is attached.
		initTop10Data();
	}

	private void initTop10Data() {
		// Goes through go rather than execute so that the page and size are set on the request.
		new Top10GoodsTask(new Ybm9016Response(), getActivity()).go();
	}

	private void initScroll(View view) {
		mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
		// The title bar whose background changeTitleBar swaps.
		title_bar_layout = (RelativeLayout) view
				.findViewById(R.id.title_bar_layout);
	}

	/**
	 * The gallery height is split into fifths by integer division, and each band picks a darker
	 * background. With h = 500 the bounds are 100, 200, 300, 400 and 500, so scrollY 250 gives
	 * title_bar_30 and scrollY 500 or more gives title_bar_90. With h = 503 the fifths round down
	 * to 100, so the last band runs from 400 to 503.
	 */
	private void changeTitleBar(int scrollY) {
		int h = mAdGallery.getHeight();
		if (scrollY < h / 5 * 1) {
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_0);
		} else if (scrollY < h / 5 * 2) {
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_10);
		} else if (scrollY < h / 5 * 3) {
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_30);
		} else if (scrollY < h / 5 * 4) {
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_50);
		} else if (scrollY < h) {
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_70);
		} else
			title_bar_layout.setBackgroundResource(R.drawable.title_bar_90);
	}

	/**
	 * Keeps the fragment's root view so that the gallery can be found once the images arrive.
	 */
	private class AdImageTask extends LoadAdImageTask {

		View view;

		public AdImageTask(Context context, View view) {
			super(context);
			this.view = view;
		}

		@Override
		protected void after(List<Drawable> mList) {
			mAdGallery = (AutoPlayGallery) view.findViewById(R.id.ad);
			AutoPlayGalleryAdapter adapter = new AutoPlayGalleryAdapter(
					getActivity(), mList);

			mAdGallery.setAdapter(adapter);
			mAdGallery.setOnGalleryItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is used to index the list stored in AdvisePicTask.after. This
					// is correct only while mList holds one drawable per URL, in the same order.
					final List<Ybm9073Response.AdvisePic> advisePicsList = GlobalDataStore
							.getAdvisePicsList();
					String url = advisePicsList.get(position).getLinkPage();
					String title = advisePicsList.get(position).getAdTitle();
					// Ads without both a link page and a title do nothing when tapped.
					if (null != url && null != title) {
						if (GlobalDataStore.isLogin()) {
							Intent intent = new Intent(mContext,
									LotteryDrawActivity.class);
							// Appends the login name as a userLoginName query parameter to the
							// link.
							intent.putExtra("url", url + "?userLoginName="
									+ GlobalDataStore.getLoginName());
							intent.putExtra("title", title);
							mContext.startActivity(intent);
						} else {
							Helper.goLogin(mContext, "用户未登录");
						}
					}
				}
			});

		}

	}

	private class AdvisePicTask extends HttpAsyncTask<Ybm9073Response> {

		public AdvisePicTask(Ybm9073Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void after(Ybm9073Response response) {
			List<String> urlList = new ArrayList<String>();
			List<Ybm9073Response.AdvisePic> advisePicsList = response.getAdvisePics();
			List<Ybm9073Response.AdvisePic> advisePicsList2 = new ArrayList<Ybm9073Response.AdvisePic>();
			// Keeps only ads with a picture URL and ad place "01". For example, of three ads where
			// one lacks a URL and one has place "02", one ad remains. urlList and advisePicsList2
			// grow together, so their indexes match.
			for (Ybm9073Response.AdvisePic advisePic : advisePicsList) {
				if (advisePic.getBmpUrl() != null
						&& advisePic.getAdPlace().equals("01")) {
					urlList.add(advisePic.getBmpUrl());
					advisePicsList2.add(advisePic);
				}
			}
			// Stored before the image task starts, so the list is in place before the gallery can
			// be clicked.
			GlobalDataStore.setAdvisePicsList(advisePicsList2);
			new AdImageTask(getActivity(), view).execute(urlList);

			// Params are requested only after an ad response arrives, with no request object.
			new ParamsTask(new Ybm9086Response(), getActivity()).execute(
					null, "ybm9086");
		}
	}

	private class ParamsTask extends HttpAsyncTask<Ybm9086Response> {
		public ParamsTask(Ybm9086Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void after(Ybm9086Response response) {
			GlobalDataStore.setParams(response.getParams());
		}
	}

	private class Top10GoodsTask extends HttpAsyncTask<Ybm9016Response> {
		public Top10GoodsTask(Ybm9016Response response, Context context) {
			super(response, context);
			isOperateRspCode = true;
		}

		@Override
		protected void before() {
		}

		@Override
		protected void after(Ybm9016Response response) {
			// Only response code "0000" updates the list; otherwise the previously shown products
			// stay.
			if ("0000".equals(header.getRespCode())) {
				mTopView.setContent(response.getProductList());
			}
		}

		public void go() {
			Ybm9016Request request = new Ybm9016Request();
			// Asks for the first page with up to 30 products.
			request.setPage(0);
			request.setSize(30);
			this.execute(request, "ybm9016");
		}
	}
}
