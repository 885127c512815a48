/*
 * Shows a pull-to-refresh list of wearing-part goods for a car chosen earlier, filtered by a brand
 * spinner and a series spinner. The car parameters come from the launching Intent, and the current
 * category comes from GlobalDataStore; the category picks the title and the brand list. Every
 * search builds the same ybm9069 request from the shared filter fields and runs a GoodsTask, whose
 * after() passes the response to putValueToListView. A search can come from onCreate, a spinner
 * change, pulling down or pulling up. The isPull, isUp and isSelect flags are set before a request
 * and tell putValueToListView whether to append, replace or report an empty result; it resets all
 * three afterwards.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valvalio.adapter.FilterListAdapter;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9069Request;
import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.calvaria.mapp.model.rsp.Ybm9069Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 易损件商品列表
 */

public class WearingPartsListActivity extends UIActivity {
	/**
	 * 商品列表
	 */
	private PullToRefreshListView mListView;

	/**
	 * Stays null until the first non-empty result arrives, and is replaced with a new instance on
	 * every result that is not a pull-up append.
	 */
	private FilterListAdapter filterListAdapter;

	private Spinner mSpinnerOne;
	private Spinner mSpinnerTwo;
	/**
	 * Created with the brand list like spinner one, but hidden in initSpinner.
	 */
	private Spinner mSpinnerThree;

	/**
	 * Wraps subTitles_subBrandList directly, so clearing and refilling that list and then calling
	 * notifyDataSetChanged updates spinner two in place.
	 */
	private ArrayAdapter<String> adapterTwo;

	// 参数map
	private String carBrandId = "";// 入参品牌ID
	/**
	 * These filter values go into every request map unchanged; an empty string means no filter for
	 * the brand and series.
	 */
	private String modelId = "";// 入参车款ID
	private String displacement = "";// 入参排量
	private String displacementId = "";// 入参排量id
	private String yearId = "";// 入参年份ID
	private String allBrand_selected = "";// 一级种类
	private String subBrand_selected = "";// 二级车种类

	private List<Ybm9069Response.SpuInfo> spuInfoList;// 商品列表
	private List<Ybm9041Response.BrandInfo> brandList;// 当前类目的品牌列表

	// spinner显示值
	private List<String> subTitles_allBrandList = new ArrayList<String>();
	/**
	 * Parallel to the display list: the same index gives a name in one list and the id sent to the
	 * server in the other, and index 0 is the "all" entry with value "".
	 */
	private List<String> subTitles_allBrand_value_List = new ArrayList<String>();
	private List<String> subTitles_subBrandList = new ArrayList<String>();
	private List<String> subTitles_subBrand_value_List = new ArrayList<String>();

	// spinner item选中了的pos
	private int mSpinnerOne_selected = 0;
	/**
	 * The last handled positions start at 0. The callback for each spinner's initial selection at
	 * position 0 therefore returns early and does not repeat onCreate's search(0).
	 */
	private int mSpinnerTwo_selected = 0;
	private int mSpinnerThree_selected = 0;
	private boolean isPull = false;// 下拉刷新时，设置为true
	private boolean isUp = false;// 上提加载时，设置为true
	private boolean isSelect = false;// 下拉框筛选时,设置为true

