/*
 * Presents one pick-list for building a car description and returns the chosen entry to the
 * caller. The "type" extra picks the mode: 1 brands, 2 models of a brand, 3 displacements of a
 * model, 4 market years of a model and displacement, 5 colours. Each mode fills the shared
 * itemList, and the parallel itemIdList where ids exist, from GlobalDataStore; initListView then
 * shows the list. A click reads the same position from those lists into the result intent, and
 * only brand mode shows the letter side bar, backed by a floating text view that onDestroy
 * detaches.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvalio.data.CarBrand;
import com.valvalio.data.CarDisplacement;
import com.valvalio.data.CarModel;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.ehicletypeselect.SideBar;
import com.calvaria.mapp.model.rsp.Ybm9086Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CarTypeSelectListActivity extends UIActivity {
	private ListView mListView;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private String type;
	private String brandId;
	private String modelId;
	private String displacement;
	/**
	 * Initial letter of each brand, aligned with itemList in brand mode; the adapter reads it for
	 * section headers and for the side-bar lookup. Static fields are shared by every instance of
	 * this screen.
	 */
	private static String[] catalogs;
	private SideBar indexBar;
	private static List<String> catalogList;
	private static List<String> itemList;
	private static List<String> itemIdList;
	private static List<String> displacementIdList;

	private static List<CarBrand> carBrandList;
	private static List<CarModel> carModelList;
	private static List<CarDisplacement> carDisplacementList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type_select_list);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		type = getIntent().getStringExtra("type");
		initList();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch above the top edge of the list panel closes the window with no result; all
		// touches are consumed.
		if (event.getY() < findViewById(R.id.list_layout).getTop()) {
			finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// The overlay text view exists only in brand mode and was added to the window manager
		// directly, so it has to be removed here, before the activity is torn down.
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
		super.onDestroy();
	}

	private void initList() {

		// Fresh lists on every opening, so entries left from an earlier mode are not shown again.
		itemList = new ArrayList<>();
		itemIdList = new ArrayList<>();
		// type must be non-null. An unknown value leaves the lists empty, and no adapter or click
		// handler is set up.
		if (type.equals("1")) {
			initBrandList();
		} else if (type.equals("2")) {
			brandId = getIntent().getStringExtra("brandId");
			initModelList();
		} else if (type.equals("3")) {
			modelId = getIntent().getStringExtra("modelId");
			initDisplacementList();
		} else if (type.equals("4")) {
			modelId = getIntent().getStringExtra("modelId");
			displacement = getIntent().getStringExtra("displacement");
			initYearList();
		} else if (type.equals("5")) {
			initColorList();
		}

	}

	private void initBrandList() {
		catalogList = new ArrayList<>();
		carBrandList = GlobalDataStore.getCarBrandList();
		String brand;
		String brandId;
		String catalog;
		for (Iterator<CarBrand> iterator = carBrandList.iterator(); iterator.hasNext();) {
			CarBrand carBrand = iterator.next();
			brand = carBrand.getBrand();
			brandId = carBrand.getBrandId();
			catalog = carBrand.getInitial();
			itemList.add(brand);
			itemIdList.add(brandId);
			catalogList.add(catalog);
		}
		// A header is drawn wherever the initial changes from the previous row, so the order of
		// brands in GlobalDataStore decides how the rows are grouped.
		catalogs = catalogList.toArray(new String[catalogList.size()]);
		initListView(itemList, true);
	}

	private void initDisplacementList() {
		displacementIdList = new ArrayList<>();
		String displacement;
		String displacementId;
		carDisplacementList = GlobalDataStore.getCarDisplacementList();
		for (Iterator<CarDisplacement> iterator = carDisplacementList.iterator(); iterator.hasNext();) {
			CarDisplacement carDisplacement = iterator.next();
			if (carDisplacement.getModelId().equals(modelId)) {
				displacement = carDisplacement.getDisplacement();
				displacementId = carDisplacement.getDisplacementId();
				// A displacement text is listed once, with the id of its first matching row, so
				// position i always pairs a name with its own id.
				if (!itemList.contains(displacement)) {
					itemList.add(displacement);
					itemIdList.add(displacementId);
				}
				// itemList becomes the LinkedList copy returned by list_unique, while itemIdList
				// is left as is, so the two must keep the same size and order.
				itemList = list_unique(itemList);
			}
		}
		initListView(itemList, false);
	}

	/**
	 * Returns a new list that keeps each string at its first occurrence, in the original order.
	 * For example, ["1.6", "2.0", "1.6"] gives ["1.6", "2.0"], and the input list is not changed.
	 */
	private static List<String> list_unique(List<String> list) {

		List<String> newlist = new LinkedList<>();
		for (int i = 0; i < list.size(); i++) {
			if (!newlist.contains(list.get(i))) {
				newlist.add(list.get(i));
			}
		}
		return newlist;
	}

	private void initYearList() {
		// keep the ids aligned with this list's items
		displacementIdList = new ArrayList<>();
		String year;
		String yearId;
		String displacementId;
		carDisplacementList = GlobalDataStore.getCarDisplacementList();
		for (Iterator<CarDisplacement> iterator = carDisplacementList.iterator(); iterator.hasNext();) {
			CarDisplacement carDisplacement = iterator.next();
			// Every matching row adds a year, so the same year text can appear more than once,
			// each time with its own year and displacement ids.
			if (carDisplacement.getModelId().equals(modelId) && carDisplacement.getDisplacement().equals(displacement)) {
				year = carDisplacement.getMarketYear();
				yearId = carDisplacement.getMarketYearId();
				displacementId = carDisplacement.getDisplacementId();
				itemList.add(year);
				itemIdList.add(yearId);
				displacementIdList.add(displacementId);
			}
		}
		initListView(itemList, false);
	}

	private void initModelList() {
		// The lists are replaced here as well and filled with only the models whose brandId equals
		// the one passed in.
		itemList = new ArrayList<>();
		itemIdList = new ArrayList<>();
		String model;
		String modelId;
		carModelList = GlobalDataStore.getCarModelList();
		for (Iterator<CarModel> iterator = carModelList.iterator(); iterator.hasNext();) {
			CarModel carModel = iterator.next();
			if (carModel.getBrandId().equals(brandId)) {
				model = carModel.getModel();
				modelId = carModel.getModelId();
				itemList.add(model);
				itemIdList.add(modelId);
			}
		}
		initListView(itemList, false);
	}

	private void initColorList() {
		itemList = new ArrayList<>();
		// Colours come from the "CAR_COLOR" system parameter. Only the value text is listed, so
		// colour mode returns no id.
		List<Ybm9086Response.SysParam> paramsList = GlobalDataStore.getParams().get("CAR_COLOR");
		for (Iterator<Ybm9086Response.SysParam> iterator = paramsList.iterator(); iterator.hasNext();) {
			Ybm9086Response.SysParam param = iterator.next();
			itemList.add(param.getValue());
		}
		initListView(itemList, false);
	}

	/**
	 * The list argument is what the adapter shows, while the click handler reads itemList and
	 * itemIdList; every mode passes itemList, so both refer to the same list.
	 */
	private void initListView(List list, boolean isShowIndex) {
		mListView = (ListView) findViewById(R.id.listview);
		// A solid yellow drawable marks the pressed row.
		mListView.setSelector(new ColorDrawable(0xffFFFF00));
		MyAdapter adapter = new MyAdapter(this, list, isShowIndex);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Each mode returns the picked name and its id, with two exceptions: year mode
				// also returns the displacement id of that row, and colour mode returns the name
				// alone.
				if (type.equals("1")) {
					intent.putExtra("brand", itemList.get(position));
					intent.putExtra("brandId", itemIdList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (type.equals("2")) {
					intent.putExtra("model", itemList.get(position));
					intent.putExtra("modelId", itemIdList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (type.equals("3")) {
					intent.putExtra("displacement", itemList.get(position));
					intent.putExtra("displacementId", itemIdList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (type.equals("4")) {
					intent.putExtra("year", itemList.get(position));
					intent.putExtra("yearId", itemIdList.get(position));
					intent.putExtra("displacementId", displacementIdList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (type.equals("5")) {
					intent.putExtra("color", itemList.get(position));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
		});

		if (isShowIndex) {
			mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
			mDialogText.setVisibility(View.INVISIBLE);

			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The overlay is neither focusable nor touchable, so touches pass through to the list.
			// It starts invisible, and SideBar receives it together with the list view.
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);

			mWindowManager.addView(mDialogText, lp);
			indexBar = (SideBar) findViewById(R.id.sideBar);
			indexBar.setListView(mListView);
			indexBar.setTextView(mDialogText);
		} else {
			indexBar = (SideBar) findViewById(R.id.sideBar);
			indexBar.setVisibility(View.GONE);
		}

	}

	class MyAdapter extends BaseAdapter implements SectionIndexer {
		private Context mContext;
		private List list = null;
		private boolean isShowCatalog;

		public MyAdapter(Context mContext, List list, boolean isShowCatalog) {
			this.mContext = mContext;
			this.list = list;
			this.isShowCatalog = isShowCatalog;
		}

		// 获取摸个字母开头的ItemView
		TextView getTextView() {
			// The height of 64 and the padding of 36 are in pixels; the text size of 20 uses the
			// default scaled-pixel unit.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 64);
			TextView textView = new TextView(mContext);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(36, 0, 0, 0);
			textView.setTextSize(20);
			textView.setTextColor(Color.BLACK);
			return textView;
		}

		@Override
		public int getCount() {
			return this.list.size();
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

			String brand = (String) list.get(position);
			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.cartype_selected_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.brand = (TextView) view.findViewById(R.id.brand_text);
			viewHolder.brand.setText(brand);
			viewHolder.tvCatalog = (TextView) view.findViewById(R.id.contactitem_catalog);
			// A header shows the initial when it differs from the previous row's initial. For
			// example, catalogs ["A", "A", "B"] shows headers at positions 0 and 2 only.
			if (catalogs != null) {
				String catalog = catalogs[position];

				if (position == 0) {
					viewHolder.tvCatalog.setVisibility(View.VISIBLE);
					viewHolder.tvCatalog.setText(catalog);
				} else {
					String lastCatalog = catalogs[position - 1];
					if (catalog.equals(lastCatalog)) {
						viewHolder.tvCatalog.setVisibility(View.GONE);
					} else {
						viewHolder.tvCatalog.setVisibility(View.VISIBLE);
						viewHolder.tvCatalog.setText(catalog);
					}
				}
			}
			// Outside brand mode, headers are hidden whatever catalogs holds.
			if (!isShowCatalog) {
				viewHolder.tvCatalog.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			TextView brand;
			TextView tvCatalog;
		}

		@Override
		public int getSectionForPosition(int sectionIndex) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// sectionIndex is compared as a character code with the upper-cased first letter of
			// each initial. For example, 'B' (66) returns the first row whose initial starts with
			// B, or -1 if there is none.
			for (int i = 0; i < itemList.size(); i++) {
				String l = catalogs[i];
				char firstChar = l.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {

					return i;
				}
			}
			return -1;
		}

	}
}
