/*
 * Builds and submits a parts inquiry form. The "showType" extra picks the top section: a vehicle
 * block with VIN lookup and car type picker for "1", or a prefilled customer and car block for "2"
 * and "3". Child screens (shop picker, vehicle type, recorder, photo picker, description) report
 * back through onActivityResult, which stores their results in fields such as
 * mVechiletypeSelected, mShopList, mMarkText and the two photo views. The submit button runs
 * DemandPublishTask, which checks those fields and packs them, with the photos and voice file,
 * into a ybm9038 request. VinTask sends a ybm9048 VIN query and fills in the vehicle type.
 */
package com.valvalio.ui.demand;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvalio.data.SearchRecord;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.SellerCollect;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.ehicletypeselect.CarTypeListActivity;
import com.valvalio.ui.ehicletypeselect.EhicleTypeActivity;
import com.valvalio.ui.soundrecorder.RecordActivity;
import com.valvalio.util.AllCapTransformationMethod;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9038Request;
import com.calvaria.mapp.model.req.Ybm9048Request;
import com.calvaria.mapp.model.rsp.Ybm9038Response;
import com.calvaria.mapp.model.rsp.Ybm9048Response;
import com.calvaria.mapp.model.rsp.Ybm9078Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DemandPublishActivity extends UIActivity implements
		View.OnClickListener {

	private TextView mSelectedCarTv;
	/**
	 * Request codes for the child screens. They must stay distinct, including the sums with
	 * AddPhotoView.PHOTO_BROWS_REQEUEST_CODE used in onActivityResult, because duplicate case
	 * labels do not compile.
	 */
	private static final int REQUEST_SELLER_COLLECT = 6;
	private static final int REQUEST_EHICLETYPE = 7;
	private static final int REQUEST_RECORDER = 8;
	/**
	 * Also handed to the photo views through setMaxCountAndCode, so photo results come back under
	 * these codes.
	 */
	private static final int REQUEST_REPAIR_ADDPHOTO = 9;
	private static final int REQUEST_PART_ADDPHOTO = 10;
	private String brandId;
	private CheckBox mCheckBox;
	private ImageButton mCarButton;
	private Button mVinButton;
	private AutoCompleteTextView mVinActv;
	private RadioButton mTypeRadio, mTimeRadio, mInvoiceRadio;
	private RadioButton mRadio1, mRadio2, mRadio3, mRadio4;
	private RadioButton mRadio5, mRadio6, mRadio7, mRadio8, mRadio9;
	private RadioButton mRadio11, mRadio12, mRadio13, mRadio14;
	private EditText mEditText, mInvoiceEdittext;
	private ArrayAdapter<String> searchAdapter;
	private String[] searchArray;
	private ImageView mVoiceImageview;
	private AnimationDrawable anim;
	private AddPhotoView mRepairAddPhoto, mPartAddPhoto;
	/**
	 * Fixed path of the recording sent with the inquiry. Whether this file exists decides if
	 * tapping the voice icon plays it or opens the recorder.
	 */
	private File mVoiceFile = new File(Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/sound_recorder/voice_submit.mp3");
	/**
	 * Vehicle type id sent as vechiletype. It is set by the VIN lookup, the vehicle picker, the
	 * "car" extra or a chosen customer. While it is blank, submission is refused.
	 */
	private String mVechiletypeSelected;
	private SearchRecord vinRecord;
	/**
	 * Shop ids returned by SellerCollect. A non-empty list makes the request use sendtype "1".
	 */
	private List<String> mShopList;
	private TextView mShopTextView;
	private TextView mMarkEt;
	/**
	 * Text returned by DemandPublishDesActivity. It is appended as the last line of the comments.
	 */
	private String mMarkText;
	private TextView mTime;
	private LinearLayout mCusInfoLayout;
	private LinearLayout mCarTypeLayout;
	private ImageView headIv;
	private TextView nameTv;
	private TextView carNumTv;
	private TextView carTypeTv;
	private TextView addressTv;
	private ImageView rightArrowIv;
	/**
	 * Replaced by a fresh player before each playback and released in onDestroy.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Defaults to "1" when the launching intent has no "showType" extra.
	 */
	private String showType = "1";
	private static final int REQUEST_SELECT_CUSTOMER = 2;
	private Ybm9078Response.Customer customer;
	private Ybm9078Response.Car car;
	private static final int REQUEST_MARK = 9999;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_publish);
		initTitle();
		if (getIntent().getStringExtra("showType") != null) {
			showType = getIntent().getStringExtra("showType");
		}
		// Any other showType value runs neither top-section setup, so the fields those methods
		// assign stay null.
		if (showType.equals("1")) {// 真新增
			initTop();
		} else if (showType.equals("2") || showType.equals("3")) {// 代客户新增
			initCusView();
		}
		// These sections are shared by every mode and run after the top section.
		initMiddle();
		initBottom();
		initOthers();
		// Removes a recording left by an earlier form, so the voice icon starts in record mode.
		if (mVoiceFile.exists()) { // 录音文件已存在则删除
			mVoiceFile.delete();
		}
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("新增询价单");
		mTitleBar.setLeftAsBackButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops playback before leaving so the sound does not continue after finish.
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				finish();

			}
		});

	}

	private void initCusView() {
		mCusInfoLayout = (LinearLayout) findViewById(R.id.cus_info_layout);
		mCusInfoLayout.setVisibility(View.VISIBLE);
		headIv = (ImageView) findViewById(R.id.head_img);
		nameTv = (TextView) findViewById(R.id.name_tv);
		carNumTv = (TextView) findViewById(R.id.car_plate_textview);
		carTypeTv = (TextView) findViewById(R.id.car_type_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		addressTv.setVisibility(View.GONE);
		rightArrowIv = (ImageView) findViewById(R.id.right_arrow_iv);
		// Mode "3" hides the arrow and registers no click, so the customer is fixed. Mode "2" lets
		// a tap on the block open the customer picker.
		if (showType.equals("3")) {
			rightArrowIv.setVisibility(View.GONE);
		} else {
			mCusInfoLayout.setOnClickListener(this);
		}
		// "customer" is dereferenced right away, so modes 2 and 3 need this extra. "car" may be
		// absent.
		customer = (Ybm9078Response.Customer) getIntent().getSerializableExtra("customer");
		car = (Ybm9078Response.Car) getIntent().getSerializableExtra("car");
		if (StringUtils.isNotBlank(customer.getFaceUrl())) {
			new LoadImageTask(headIv, true).execute(customer.getFaceUrl());
		}
		mSelectedCarTv = (TextView) findViewById(R.id.select_car_textview);
		// Label format is brand/model/displacement/marketYear, for example "A/B/1.6L/2015" for
		// those four values.
		if (car != null) {
			mSelectedCarTv.setText(car.getBrand() + "/" + car.getModel() + "/"
					+ car.getDisplacement() + "/" + car.getMarketYear());
		}
		nameTv.setText(customer.getCustomerName());
		if (car != null) {
			carNumTv.setText(car.getCarNum());
			carTypeTv.setText(car.getCarInfo());
		}
		addressTv.setText(customer.getAddress());
		if (car != null) {
			// Appending "" turns the displacement id into the string sent as vechiletype. Without
			// a car it stays null, and submit refuses until a customer with a displacement id is
			// chosen.
			mVechiletypeSelected = car.getDisplacementId() + "";
		}
	}

	private void initTop() {
		mCarTypeLayout = (LinearLayout) findViewById(R.id.select_car_type_layout);
		mCarTypeLayout.setVisibility(View.VISIBLE);
		mSelectedCarTv = (TextView) findViewById(R.id.select_car_textview);

		// Previously entered VINs feed the autocomplete suggestions.
		vinRecord = new SearchRecord(this);
		searchArray = vinRecord.getVinRecord();
		searchAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, searchArray);
		mVinActv = (AutoCompleteTextView) findViewById(R.id.vin_actv);
		// Only changes how the text is shown. onClick uppercases the actual value before checking
		// it.
		mVinActv.setTransformationMethod(new AllCapTransformationMethod());
		mVinActv.setAdapter(searchAdapter);
		mVinButton = (Button) findViewById(R.id.vin_button);
		mCarButton = (ImageButton) findViewById(R.id.car_button);
		mVinButton.setOnClickListener(this);
		mCarButton.setOnClickListener(this);

	}

	private void initMiddle() {
		mMarkEt = (TextView) findViewById(R.id.mark_edittext);
		mMarkEt.setOnClickListener(this);
		mShopTextView = (TextView) findViewById(R.id.shop_textview);
		findViewById(R.id.store_button).setOnClickListener(this);
		mCheckBox = (CheckBox) findViewById(R.id.checkbox);
		mTime = (TextView) findViewById(R.id.time_tv);
		mVoiceImageview = (ImageView) findViewById(R.id.voice_imageview);
		mVoiceImageview.setOnClickListener(this);
		// Offers deletion only when a recording exists, and returns true to consume the long
		// press. Returning false leaves the event unconsumed.
		mVoiceImageview.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (mVoiceFile.exists()) {
					new AlertDialog.Builder(DemandPublishActivity.this)
							.setTitle("删除确认")
							.setMessage("确定要删除这段录音？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											// Stops playback before deleting the file it may be
											// reading.
											if (mPlayer.isPlaying()) {
												mPlayer.stop();
											}
											if (mVoiceFile.exists()) {
												mVoiceFile.delete();
											}
											// Restores the empty-state icon and clears the
											// duration label, matching the look used after a
											// cancelled recording.
											mVoiceImageview
													.setBackgroundResource(R.drawable.photo_voice);
											mTime.setText("");
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									}).create().show();
					return true;
				}
				return false;
			}
		});

		// 维修相关的照片
		mRepairAddPhoto = (AddPhotoView) findViewById(R.id.repair_add_photo);
		// Allows at most 2 repair photos.
		mRepairAddPhoto.setMaxCountAndCode(2, REQUEST_REPAIR_ADDPHOTO);
		mRepairAddPhoto.getmAddImageView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DemandPublishActivity.this,
								PhotoTypeDialog.class);
						// Passes the remaining capacity: getmCount() minus the paths already held.
						// The Integer tag on the content layout is used as the request code.
						intent.putExtra("count", mRepairAddPhoto.getmCount()
								- mRepairAddPhoto.getmPathList().size());
						startActivityForResult(intent,
								(Integer) mRepairAddPhoto.getmContentLayout()
										.getTag());
					}
				});

		// 配件相关的照片
		mPartAddPhoto = (AddPhotoView) findViewById(R.id.part_add_photo);
		// Allows at most 3 part photos. The picker works the same way as the repair picker above.
		mPartAddPhoto.setMaxCountAndCode(3, REQUEST_PART_ADDPHOTO);
		mPartAddPhoto.getmAddImageView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DemandPublishActivity.this,
								PhotoTypeDialog.class);
						intent.putExtra("count", mPartAddPhoto.getmCount()
								- mPartAddPhoto.getmPathList().size());
						startActivityForResult(intent,
								(Integer) mPartAddPhoto.getmContentLayout()
										.getTag());
					}
				});
	}

	private void initBottom() {
		findViewById(R.id.submit_button).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources, including one created during playback.
		mPlayer.release();
	}

	@Override
	public void onClick(View v) {
		// Fields are compared by identity, other views by id. In customer modes mVinButton and
		// mCarButton are null, so those branches never match.
		if (v == mVinButton) {
			String vin = mVinActv.getText().toString().toUpperCase();// 转为大写
			if (StringUtils.isBlank(vin))
				ToastUtil.show("请输入VIN码");
			else if (vin.length() != 17) {
				ToastUtil.show("请输入正确的VIN码");
			} else {
				// Saves the VIN and rebuilds the adapter so it shows up in the suggestions before
				// the lookup starts.
				vinRecord.addVinRecord(vin);// 缓存vin码
				searchArray = vinRecord.getVinRecord();
				searchAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, searchArray);
				mVinActv.setAdapter(searchAdapter);
				new VinTask(new Ybm9048Response(), this).go(vin);
			}
		} else if (v.getId() == R.id.cus_info_layout) {
			Intent intent = new Intent(this, CustomerInquiryActivity.class);
			intent.putExtra("searchType", "2");
			intent.putExtra("title", "选择客户");
			System.out.println("点击我了，，应该跳转");
			startActivityForResult(intent, REQUEST_SELECT_CUSTOMER);
		} else if (v == mCarButton) {
			// brandId is read from the launching intent on each tap. A non-empty value limits the
			// picker to that brand.
			brandId = getIntent().getStringExtra("brandId");
			if (brandId != null && !brandId.equals("")) {// 有品牌时只选该品牌下的车型
				Intent intent = new Intent(this, EhicleTypeActivity.class);
				intent.putExtra("brandId", brandId);
				startActivityForResult(intent, REQUEST_EHICLETYPE);
			} else {// 此种方式品牌全部展示出来
				Intent intent = new Intent(this, CarTypeListActivity.class);
				startActivityForResult(intent, REQUEST_EHICLETYPE);
			}
		} else if (v.getId() == R.id.store_button) {
			Intent intent = new Intent(this, SellerCollect.class);
			intent.putExtra("enterFlag", 1);
			startActivityForResult(intent, REQUEST_SELLER_COLLECT);
		} else if (v.getId() == R.id.submit_button) {
			// All checks happen inside go(). Nothing is validated here.
			new DemandPublishTask(new Ybm9038Response(), this).go();
		} else if (v.getClass() == ImageView.class) {
			if (v == mVoiceImageview) {
				if (mVoiceFile.exists()) {
					// A tap during playback does nothing.
					if (!mPlayer.isPlaying()) {
						// A new player is in the Idle state, the only state in which MediaPlayer
						// accepts setDataSource. Recreating it allows repeated playback.
						mPlayer.release();
						mPlayer = new MediaPlayer();
						mVoiceImageview
								.setBackgroundResource(R.anim.voice_play);
						anim = (AnimationDrawable) mVoiceImageview
								.getBackground();
						anim.start();
						// prepare() runs synchronously. On failure the player is reset, the
						// animation stopped and the icon restored, and playback is not started.
						try {
							mPlayer.setDataSource(mVoiceFile.getAbsolutePath());
							mPlayer.prepare();
						} catch (Exception e) {
							e.printStackTrace();
							mPlayer.reset();
							anim.stop();
							mVoiceImageview
									.setBackgroundResource(R.drawable.voice_icon);
							return;
						}
						mPlayer.start();
						// When playback ends, the animation stops and the static icon returns. The
						// next tap then creates a new player.
						mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								anim.stop();
								mVoiceImageview
										.setBackgroundResource(R.drawable.voice_icon);
							}
						});
					}
				} else {
					// With no recording, clears any leftover voice.mp3 in the same folder before
					// opening the recorder.
					File mVoiceTempFile = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/sound_recorder/voice.mp3");
					if (mVoiceTempFile.exists()) {
						mVoiceTempFile.delete();
					}
					Intent intent = new Intent(this, RecordActivity.class);
					startActivityForResult(intent, REQUEST_RECORDER);
				}
			}
		} else if (v == mMarkEt) {
			Intent intent = new Intent(this, DemandPublishDesActivity.class);
			startActivityForResult(intent, REQUEST_MARK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SELLER_COLLECT:
			if (resultCode == RESULT_OK) {
				// data is used directly whenever the result is RESULT_OK.
				mShopList = data.getStringArrayListExtra("ids");
				if (mShopList != null) {
					// For example, 3 returned ids show "已选择 3 家商铺".
					mShopTextView.setText("已选择 " + mShopList.size() + " 家商铺");
				}
			}
			break;
		case REQUEST_EHICLETYPE:
			if (resultCode == RESULT_OK) {
				mSelectedCarTv.setText(data.getStringExtra("ehicleType"));
				// Stores the displacement id, not the displayed text, as the value to submit.
				mVechiletypeSelected = data.getStringExtra("displacementId");
				Log.d("mVechiletypeSelected", mVechiletypeSelected + "");
			}
			break;
		case REQUEST_RECORDER:
			if (resultCode == RESULT_OK) {
				// Re-checks the fixed path after recording. An absent file resets the icon and the
				// label.
				mVoiceFile = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/sound_recorder/voice_submit.mp3");
				if (mVoiceFile.exists()) {
					// The label is the returned time followed by a double quote, so "12" becomes
					// 12".
					mTime.setText(data.getStringExtra("time") + '"');
					mVoiceImageview.setBackgroundResource(R.drawable.voice_icon);
				} else {
					mVoiceImageview
							.setBackgroundResource(R.drawable.photo_voice);
					mTime.setText("");
				}
			} else if (resultCode == RESULT_CANCELED) {
				mVoiceImageview.setBackgroundResource(R.drawable.photo_voice);
			}
			break;
		case REQUEST_REPAIR_ADDPHOTO:
			if (resultCode == RESULT_OK) {
				ArrayList<String> list = data
						.getStringArrayListExtra("path_list");

				// Picker results pass false. Results from the browse screen, below, pass true with
				// their "paths" list.
				mRepairAddPhoto.addPhoto(list, false);
			}
			break;
		// Browse results arrive under PHOTO_BROWS_REQEUEST_CODE plus the view's own code, which
		// keeps them apart from picker results.
		case AddPhotoView.PHOTO_BROWS_REQEUEST_CODE + REQUEST_REPAIR_ADDPHOTO:
			if (resultCode == RESULT_OK) {
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				mRepairAddPhoto.addPhoto(paths, true);
			}
			break;
		case REQUEST_PART_ADDPHOTO:
			if (resultCode == RESULT_OK) {
				ArrayList<String> list = data
						.getStringArrayListExtra("path_list");

				mPartAddPhoto.addPhoto(list, false);
			}
			break;
		case AddPhotoView.PHOTO_BROWS_REQEUEST_CODE + REQUEST_PART_ADDPHOTO:
			if (resultCode == RESULT_OK) {
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				mPartAddPhoto.addPhoto(paths, true);
			}
			break;
		case REQUEST_SELECT_CUSTOMER:
			if (resultCode == RESULT_OK) {
				// Reachable only in mode "2", where these views were bound. The chosen customer
				// also replaces the vehicle type used for submission.
				nameTv.setText(data.getStringExtra("cus_name"));
				carNumTv.setText(data.getStringExtra("cus_car_num"));
				carTypeTv.setText(data.getStringExtra("cus_car_type"));
				addressTv.setText(data.getStringExtra("cus_address"));
				mVechiletypeSelected = data.getStringExtra(
						"cus_car_displacementId");
			}
			break;
		case REQUEST_MARK:
			if (resultCode == RESULT_OK) {
				// The new background marks the description as filled in. The text is kept for
				// getOtherMsg.
				mMarkEt.setBackgroundResource(R.drawable.btn_requirement2);
				mMarkText = data.getStringExtra("data");
				mMarkEt.setText(mMarkText);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化配件类型、送货时效、发票等选项
	 */
	private void initOthers() {
		mEditText = (EditText) findViewById(R.id.edittext);
		mInvoiceEdittext = (EditText) findViewById(R.id.invoice_edittext);
		mRadio1 = (RadioButton) findViewById(R.id.radio1);
		mRadio2 = (RadioButton) findViewById(R.id.radio2);
		mRadio3 = (RadioButton) findViewById(R.id.radio3);
		mRadio4 = (RadioButton) findViewById(R.id.radio4);
		mRadio5 = (RadioButton) findViewById(R.id.radio5);
		mRadio6 = (RadioButton) findViewById(R.id.radio6);
		mRadio7 = (RadioButton) findViewById(R.id.radio7);
		mRadio8 = (RadioButton) findViewById(R.id.radio8);
		mRadio9 = (RadioButton) findViewById(R.id.radio9);

		mRadio11 = (RadioButton) findViewById(R.id.radio11);
		mRadio12 = (RadioButton) findViewById(R.id.radio12);
		mRadio13 = (RadioButton) findViewById(R.id.radio13);
		mRadio14 = (RadioButton) findViewById(R.id.radio14);

		// All radios share one listener, which sorts them into groups by field identity.
		mRadio1.setOnClickListener(onClickListener);
		mRadio2.setOnClickListener(onClickListener);
		mRadio3.setOnClickListener(onClickListener);
		mRadio4.setOnClickListener(onClickListener);
		mRadio5.setOnClickListener(onClickListener);
		mRadio6.setOnClickListener(onClickListener);
		mRadio7.setOnClickListener(onClickListener);
		mRadio8.setOnClickListener(onClickListener);
		mRadio9.setOnClickListener(onClickListener);
		mRadio11.setOnClickListener(onClickListener);
		mRadio12.setOnClickListener(onClickListener);
		mRadio13.setOnClickListener(onClickListener);
		mRadio14.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each group keeps the last clicked radio, and getOtherMsg reads these selections.
			if (v == mRadio1 || v == mRadio2 || v == mRadio3 || v == mRadio4) {
				mTypeRadio = (RadioButton) v;
			} else if (v == mRadio5 || v == mRadio6 || v == mRadio7
					|| v == mRadio8 || v == mRadio9 || v == mRadio14) {
				mTimeRadio = (RadioButton) v;
			} else if (v == mRadio11 || v == mRadio12 || v == mRadio13) {
				// mRadio11 hides and clears the invoice input and drops the invoice selection, so
				// no invoice line is sent. The other two radios show the input.
				if (v == mRadio11) {
					findViewById(R.id.invoice_layout).setVisibility(View.GONE);
					mInvoiceEdittext.setText("");
					mInvoiceRadio = null;
				} else {
					findViewById(R.id.invoice_layout).setVisibility(
							View.VISIBLE);
					mInvoiceRadio = (RadioButton) v;
				}
			}
		}

	};

	/**
	 * getOtherMsg, 汇总所选配件类型、发票、送货时效及其他说明。
	 */
	private String getOtherMsg() {
		// Each selected item adds one line ending in "\n", always in the order type, invoice,
		// time, description, then the text returned by DemandPublishDesActivity; with nothing
		// chosen the result is "". For example, type A and time B give "配件类型：A\n送货时效：B\n".
		StringBuilder sb = new StringBuilder("");
		if (mTypeRadio != null) {
			sb.append("配件类型：" + mTypeRadio.getText() + "\n");
		}
		if (mInvoiceRadio != null) {
			// Uses an ASCII colon, unlike the other lines. For example, radio text X with input Y
			// gives "X:Y\n".
			sb.append(mInvoiceRadio.getText() + ":"
					+ mInvoiceEdittext.getText().toString() + "\n");
		}
		if (mTimeRadio != null) {
			sb.append("送货时效：" + mTimeRadio.getText() + "\n");
		}
		String des = mEditText.getText().toString();
		if (StringUtils.isNotBlank(des)) {
			sb.append("其他说明：" + des + "\n");
		}
		if (StringUtils.isNotBlank(mMarkText)) {
			sb.append(mMarkText + "\n");
		}
		return sb.toString();

	}

	/**
	 * 提交询价单
	 */
	private class DemandPublishTask extends HttpAsyncTask<Ybm9038Response> {

		public DemandPublishTask(Ybm9038Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9038Response response) {
			String msg = "需求发布成功！" + "\n\n" + "可在查看报价中查看报价及推荐商家！";
			DialogUtil.showOkAlertDialog(mContext, msg,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DemandPublishActivity.this.goHome();
						}
					});

		}

		public void go() {
			// Checks vehicle type first, then repair photos. The first failed check shows a toast
			// and stops, so no request is built.
			if (StringUtils.isBlank(mVechiletypeSelected)) {
				System.out.println("看看有没有：：" + mVechiletypeSelected);
				ToastUtil.show("请输入VIN号查询或选择车型");
				return;
			}
			List<String> repairList = mRepairAddPhoto.getPathList();
			if (repairList == null || repairList.isEmpty()) {
				ToastUtil.show("请对维修清单拍照");
				return;
			}
			Ybm9038Request request = new Ybm9038Request();
			// mVinActv is null in customer modes, so no VIN is sent there.
			if (mVinActv != null) {
				request.setVin(mVinActv.getText().toString());
			}
			request.setVechiletype(mVechiletypeSelected);
			// Sends "1" when the checkbox is ticked, otherwise "0".
			if (mCheckBox.isChecked()) {
				request.setIsbigorder("1");
			} else {
				request.setIsbigorder("0");
			}
			request.setComments(getOtherMsg());
			// "1" sends to the chosen shops. "0" sends no shop list.
			if (mShopList != null && !mShopList.isEmpty()) {
				request.setSendtype("1");
				request.setShops(mShopList);
			} else {
				request.setSendtype("0");
			}
			// Each photo is loaded through PhotoUtils.getPhoto with 800 and true, then converted
			// to bytes. This allows up to 2 repair slots and 5 part slots.
			if (repairList.size() >= 1) {
				request.setRepairimage1(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(repairList.get(0), 800, true)));
			}
			if (repairList.size() >= 2) {
				request.setRepairimage2(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(repairList.get(1), 800, true)));
			}
			List<String> partList = mPartAddPhoto.getPathList();
			if (partList.size() >= 1) {
				request.setPartsimage1(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(partList.get(0), 800, true)));

			}
			if (partList.size() >= 2) {
				request.setPartsimage2(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(partList.get(1), 800, true)));

			}
			if (partList.size() >= 3) {
				request.setPartsimage3(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(partList.get(2), 800, true)));

			}
			if (partList.size() >= 4) {
				request.setPartsimage4(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(partList.get(3), 800, true)));
			}
			if (partList.size() >= 5) {
				request.setPartsimage5(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(partList.get(4), 800, true)));

			}
			// A voice file is attached only if it exists and is non-empty.
			if (mVoiceFile != null && mVoiceFile.exists()
					&& mVoiceFile.length() != 0) {
				request.setVoice(Helper.file2byte(mVoiceFile));
			}
			// "ybm9038" names the request. after() handles the response.
			execute(request, "ybm9038");
		}

	}

	/**
	 * 根据vin查询车型
	 */
	private class VinTask extends HttpAsyncTask<Ybm9048Response> {

		public VinTask(Ybm9048Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9048Response response) {
			// A blank vehicle type shows a "not found" toast and keeps any earlier selection.
			if (StringUtils.isBlank(response.getVechiletype())) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				// Shows the description and stores the type id used by submission.
				mSelectedCarTv.setText(response.getVechiledesc());
				mVechiletypeSelected = response.getVechiletype();
			}
		}

		public void go(String vin) {
			Ybm9048Request req = new Ybm9048Request();
			req.setVin(vin);
			// The VIN arrives already uppercased and 17 characters long from onClick.
			execute(req, "ybm9048");

		}

	}

}