	/**
	 * Used only to choose the title text.
	 */
	private String wearingPartType = "1";// 1:滤清器 2:电瓶,默认为1

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置布局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wearing_parts_list);

		// 数据初始化
		initInfo();
		// 标题
		initTitle();
		// 初始化二级三级list
		initTitleArray();
		// 初始化spinner
		initSpinner();
		// 初始化商品
		initListView();
		// 分页查询商品数据
		search(0);
	}

	/**
	 * @desc 数据初始化
	 */
	private void initInfo() {
		spuInfoList = (List<Ybm9069Response.SpuInfo>) getIntent()
				.getSerializableExtra("spuInfoList");
		// getStringExtra returns null for a missing extra, and that null is put into the request
		// map as is.
		carBrandId = getIntent().getStringExtra("carBrandId");
		modelId = getIntent().getStringExtra("model");
		displacement = getIntent().getStringExtra("displacement");
		yearId = getIntent().getStringExtra("marketYear");
		displacementId = getIntent().getStringExtra("displacementId");
		// The category id is concatenated with "" so it can be compared as a string; if it matches
		// neither constant, the default "1" stays.
		if ((GlobalDataStore.getCatId() + "").equals(CommConstant.FILTER))
			wearingPartType = "1";
		else if ((GlobalDataStore.getCatId() + "").equals(CommConstant.BATTERY))
			wearingPartType = "2";
	}

	/**
	 * @desc 标题
	 */
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		if (wearingPartType.equals("1")) {
			mTitleBar.setTitle("选择滤清器");
		} else if (wearingPartType.equals("2")) {
			mTitleBar.setTitle("选择电瓶");
		}
	}

	/**
	 * @desc 初始化二级三级list
	 */
	private void initTitleArray() {
		// Index 0 of each list is the unfiltered choice, and its value is an empty string.
		subTitles_allBrandList.add("所有品牌");
		subTitles_allBrand_value_List.add("");
		subTitles_subBrandList.add("所有系列");
		subTitles_subBrand_value_List.add("");

		GlobalDataStore.getCatPropInfoList();

		List<Ybm9041Response.CatInfo> catList = GlobalDataStore.getCatList();
		for (Ybm9041Response.CatInfo catInfo : catList) {
			String catid = catInfo.getCatid();
			// Only categories whose id matches the current one add brands; brandList keeps the
			// last matching category's list.
			if (catid.equals(GlobalDataStore.getCatId() + "")) {
				brandList = catInfo.getBrandList();
				for (Ybm9041Response.BrandInfo brandInfo : brandList) {
					subTitles_allBrandList.add(brandInfo.getBrandname());
					subTitles_allBrand_value_List.add(brandInfo.getBrandid());
				}
			}
		}
	}

	/**
	 * @desc 初始化spinner
	 */
	private void initSpinner() {
		mSpinnerOne = this.getSpinner(R.id.spinner_one, subTitles_allBrandList,
				1);
		mSpinnerTwo = this.getSpinner(R.id.spinner_two, subTitles_subBrandList,
				2);
		// Given the brand list only so it has content; it is hidden right away.
		mSpinnerThree = this.getSpinner(R.id.spinner_three,
				subTitles_allBrandList, 3);
		mSpinnerThree.setVisibility(View.GONE);
	}

	/**
	 * @desc 初始化spinner
	 */
	private Spinner getSpinner(int spinnerId, List<String> subTitlesList,
			int group) {
		Spinner mySpinner = (Spinner) findViewById(spinnerId);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item_good_seach, subTitlesList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		mySpinner.setAdapter(adapter);
		// Spinner two gets a second adapter that replaces the first, so that adapterTwo refers to
		// the adapter actually in use.
		if (group == 2) {
			adapterTwo = new ArrayAdapter<String>(this,
					R.layout.spinner_item_good_seach, subTitlesList);
			adapterTwo
					.setDropDownViewResource(android.R.layout.simple_spinner_item);
			mySpinner.setAdapter(adapterTwo);
		}
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowid) {
				// A new brand resets the series filter to "all" and rebuilds the series list from
				// that brand's spu types before searching.
				if (parent == mSpinnerOne) {
					if (mSpinnerOne_selected == position) {
						return;
					}
					allBrand_selected = subTitles_allBrand_value_List
							.get(position);
					mSpinnerOne_selected = position;
					subBrand_selected = "";
					mSpinnerTwo_selected = 0;

					subTitles_subBrandList.clear();
					subTitles_subBrand_value_List.clear();
					subTitles_subBrandList.add("所有系列");
					subTitles_subBrand_value_List.add("");

					for (Ybm9041Response.BrandInfo brandInfo : brandList) {
						if (brandInfo.getBrandid().equals(allBrand_selected)) {
							List<Ybm9041Response.SpuTypeInfo> spuList = brandInfo
									.getSpuList();
							for (Ybm9041Response.SpuTypeInfo spuTypeInfo : spuList) {
								String modename = spuTypeInfo.getModename();
								String sputype = spuTypeInfo.getSputype();
								subTitles_subBrandList.add(modename);
								subTitles_subBrand_value_List.add(sputype);
							}
						}
					}
					adapterTwo.notifyDataSetChanged();
					// mSpinnerTwo_selected is already 0, so the callback from this setSelection
					// returns early, and one brand change sends a single request.
					mSpinnerTwo.setSelection(0);
				}
				else if (parent == mSpinnerTwo) {
					if (mSpinnerTwo_selected == position)
						return;
					subBrand_selected = subTitles_subBrand_value_List
							.get(position);
					mSpinnerTwo_selected = position;
				}
				// A filter change always restarts at page 0.
				Ybm9069Request request = new Ybm9069Request();
				request.setCatId(Long.valueOf(GlobalDataStore.getCatId()));
				request.setPage("0");

				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("brandId", allBrand_selected);
				paramMap.put("spuType", subBrand_selected);
				paramMap.put("carBrandId", carBrandId);
				paramMap.put("model", modelId);
				paramMap.put("marketYear", yearId);

				paramMap.put("displacement", displacement);
				paramMap.put("displacementId", displacementId);
				request.setParamMap(paramMap);
				// Marks this as a filter search, so an empty result clears the list with a toast
				// instead of showing the batch-buy dialog.
				isSelect = true;
				new GoodsTask(new Ybm9069Response(), WearingPartsListActivity.this)
						.execute(request, "ybm9069");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return mySpinner;
	}

	/**
	 * @desc 将数据填充到list
	 */
	private void putValueToListView(Ybm9069Response response) {
		List<Ybm9069Response.SpuInfo> spuInfos = response.getSpuInfos();
		if (spuInfos != null && !spuInfos.isEmpty()) {
			// A pull-up adds the new page to the current adapter; every other search replaces the
			// adapter with the new items.
			if (isUp) {
				filterListAdapter.addAll(spuInfos);
			} else {
				if (filterListAdapter != null) {
					filterListAdapter.clear();
					filterListAdapter.notifyDataSetChanged();
				}
				filterListAdapter = new FilterListAdapter(this,
						response.getSpuInfos());
			}
			mListView.setAdapter(filterListAdapter);
		} else {
			// An empty result is handled three ways: the first load offers the batch-buy dialog, a
			// filter search clears the list and shows a toast, and a pull gesture only shows a
			// toast.
			if (!isUp && !isPull) {
				if (isSelect) {
					if (filterListAdapter != null) {
						filterListAdapter.clear();
						filterListAdapter.notifyDataSetChanged();
						ToastUtil.show(R.string.toast_search_none);
					}
				} else {
					DialogUtil.showCustomAlertDialogWithMessage(this, "温馨提示",
							"未找到对应车型的商品，您可以到批量购进行商品询价", "好的，去看看",
							"不用了,谢谢！", mBatchBuyDialogListener,
							mBatchBuyDialogListener);
				}
			} else {
				ToastUtil.show(R.string.toast_search_none);
			}
		}
		// The flags are reset so the next request starts as a plain search unless a caller sets a
		// flag again.
		isUp = false;
		isPull = false;
		isSelect = false;
	}

	/**
	 * @desc 初始化所有的listView
	 */
	private void initListView() {

		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		// Uses a transparent selector and a 1dp light grey divider converted from dp to pixels.
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(
				DensityUtil.dip2px(this, 1));
		mListView.setAdapter(filterListAdapter);
		// BOTH enables pull-down refresh and pull-up loading.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isPull = true;
				search(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				int count = 0;
				if (filterListAdapter != null) {
					count = filterListAdapter.getCount();
				}
				// The next page number is the count of loaded pages rounded up, with pages
				// numbered from 0. For example, with a page size of 10 and 25 items, 25/10 = 2,
				// plus 1 for the remainder gives page 3.
				if (count >= CommConstant.PAGE_SIZE) {
					int pagenum = count / CommConstant.PAGE_SIZE;
					if (count % CommConstant.PAGE_SIZE != 0) {
						pagenum += 1;
					}
					isUp = true;
					search(pagenum);
				} else {
					isUp = true;
					// With less than one full page loaded, it asks for page 10000 instead of page
					// 1. Because isUp is set, an empty reply only shows a toast and keeps the
					// list.
					search(10000);
				}
			}
		});
		// 进入商品详情页面
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WearingPartsListActivity.this,
						GoodShopListActivity.class);
				Ybm9069Response.SpuInfo item = (Ybm9069Response.SpuInfo) parent.getAdapter()
						.getItem(position);
				// Only the spuid of the tapped item is passed to the shop list screen.
				intent.putExtra("spuid", item.getSpuid());
				WearingPartsListActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * @desc 搜索商品
	 */
	private void search(int pagenum) {
		Ybm9069Request request = new Ybm9069Request();
		// Unlike the spinner search, this passes the category id without converting it through
		// Long.valueOf.
		request.setCatId(GlobalDataStore.getCatId());
		request.setPage(pagenum + "");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("brandId", allBrand_selected);
		paramMap.put("spuType", subBrand_selected);
		paramMap.put("carBrandId", carBrandId);
		paramMap.put("model", modelId);
		paramMap.put("marketYear", yearId);
		paramMap.put("displacement", displacement);
		paramMap.put("displacementId", displacementId);
		request.setParamMap(paramMap);
		new GoodsTask(new Ybm9069Response(), WearingPartsListActivity.this).execute(
				request, "ybm9069");
	}

	private class GoodsTask extends HttpAsyncTask<Ybm9069Response> {

		public GoodsTask(Ybm9069Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// The base before() runs only for searches that did not come from a pull gesture;
			// pull-down and pull-up rely on the list's own refresh header or footer.
			if (!isPull && !isUp) {
				super.before();
			}
		}

		@Override
		protected void after(Ybm9069Response response) {
			// onRefreshComplete runs after the list is filled, for every search, so a pull
			// gesture's indicator is always stopped.
			putValueToListView(response);
			mListView.onRefreshComplete();
		}
	}
	private DialogInterface.OnClickListener mBatchBuyDialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts: it sets the batch-buy flag in GlobalDataStore and
			// closes this screen. The negative button does nothing here beyond the dialog's own
			// dismissal.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				GlobalDataStore.setBathBuyShow(true);
				finish();
			}

		}
	};
}
