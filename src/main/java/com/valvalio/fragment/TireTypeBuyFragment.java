/*
 * Lets the user pick three tire size values on three wheels and opens EngineOilListActivity with
 * them. The wheels are filled from GlobalDataStore's category property list. Each wheel shows text
 * from one list, and its moves pick a value at the same index in a paired list. The search-all
 * link sends empty strings instead. Both buttons also send modtype "1".
 */
package com.valvalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.EngineOilListActivity;
import com.valvalio.wheel.widget.OnWheelChangedListener;
import com.valvalio.wheel.widget.WheelView;
import com.valvalio.wheel.widget.adapters.ArrayWheelAdapter;
import com.calvaria.mapp.model.rsp.Ybm9041Response.CatPropInfo;

import java.util.ArrayList;
import java.util.List;

public class TireTypeBuyFragment extends CommFragment {

	private View view;

	/**
	 * Each display list is paired by index with the matching value list.
	 */
	private List<String> mTreadList = new ArrayList<String>();
	private List<String> mFlatratioList = new ArrayList<String>();
	private List<String> mInradiumList = new ArrayList<String>();
	private List<String> mTreadValueList = new ArrayList<String>();
	private List<String> mFlatratioValueList = new ArrayList<String>();
	private List<String> mInradiumValueList = new ArrayList<String>();
	private List<CatPropInfo> catPropInfoList;

	/**
	 * Null until set, and sent as intent extras just as they are.
	 */
	private String mTreadSelected;
	private String mFlatratioSelected;
	private String mInradiumSelected;

	private WheelView mWheelView1;
	private WheelView mWheelView2;
	private WheelView mWheelView3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tire_type_buy, null);
		
		// initListData must run before initWheelView, because the wheel adapters are built from
		// the lists as they stand at that time.
		init();
		initListData();
		initWheelView();
		
		return view;
	}

	private void initWheelView() {
		mWheelView1 = initWheelItem(R.id.wheel1);
		mWheelView2 = initWheelItem(R.id.wheel2);
		mWheelView3 = initWheelItem(R.id.wheel3);

		mWheelView1
				.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
						mTreadList.toArray(new String[] {})));
		mWheelView2
				.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
						mFlatratioList.toArray(new String[] {})));
		mWheelView3
				.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
						mInradiumList.toArray(new String[] {})));

		// Selections start at value index 0 so Next works with no wheel movement. An empty list leaves
		// its selection null.
		if (mTreadList != null && !mTreadList.isEmpty()) {
			mTreadSelected = mTreadValueList.get(0);
		}
		if (mFlatratioList != null && !mFlatratioList.isEmpty()) {
			mFlatratioSelected = mFlatratioValueList.get(0);
		}
		if (mInradiumList != null && !mInradiumList.isEmpty()) {
			mInradiumSelected = mInradiumValueList.get(0);
		}
	}

	private WheelView initWheelItem(int id) {
		WheelView wheel = (WheelView) view.findViewById(id);

		// Shows four rows at once. A single listener serves all three wheels and tells them apart
		// by the wheel it receives.
		wheel.setVisibleItems(4);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the row index, read from the paired value list. Example: moving the
				// second wheel to its last row selects the appended 无.
				if (wheel == mWheelView1) {
					mTreadSelected = mTreadValueList.get(newValue);
				} else if (wheel == mWheelView2) {
					mFlatratioSelected = mFlatratioValueList.get(newValue);
				} else if (wheel == mWheelView3) {
					mInradiumSelected = mInradiumValueList.get(newValue);
				}
			}
		});
		return wheel;
	}

	private void initListData() {
		catPropInfoList = GlobalDataStore.getCatPropInfoList();
		// Only the three matching property ids are used, and other entries are skipped. Each match
		// adds to its display list and its value list together, so their indexes stay aligned.
		for (CatPropInfo catPropInfo : catPropInfoList) {

			if (catPropInfo.getPropid().equals("30000001")) {
				mTreadList.add(catPropInfo.getValuedesc());
				mTreadValueList.add(catPropInfo.getSpupropvalue());
			}

			if (catPropInfo.getPropid().equals("30000002")) {
				mFlatratioList.add(catPropInfo.getValuedesc());
				mFlatratioValueList.add(catPropInfo.getSpupropvalue());
			}

			if (catPropInfo.getPropid().equals("30000003")) {
				mInradiumList.add(catPropInfo.getValuedesc());
				mInradiumValueList.add(catPropInfo.getSpupropvalue());
			}
		}
		//扁平率末尾追加“无”选项
		mFlatratioList.add("无");
		// Added to both lists so they stay the same length. The second wheel therefore always has
		// at least one row.
		mFlatratioValueList.add("无");
	}

	private void init() {
		view.findViewById(R.id.next_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends the current selections. A wheel whose list is empty sends null.
						Intent intent = new Intent(getActivity(),
								EngineOilListActivity.class);
						intent.putExtra("tread", mTreadSelected);
						intent.putExtra("flatratio", mFlatratioSelected);
						intent.putExtra("inradium", mInradiumSelected);
						intent.putExtra("modtype", "1");
						startActivity(intent);
					}
				});
		
		view.findViewById(R.id.search_all_tv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								EngineOilListActivity.class);
						// Sends empty strings for all three values, whatever the wheels show.
						intent.putExtra("tread", "");
						intent.putExtra("flatratio", "");
						intent.putExtra("inradium", "");
						intent.putExtra("modtype", "1");
						startActivity(intent);
					}
				});
	}
}
