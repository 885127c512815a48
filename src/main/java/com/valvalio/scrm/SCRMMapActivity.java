package com.valvalio.scrm;

import android.os.Bundle;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;

/**
 * Shows the shop's location. Stands in for the map renderer, which is not rebuilt: the optional
 * "point" extra (the shop's lbs, "lng,lat") is shown as text.
 */
public class SCRMMapActivity extends UIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrmmap);
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("位置");
		String point = getIntent().getStringExtra("point");
		TextView pointTv = (TextView) findViewById(R.id.map_keyword);
		pointTv.setText(StringUtils.isNotBlank(point) ? "坐标：" + point : "暂无位置信息");
	}
}
