/*
 * Lets the user edit an existing receive address passed in through the intent, then sends the
 * changes to the server as a "ybm9057" request. The form is prefilled from that address, and its
 * province, city and district codes are looked up in the local area database. A popup offers three
 * linked list dialogs for choosing a new region. Either the title-bar confirm button or the submit
 * button checks the fields and starts the request, and a "0000" response code shows an OK alert
 * that closes the screen. The region picker handlers and both request builders share the selected
 * area ids and the parallel name/id arrays.
 */
package com.valvalio.ui.myinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MatcherUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9057Request;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9057Response;

import java.util.List;

public class AddressChange extends UIActivity {
	private EditText mNameEt;
	private EditText mPhoneEt;
	private EditText mAddressEt;
	private Button mAddressBtn;
	private Button mdefaultBtn;
	/**
	 * Intent extra key. The extra must hold a serialized Ybm9023Response.BuyerAddr, because
	 * onCreate casts it without a check and every later step dereferences it.
	 */
	public static final String ADDRESS_INFO = "addressInfo";
	/**
	 * Source address. Its receivecode tells the server which address to change, and the title
	 * confirm button copies its usingflag.
	 */
	private Ybm9023Response.BuyerAddr addrInfo;
	private EditText mPostcode;
	/**
	 * Ids sent in the request. init first sets them from the stored address, then each region pick
	 * overwrites them right away, before the finish button is pressed.
	 */
	private String theProvinceId;
	private String theCityId;
	private String theCountryId;

