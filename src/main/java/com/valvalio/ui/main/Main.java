/*
 * Home screen with a one-image ad gallery and a paged grid of menu entries that open activities.
 * getGridViewData fills parallel lists, and fillApplicationData then joins entry i of each into a
 * map with the keys id, name and img. That order in onCreate is required, because the join reads
 * the lists. A click opens the Class held in the clicked view's tag. Pressing back asks for
 * confirmation before exiting.
 */
package com.valvalio.ui.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.autoplaygallery.AutoPlayGalleryAdapter;
import com.valvalio.comm.SudokuView;
import com.valvalio.comm.SudokuViewPager;
import com.valvalio.framework.business.BusinessApplication;
import com.valvalio.shwsc.R;
import com.valvalio.ui.barcode.LandscapeCaptureActivity;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main extends UIActivity {
	
	private List<String> allMenuList;
	private List<Integer> imageList;
	private List<Class<?>> clazzList;
	private List<String> nameList;

	private AutoPlayGallery mAdGallery;
	private List<Map<String, Object>> mApplicationList;
	private SudokuViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		initAd();
		getGridViewData();

		// The adapter is built here from the lists filled just above; calling fillApplicationData
		// earlier would read null lists.
		mViewPager = (SudokuViewPager) findViewById(R.id.sudoku_viewpager);

		mViewPager.setAdapter(fillApplicationData());
		mViewPager.setOnSudokuItemClickListener(applicationListener);

	}

	/** 初始化广告栏 */
	private void initAd() {
		List<Drawable> adList = new ArrayList<Drawable>();
		adList.add(getResources().getDrawable(R.drawable.ad1));

		mAdGallery = (AutoPlayGallery) findViewById(R.id.ad_gallery);

		AutoPlayGalleryAdapter adGalleryAdapter = new AutoPlayGalleryAdapter(
				this, adList);
		mAdGallery.setAdapter(adGalleryAdapter);
	}

	/**
	 * 应用程序列表点击监听
	 */
	private SudokuView.SudokuListener applicationListener = new SudokuView.SudokuListener() {

		@Override
		public void onClickListener(View v, int position) {
			// Views without a tag are ignored. Otherwise the tag is cast to Class, so a tag of any
			// other type would throw.
			if (v.getTag() != null) {
				goNext((Class<?>) v.getTag(), null);
			}
		}
	};
	
	/**
	 * 初始化GridView的数据
	 */
	private void getGridViewData() {
		imageList = new ArrayList<Integer>();
		clazzList = new ArrayList<Class<?>>();

		allMenuList = new ArrayList<String>();
		nameList = new ArrayList<String>();

		allMenuList.add("001");
		allMenuList.add("002");
		allMenuList.add("003");
		allMenuList.add("004");

		// Position i in this list pairs with position i in nameList and imageList. Only the first
		// entry has a target. Null entries are passed through into the grid data unchanged.
		clazzList.add(LandscapeCaptureActivity.class);
		clazzList.add(null);
		clazzList.add(null);
		clazzList.add(null);
		
		nameList.add("供应商");
		nameList.add("维修厂");
		nameList.add("物流");
		nameList.add("报表");


		imageList.add(R.drawable.icon1_selector);
		imageList.add(R.drawable.icon2_selector);
		imageList.add(R.drawable.icon3_selector);
		imageList.add(R.drawable.icon4_selector);

	}
	@Override
	public void onBackPressed() {
		DialogUtil.showYesNoAlertDialog(this, "是否退出?",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button acts: it cancels notification 10 and calls
						// BusinessApplication.exit(). The negative listener does nothing.
						if (which == Dialog.BUTTON_POSITIVE) {
							NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.cancel(10);
							BusinessApplication.exit();

						}
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}
	/**
	 * 生成应用Tab的数据
	 * 
	 * @return
	 */
	private List<Map<String, Object>> fillApplicationData() {
		mApplicationList = new ArrayList<Map<String, Object>>();
		// Loops over nameList's size, so clazzList and imageList need at least as many entries or
		// get throws IndexOutOfBoundsException; here all three hold four.
		for (int i = 0; i < nameList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", clazzList.get(i));
			map.put("name", nameList.get(i));
			map.put("img", imageList.get(i));
			mApplicationList.add(map);
		}
		return mApplicationList;
	}
}
