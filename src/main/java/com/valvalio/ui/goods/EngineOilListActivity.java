/*
 * Lists products for one category chosen by the "modtype" intent extra, with up to three spinner
 * filters and a pull-to-refresh list. onCreate calls its steps in a fixed order: initEngineOilData
 * sets the title, goodId, tyre sizes and property ids; initTitleArray fills the spinner lists from
 * GlobalDataStore using those values; initSpinner binds those lists; then initListView runs and
 * the first search is sent. Spinner changes, pull gestures and search() all send an Ybm9017Request
 * built from the shared filter fields through ListAllGoodsTask. Its after() hands the response to
 * putValueToListView. The isPull, isUp and isSelect flags tell that method whether to append or
 * replace rows and which empty-result message to give.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.valvalio.adapter.EngineOilListAdapter;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9017Request;
import com.calvaria.mapp.model.rsp.Ybm9017Response;
import com.calvaria.mapp.model.rsp.Ybm9017Response.SpuInfo;
import com.calvaria.mapp.model.rsp.Ybm9041Response.BrandInfo;
import com.calvaria.mapp.model.rsp.Ybm9041Response.CatInfo;
import com.calvaria.mapp.model.rsp.Ybm9041Response.CatPropInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EngineOilListActivity extends UIActivity {

	private PullToRefreshListView mListView;
	private EngineOilListAdapter mAdapter;
	private String goodId;
	/**
	 * Spinner one filters by brand, spinner two by viscosity or speed level depending on modtype,
	 * and spinner three by level. Spinner three is shown only for modtype "2" and "3".
	 */
	private Spinner mSpinnerOne, mSpinnerTwo, mSpinnerThree;//spinner筛选框

	/******************** selected ************************/
	private String allBrand_selected = "";
	/**
	 * Current filter values sent with every request. Each holds the value-list entry at the
	 * selected spinner position, and each starts as the empty value of the leading "all" entry.
	 */
	private String value_two_selected = "";
	private String value_three_selected = "";
	private String value_speedlevel_selected = "";
	/**
	 * Category selector read from the intent. It is compared against the strings "1" to "6" to
	 * pick the title, goodId and which filters are built.
	 */
	private String modtype;//模块编号
	/******************** 轮胎筛选条件 ************************/
	private String tread = "";//胎面宽窄
	/**
	 * Tyre size filters. They are read from the intent only for modtype "1", and otherwise stay
	 * empty strings in every request.
	 */
	private String flatratio = "";//扁平比
	private String inradium = "";//内径
	/******************** 筛选项显示值与value值 ************************/
	private List<String> subTitles_allBrandList = new ArrayList<String>();// 所有品牌List
	/**
	 * Each display list is kept index-aligned with its value list, so a spinner position maps
	 * directly to the value sent to the server.
	 */
	private List<String> subTitles_allBrand_value_List = new ArrayList<String>();// 所有品牌value值List
	private List<String> subTitles_Two_List = new ArrayList<String>();// 筛选项List
	private List<String> subTitles_Value_Two_List = new ArrayList<String>();// 筛选项value值List

	private List<String> subTitles_Three_List = new ArrayList<String>();// 筛选项List
	private List<String> subTitles_Value_Three_List = new ArrayList<String>();// 筛选项value值List

	/**
	 * These lists get entries beyond "全部" only when engineOiltypeId has at least three ids, and no
	 * spinner is bound to them.
	 */
	private List<String> subTitles_Four_List = new ArrayList<String>();// 筛选项List
	private List<String> subTitles_Value_Four_List = new ArrayList<String>();// 筛选项value值List
	/**
	 * Property ids used by initTitleArray: index 0 fills spinner two and index 1 fills spinner
	 * three. It is set only for modtype "2" and "3" and stays null otherwise.
	 */
	private String[] engineOiltypeId;//机油筛选项的PROPID
	/******************** 进行selected选择 ************************/
	private int mSpinnerOne_selected = 0;
	/**
	 * Last position applied for each spinner, starting at 0. A callback for the position already
	 * applied returns early, so it sends no request.
	 */
	private int mSpinnerTwo_selected = 0;
	private int mSpinnerThree_selected = 0;

	private boolean isPull = false;
	private boolean isUp = false;
	/**
	 * Marks a request started by a spinner change. It lets an empty result clear the list with a
	 * toast instead of opening the batch-buy dialog.
	 */
	private boolean isSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engine_oil_list);

		modtype = getIntent().getStringExtra("modtype");

		// initEngineOilData must run first, because initTitleArray reads the goodId and
		// engineOiltypeId it sets.
		initEngineOilData(modtype);

		initTitleArray();//给对应的BrandList与value值List中add

		initSpinner();

		initListView();

		// 首次进入时向服务器请求数据
		search(modtype, 0);
	}

	/**
	 * 初始化筛选项
	 */
	private void initSpinner() {
		mSpinnerOne = getSpinner(R.id.spinner_one, subTitles_allBrandList);
		mSpinnerTwo = getSpinner(R.id.spinner_two, subTitles_Two_List);
		mSpinnerThree = getSpinner(R.id.spinner_three, subTitles_Three_List);

		if (modtype.equals("2") || modtype.equals("3")) {
			// do nothing
			
		} else {
			mSpinnerThree.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置删选项
	 */
	private Spinner getSpinner(int id, List<String> list) {
		Spinner mySpinner = (Spinner) findViewById(id);
		// The adapter shows the lists filled by initTitleArray, so this must run after them.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_good_seach, list);// 配置适配器
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);// 设置下拉列表，当然也可以在外部用xml文件控制
		mySpinner.setAdapter(adapter);// 将下拉列表与按钮建立起关联
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {// 设置monitor监听器
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// 选中项变化时更新筛选条件并重新查询
						if (arg0 == mSpinnerOne) {
							// Skips callbacks for the position already applied, including one for
							// the initially selected first entry, so no duplicate request is sent.
							if (mSpinnerOne_selected == arg2)
								return;
							allBrand_selected = subTitles_allBrand_value_List.get(arg2);
							mSpinnerOne_selected = arg2;
						} else if (arg0 == mSpinnerTwo) {
							if (mSpinnerTwo_selected == arg2)
								return;
							// Spinner two's value goes to viscosity for modtype "2" and "3" and to
							// speed level for every other modtype. The other field keeps its
							// previous value.
							if (modtype.equals("2") || modtype.equals("3")) {
								value_two_selected = subTitles_Value_Two_List.get(arg2);
							} else {
								// 其他模块按速度级别筛选
								value_speedlevel_selected = subTitles_Value_Two_List.get(arg2);
							}
							mSpinnerTwo_selected = arg2;
						} else if (arg0 == mSpinnerThree) {
							if (mSpinnerThree_selected == arg2)
								return;
							value_three_selected = subTitles_Value_Three_List.get(arg2);
							mSpinnerThree_selected = arg2;
						}
						// The request carries every current filter, not just the one that changed,
						// and restarts at page 0. Since isUp is false, the results replace the
						// list.
						Ybm9017Request request = new Ybm9017Request();
						request.setBrandid(allBrand_selected);
						request.setViscosity(value_two_selected);
						request.setSales("");
						request.setGasolinelevel(value_three_selected);
						request.setModtype(modtype);
						request.setBattery("");
						request.setFlatratio(flatratio);
						request.setGdsname("");
						request.setInradium(inradium);
						request.setTread(tread);
						request.setSpeedlevel(value_speedlevel_selected);
						request.setPage("0");
						isSelect = true;
						new ListAllGoodsTask(new Ybm9017Response(), EngineOilListActivity.this).execute(request, "ybm9017");
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// 用户点击没有修改，不做任何修改
					}
				});
		return mySpinner;
	}

	/**
	 * 初始化EngineOil的信息
	 */
	private void initEngineOilData(String modtype) {
		// Any modtype other than "1" to "6" leaves goodId null. initTitleArray then matches no
		// category, and the brand spinner shows only its "all" entry.
		if (modtype.equals("1")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择轮胎");
			// 轮胎
			goodId = CommConstant.TIRE;

			// getStringExtra returns null for a missing extra, so an absent size is sent as null
			// rather than an empty string.
			tread = getIntent().getStringExtra("tread");
			flatratio = getIntent().getStringExtra("flatratio");
			inradium = getIntent().getStringExtra("inradium");
		} else if (modtype.equals("2")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择汽机油");
			// 汽机油
			goodId = CommConstant.GASOLINE_ENGINE_OIL;

			engineOiltypeId = new String[]{"30000008","30000009"};
		} else if (modtype.equals("3")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择柴机油");
			// 柴机油
			goodId = CommConstant.DIESEL_ENGINE_OIL;

			engineOiltypeId = new String[]{"30000011","30000010"};
		} else if (modtype.equals("4")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择电瓶");
			// 电瓶
			goodId = CommConstant.BATTERY;
		} else if (modtype.equals("5")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择防冻液");
			// 防冻液
			goodId = CommConstant.ANTIFREEZE;
		} else if (modtype.equals("6")) {
			// 修改EngineOil的标题栏信息
			initTitleBar("选择冷媒");
			// 冷媒
			goodId = CommConstant.REFRIGERANTS;
		}
	}

	/**
	 * Sends the same filter set as a spinner change, but with the caller's modtype and page.
	 * onCreate uses it for page 0, and the pull gestures use it for refresh and append.
	 */
	public void search(String modtype, int pagenum) {
		Ybm9017Request request = new Ybm9017Request();
		request.setBrandid(allBrand_selected);
		request.setViscosity(value_two_selected);
		request.setSales("");
		request.setGasolinelevel(value_three_selected);
		request.setModtype(modtype);
		request.setBattery("");
		request.setFlatratio(flatratio);
		request.setGdsname("");
		request.setInradium(inradium);
		request.setTread(tread);
		request.setSpeedlevel(value_speedlevel_selected);
		request.setPage(pagenum + "");
		new ListAllGoodsTask(new Ybm9017Response(), EngineOilListActivity.this).execute(request, "ybm9017");
	}

	/**
	 * Non-empty results are appended when isUp is set. Otherwise the old adapter is emptied and
	 * replaced by a new one, and the adapter is set on the list again.
	 */
	private void putValueToListView(Ybm9017Response response) {
		List<SpuInfo> list = response.getSpuInfos();
		if (list != null && !list.isEmpty()) {
			if (isUp) {
				mAdapter.addAll(list);
			} else {
				if (mAdapter != null) {
					mAdapter.clear();
					mAdapter.notifyDataSetChanged();
				}
				mAdapter = new EngineOilListAdapter(this, response.getSpuInfos());
			}
			mListView.setAdapter(mAdapter);
		} else {
			// Empty results are handled by what started the request. A pull gesture only shows a
			// toast and keeps the rows. A spinner change clears the rows and shows a toast, but
			// only if an adapter already exists. The initial load offers the batch-buy dialog.
			if (isUp || isPull) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				if (isSelect) {
					if (mAdapter != null) {
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
						ToastUtil.show(R.string.toast_search_none);
					}
				} else {
					// 未找到对应车型的商品，询问用户是否进行商品询价
					DialogUtil.showCustomAlertDialogWithMessage(this, "温馨提示",
							"未找到对应车型的商品，您可以到批量购进行商品询价",
							"好的，去看看", "不用了,谢谢！", mBatchBuyDialogListener, mBatchBuyDialogListener);
				}
			}
		}
		// Flags are cleared after each response, so the next request starts from the default of a
		// non-pull, non-select search.
		isUp = false;
		isPull = false;
		isSelect = false;
	}

	/**
	 * 修改标题栏内容
	 */
	private void initTitleBar(String title) {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(title);

		// Since initEngineOilData calls this, every modtype from "1" to "6" gets a back button
		// that closes the activity.
		titleBar.setLeftAsBackButton(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPull = true;
				search(modtype, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is the number of loaded rows divided by PAGE_SIZE, rounded up. For
				// example, with a PAGE_SIZE of 20, 40 rows give page 2, and 41 rows give page 3.
				int count = mAdapter == null ? 0 : mAdapter.getCount();
				if (count >= CommConstant.PAGE_SIZE) {
					int pagenum = count / CommConstant.PAGE_SIZE;
					if (count % CommConstant.PAGE_SIZE != 0) {
						pagenum++;
					}
					isUp = true;
					search(modtype, pagenum);
				} else {
					isUp = true;
					// With fewer rows than one page, including none, the request asks for page
					// 10000 instead, still flagged as an append.
					search(modtype, 10000);
				}
			}

		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(EngineOilListActivity.this,GoodShopListActivity.class);
				Ybm9017Response.SpuInfo info = (Ybm9017Response.SpuInfo) arg0.getAdapter().getItem(arg2);
				intent.putExtra("spuid", info.getSpuid());
				startActivity(intent);
			}
			
		});
	}

	/**
	 * Every list starts with an "all" display entry paired with an empty value, and the real
	 * options are appended after it. Spinner two gets its "all" entry here only for modtype "2"
	 * and "3"; otherwise the else branch below adds it.
	 */
	private void initTitleArray() {
		subTitles_allBrandList.add("所有品牌");
		subTitles_allBrand_value_List.add("");

		// 给spinner下的分组数组进行添加显示项与value值
		// 二级目录显示+Value
		if (modtype.equals("2") || modtype.equals("3")) {
			subTitles_Two_List.add("所有粘稠度");
			subTitles_Value_Two_List.add("");
		}
		// 三级目录显示+Value
		subTitles_Three_List.add("所有级别");
		subTitles_Value_Three_List.add("");
		// 四级目录显示+Value
		subTitles_Four_List.add("全部");
		subTitles_Value_Four_List.add("");

		List<CatPropInfo> catPropInfoList = GlobalDataStore.getCatPropInfoList();
		List<CatInfo> catList = GlobalDataStore.getCatList();// 获得商品名称分类数据
		// Adds the brands of every cached category whose id equals goodId, keeping names and ids
		// in matching order.
		Iterator<CatInfo> iterator = catList.iterator();
		while (iterator.hasNext()) {
			CatInfo catInfo = iterator.next();
			if (catInfo.getCatid().equals(goodId)) {// 找到了对应的子商品
				List<BrandInfo> brandList = catInfo.getBrandList();
				Iterator<BrandInfo> iterator2 = brandList.iterator();
				while (iterator2.hasNext()) {
					BrandInfo brandInfo = iterator2.next();
					subTitles_allBrandList.add(brandInfo.getBrandname());
					subTitles_allBrand_value_List.add(brandInfo.getBrandid());
				}
			}
		}

		// 设置二、三、四级目录
		if (modtype.equals("2") || modtype.equals("3")) {
			Iterator<CatPropInfo> iterator2 = catPropInfoList.iterator();
			while (iterator2.hasNext()) {
				CatPropInfo catPropInfo = iterator2.next();
				// One property can fill more than one list, because each id is checked separately
				// rather than with else-if.
				if (catPropInfo.getPropid().equals(engineOiltypeId[0])) {
					subTitles_Two_List.add(catPropInfo.getValuedesc());
					subTitles_Value_Two_List.add(catPropInfo.getSpupropvalue());
				}
				if (catPropInfo.getPropid().equals(engineOiltypeId[1])) {
					subTitles_Three_List.add(catPropInfo.getValuedesc());
					subTitles_Value_Three_List.add(catPropInfo.getSpupropvalue());
				}
				// The length check keeps a two-id array from being indexed past its end. With the
				// arrays set here, the four-level lists never get entries.
				if (engineOiltypeId.length>=3&&catPropInfo.getPropid().equals(engineOiltypeId[2])) {
					subTitles_Four_List.add(catPropInfo.getValuedesc());
					subTitles_Value_Four_List.add(catPropInfo.getSpupropvalue());
				}
			}
		} else {
			// For every modtype except "2" and "3", spinner two lists the cached properties with
			// id "30000007", and its value is sent as the speed level.
			subTitles_Two_List.add("所有速度级别");
			subTitles_Value_Two_List.add("");
			Iterator<CatPropInfo> iterator2 = catPropInfoList.iterator();
			while (iterator2.hasNext()) {
				CatPropInfo catPropInfo = iterator2.next();
				if (catPropInfo.getPropid().equals("30000007")) {
					subTitles_Two_List.add(catPropInfo.getValuedesc());
					subTitles_Value_Two_List.add(catPropInfo.getSpupropvalue());
				}
			}
		}
	}

	private class ListAllGoodsTask extends HttpAsyncTask<Ybm9017Response> {

		public ListAllGoodsTask(Ybm9017Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// The base before() step runs for the initial load and for spinner changes, but not
			// for pull gestures.
			if (!isPull && !isUp)
				super.before();
		}

		@Override
		protected void after(Ybm9017Response t) {
			putValueToListView(t);
			// Ends the pull indicator after the list has been updated, whatever started the
			// request.
			mListView.onRefreshComplete();
		}
	}

	/**
	 * 回调监听事件：跳转批量购
	 */
	private DialogInterface.OnClickListener mBatchBuyDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button sets the batch-buy flag in GlobalDataStore and closes this
			// activity. Any other button leaves the empty list open.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				GlobalDataStore.setBathBuyShow(true);//设置批量购进行展示
				EngineOilListActivity.this.finish();
			} else {
				// do nothing
			}
		}
	};
}
