/*
 * Shows the brands of the current category as a checkable list in a dialog-like window and returns
 * the checked ones to the caller. initList copies brand names and ids from the cached category
 * list into two parallel lists. The adapter restores and records check state in brandIds, and the
 * OK button turns brandIds into a comma-separated name string. The name and id lists are read by
 * the same row position, so their order must stay matched.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrandSelectListActivity extends Activity {
	private ListView mBrandList;
	private Button mCancelBtn;
	private Button mOkBtn;
	private List<Ybm9041Response.BrandInfo> brandInfoList;
	private List<String> brandList = new ArrayList<String>();
	private List<String> brandIdList = new ArrayList<>();
	/**
	 * Ids of the checked brands, in the order they were checked; the adapter adds and removes
	 * entries, and the OK button reads them.
	 */
	private ArrayList<Integer> brandIds = new ArrayList<>();
	private static StringBuilder brands;

	private BrandListadapter brandListadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_select_list);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initList();
		initView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch above the list panel's top edge closes the window without a result; every touch
		// event is consumed.
		if (event.getY() < findViewById(R.id.list_layout).getTop()) {
			finish();
		}
		return true;
	}

	private void initList() {
		List<Ybm9041Response.CatInfo> catList = GlobalDataStore.getCatList();
		Ybm9041Response.CatInfo catInfo;
		for (Iterator<Ybm9041Response.CatInfo> iterator = catList.iterator(); iterator.hasNext();) {
			catInfo = iterator.next();
			// Category ids are compared as strings, so the numeric current category id is turned
			// into text first. If no category matches, both lists stay empty and the list shows no
			// rows.
			if (catInfo.getCatid().equals("" + GlobalDataStore.getCatId())) {
				brandInfoList = catInfo.getBrandList();
				Ybm9041Response.BrandInfo brandInfo;
				for (Iterator<Ybm9041Response.BrandInfo> iterator2 = brandInfoList.iterator(); iterator2.hasNext();) {
					brandInfo = iterator2.next();
					brandList.add(brandInfo.getBrandname());
					brandIdList.add(brandInfo.getBrandid());
				}
			}
		}
		// brands is static and shared, so it is replaced for each new screen; otherwise names from
		// an earlier selection would still be in it.
		brands = new StringBuilder();

	}

	private void initView() {
		mCancelBtn = (Button) findViewById(R.id.cancel_button);
		mOkBtn = (Button) findViewById(R.id.ok_button);
		mBrandList = (ListView) findViewById(R.id.brand_list);
		brandListadapter = new BrandListadapter(this, brandList);
		mBrandList.setAdapter(brandListadapter);
		mOkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra("brandIds", brandIds);
				// Names follow the order of brandIds, not list order. Example: brandIds [7, 3],
				// where 7 is named "B" and 3 is named "A", gives "B, A"; the separator is skipped
				// after the last selected id.
				for (int i = 0; i < brandIds.size(); i++) {
					for (int j = 0; j < brandIdList.size(); j++) {
						if (brandIdList.get(j).equals("" + brandIds.get(i))) {
							brands.append(brandList.get(j).trim());
							if (i != brandIds.size() - 1) {
								brands.append(", ");
							}
						}
					}
				}
				intent.putExtra("brands", brands.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});

		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public class BrandListadapter extends BaseAdapter {

		int thsSelectedPos = -1;
		Context mContext;
		List<String> brandList;

		public BrandListadapter(Context context, List<String> brandList) {
			this.mContext = context;
			this.brandList = brandList;
		}

		public void setSelect(int select) {
			this.thsSelectedPos = select;
		}

		@Override
		public int getCount() {
			return brandList.size();
		}

		@Override
		public Object getItem(int position) {
			return brandList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater factory = LayoutInflater.from(mContext);
			View myView = factory.inflate(R.layout.brand_list_item, null);
			CheckBox cb = (CheckBox) myView.findViewById(R.id.checkbox);
			TextView brand = (TextView) myView.findViewById(R.id.brand_text);
			brand.setText(brandList.get(position));
			// Rows are inflated fresh each time, so the check state must be restored from
			// brandIds. Brand ids must be decimal integer strings, since they go through
			// Integer.parseInt.
			cb.setChecked(brandIds.contains(Integer.parseInt(brandIdList.get(position))));

			cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						brandIds.add(Integer.parseInt(brandIdList.get(position)));
					} else {
						// indexOf yields an int, so remove(int) deletes the element at that
						// position rather than matching an Integer value.
						brandIds.remove(brandIds.indexOf(Integer.parseInt(brandIdList.get(position))));
					}

				}
			});

			return myView;
		}

	}
}
