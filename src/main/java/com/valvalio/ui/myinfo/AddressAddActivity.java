/*
 * Collects a contact name, phone, postal code, street address and a province, city and district
 * choice, then posts them as a Ybm9035Request through one of two HttpAsyncTask subclasses.
 * initData loads the level "1" areas from AreaDao and picks the first province, its first city and
 * that city's first district, so the selection fields hold values before the picker opens. The
 * address button opens a custom dialog whose three buttons drive cascading list dialogs, each
 * writing the shared name and id fields that the submit paths later copy into the request. The
 * title-bar confirm and the submit button run the same validation chain and differ only in the
 * usingflag value and in the task that handles the response.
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
import com.calvaria.mapp.model.req.Ybm9035Request;
import com.calvaria.mapp.model.rsp.Ybm9035Response;

import java.util.List;

/**
 * 保存新地址
 * 
 */
public class AddressAddActivity extends UIActivity {
	private EditText mNameEt, mPhoneEt, mAddressEt , mPostalcode;
	private Button mAddressBtn;
	/**
	 * Current area selection: the names label the picker buttons and the ids go into the request.
	 * They are written by initData and by the list dialog handlers.
	 */
	private String theProvinceName, theProvinceId, theCityName, theCityId,
	theCountryName,theCountryId;
	/**
	 * Holds the most recently shown picker dialog; the finish button dismisses whatever this field
	 * points to.
	 */
	private Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_address_add);
		initTitle();
		// Fills the area arrays and the selection fields before init wires any listener that reads
		// them.
		initData();
		init();
	}
	/**
	 * Shows contentView in a title-less dialog that spans the full width, is anchored left and at
	 * the vertical center, is offset 67 pixels on y, and has no background dimming. Touching
	 * outside cancels it. The window attributes are adjusted after show().
	 */
	private void showCustomDialog(Context context, View contentView) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A width of -1 is MATCH_PARENT, so the content fills the dialog horizontally.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(contentView, p);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lp.dimAmount = 0.0f;
		int margin_top = 67;
		lp.y = margin_top;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

	}
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("收货地址编辑");
		mTitleBar.setRightAsCustom(R.drawable.title_comfirm_button_selector,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The checks run in order and stop at the first failure, which shows its
						// own toast. For example, a postal code of "12345" passes the name and
						// phone checks but fails the exact-six-character test. The address must be
						// at least 5 characters and the picked-area text at least 3.
						if (mNameEt.getText().toString().trim() == null || mNameEt.getText().toString().trim().length() < 1) {
                        	ToastUtil.show(getString(R.string.toast_input_resulve_name));
                            
                        } else if (mPhoneEt.getText().toString().trim() == null || mPhoneEt.getText().toString().trim().length() < 1
                                || !MatcherUtil.matchesPhone(mPhoneEt.getText().toString().trim())) {
                        	ToastUtil.show(getString(R.string.hint_telephone_num));
                            
                        } else if (mPostalcode.getText().toString().trim() == null || mPostalcode.getText().toString().trim().length() !=6) {
                        	ToastUtil.show("请输入六位数的邮政编码");
                            
                        } else if (mAddressEt.getText().toString().trim() == null || mAddressEt.getText().toString().trim().length() < 5) {
                        	ToastUtil.show(R.string.toast_input_detail_address);
                        } else {
                        	// The only code that sets this button's text is the finish button,
                        	// which joins the three area names, so this check stands for an area
                        	// having been picked.
                        	if (mAddressBtn.getText().toString().trim() == null || mAddressBtn.getText().toString().trim().length() < 3) {
                        		ToastUtil.show(R.string.choose_address);
							}else{
								   Ybm9035Request request=new Ybm9035Request();
									request.setContactname(mNameEt.getText().toString().trim());
									request.setContactphone(mPhoneEt.getText().toString().trim());
									request.setChnladdress(mAddressEt.getText().toString().trim());
									// The title-bar path sends "0". The submit button sends "1"
									// with otherwise identical fields.
									request.setUsingflag("0");
									request.setPostcode(mPostalcode.getText().toString().trim());
									request.setProvincecode(theProvinceId);
									request.setCitycode(theCityId);
									request.setCountrycode(theCountryId);
									new AddressAddTask(new Ybm9035Response(),AddressAddActivity.this)
									.execute(request,"ybm9035");
									
										
									 // RESULT_OK is set as soon as the request is started,
									 // independent of the server's response code.
									 AddressAddActivity.this.setResult(RESULT_OK);
								
							}
        			       
                            
                        }
					}
				});
	}

	/**
	 * Parallel arrays: the name at index i pairs with the id at index i. A list dialog shows the
	 * names and returns an index that is used for both arrays.
	 */
	private String[] provinceName = {};
	private String[] provinceId;
	private String[] cityName = {};
	private String[] cityId;
	private String[] countryName = {};
	private String[] countryId;
	/**
	 * These point at the buttons of the latest inflated picker view and are reassigned on each
	 * open.
	 */
	private Button proviceButton;
	private Button cityButton;
	private Button areaButton;
	private Button finishButton;
	private void initData() {
		// Level "1" entries are the top tier. Each lower tier is fetched by parent id, using the
		// first entry of the tier above.
		List<Area> areas = AreaDao.getAreaByLevel(this, "1");
		provinceName = new String[areas.size()];
		provinceId = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			provinceName[i] = areas.get(i).getAreaName();
			provinceId[i] = areas.get(i).getAreaId();
		}
		theProvinceName = provinceName[0];
		theProvinceId = provinceId[0];
		List<Area> cLists = AreaDao.getAreaByParentId(this, provinceId[0]);
		cityName = new String[cLists.size()];
		cityId = new String[cLists.size()];
		for (int i = 0; i < cLists.size(); i++) {
			cityName[i] = cLists.get(i).getAreaName();
			cityId[i] = cLists.get(i).getAreaId();
		}
		theCityName = cityName[0];
		theCityId = cityId[0];
		List<Area> cLists2 = AreaDao.getAreaByParentId(this, cityId[0]);
		countryName = new String[cLists2.size()];
		countryId = new String[cLists2.size()];
		for (int i = 0; i < cLists2.size(); i++) {
			countryName[i] = cLists2.get(i).getAreaName();
			countryId[i] = cLists2.get(i).getAreaId();
		}
		theCountryName = countryName[0];
		theCountryId = countryId[0];
	}
	/**
	 * 界面初始化
	 */
	public void init() {
		mNameEt = (EditText) findViewById(R.id.receive_name_edittext);
		mPhoneEt = (EditText) findViewById(R.id.phone_edittext);
		mAddressEt = (EditText) findViewById(R.id.address_edittext);
		mAddressBtn = (Button) findViewById(R.id.address);
		mPostalcode = (EditText) findViewById(R.id.postalcode_edittext);
		mAddressBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A fresh picker view is inflated on every click. The selection state lives in the
				// activity fields, not in the view.
				View v = LayoutInflater.from(AddressAddActivity.this).inflate(
						R.layout.my_belong_dialog, null);
                proviceButton = (Button) v.findViewById(R.id.province_btn);
				cityButton = (Button) v.findViewById(R.id.city_btn);
				areaButton = (Button) v.findViewById(R.id.area_btn);
				finishButton = (Button) v.findViewById(R.id.finish);
				// Labels come from the stored selection, so reopening the picker shows the last
				// choice.
				proviceButton.setText(theProvinceName);
				cityButton.setText(theCityName);
				areaButton.setText(theCountryName);
				proviceButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil
								.showListDialog(
										AddressAddActivity.this,
										"请选择省份",
										provinceName,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int index) {
												// Picking a province resets everything below it.
												// Choosing index 2 loads cities whose parent is
												// provinceId[2], selects city 0, then loads that
												// city's districts and selects district 0. The city
												// and district arrays are replaced, so later list
												// dialogs show the new choices.
												proviceButton
														.setText(provinceName[index]);
												theProvinceName = provinceName[index];
												theProvinceId = provinceId[index];
												List<Area> cLists = AreaDao
														.getAreaByParentId(
																AddressAddActivity.this,
																provinceId[index]);
												cityName = new String[cLists
														.size()];
												cityId = new String[cLists
														.size()];
												for (int i = 0; i < cLists
														.size(); i++) {
													cityName[i] = cLists.get(i)
															.getAreaName();
													cityId[i] = cLists.get(i)
															.getAreaId();
												}
												theCityId = cityId[0];
												cityButton.setText(cityName[0]);
												theCityName = cityName[0];
												List<Area> cLists2 = AreaDao
														.getAreaByParentId(
																AddressAddActivity.this,
																cityId[0]);
												countryName = new String[cLists2
														.size()];
												countryId = new String[cLists2
														.size()];
												for (int i = 0; i < cLists2
														.size(); i++) {
													countryName[i] = cLists2
															.get(i).getAreaName();
													countryId[i] = cLists2.get(
															i).getAreaId();
												}
												theCountryId = countryId[0];
												areaButton
														.setText(countryName[0]);
												theCountryName = countryName[0];
											}
										});
					}
				});
				cityButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.showListDialog(AddressAddActivity.this, "请选择城市",
								cityName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Picking a city reloads the districts for cityId[arg1]
										// and resets the district to the first entry. The province
										// fields stay as they are.
										List<Area> cLists2 = AreaDao
												.getAreaByParentId(
														AddressAddActivity.this,
														cityId[arg1]);
										countryName = new String[cLists2.size()];
										countryId = new String[cLists2.size()];
										theCityName = cityName[arg1];
										for (int i = 0; i < cLists2.size(); i++) {
											countryName[i] = cLists2.get(i)
													.getAreaName();
											countryId[i] = cLists2.get(i)
													.getAreaId();
										}
										theCountryId = countryId[0];
										areaButton.setText(countryName[0]);
										cityButton.setText(theCityName);
										theCityId = cityId[arg1];
										theCountryName = countryName[0];
									}
								});
					}
				});
				areaButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogUtil.showListDialog(AddressAddActivity.this,
								"请选择区", countryName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Picking a district changes only the district name and
										// id. The same index is used in both parallel arrays.
										theCountryName = countryName[arg1];
										theCountryId = countryId[arg1];
										areaButton.setText(theCountryName);

									}
								});
					}
				});
				finishButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The leading "" turns the CharSequence additions into String
						// concatenation of the three labels.
						mAddressBtn.setText(""+proviceButton.getText()+cityButton.getText()+areaButton.getText());
						// Dismisses the dialog stored by showCustomDialog for this picker view.
						dialog.dismiss();
					}
				});
				showCustomDialog(AddressAddActivity.this, v);
			}
		});
		// Applies the same validation order as the title-bar confirm, but starts
		// DefaultAddressTask with usingflag "1".
		findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNameEt.getText().toString().trim() == null || mNameEt.getText().toString().trim().length() < 1) {
                	ToastUtil.show(getString(R.string.toast_input_resulve_name));
                    
                } else if (mPhoneEt.getText().toString().trim() == null || mPhoneEt.getText().toString().trim().length() < 1
                        || !MatcherUtil.matchesPhone(mPhoneEt.getText().toString().trim())) {
                	ToastUtil.show(getString(R.string.hint_telephone_num));
                    
                } else if (mPostalcode.getText().toString().trim() == null || mPostalcode.getText().toString().trim().length() !=6) {
                	ToastUtil.show("请输入六位数的邮政编码");
                    
                } else if (mAddressEt.getText().toString().trim() == null || mAddressEt.getText().toString().trim().length() < 5) {
                	ToastUtil.show(R.string.toast_input_detail_address);
                } else {
                	if (mAddressBtn.getText().toString().trim() == null || mAddressBtn.getText().toString().trim().length() < 3) {
                		ToastUtil.show(R.string.choose_address);
					}else{
						   Ybm9035Request request=new Ybm9035Request();
							request.setContactname(mNameEt.getText().toString().trim());
							request.setContactphone(mPhoneEt.getText().toString().trim());
							request.setChnladdress(mAddressEt.getText().toString().trim());
							// This is the only field that differs from the title-bar request.
							request.setUsingflag("1");
							request.setPostcode(mPostalcode.getText().toString().trim());
							request.setProvincecode(theProvinceId);
							request.setCitycode(theCityId);
							request.setCountrycode(theCountryId);
							new DefaultAddressTask(new Ybm9035Response(),AddressAddActivity.this)
							.execute(request,"ybm9035");
							
								
							 AddressAddActivity.this.setResult(RESULT_OK);
						
					}
			       
                    
                }
			}
		});
	}
	/**
	 * Handles the response to the title-bar request. On success it waits for the user to
	 * acknowledge before closing the activity.
	 */
	private class AddressAddTask extends HttpAsyncTask<Ybm9035Response>{
		public  AddressAddTask(Ybm9035Response t, Context c) {
			super(t, c);
		}
        @Override
		protected void after(Ybm9035Response response) {
			// Runs before the response code is checked, so it happens on success and failure
			// alike.
			DialogUtil.dismissDialog();
			// Only "0000" counts as success, read from the header inherited from HttpAsyncTask.
			// Any other code leaves the activity open, and nothing further is shown here.
			if("0000".equals(header.getRespCode())){
				
				DialogUtil.showOkAlertDialog(AddressAddActivity.this, "提交成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity closes only when the user taps OK on the alert.
						AddressAddActivity.this.finish();
					}
				});
				
			}
		}
	}
	/**
	 * Handles the response to the submit-button request. On success it closes the activity
	 * immediately instead of showing an alert.
	 */
	private class DefaultAddressTask extends HttpAsyncTask<Ybm9035Response>{
		public  DefaultAddressTask(Ybm9035Response t, Context c) {
			super(t, c);
		}
        @Override
		protected void after(Ybm9035Response response) {
			DialogUtil.dismissDialog();
			if("0000".equals(header.getRespCode())){
				// A toast is shown and the activity finishes right away, with no confirmation
				// step.
				ToastUtil.show("已成功设置为默认地址");
				AddressAddActivity.this.finish();
			}
		}
	}
}
