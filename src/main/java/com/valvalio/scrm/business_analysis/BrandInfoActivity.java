/*
 * Shows the figures of one chart entry that the caller passes as the "chart" intent extra. The
 * window is sized to full width and content height. Any touch above the list_layout view closes
 * the screen.
 */
package com.valvalio.scrm.business_analysis;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.rsp.Ybm9091Response;

/**
 * 品牌详情Activity
 */
public class BrandInfoActivity extends UIActivity {
	private TextView mBrandTv, mBrandTv2, mBrandTv3, mBrandTv4, mBrandTv5,mCarCountTv,
							   mMoneyCountTv, MmileCountTv, mAgeCountTv;
	private Ybm9091Response.Chart chart;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_info);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches whose y is above the top of list_layout finish the activity. Returning true
		// consumes every touch, including those inside the content.
		if (event.getY() < findViewById(R.id.list_layout).getTop()) {
			finish();
		}
		return true;
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		// The chart extra must be present, since its getters are called below without a null
		// check.
		chart = (Ybm9091Response.Chart)getIntent().getSerializableExtra("chart");
		mBrandTv = (TextView)findViewById(R.id.car_brand_tv);
		mBrandTv2 = (TextView)findViewById(R.id.car_brand_tv2);
		mBrandTv3 = (TextView)findViewById(R.id.car_brand_tv3);
		mBrandTv4 = (TextView)findViewById(R.id.car_brand_tv4);
		mBrandTv5 = (TextView)findViewById(R.id.car_brand_tv5);
		mCarCountTv = (TextView)findViewById(R.id.car_count_tv);
		mMoneyCountTv = (TextView)findViewById(R.id.money_count_tv);
		MmileCountTv = (TextView)findViewById(R.id.mile_count_tv);
		mAgeCountTv = (TextView)findViewById(R.id.age_count_tv);
		// The same x description is shown in all five brand views.
		mBrandTv.setText(chart.getxDesc());
		mBrandTv2.setText(chart.getxDesc());
		mBrandTv3.setText(chart.getxDesc());
		mBrandTv4.setText(chart.getxDesc());
		mBrandTv5.setText(chart.getxDesc());
		mCarCountTv.setText(chart.getyValue_carCount());
		// The price is parsed as a number and divided by 10000, so "250000" is shown as "25.0".
		// Text that does not parse makes parseDouble throw NumberFormatException.
		mMoneyCountTv.setText(Double.parseDouble(chart.getyValue_carPrice().toString())/10000+"");
		MmileCountTv.setText(chart.getyValue_carMileage());
		mAgeCountTv.setText(chart.getyValue_carAge());
	}
}
