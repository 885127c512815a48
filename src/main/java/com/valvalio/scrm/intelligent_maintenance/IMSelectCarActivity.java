/*
 * Confirmation screen for a car passed in the "car" extra; it shows the car's image, brand, info,
 * VIN, last recorded mileage and purchase time. It takes the current mileage as input. On submit
 * it requires non-empty input that is not below the recorded mileage, then opens
 * IMTestResultActivity with the typed text as "xgls" and the car as "car". The "customer" extra is
 * read too but is not used in this class.
 */
package com.valvalio.scrm.intelligent_maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.AllCapTransformationMethod;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.util.WatcherUtil;
import com.calvaria.mapp.model.rsp.Ybm9078Response;

/**
 * 
************************************************
 * @Title: IMSelectCarActivity.java
 * @Package com.valvalio.scrm.intelligent_maintenance
 * 智能保养选择客户车辆页面
 ***********************************************
 */
public class IMSelectCarActivity extends UIActivity {
	private ImageView			mCarImg;
	private TextView			mCarBrandTv;
	private TextView 			mCarInfoTv;
	private TextView 			mCarVinTv;
	private TextView 			mLastMileAgeTv;
	private EditText 			mMileAgeEt;
	private TextView 			mBuyTimeTv;
	private Button				mSubmitSearchBtn;

	private Ybm9078Response.Customer customer;
	private Ybm9078Response.Car car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_car);
		this.initTitle();
		this.initView();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		this.customer = (Ybm9078Response.Customer)getIntent().getSerializableExtra("customer");
		this.car = (Ybm9078Response.Car)getIntent().getSerializableExtra("car");
		this.mCarImg = (ImageView) this.findViewById(R.id.car_img);
		this.mCarBrandTv = (TextView) this.findViewById(R.id.car_brand_tv);
		this.mCarInfoTv = (TextView) this.findViewById(R.id.car_info_tv);
		this.mCarVinTv = (TextView) this.findViewById(R.id.car_vin_tv);
		this.mLastMileAgeTv = (TextView) this.findViewById(R.id.last_mile_age_tv);
		this.mMileAgeEt = (EditText) this.findViewById(R.id.mile_age_et);
		this.mBuyTimeTv = (TextView) this.findViewById(R.id.buy_time_tv);
		this.mSubmitSearchBtn = (Button)this.findViewById(R.id.submit_button);
		this.mSubmitSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mMileAgeEt.getText().toString().equals("")){
					// A null recorded mileage accepts any value. With a recorded 5000, typing 4800
					// shows the toast, while 5000 or more proceeds, so an equal value is allowed.
					if(car.getMileage()==null || car.getMileage()<=Integer.parseInt(mMileAgeEt.getText().toString())){
						Intent intent = new Intent(IMSelectCarActivity.this ,IMTestResultActivity.class);
						// Mileage is passed as the raw string and IMTestResultActivity parses it
						// again. It has already passed parseInt here, so it is numeric by then.
						intent.putExtra("xgls" ,IMSelectCarActivity.this.mMileAgeEt.getText().toString());
						Bundle bundle = new Bundle();
						// The car goes in a Bundle as Serializable; the result screen reads its
						// VIN, info and mileage.
						bundle.putSerializable("car" ,IMSelectCarActivity.this.car);
						intent.putExtras(bundle);
						IMSelectCarActivity.this.startActivity(intent);
					}else{
						ToastUtil.show("当前里程数不能小于上次保养里程数");
					}

				}else{
					ToastUtil.show("请输入本次车辆里程数");
				}
			}
		});

		
		if (StringUtils.isNotBlank(car.getCarUrl())) {
			new LoadImageTask(mCarImg).execute(car.getCarUrl());
		}
		mCarBrandTv.setText(car.getBrand());
		// Blank car info is shown as an empty string rather than passed through as it is.
		if (!StringUtils.isBlank(car.getCarInfo())) {
			mCarInfoTv.setText(car.getCarInfo());
		} else {
			mCarInfoTv.setText("");
		}
		mCarVinTv.setTransformationMethod(new AllCapTransformationMethod());
		mCarVinTv.setText(car.getCarVin());
		// A mileage of 12000 shows as "12000KM", and no recorded mileage shows nothing.
		mLastMileAgeTv.setText(car.getMileage() == null ? "" : car.getMileage() + "KM");
		mBuyTimeTv.setText(car.getBuyTimeStr());

//		里程输入框添加长度限制
		WatcherUtil.MaxLengthWatcher w1 = new WatcherUtil.MaxLengthWatcher(9, this.mMileAgeEt, "您输入的里程数过大");
		this.mMileAgeEt.addTextChangedListener(w1);

	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		this.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		this.mTitleBar.setTitle("选择客户车辆");
	}

}
