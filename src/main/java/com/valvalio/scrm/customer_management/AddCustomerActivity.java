/*
 * Collects a new customer's details and one or more vehicle blocks, then submits them in two
 * network steps. Each vehicle block is inflated into the car list layout with its own
 * CarInfoHolder. Picker screens started from a block report back through onActivityResult, which
 * finds the block through requestPosition. On submit, getInfo turns the visible blocks into a
 * Customer and a VIN lookup (ybm9048) is sent; only a non-blank vehicle type in its reply starts
 * the customer submission (ybm9082). The same lookup task, run without a customer, fills one
 * block's brand, model, displacement and year from its VIN.
 */
package com.valvalio.scrm.customer_management;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.goods.CarTypeSelectListActivity;
import com.valvalio.util.AllCapTransformationMethod;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.FileUtil;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.util.WatcherUtil;
import com.calvaria.mapp.model.req.Ybm9048Request;
import com.calvaria.mapp.model.req.Ybm9082Request;
import com.calvaria.mapp.model.req.Ybm9082Request.Car;
import com.calvaria.mapp.model.rsp.Ybm9048Response;
import com.calvaria.mapp.model.rsp.Ybm9082Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddCustomerActivity extends UIActivity implements OnClickListener {

	/**
	 * Position given to the next vehicle block. It rises once per added block and is never
	 * lowered, so each block's position equals its index in carInfoHolderList.
	 */
	private int carCount = 0;
	private LinearLayout mcarInfoLayout;
	private Button mAddCarInfoBtn;
	private ImageView mHeadIv;
	private TextView mChangeHeadTv;
	private EditText mNameEt;
	private EditText mPhoneEt;
	private EditText mAddressEt;

	private Button mSubmitBtn;

	// 存放车辆信息输入的holder的集合
	private List<CarInfoHolder> carInfoHolderList = new ArrayList<CarInfoHolder>();
	/**
	 * Positions of blocks the user closed. Closed blocks are only hidden and stay in
	 * carInfoHolderList, so indexes stay stable and getInfo skips any position listed here.
	 * Closing a block twice adds its position twice, which isRemove handles the same way.
	 */
	private List<Integer> removePositionList = new ArrayList<Integer>();

	private LayoutInflater mInflater;
	/**
	 * Request code for the head photo picker. The picked image is then sent to crop, and the
	 * cropped result arrives under PHOTO_REQUEST_CUT.
	 */
	private int REQUEST_PHOTO = 1;
	private String headImgPath = "";
	private String carImgPath = "";

	/**
	 * Position of the block that last started a picker. onActivityResult uses it to choose the
	 * holder that receives the result. It starts at 0, the block added during initView.
	 */
	private int requestPosition = 0;
	private static final int REQUEST_BRAND = 2;
	private static final int REQUEST_MODEL = 3;
	private static final int REQUEST_DISPLACEMENT = 4;
	private static final int REQUEST_YEAR = 5;
	private static final int REQUEST_COLOR = 6;

	private static final int PHOTO_REQUEST_CUT = 7;
	private static final int REQUEST_CAR_PHOTO = 8;
	/**
	 * Bytes of the cropped head bitmap, set in the PHOTO_REQUEST_CUT branch. It stays null until a
	 * head photo is cropped and is the face picture sent on submission.
	 */
	private byte[] facePic;
	/**
	 * VIN of the last block converted by getCar during getInfo. submitPersonInfo sends it to the
	 * lookup before the customer is submitted, so with several cars only the last kept block's VIN
	 * is looked up.
	 */
	private String vin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_customer);
		initTitle();
		initView();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("新客户录入");
	}

	private void initView() {
		mInflater = LayoutInflater.from(this);
		mcarInfoLayout = (LinearLayout) findViewById(R.id.car_info_layout);
		mAddCarInfoBtn = (Button) findViewById(R.id.add_car_info_btn);
		mChangeHeadTv = (TextView) findViewById(R.id.change_head_tv);
		mHeadIv = (ImageView) findViewById(R.id.head_img);
		mNameEt = (EditText) findViewById(R.id.name_et);
		mPhoneEt = (EditText) findViewById(R.id.phone_et);
		mAddressEt = (EditText) findViewById(R.id.address_et);
		mSubmitBtn = (Button) findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(this);
		mChangeHeadTv.setOnClickListener(this);
		mAddCarInfoBtn.setOnClickListener(this);
		mNameEt.addTextChangedListener(new WatcherUtil.MaxLengthWatcher(12, mNameEt, "姓名长度请不要超过12个字符"));
		mPhoneEt.addTextChangedListener(new WatcherUtil.MaxLengthWatcher(12, mPhoneEt, "请输入正确的电话号码"));
		mAddressEt.addTextChangedListener(new WatcherUtil.MaxLengthWatcher(25, mAddressEt, "您输入的地址过长"));
		// The simulated click adds the first vehicle block at position 0. The form therefore opens
		// with one block, and carInfoHolderList.get(0) in onActivityResult has a holder to return.
		mAddCarInfoBtn.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_head_tv:
			Intent intent = new Intent(this, PhotoTypeDialog.class);
			intent.putExtra("count", 1);
			intent.putExtra("pickPhotoType", 2);
			startActivityForResult(intent, REQUEST_PHOTO);
			break;

		case R.id.add_car_info_btn:
			initCarInfoView();
			break;
		case R.id.submit_button:
			// getInfo returns null after showing its own toast when a check fails;
			// submitPersonInfo then does nothing.
			Customer info = getInfo(carInfoHolderList);
			submitPersonInfo(info);
			break;
		default:
			break;
		}
	}

	/**
	 * When every block is closed, getInfo skips its loop and the checks inside it, so the name,
	 * phone and empty car list checks here are what catch that case.
	 */
	public void submitPersonInfo(Customer customer) {
		if (null != customer) {
			if (!customer.getCustomerName().equals("") && !customer.getLinkNum().equals("")) {
				if (customer.getCars().size() == 0) {
					ToastUtil.show("请添加客户车辆信息");
				} else {
					// Submission goes through VinTask: the lookup of the stored vin runs first,
					// and only its after callback sends the customer.
					new VinTask(new Ybm9048Response(), AddCustomerActivity.this, customer).go(vin, null);
				}
			} else {
				ToastUtil.show("请完善带星号的必填客户信息");
			}
		}
	}

	/**
	 * Walks the holders in order and skips closed ones. The first failed check shows a toast and
	 * returns null, discarding any cars already collected.
	 */
	private Customer getInfo(List<CarInfoHolder> list) {
		Customer customer = null;
		List<Car> cars = new ArrayList<Car>();
		for (CarInfoHolder e : list) {
			if (false == isRemove(e.position)) {
				// Because e.position equals e's index in the list, this fetches e itself.
				CarInfoHolder holder = list.get(e.position);
				if (mNameEt.getText().toString().equals("") || mPhoneEt.getText().toString().equals("")) {
					ToastUtil.show("请完善带星号的客户必填基本信息");
					return customer;
				}
				if (holder.mCarNumEt.getText().toString().equals("")
						|| holder.mVinEt.getText().toString().equals("") || holder.brandId.equals("")
						|| holder.modelId.equals("") || holder.displacement.equals("")
						|| holder.mMileAgeEt.getText().toString().equals("")) {
					ToastUtil.show("请完善带星号的车辆必填信息");
					return customer;
				}
				// 校验车牌长度
				if (holder.mCarNumEt.getText().toString().length() > 8
						|| holder.mCarNumEt.getText().toString().length() <= 4) {
					ToastUtil.show("请输入正确车牌号");
					return customer;
				}
				cars.add(getCar(holder));
			}

		}
		// No sign picture is passed here; the face picture is attached later, when the submission
		// request is built.
		customer = new Customer(null, mNameEt.getText().toString(), mPhoneEt.getText().toString(), mAddressEt.getText()
				.toString(), cars);
		return customer;
	}

	/**
	 * Builds one vehicle block, registers its holder at position carCount and wires listeners that
	 * each capture this holder. Results for the block come back through onActivityResult.
	 */
	private void initCarInfoView() {
		final CarInfoHolder carInfoHolder = new CarInfoHolder();
		View view = mInflater.inflate(R.layout.car_info_input, null);
		carInfoHolder.mSingleInfoLayout = (FrameLayout) view;

		carInfoHolder.mCloseBtn = (Button) view.findViewById(R.id.close_btn);
		carInfoHolder.mCarNumEt = (EditText) view.findViewById(R.id.car_num_et);
		carInfoHolder.mCheckVinBtn = (Button) view.findViewById(R.id.check_vin_btn);
		carInfoHolder.mBrandEt = (EditText) view.findViewById(R.id.brand_et);
		carInfoHolder.mModelEt = (EditText) view.findViewById(R.id.model_et);
		carInfoHolder.mDisplacementEt = (EditText) view.findViewById(R.id.displacement_et);
		carInfoHolder.mYearEt = (EditText) view.findViewById(R.id.year_et);
		carInfoHolder.mColorEt = (EditText) view.findViewById(R.id.color_et);
		carInfoHolder.mVinEt = (EditText) view.findViewById(R.id.vin_et);
		carInfoHolder.mVinEt.setTransformationMethod(new AllCapTransformationMethod());
		carInfoHolder.mBuyTimeEt = (EditText) view.findViewById(R.id.buy_time_et);
		carInfoHolder.mInsuranceTimeEt = (EditText) view.findViewById(R.id.insurance_time_et);
		carInfoHolder.mCarOwerNameEt = (EditText) view.findViewById(R.id.car_ower_name_et);
		carInfoHolder.mCertNumEt = (EditText) view.findViewById(R.id.cert_num_et);
		carInfoHolder.mMileAgeEt = (EditText) view.findViewById(R.id.car_mile_age_et);
		carInfoHolder.mCarImgIv = (ImageView) view.findViewById(R.id.car_img);
		carInfoHolder.mChangeCarImgTv = (TextView) view.findViewById(R.id.change_car_img_tv);
		// The position is assigned before carCount is incremented, and the holder is appended to
		// the list in the same call, which keeps position and list index equal.
		carInfoHolder.position = carCount;
		mcarInfoLayout.addView(carInfoHolder.mSingleInfoLayout);
		carInfoHolderList.add(carInfoHolder);
		carCount++;

		carInfoHolder.mCheckVinBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lookup runs only for exactly 17 characters; a 16-character VIN gets the
				// toast instead.
				if (carInfoHolder.mVinEt.getText().toString().length() == 17) {
					new VinTask(new Ybm9048Response(), AddCustomerActivity.this, null).go(carInfoHolder.mVinEt
							.getText().toString(), carInfoHolder);
				} else {
					ToastUtil.show("请输入正确的VIN码");
				}
			}
		});

		carInfoHolder.mCloseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only hides the block. The holder stays in carInfoHolderList, so later blocks'
				// positions still match their indexes.
				carInfoHolder.mSingleInfoLayout.setVisibility(View.GONE);
				removePositionList.add(carInfoHolder.position);
			}
		});

		// With no key listener, the keyboard cannot change this field; its value comes only from
		// the picker result in onActivityResult. The model, displacement, year, color and date
		// fields below use the same pattern.
		carInfoHolder.mBrandEt.setKeyListener(null);
		carInfoHolder.mBrandEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddCustomerActivity.this, CarTypeSelectListActivity.class);
				intent.putExtra("type", "1");
				requestPosition = carInfoHolder.position;
				startActivityForResult(intent, REQUEST_BRAND);
			}
		});

		carInfoHolder.mModelEt.setKeyListener(null);
		carInfoHolder.mModelEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Brand, model, displacement and year form a chain. Each picker requires the
				// previous field to be filled and passes the previous id, so the choices depend on
				// the earlier pick.
				if (!carInfoHolder.mBrandEt.getText().toString().equals("")) {
					Intent intent = new Intent(AddCustomerActivity.this, CarTypeSelectListActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("brandId", carInfoHolder.brandId);
					requestPosition = carInfoHolder.position;
					startActivityForResult(intent, REQUEST_MODEL);
				} else {
					ToastUtil.show("请先选择汽车品牌！");
				}

			}
		});

		carInfoHolder.mDisplacementEt.setKeyListener(null);
		carInfoHolder.mDisplacementEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!carInfoHolder.mModelEt.getText().toString().equals("")) {
					Intent intent = new Intent(AddCustomerActivity.this, CarTypeSelectListActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("modelId", carInfoHolder.modelId);
					requestPosition = carInfoHolder.position;
					startActivityForResult(intent, REQUEST_DISPLACEMENT);
				} else {
					ToastUtil.show("请先选择车型！");
				}

			}
		});

		carInfoHolder.mYearEt.setKeyListener(null);
		carInfoHolder.mYearEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!carInfoHolder.mDisplacementEt.getText().toString().equals("")) {
					Intent intent = new Intent(AddCustomerActivity.this, CarTypeSelectListActivity.class);
					intent.putExtra("type", "4");
					// The year picker receives both the modelId and the displacement chosen
					// earlier.
					intent.putExtra("modelId", carInfoHolder.modelId);
					intent.putExtra("displacement", carInfoHolder.displacement);
					requestPosition = carInfoHolder.position;
					startActivityForResult(intent, REQUEST_YEAR);
				} else {
					ToastUtil.show("请先选择汽车排量！");
				}

			}
		});

		carInfoHolder.mColorEt.setKeyListener(null);
		carInfoHolder.mColorEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddCustomerActivity.this, CarTypeSelectListActivity.class);
				intent.putExtra("type", "5");
				requestPosition = carInfoHolder.position;
				startActivityForResult(intent, REQUEST_COLOR);
			}
		});

		carInfoHolder.mBuyTimeEt.setKeyListener(null);
		carInfoHolder.mBuyTimeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DialogUtil.showDatePickDialog(AddCustomerActivity.this, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the +1. No zero padding is added, so
						// month index 2 and day 5 give "<year>-3-5".
						carInfoHolder.mBuyTimeEt.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
		});

		carInfoHolder.mInsuranceTimeEt.setKeyListener(null);
		carInfoHolder.mInsuranceTimeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DialogUtil.showDatePickDialog(AddCustomerActivity.this, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						carInfoHolder.mInsuranceTimeEt.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
		});

		carInfoHolder.mChangeCarImgTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddCustomerActivity.this, PhotoTypeDialog.class);
				intent.putExtra("count", 1);
				intent.putExtra("pickPhotoType", 2);
				// Setting requestPosition here makes the REQUEST_CAR_PHOTO result land on this
				// block.
				requestPosition = carInfoHolder.position;
				startActivityForResult(intent, REQUEST_CAR_PHOTO);
			}
		});
	}

	/**
	 * Linear scan of closed positions; returns true on the first match.
	 */
	private boolean isRemove(int position) {
		boolean flag = false;
		for (int e : removePositionList) {
			if (e == position) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The holder is fetched before the request code is checked, even for head photo and crop
		// results. This relies on requestPosition being a valid index, which holds because blocks
		// are never removed from the list.
		CarInfoHolder carInfoHolder = carInfoHolderList.get(requestPosition);
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
			ArrayList<String> pathList = data.getStringArrayListExtra("path_list");
			headImgPath = pathList.get(0);
			crop(FileUtil.convertPathToUri(this, headImgPath));
		} else if (requestCode == REQUEST_BRAND && resultCode == RESULT_OK) {
			carInfoHolder.mBrandEt.setText(data.getStringExtra("brand"));
			// Choosing a different brand clears the model, displacement and year text and ids,
			// since they were picked for the old brand. Choosing the same brandId again keeps
			// them.
			if (false == carInfoHolder.brandId.equals(data.getStringExtra("brandId").toString())) {
				carInfoHolder.brandId = data.getStringExtra("brandId");
				carInfoHolder.mModelEt.setText("");
				carInfoHolder.mDisplacementEt.setText("");
				carInfoHolder.mYearEt.setText("");
				carInfoHolder.modelId = "";
				carInfoHolder.displacement = "";
				carInfoHolder.yearId = "";
				carInfoHolder.year = "";
			}
		} else if (requestCode == REQUEST_MODEL && resultCode == RESULT_OK) {
			carInfoHolder.mModelEt.setText(data.getStringExtra("model"));
			// A different model clears displacement and year; the same modelId keeps them.
			if (false == carInfoHolder.modelId.equals(data.getStringExtra("modelId").toString())) {
				carInfoHolder.modelId = data.getStringExtra("modelId");
				carInfoHolder.mDisplacementEt.setText("");
				carInfoHolder.mYearEt.setText("");
				carInfoHolder.displacement = "";
				carInfoHolder.yearId = "";
				carInfoHolder.year = "";
			}
		} else if (requestCode == REQUEST_DISPLACEMENT && resultCode == RESULT_OK) {
			carInfoHolder.mDisplacementEt.setText(data.getStringExtra("displacement"));
			// A different displacement clears only the year.
			if (false == carInfoHolder.displacement.equals(data.getStringExtra("displacement").toString())) {
				carInfoHolder.displacement = data.getStringExtra("displacement");
				carInfoHolder.mYearEt.setText("");
				carInfoHolder.yearId = "";
				carInfoHolder.year = "";
			}
		} else if (requestCode == REQUEST_YEAR && resultCode == RESULT_OK) {
			carInfoHolder.mYearEt.setText(data.getStringExtra("year"));
			// displacementId is set only here, from the year picker's result.
			carInfoHolder.displacementId = data.getStringExtra("displacementId");
			carInfoHolder.yearId = data.getStringExtra("yearId");
			carInfoHolder.year = data.getStringExtra("year");
		} else if (requestCode == REQUEST_COLOR && resultCode == RESULT_OK) {
			carInfoHolder.mColorEt.setText(data.getStringExtra("color"));
			carInfoHolder.color = data.getStringExtra("color");
		} else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
			try {
				Bitmap bitmap = data.getParcelableExtra("data");
				// The round version is only for display; the unrounded bitmap is what gets stored
				// as facePic for upload.
				mHeadIv.setBackgroundDrawable(new BitmapDrawable(ImageUtil.toRoundBitmap(bitmap)));
				facePic = ImageUtil.Bitmap2Bytes(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_CAR_PHOTO && resultCode == RESULT_OK) {
			ArrayList<String> pathList = data.getStringArrayListExtra("path_list");
			carImgPath = pathList.get(0);
			// One getPhoto call with 200 feeds the on-screen preview, and a separate call with 800
			// and true produces the bytes kept for upload.
			carInfoHolder.mCarImgIv.setBackgroundDrawable(new BitmapDrawable(PhotoUtils.getPhoto(carImgPath, 200)));
			carInfoHolder.carPic = ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(carImgPath, 800, true));
		}
	}

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 250 by 250 as JPEG. Because return-data is
	 * true, the cropped bitmap comes back in the "data" extra, which the PHOTO_REQUEST_CUT branch
	 * reads.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);

		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Copies one block into a request Car. getInfo has already required brandId, modelId and
	 * mileage to be non-empty before calling this. As a side effect, the field vin is overwritten
	 * with this block's VIN.
	 */
	private Car getCar(CarInfoHolder holder) {
		Car car = new Car();
		car.setCarNum(holder.mCarNumEt.getText().toString());
		car.setCarVin(holder.mVinEt.getText().toString());
		vin = holder.mVinEt.getText().toString();
		car.setBrand(holder.mBrandEt.getText().toString());
		car.setModel(holder.mModelEt.getText().toString());
		car.setDisplacement(holder.displacement);
		car.setBrandId(Integer.parseInt(holder.brandId));
		car.setModelId(Integer.parseInt(holder.modelId));
		car.setMaketYear(holder.year);
		car.setCarColor(holder.color);
		car.setBuyTimeStr(holder.mBuyTimeEt.getText().toString());
		car.setInsuranceTimeStr(holder.mInsuranceTimeEt.getText().toString());
		car.setCarOwner(holder.mCarOwerNameEt.getText().toString());
		car.setCarDriveNum(holder.mCertNumEt.getText().toString());
		if (!holder.mMileAgeEt.getText().toString().equals("")) {
			car.setMileage(Integer.parseInt(holder.mMileAgeEt.getText().toString()));
		}
		// Summary text is brand, model and color joined by single spaces; for example, fields "A",
		// "B" and "C" give "A B C".
		car.setCarInfo(holder.mBrandEt.getText().toString() + " " + holder.mModelEt.getText().toString() + " "
				+ holder.mColorEt.getText().toString());
		car.setCarPic(holder.carPic);
		return car;
	}

	/**
	 * Views of one vehicle block plus the ids and values from the pickers or the VIN lookup. The
	 * string fields start as "" so the equals checks in getInfo and onActivityResult have a value
	 * to compare.
	 */
	private class CarInfoHolder {
		public int position;
		public FrameLayout mSingleInfoLayout;

		public EditText mCarNumEt;
		public Button mCheckVinBtn;
		public EditText mBrandEt;
		public EditText mModelEt;
		public EditText mDisplacementEt;
		public EditText mYearEt;
		public EditText mColorEt;
		public EditText mBuyTimeEt;
		public EditText mInsuranceTimeEt;
		public EditText mCarOwerNameEt;
		public EditText mCertNumEt;
		public EditText mVinEt;
		public EditText mMileAgeEt;

		public Button mCloseBtn;

		public ImageView mCarImgIv;
		public TextView mChangeCarImgTv;

		public String brandId = "";
		public String modelId = "";
		public String displacement = "";
		public String year = "";
		public String yearId = "";
		public String displacementId = "";
		public String color = "";
		public byte[] carPic;
	}

	/***
	 * 车架号解析
	 * */
	private class VinTask extends HttpAsyncTask<Ybm9048Response> {
		/**
		 * Target block in lookup mode, set by go before the request runs; it is null in submit
		 * mode.
		 */
		public CarInfoHolder carInfoHolder;
		public Customer customer;

		/**
		 * A null customer selects lookup mode, which fills a block; a non-null customer selects
		 * submit mode, which sends that customer after the lookup.
		 */
		public VinTask(Ybm9048Response t, Context c, Customer customer) {
			super(t, c);
			this.customer = customer;
		}

		@Override
		protected void after(Ybm9048Response t) {
			// A blank vehicle type stops both modes, so in submit mode the customer is not sent.
			if (StringUtils.isBlank(t.getVechiletype())) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				if (null == customer) {
					// The block is filled only when all four values are present. The four fields
					// are then disabled so their pickers cannot replace values taken from the VIN.
					if (!t.getBrandId().equals("") && !t.getModelId().equals("")
							&& !t.getDisplacement().equals("") && !t.getMarketYear().equals("")) {
						carInfoHolder.brandId = t.getBrandId() + "";
						carInfoHolder.modelId = t.getModelId() + "";
						carInfoHolder.displacement = t.getDisplacement();
						carInfoHolder.year = t.getMarketYear();
						carInfoHolder.mBrandEt.setText(t.getBrand());
						carInfoHolder.mModelEt.setText(t.getModel());
						carInfoHolder.mDisplacementEt.setText(t.getDisplacement());
						carInfoHolder.mYearEt.setText(t.getMarketYear());

						carInfoHolder.mBrandEt.setEnabled(false);
						carInfoHolder.mModelEt.setEnabled(false);
						carInfoHolder.mDisplacementEt.setEnabled(false);
						carInfoHolder.mYearEt.setEnabled(false);
					}
				} else {
					// setFacePic is called twice; the later call supplies facePic, the cropped
					// head image, so that is the value the request carries.
					Ybm9082Request req = new Ybm9082Request();
					req.setFacePic(customer.getSignPic());
					req.setCustomerName(customer.getCustomerName());
					req.setLinkNum(customer.getLinkNum());
					req.setAddress(customer.getAddress());
					req.setCars(customer.getCars());
					req.setFacePic(facePic);

					new SubmitPersonInfoTask(new Ybm9082Response(), AddCustomerActivity.this).execute(req,
							"ybm9082");
				}
			}
		}

		/**
		 * Use this rather than execute directly, so the target holder is stored before the request
		 * starts.
		 */
		public void go(String vin, CarInfoHolder carInfoHolder) {
			this.carInfoHolder = carInfoHolder;
			Ybm9048Request req = new Ybm9048Request();
			req.setVin(vin);
			execute(req, "ybm9048");
		}

	}

	/**
	 * Plain holder for the customer built by getInfo; it becomes the ybm9082 request in
	 * VinTask.after.
	 */
	private class Customer {
		private byte[] signPic;
		private String customerName;
		private String linkNum;
		private String address;
		private List<Car> cars;

		public Customer(byte[] signPic, String customerName, String linkNum, String address, List<Car> cars) {
			this.signPic = signPic;
			this.customerName = customerName;
			this.linkNum = linkNum;
			this.address = address;
			this.cars = cars;
		}

		public byte[] getSignPic() {
			return signPic;
		}

		public void setSignPic(byte[] signPic) {
			this.signPic = signPic;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getLinkNum() {
			return linkNum;
		}

		public void setLinkNum(String linkNum) {
			this.linkNum = linkNum;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public List<Car> getCars() {
			return cars;
		}

		public void setCars(List<Car> cars) {
			this.cars = cars;
		}

	}

	/**
	 * Sends the customer request. On its after callback it shows a success toast, returns
	 * RESULT_OK to the caller and closes the screen.
	 */
	private class SubmitPersonInfoTask extends HttpAsyncTask<Ybm9082Response> {
		public SubmitPersonInfoTask(Ybm9082Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9082Response t) {
			ToastUtil.show("新增客户成功");
			setResult(RESULT_OK);
			finish();
		}
	}
}
