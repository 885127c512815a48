/*
 * Shows one customer's profile and car list, and launches follow-up screens for the chosen car.
 * The customer arrives as a serialized intent extra and is read in initView, so initView must run
 * before initListView, which builds the car list from it. Selecting a list item stores that car in
 * the car field, and the list auto-selects position 0 when it is created. The button handlers in
 * onClick then pass that car and the customer on to other activities.
 */
package com.valvalio.scrm.customer_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.adapter.CustomerCarListAdapter;
import com.valvalio.scrm.intelligent_maintenance.IMSelectCarActivity;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.demand.DemandPublishActivity;
import com.valvalio.util.Helper;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9078Response;

import java.util.HashMap;
import java.util.List;

/**
 * 客户资料
 * 
 */
public class CustomerDataActivity extends UIActivity implements View.OnClickListener {

	/**
	 * Profile received under the "customer" extra; the views and most click handlers here read
	 * from it.
	 */
	private Ybm9078Response.Customer customer;

	/**
	 * Car picked in the list; set by the item click listener and forwarded by the record, input,
	 * maintenance and inquiry buttons.
	 */
	private Ybm9078Response.Car car;

	private ImageView mHeadIv;

	private TextView mNameTv;

	private ImageView mphoneIv;

	private TextView mPhoneTv;

	private TextView mAddressTv;

	private TextView mConsultantNameTv;

	private TextView mConsultantPhoneTv;

	private ListView mListView;

	private ImageButton mMTRecordIb;

	private ImageButton mMTInputIb;

	private ImageButton mIntelligentMTIb;

	private ImageButton mActivityCardIb;

	private ImageButton maAccessoriesInquiryIb;

	private ImageButton mInsuranceServicesIb;

	private CustomerCarListAdapter customerCarListAdapter;

