/*
 * Returns the device's current location to the caller instead of showing a map. In onCreate the
 * point comes from LBSUtils, or from the caller's "point" extra when no location is known yet, and
 * is shown as text. The add button retries LBSUtils while the point is still blank. If it stays
 * blank, a toast is shown and the screen stays open. Otherwise the activity finishes with
 * RESULT_OK, the point, a city code matched against the local area table, and the trimmed address
 * text.
 */
package com.valvalio.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;

/**
 * 地图定位：取当前定位的坐标，返回坐标"point"、所在城市的地域编码"cityCode"及输入的地址"addressName"。
 * Stands in for the map renderer, which is not rebuilt: no map is drawn, the point is shown as text.
 */
public class MapActivity extends UIActivity {

	private EditText mKeywordEditText;
	/**
	 * Blank until a location is known; once set by either path it is kept and returned unchanged.
	 */
	private String mPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("地图定位");

		// 当前定位优先，尚未定位时沿用调用方传入的坐标
		mPoint = LBSUtils.getLbs();
		if (StringUtils.isBlank(mPoint)) {
			mPoint = getIntent().getStringExtra("point");
		}
		final TextView pointTextView = (TextView) findViewById(R.id.map_map);
		pointTextView.setText(StringUtils.isBlank(mPoint) ? "正在定位..." : mPoint);
		mKeywordEditText = (EditText) findViewById(R.id.map_keyword);

		findViewById(R.id.map_btn_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Location may arrive after onCreate, so a blank point is fetched again on each
				// press.
				if (StringUtils.isBlank(mPoint)) {
					mPoint = LBSUtils.getLbs();
					if (!StringUtils.isBlank(mPoint)) {
						pointTextView.setText(mPoint);
					}
				}
				if (StringUtils.isBlank(mPoint)) {
					ToastUtil.show("未获取到当前位置");
					return;
				}
				Intent data = new Intent();
				data.putExtra("point", mPoint);
				// getCityCode may return null, so the "cityCode" extra can be absent for the
				// caller.
				data.putExtra("cityCode", getCityCode(LBSUtils.getCity()));
				data.putExtra("addressName", mKeywordEditText.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 按城市名在本地地域库中查找市级地域编码，找不到时返回null
	 */
	private String getCityCode(String city) {
		if (StringUtils.isBlank(city)) {
			return null;
		}
		// City-level areas are checked in the order AreaDao returns them; the first match wins.
		for (Area area : AreaDao.getAreaByLevel(this, AreaDao.AREA_LEVEL_CITY)) {
			// Prefix matching runs both ways, so "Foo City" matches an area "Foo", and "Foo"
			// matches an area "Foo City".
			if (city.startsWith(area.getAreaName()) || area.getAreaName().startsWith(city)) {
				return area.getAreaId();
			}
		}
		return null;
	}
}