	// my_belong_dialog
	private Dialog dialog;
	private Button proviceButton;
	private Button cityButton;
	private Button areaButton;
	private Button finishButton;
	/**
	 * Name and id arrays run in parallel: the entry at index i in provinceName and in provinceId
	 * describes the same area. The picker callbacks index both with the same selection. The empty
	 * initial arrays keep the length checks in the dialog valid.
	 */
	private String[] provinceName = new String[] {};
	private String[] provinceId;
	private String[] cityName = new String[] {};
	private String[] cityId;
	private String[] countryName = new String[] {};
	private String[] countryId;
	/**
	 * Display names of the current selection. They label the dialog buttons each time the popup is
	 * reopened.
	 */
	private String provice = "";
	private String city = "";
	private String country = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_address_add);
		this.addrInfo = (Ybm9023Response.BuyerAddr) getIntent()
				.getSerializableExtra(ADDRESS_INFO);
		// addrInfo is read first because both initData and init dereference it. initData fills the
		// lists the picker shows, and initTitle needs the layout set above.
		initData();
		init();
		initTitle();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("收货地址修改");
		mTitleBar.setRightAsCustom(R.drawable.title_comfirm_button_selector,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// check the params
						if (null == AddressChange.this.mNameEt.getText()
								.toString().trim()
								|| (AddressChange.this.mNameEt.getText()
										.toString().trim().length() < 1)) {
							ToastUtil
									.show(getString(R.string.toast_input_resulve_name));

							return;
						} else if (AddressChange.this.mPhoneEt.getText()
								.toString().trim() == null
								|| AddressChange.this.mPhoneEt.getText()
										.toString().trim().length() < 1
								|| (!MatcherUtil.matchesPhone(AddressChange.this.mPhoneEt
										.getText().toString().trim()))) {
							ToastUtil.show(getString(R.string.hint_telephone_num));
							return;
						} else if (null == AddressChange.this.mPostcode
								.getText().toString().trim()
								|| AddressChange.this.mPostcode.getText()
										.toString().trim().length() != 6) {
							ToastUtil.show("请输入六位数的邮政编码");
							return;
						} else if (null == AddressChange.this.mAddressEt
								.getText().toString().trim()
								|| AddressChange.this.mAddressEt.getText()
										.toString().trim().length() < 5) {
							ToastUtil
									.show(R.string.toast_input_detail_address);
							return;
						} else if (null == AddressChange.this.mAddressBtn
								.getText().toString().trim()
								|| AddressChange.this.mAddressBtn.getText()
										.toString().trim().length() < 3) {
							ToastUtil.show(R.string.choose_address);
							return;
						}
						Ybm9057Request request = new Ybm9057Request();
						request.setOperflag("1");
						request.setReceivecode(addrInfo.getReceivecode());
						request.setContactname(mNameEt.getText().toString()
								.trim());
						request.setContactphone(mPhoneEt.getText().toString()
								.trim());
						request.setChnladdress(mAddressEt.getText().toString()
								.trim());
						request.setPostcode(mPostcode.getText().toString()
								.trim());

						request.setProvincecode(theProvinceId);
						request.setCitycode(theCityId);
						request.setCountrycode(theCountryId);

						// The existing usingflag is kept: "1" stays "1", and any other value is
						// sent as "0".
						if (addrInfo.getUsingflag().equals("1")) {
							request.setUsingflag("1");
						} else {
							request.setUsingflag("0");
						}
						(new ChangeAddressTask(new Ybm9057Response(),
								AddressChange.this)).execute(request, "ybm9057");

						// The result is set as soon as the request starts, not when the response
						// arrives. The screen closes only through the success alert.
						setResult(RESULT_OK);

					}

				});

	}

	private void init() {
		mNameEt = (EditText) findViewById(R.id.receive_name_edittext);
		mPhoneEt = (EditText) findViewById(R.id.phone_edittext);
		mAddressEt = (EditText) findViewById(R.id.address_edittext);
		mAddressBtn = (Button) findViewById(R.id.address);
		mdefaultBtn = (Button) findViewById(R.id.submit_button);
		mPostcode = (EditText) findViewById(R.id.postalcode_edittext);

		// initData
		mNameEt.setText(addrInfo.getContactname());
		mPhoneEt.setText(addrInfo.getContactphone());
		mAddressEt.setText(addrInfo.getChnladdress());
		mPostcode.setText(addrInfo.getPostcode());

		// Each stored code is looked up with its level ("1", "2", "3"), and the first match
		// supplies both the name and the id. Each lookup must return at least one row, or get(0)
		// throws.
		List<Area> list = AreaDao.SelectAreaByLevel(this, addrInfo.getProvincecode(), "1");
		 provice = list.get(0).getAreaName();
		theProvinceId = list.get(0).getAreaId();
		list = AreaDao.SelectAreaByLevel(this, addrInfo.getCitycode(), "2");
		 city = list.get(0).getAreaName();
		theCityId = list.get(0).getAreaId();
		list = AreaDao.SelectAreaByLevel(this, addrInfo.getCountrycode(), "3");
		 country = list.get(0).getAreaName();

		theCountryId = list.get(0).getAreaId();
		// The button label joins the three names with no separator, and the validators check its
		// length of at least 3.
		mAddressBtn.setText(provice + city
				+ country);
		mAddressBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog view is inflated again on every click, so the four button fields
				// always point at the newest popup.
				View v = LayoutInflater.from(AddressChange.this).inflate(
						R.layout.my_belong_dialog, null);
				proviceButton = (Button) v.findViewById(R.id.province_btn);
				cityButton = (Button) v.findViewById(R.id.city_btn);
				areaButton = (Button) v.findViewById(R.id.area_btn);
				finishButton = (Button) v.findViewById(R.id.finish);

				// A label is replaced only when its list is nonempty; otherwise the layout's
				// default text stays.
				if(provinceName != null && provinceName.length > 0){
					proviceButton.setText(provice);
				}
				if(cityName != null && cityName.length > 0){
					cityButton.setText(city);
				}
				if(countryName != null && countryName.length > 0){
					areaButton.setText(country);
				}
				
				proviceButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.showListDialog(AddressChange.this,
								"请选择省份", provinceName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int index) {
										// Picking a province reloads that province's cities and
										// selects the first one, then reloads that city's
										// districts and selects the first one, so all three ids
										// stay consistent. For example, picking index 2 sets
										// theProvinceId to provinceId[2] and theCityId to
										// cityId[0] of the new list. Each child list needs at
										// least one entry.
										proviceButton
												.setText(provinceName[index]);
										theProvinceId = provinceId[index];
										provice = provinceName[index];
										List<Area> list = AreaDao
												.getAreaByParentId(
														AddressChange.this,
														provinceId[index]);
										cityName = new String[list.size()];
										cityId = new String[list.size()];
										for (int i = 0; i < list.size(); i++) {
											cityName[i] = list.get(i)
													.getAreaName();
											cityId[i] = list.get(i).getAreaId();
										}
										theCityId = cityId[0];
										cityButton.setText(cityName[0]);
										city = cityName[0];
										
										list = AreaDao.getAreaByParentId(
												AddressChange.this, cityId[0]);
										countryName = new String[list.size()];
										countryId = new String[list.size()];
										for (int i = 0; i < list.size(); i++) {
											countryName[i] = list.get(i)
													.getAreaName();
											countryId[i] = list.get(i)
													.getAreaId();
										}
										theCountryId = countryId[0];
										areaButton.setText(countryName[0]);
										country = countryName[0];
									}
								});
					}
				});
				cityButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.showListDialog(AddressChange.this, "请选择城市",
								cityName, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Picking a city reloads its districts and selects the
										// first one; the province stays as it was.
										city = cityName[arg1];
										List<Area> list = AreaDao
												.getAreaByParentId(
														AddressChange.this,
														cityId[arg1]);
										countryName = new String[list.size()];
										countryId = new String[list.size()];
										for (int i = 0; i < list.size(); i++) {
											countryName[i] = list.get(i)
													.getAreaName();
											countryId[i] = list.get(i)
													.getAreaId();
										}
										theCountryId = countryId[0];
										areaButton.setText(countryName[0]);
										cityButton.setText(cityName[arg1]);
										theCityId = cityId[arg1];
										country = countryName[0];

									}
								});
					}
				});
				areaButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.showListDialog(AddressChange.this, "请选择区",
								countryName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Picking a district changes only the last level.
										country = countryName[arg1];
										theCountryId = countryId[arg1];
										areaButton.setText(countryName[arg1]);
									}
								});
					}
				});

				finishButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Copies the three button labels into the form's region label. Closing the
						// popup any other way leaves the old label, but the ids have already
						// changed.
						mAddressBtn.setText(""+proviceButton.getText()+cityButton.getText()+areaButton.getText());
						dialog.dismiss();
					}
				});
				
				showCustomDialog(AddressChange.this, v);
			}
		});

		// Runs the same checks as the title confirm button, but always sends usingflag "1".
		mdefaultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (null == AddressChange.this.mNameEt.getText().toString()
						.trim()
						|| (AddressChange.this.mNameEt.getText().toString()
								.trim().length() < 1)) {
					ToastUtil.show(getString(R.string.toast_input_resulve_name));

					return;
				} else if (AddressChange.this.mPhoneEt.getText().toString()
						.trim() == null
						|| AddressChange.this.mPhoneEt.getText().toString()
								.trim().length() < 1
						|| (!MatcherUtil.matchesPhone(AddressChange.this.mPhoneEt
								.getText().toString().trim()))) {
					ToastUtil.show(getString(R.string.hint_telephone_num));
					return;
				} else if (null == AddressChange.this.mPostcode.getText()
						.toString().trim()
						|| AddressChange.this.mPostcode.getText().toString()
								.trim().length() != 6) {
					ToastUtil.show("请输入六位数的邮政编码");
					return;
				} else if (null == AddressChange.this.mAddressEt.getText()
						.toString().trim()
						|| AddressChange.this.mAddressEt.getText().toString()
								.trim().length() < 5) {
					ToastUtil
							.show(R.string.toast_input_detail_address);
					return;
				} else if (null == AddressChange.this.mAddressBtn.getText()
						.toString().trim()
						|| AddressChange.this.mAddressBtn.getText().toString()
								.trim().length() < 3) {
					ToastUtil.show(R.string.choose_address);
					return;
				}

				Ybm9057Request request = new Ybm9057Request();

				request.setOperflag("1");

				request.setReceivecode(addrInfo.getReceivecode());

				request.setContactname(mNameEt.getText().toString().trim());

				request.setContactphone(mPhoneEt.getText().toString().trim());

				request.setChnladdress(mAddressEt.getText().toString().trim());

				// Unlike the title button, this does not copy the address's existing flag.
				request.setUsingflag("1");
				request.setPostcode(mPostcode.getText().toString().trim());

				request.setProvincecode(theProvinceId);
				request.setCitycode(theCityId);
				request.setCountrycode(theCountryId);
				(new ChangeAddressTask(new Ybm9057Response(),
						AddressChange.this)).execute(request, "ybm9057");

				setResult(RESULT_OK);

			}

		});
	}

	private void showCustomDialog(Context context, View view) {
		// A new Dialog is created on each call and kept in a field so the finish button can
		// dismiss it.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, params);
		dialog.show();
		// Window attributes are changed after show and then applied with setAttributes.
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// A dim amount of 0 leaves the screen behind the popup undimmed.
		lp.dimAmount = 0.0f; // 删除边框遮蔽部分
		// Moves the window 67 pixels from its vertically centered position.
		lp.y = 67;
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		// Tapping outside closes the popup without updating the form label.
		dialog.setCanceledOnTouchOutside(true);
	}

	private void initData() {
		// Level "1" loads all provinces. The cities under the stored province and the districts
		// under the stored city are loaded so the picker lists match the current address before
		// any change.
		List<Area> list = AreaDao.getAreaByLevel(this, "1");
		provinceName = new String[list.size()];
		provinceId = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			provinceName[i] = list.get(i).getAreaName();
			provinceId[i] = list.get(i).getAreaId();
		}
		list = AreaDao.getAreaByParentId(AddressChange.this, addrInfo.getProvincecode());
		cityName = new String[list.size()];
		cityId = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			cityName[i] = list.get(i).getAreaName();
			cityId[i] = list.get(i).getAreaId();
		}
		list = AreaDao.getAreaByParentId(AddressChange.this, addrInfo.getCitycode());
		countryName = new String[list.size()];
		countryId = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			countryName[i] = list.get(i).getAreaName();
			countryId[i] = list.get(i).getAreaId();
		}
	}

	/**
	 * Sends the change request; after() receives the parsed response together with the header
	 * filled by HttpAsyncTask.
	 */
	private class ChangeAddressTask extends HttpAsyncTask<Ybm9057Response> {

		public ChangeAddressTask(Ybm9057Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9057Response response) {
			// Any dialog shown through DialogUtil is dismissed before the response code is
			// checked.
			DialogUtil.dismissDialog();
			// Only "0000" shows the success alert, and confirming it finishes the activity. Other
			// codes close nothing here and show no message.
			if ("0000".equals(header.getRespCode())) {
				DialogUtil.showOkAlertDialog(AddressChange.this, "修改成功",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AddressChange.this.finish();
							}
						});
			}
		}
	}
}