	private HashMap<String, List<String>> carInfoListMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_data);
		initTitle();
		initView();
		initListView();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("客户资料");
	}

	private void initView() {

		customer = (Ybm9078Response.Customer) getIntent().getSerializableExtra(
				"customer");

		mHeadIv = (ImageView) findViewById(R.id.head_iv);
		mphoneIv = (ImageView) findViewById(R.id.phone_img);
		mNameTv = (TextView) findViewById(R.id.name_tv);
		mPhoneTv = (TextView) findViewById(R.id.phone_tv);
		mAddressTv = (TextView) findViewById(R.id.address_tv);
		mConsultantNameTv = (TextView) findViewById(R.id.consultant_name_tv);
		mConsultantPhoneTv = (TextView) findViewById(R.id.consultant_phone_tv);
		mMTRecordIb = (ImageButton) findViewById(R.id.imgbtn_maintenance_record);
		mMTInputIb = (ImageButton) findViewById(R.id.imgbtn_maintenance_input);
		mIntelligentMTIb = (ImageButton) findViewById(R.id.imgbtn_intelligent_maintenance);
		mActivityCardIb = (ImageButton) findViewById(R.id.imgbtn_activity_card);
		maAccessoriesInquiryIb = (ImageButton) findViewById(R.id.imgbtn_accessories_inquiry);
		mInsuranceServicesIb = (ImageButton) findViewById(R.id.imgbtn_insurance_services);

		// The avatar is loaded only when a face URL is present; otherwise the image view keeps its
		// layout default.
		if (StringUtils.isNotBlank(customer.getFaceUrl())) {
			new LoadImageTask(mHeadIv, true).execute(customer.getFaceUrl());
		}
		mNameTv.setText(customer.getCustomerName());
		// mask the middle digits of the phone number
		if(customer.getLinkNum()!=null){
			StringBuilder s=new StringBuilder(customer.getLinkNum().toString());
			// Numbers longer than seven characters have indices 3 to 6 replaced, so 12345678901
			// shows as 123****8901; shorter ones are shown unchanged.
			if(customer.getLinkNum().toString().length()>7){
				s.replace(3, 7, "****");
			}
			mPhoneTv.setText(s.toString());
		}else{
			// Without a number, both the text and the call icon are hidden, so no call can start
			// from this screen.
			mPhoneTv.setVisibility(View.GONE);
			mphoneIv.setVisibility(View.GONE);
		}
		mAddressTv.setText(customer.getAddress());

		mphoneIv.setOnClickListener(this);

		mMTRecordIb.setOnClickListener(this);
		mMTInputIb.setOnClickListener(this);
		mIntelligentMTIb.setOnClickListener(this);
		mActivityCardIb.setOnClickListener(this);
		maAccessoriesInquiryIb.setOnClickListener(this);
		mInsuranceServicesIb.setOnClickListener(this);
		mHeadIv.setOnClickListener(this);
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.car_lv);

		// The adapter's last flag is false when the customer has more than one car, and true for
		// one or none.
		if(customer.getCars().size()>1){
			customerCarListAdapter = new CustomerCarListAdapter(this,
					customer.getCars(),false);
		}else{
			customerCarListAdapter = new CustomerCarListAdapter(this,
					customer.getCars(),true);
		}
		

		mListView.setAdapter(customerCarListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The car is looked up in the adapter by position, so the clicked view is not
				// needed. The auto-select call passes getChildAt(0), which may be null before
				// layout, but car is still set.
				car = (Ybm9078Response.Car) parent.getAdapter().getItem(position);
				// Marks the row as selected in the adapter and redraws the list to show it.
				customerCarListAdapter.setSelect(position);
				customerCarListAdapter.notifyDataSetChanged();
				
			}
		});
		// select the first car by default
		mListView.performItemClick(mListView.getChildAt(0), 0, mListView
				.getItemIdAtPosition(0));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_iv:
			// The viewer receives a one-element array of URLs under "urls"; nothing opens when the
			// customer has no face URL.
			if (StringUtils.isNotBlank(customer.getFaceUrl())) {
				Intent intent = new Intent(CustomerDataActivity.this,
						ImageViewPagerActivity.class);
				String[] imgArray = new String[1];
				imgArray[0] = customer.getFaceUrl();
				intent.putExtra("urls", imgArray);
				startActivity(intent);
			}
			break;
		case R.id.phone_img:
			Helper.callPhone(this, customer.getLinkNum(), true);
			break;

		case R.id.imgbtn_maintenance_record:
			Intent intent = new Intent(this, CarRecordDetailListActivity.class);
			// The "carNum" and "cusPhone" extras are the keys CarRecordDetailListActivity reads in
			// initTitle to title its screen and build its requests.
			intent.putExtra("carNum", car.getCarNum());
			intent.putExtra("cusPhone", customer.getLinkNum());
			startActivity(intent);
			break;

		case R.id.imgbtn_maintenance_input:
			Intent intent2 = new Intent(CustomerDataActivity.this, MaintenanceInputActivity.class);
			Bundle bundle=new Bundle();
			// Customer and car are passed as Serializable bundle entries, the customer under the
			// same key this screen received it by.
			bundle.putSerializable("customer", customer);
			bundle.putSerializable("car", car);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;

		case R.id.imgbtn_intelligent_maintenance:
			Intent intent3 = new Intent(this, IMSelectCarActivity.class);
			Bundle bundl = new Bundle();
			bundl.putSerializable("customer", customer);
			bundl.putSerializable("car", car);
			intent3.putExtras(bundl);
			startActivity(intent3);
			break;

		case R.id.imgbtn_accessories_inquiry:
			Intent intent4 = new Intent(CustomerDataActivity.this, DemandPublishActivity.class);
			// This screen also receives showType "3" alongside the same customer and car bundle.
			intent4.putExtra("showType", "3");
			Bundle bundl2 = new Bundle();
			bundl2.putSerializable("customer", customer);
			bundl2.putSerializable("car", car);
			intent4.putExtras(bundl2);
			startActivity(intent4);
			break;

		case R.id.imgbtn_insurance_services:
			break;

		default:
			break;
		}
	}

}
