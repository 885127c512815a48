/*
 * Entry screen for a maintenance record on one customer's car, where both the customer and the car
 * arrive as "customer" and "car" extras on the launching Intent. onCreate sets the title, then
 * binds the views and fills the header with the customer's name and address, the car's plate and
 * info, and today's date. The switch button toggles isReplace, and the photo view's add button
 * only opens the photo type picker while isReplace is true. Picked paths come back through
 * onActivityResult into the AddPhotoView. Submitting builds a Ybm9081Request from the ids, the
 * chosen service item code, every photo as bytes and the three text fields, and sends it as
 * "ybm9081". The task's after callback then shows a toast and closes the screen.
 */
package com.valvalio.scrm.customer_management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.util.WatcherUtil;
import com.calvaria.mapp.model.req.Ybm9081Request;
import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.calvaria.mapp.model.rsp.Ybm9081Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 
************************************************
 * @Title: MaintenanceInputActivity.java
 * @Package com.valvalio.scrm.customer_management
 * 养修录入页面
 ***********************************************
 */
public class MaintenanceInputActivity extends UIActivity implements View.OnClickListener {
	private LinearLayout		infoLayout;
	private ImageView			headIv;
	private TextView			nameTv;
	private TextView			carNumTv;
	private TextView			carTypeTv;
	private TextView			addressTv;
	private TextView			timeTv;
	private Button				switchBtn;
	/**
	 * State of the replace-parts switch. It starts false and flips on each switch_btn click, and
	 * the photo add button refuses to open the picker until it is true.
	 */
	private boolean				isReplace	= false;
	private Button				submitBtn;

	private EditText	mileAgeEt;
	private EditText	payFeeEt;
	private EditText	remarkEt;
	private AddPhotoView mRepairAddPhoto;// 维修图片控件

	/**
	 * Request code given to the photo view together with the 9-photo limit. onActivityResult adds
	 * the returned "path_list" when a result comes back under this code.
	 */
	private static final int REQUEST_REPAIR_ADDPHOTO=1;
	private List<Button> maintenItemBtnList;//保养服务项目按钮集合
	/**
	 * Starts as "01", the code typeSelect gives the first button. It keeps that value if no
	 * service button is ever pressed, and it is sent unchanged at submit.
	 */
	private String maintenItem="01";//保养服务项目
	/**
	 * A field reused across submits, so submitInfo clears it before refilling; otherwise a second
	 * submit would resend earlier photos.
	 */
	private List<Ybm9081Request.MaintenancePart> parts = new ArrayList<Ybm9081Request.MaintenancePart>();//保养部件项
	private Ybm9078Response.Customer customer;
	private Ybm9078Response.Car car;

	private static final int REQUEST_SELECT_CUSTOMER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_input);
		initTitle();
		initView();
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("养修录入");
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// Neither extra is null-checked before later lines dereference it, so the launching Intent
		// must carry both.
		customer = (Ybm9078Response.Customer)getIntent().getSerializableExtra("customer");
		car = (Ybm9078Response.Car)getIntent().getSerializableExtra("car");
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		headIv = (ImageView) findViewById(R.id.head_img);
		nameTv = (TextView) findViewById(R.id.name_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		carNumTv = (TextView) findViewById(R.id.car_num_tv);
		carTypeTv = (TextView) findViewById(R.id.car_type_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		switchBtn = (Button) findViewById(R.id.switch_btn);
		submitBtn = (Button) findViewById(R.id.submit_button);
		this.mileAgeEt=(EditText)this.findViewById(R.id.mile_age_et);
		this.payFeeEt=(EditText)this.findViewById(R.id.pay_fee_et);
		this.remarkEt=(EditText)this.findViewById(R.id.remark_et);
		this.mRepairAddPhoto = (AddPhotoView) findViewById(R.id.repair_add_photo);
		infoLayout.setOnClickListener(this);
		switchBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		this.mRepairAddPhoto=(AddPhotoView)this.findViewById(R.id.repair_add_photo);
		// Allows at most 9 photos and ties the view to request code 1.
		this.mRepairAddPhoto.setMaxCountAndCode(9, REQUEST_REPAIR_ADDPHOTO);
		this.mRepairAddPhoto.getmAddImageView().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(isReplace){
					Intent intent = new Intent(MaintenanceInputActivity.this,PhotoTypeDialog.class);
					// Passes the number of slots still free, the view's count minus the paths it
					// already holds; for example, a count of 9 with 3 paths gives 6.
					intent.putExtra("count",mRepairAddPhoto.getmCount() - mRepairAddPhoto.getmPathList().size());
					// The request code comes from the content layout's tag rather than the
					// constant, so the result arrives in onActivityResult under whatever code that
					// tag holds.
					MaintenanceInputActivity.this.startActivityForResult(intent, ((Integer) mRepairAddPhoto.getmContentLayout().getTag()).intValue());
				}else{
					ToastUtil.show("请打开更换部件开关");
				}
				
			}
			
		});

		// Loads the avatar only when a face URL is present; otherwise headIv keeps the layout's
		// image.
		if (StringUtils.isNotBlank(customer.getFaceUrl())) {
			new LoadImageTask(headIv, true).execute(customer.getFaceUrl());
		}

		nameTv.setText(customer.getCustomerName());
		carNumTv.setText(car.getCarNum());
		carTypeTv.setText(car.getCarInfo());
		addressTv.setText(customer.getAddress());
		// The date shown is the device's current date in year-month-day form. It is display only
		// and is not put into the request.
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		timeTv.setText(sdf.format(d));

//		里程输入框添加长度限制
		WatcherUtil.MaxLengthWatcher w1 = new WatcherUtil.MaxLengthWatcher(9, mileAgeEt, "您输入的里程数过大");
		mileAgeEt.addTextChangedListener(w1);
	}

	@Override
	public void onClick(View v) {
		// info_layout is also routed here, but it has no case, so its clicks fall to default and
		// do nothing.
		switch (v.getId()) {
		case R.id.switch_btn:
			// Each press flips the flag and swaps the switch image so that the two always match.
			if (isReplace) {
				switchBtn.setBackgroundResource(R.drawable.switch_off);
				isReplace = false;
			} else {
				switchBtn.setBackgroundResource(R.drawable.switch_on);
				isReplace = true;
			}
			break;
		case R.id.submit_button:
			submitInfo();//录入提交
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @Title: MaintenaceInputActivity 
	 * @Description: 养修记录提交|
	 * @return void
	 */
	private void submitInfo(){
		// Nothing is validated here: empty mileage, fee or remark text is sent as an empty string.
		Ybm9081Request req = new Ybm9081Request();
		req.setCarId(car.getCarId());
		req.setCustomerId(customer.getCustomerId());
    	req.setMaintenItem(maintenItem);
    	List<String> repairList=mRepairAddPhoto.getPathList();
    	parts.clear();
    	for (String photo : repairList) {
    		Ybm9081Request.MaintenancePart maintenancePart=new Ybm9081Request.MaintenancePart();
			// Each path is read through PhotoUtils.getPhoto with 800 and true, then turned into a
			// byte array. One MaintenancePart is made per photo, so three photos give three parts.
			maintenancePart.setPic(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(photo, 800, true)));
			parts.add(maintenancePart);
		}
    	req.setParts(parts);
    	req.setMileAge(mileAgeEt.getText().toString());
    	req.setPayFee(payFeeEt.getText().toString());
    	req.setRemark(remarkEt.getText().toString());
		// The empty response object tells the task which type to fill, and "ybm9081" names the
		// service the request is sent to.
		new SubmitInfoTask(new Ybm9081Response(), MaintenanceInputActivity.this).execute(req, "ybm9081");
	}

	/**
	 * 
	 * @Title: MaintenaceInputActivity 
	 * @Description: 养修录入提交
	 * @return void
	 */
	private class SubmitInfoTask extends HttpAsyncTask<Ybm9081Response>{

		public SubmitInfoTask(Ybm9081Response t, Context c) {
			super(t, c);
		}

		/**
		 * Runs with the response; it reports success and finishes, returning to the screen that
		 * launched this one.
		 */
		@Override
		protected void after(Ybm9081Response rsp) {
			ToastUtil.show("录入成功");
			finish();
		}
		
	}
	
	// 页面跳转回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two result paths feed the same view. Code 1 reads "path_list" and adds with false, while
		// code 1001 reads "paths" and adds with true.
		if (requestCode == REQUEST_REPAIR_ADDPHOTO && resultCode == RESULT_OK) {
			this.mRepairAddPhoto.addPhoto(data.getStringArrayListExtra("path_list"),false);
		}
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			ArrayList<String> pathList = data.getStringArrayListExtra("paths");
			this.mRepairAddPhoto.addPhoto(pathList,true);
		}
	}

	//服务项目点击事件
	public void typeSelect(View v) {
		switch (v.getId()) {
		case R.id.btn_item_1:
			this.setMaintenBtnSelect(1);
			this.maintenItem="01";
			break;
		case R.id.btn_item_2:
			this.setMaintenBtnSelect(2);
			this.maintenItem="02";
			break;
		case R.id.btn_item_3:
			this.setMaintenBtnSelect(3);
			this.maintenItem="03";
			break;
		case R.id.btn_item_4:
			this.setMaintenBtnSelect(4);
			this.maintenItem="04";
			break;
		case R.id.btn_item_5:
			this.setMaintenBtnSelect(5);
			this.maintenItem="05";
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @Title: MaintenaceInputActivity 
	 * @Description: 设置按钮被选中状态
	 * @param i  被选中按钮位置
	 * @return void
	 */
	private void setMaintenBtnSelect(int i){
		// Builds the button list lazily on first use, in fixed order 1 to 5, so that list index
		// i-1 is button i.
		if(this.maintenItemBtnList==null){
			this.maintenItemBtnList=new ArrayList<Button>();
			this.maintenItemBtnList.add((Button)this.findViewById(R.id.btn_item_1));
			this.maintenItemBtnList.add((Button)this.findViewById(R.id.btn_item_2));
			this.maintenItemBtnList.add((Button)this.findViewById(R.id.btn_item_3));
			this.maintenItemBtnList.add((Button)this.findViewById(R.id.btn_item_4));
			this.maintenItemBtnList.add((Button)this.findViewById(R.id.btn_item_5));
		}
		for(int j=0;j<maintenItemBtnList.size();j++){
			// For i=3, only index 2 gets item_border_down and the other four get item_border_up,
			// so exactly one button appears selected.
			if(j==i-1){
				this.maintenItemBtnList.get(j).setBackgroundResource(R.drawable.item_border_down);
			}else{
				this.maintenItemBtnList.get(j).setBackgroundResource(R.drawable.item_border_up);
			}
		}
	}
}
