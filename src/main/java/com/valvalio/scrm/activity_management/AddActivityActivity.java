/*
 * Form for creating an activity: text fields, three pick-only date fields and a photo grid holding
 * at most 9 images. getActivity gathers the fields into a Ybm9088Response.Activity, or returns
 * null when a required one is empty. Preview passes that object and the photo paths to
 * ActivityDetailActivity. Publish turns it into a Ybm9087Request with the photos compressed to
 * bytes. A successful publish, or a preview that returns RESULT_OK, ends this screen with
 * RESULT_OK so that ActivityListActivity reloads.
 */
package com.valvalio.scrm.activity_management;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9087Request;
import com.calvaria.mapp.model.rsp.Ybm9087Response;
import com.calvaria.mapp.model.rsp.Ybm9088Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddActivityActivity extends UIActivity implements View.OnClickListener {

	private EditText mAcNameEt;
	private EditText mAstartdateEt;
	private EditText mEndDateEt;
	private EditText mEnrollEndDateEt;
	private EditText mAddressEt;
	private EditText mScopeEt;
	private EditText mEnrollTypeEt;
	private EditText mAcContentEt;
	private LinearLayout mACdetailLayout;
	private Button mPublishBtn;
	private Button mPreviewBtn;

	private ImageButton mImgBtn;
	private AddPhotoView mRepairAddPhoto;

	/**
	 * Holds the chosen start date as yyyy-MM-dd. While it is empty, the end-date and enrollment
	 * pickers refuse any value.
	 */
	private String startDate = "";

	private static final int REQUEST_PREVIEW = 0;
	/**
	 * The photo grid is given this code, and onActivityResult handles picker results only under
	 * it. The grid's add handler reads its request code from the content layout's tag, so the two
	 * must stay the same.
	 */
	private static final int REQUEST_REPAIR_ADDPHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_activity);
		initTitle();
		initView();
	}

	@SuppressLint("NewApi")
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		// 中间文字
		mTitleBar.setTitle("新增活动");
	}

	private void initView() {
		mAcNameEt = (EditText) findViewById(R.id.ac_name_et);
		mAstartdateEt = (EditText) findViewById(R.id.start_date_et);
		mEndDateEt = (EditText) findViewById(R.id.end_date_et);
		mEnrollEndDateEt = (EditText) findViewById(R.id.enroll_end_date_et);
		mAddressEt = (EditText) findViewById(R.id.ac_address_et);
		// The address starts out filled from GlobalDataStore's detail field but can still be
		// edited.
		mAddressEt.setText(GlobalDataStore.getmDetailField().getAddress());
		mScopeEt = (EditText) findViewById(R.id.ac_scope_et);
		mEnrollTypeEt = (EditText) findViewById(R.id.enroll_type_et);
		mAcContentEt = (EditText) findViewById(R.id.ac_content_et);

		mPublishBtn = (Button) findViewById(R.id.publish_button);
		mPreviewBtn = (Button) findViewById(R.id.preview_button);

		mImgBtn = (ImageButton) findViewById(R.id.img_btn);
		mRepairAddPhoto = (AddPhotoView) findViewById(R.id.repair_add_photo);
		mACdetailLayout = (LinearLayout) findViewById(R.id.ac_detail_layout);
		mRepairAddPhoto = (AddPhotoView) findViewById(R.id.repair_add_photo);
		mRepairAddPhoto.setMaxCountAndCode(9, REQUEST_REPAIR_ADDPHOTO);
		mRepairAddPhoto.getmAddImageView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddActivityActivity.this,
								PhotoTypeDialog.class);
						// Only the free slots are offered to the picker. With the limit of 9 and 4
						// photos chosen, it receives 5.
						intent.putExtra(
								"count",
								mRepairAddPhoto.getmCount()
										- mRepairAddPhoto.getmPathList().size());
						startActivityForResult(intent, (Integer) mRepairAddPhoto
								.getmContentLayout().getTag());
					}
				});

		// Clearing the key listener blocks typing, so the three dates only come from setDate's
		// picker, opened by the click listeners below.
		mAstartdateEt.setKeyListener(null);
		mEndDateEt.setKeyListener(null);
		mEnrollEndDateEt.setKeyListener(null);
		mAstartdateEt.setOnClickListener(this);
		mEndDateEt.setOnClickListener(this);
		mEnrollEndDateEt.setOnClickListener(this);
		mPublishBtn.setOnClickListener(this);
		mPreviewBtn.setOnClickListener(this);
		mImgBtn.setOnClickListener(this);
		mACdetailLayout.setOnClickListener(this);
	}

	/**
	 * A null activity means getActivity found a required field empty, and only a toast is shown.
	 * Otherwise the request is sent with status "1".
	 */
	private void publishActivity(Ybm9088Response.Activity activity) {
		if (activity != null) {
			Ybm9087Request request=new Ybm9087Request();
				request.setStatus("1");
				request.setTitle(activity.getTitle());
				request.setEffDateStr(activity.getEffDateStr());
				request.setExpDateStr(activity.getExpDateStr());
				request.setActivityAddress(activity.getActivityAddress());
				request.setScope(activity.getScope());
				request.setContent(activity.getContent());
				request.setOrderDeadLineStr(activity.getOrderDeadLineStr());
				request.setOrderSource(activity.getOrderSource());
			List<byte[]> pics=new ArrayList<byte[]>();
			List<String> repairList = mRepairAddPhoto.getPathList();
			for(String path : repairList){
				// Each chosen path becomes one byte array, in the grid's order, loaded through
				// PhotoUtils.getPhoto with 800 and true.
				Bitmap bitmapCompress = PhotoUtils.getPhoto(path, 800, true);
				byte[] datas = ImageUtil.Bitmap2Bytes(bitmapCompress);
				pics.add(datas);
			}
				request.setPics(pics);
			// The publish button is disabled and greyed before sending, so further taps cannot
			// start another request while this one runs.
			mPublishBtn.setEnabled(false);
			mPublishBtn.setBackgroundColor(Color.GRAY);
			PublishActivityTask publishActivityTask=new PublishActivityTask(new Ybm9087Response(), this);
			publishActivityTask.execute(request, "ybm9087");
		} else {
			ToastUtil.show("请完善活动信息");
		}
	}

	/**
	 * On success it shows a toast, sets RESULT_OK and finishes. ActivityListActivity then reloads
	 * its first page.
	 */
	private class PublishActivityTask extends HttpAsyncTask<Ybm9087Response> {

		public PublishActivityTask(Ybm9087Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9087Response response) {
			ToastUtil.show("活动发布成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The detail screen is opened with type "1" and the photo paths. It is started for a result so
	 * that a RESULT_OK from it also closes this form.
	 */
	private void previewActivity(Ybm9088Response.Activity activity) {
		Intent intent = new Intent(this, ActivityDetailActivity.class);
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("activity", activity);
			ArrayList<String> imgPathList = (ArrayList<String>) mRepairAddPhoto
					.getPathList();
			intent.putStringArrayListExtra("imgPathList", imgPathList);
			intent.putExtra("type", "1");
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_PREVIEW);
		} else {
			ToastUtil.show("请完善活动信息");
		}
	}

	/**
	 * Seven fields are required and the scope may be empty. The check is equals(""), so a field
	 * holding only spaces counts as filled.
	 */
	private Ybm9088Response.Activity getActivity() {
		Ybm9088Response.Activity activity = new Ybm9088Response.Activity();
		if (mAcNameEt.getText().toString().equals("")
				|| mAstartdateEt.getText().toString().equals("")
				|| mEndDateEt.getText().toString().equals("")
				|| mEnrollEndDateEt.getText().toString().equals("")
				|| mAddressEt.getText().toString().equals("")
				|| mEnrollTypeEt.getText().toString().equals("")
				|| mAcContentEt.getText().toString().equals("")) {
			activity = null;
		} else {
			activity.setTitle(mAcNameEt.getText().toString());
			activity.setEffDateStr(mAstartdateEt.getText().toString());
			activity.setExpDateStr(mEndDateEt.getText().toString());
			activity.setOrderDeadLineStr(mEnrollEndDateEt.getText().toString());
			activity.setActivityAddress(mAddressEt.getText().toString());
			activity.setOrderSource(mEnrollTypeEt.getText().toString());
			activity.setContent(mAcContentEt.getText().toString());
			activity.setScope(mScopeEt.getText().toString());
		}
		return activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_date_et:
			// The position number lets setDate tell the fields apart. Only 2, the end date, is
			// compared with the start date.
			setDate(mAstartdateEt, true, 1);
			break;
		case R.id.end_date_et:
			setDate(mEndDateEt, false, 2);
			break;
		case R.id.enroll_end_date_et:
			setDate(mEnrollEndDateEt, false, 3);
			break;
		case R.id.ac_detail_layout:
			mAcContentEt.performClick();
			break;
		case R.id.img_btn:
			// The first tap swaps the image button for the photo grid and opens the picker at
			// once. A cancel with no photos swaps them back in onActivityResult.
			mImgBtn.setVisibility(View.GONE);
			mRepairAddPhoto.setVisibility(View.VISIBLE);
			mRepairAddPhoto.getmAddImageView().performClick();
			break;
		case R.id.preview_button:
			previewActivity(getActivity());
			break;
		case R.id.publish_button:
			publishActivity(getActivity());
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog opens on today's date. The chosen date is built as year-MM-dd with zero padding,
	 * so monthOfYear 2 (zero-based) and day 5 give month "03" and day "05".
	 */
	private void setDate(final EditText editText, final boolean isStartDate,
			final int position) {
		Calendar now = Calendar.getInstance();
		DialogUtil
				.showDatePickDialog(this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String mouth;
						if ((monthOfYear + 1) < 10) {
							mouth = "0" + (monthOfYear + 1);
						} else {
							mouth = "" + (monthOfYear + 1);
						}
						String day;
						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						} else {
							day = "" + dayOfMonth;
						}
						String date = year + "-" + mouth + "-" + day;
						// The branches run in order. Any non-start date is refused until a start
						// date exists. A start date is always stored. An end date earlier than the
						// start is refused. The enrollment deadline is not compared.
						if (!isStartDate && startDate.equals("")) {
							ToastUtil.show("请先选择活动开始时间");
						} else if (isStartDate) {
							startDate = date;
							editText.setText(date);
						} else if (position == 2&& isBeforeDate1(startDate+" 00:00",date+" 00:00")) {
							ToastUtil.show("所选时间不能早于活动开始时间");
						} else {
							editText.setText(date);
						}
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
						now.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A preview that ends with RESULT_OK passes that result on to the list screen and closes
		// this form.
		if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == REQUEST_REPAIR_ADDPHOTO) {
			if (resultCode == RESULT_OK) {
				mRepairAddPhoto.addPhoto(
						data.getStringArrayListExtra("path_list"), false);
			} else {
				if (mRepairAddPhoto.getPathList().size() == 0) {
					mImgBtn.setVisibility(View.VISIBLE);
					mRepairAddPhoto.setVisibility(View.GONE);
				}
			}
		} else if (requestCode == 1001
				&& resultCode == RESULT_OK) {
			// Results under 1001 hand their "paths" list to the grid with true. An empty list
			// hides the grid and shows the image button again.
			ArrayList<String> list = data.getStringArrayListExtra("paths");
			mRepairAddPhoto.addPhoto(list, true);
			if (list.size() == 0) {
				mImgBtn.setVisibility(View.VISIBLE);
				mRepairAddPhoto.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns true only when DATE1 is strictly later than DATE2. Equal times, or a string that
	 * fails to parse, give false after the stack trace is printed.
	 */
	public boolean isBeforeDate1(String DATE1, String DATE2) {
		boolean falg = false ;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if(dt1.getTime() > dt2.getTime()){
				falg = true;
			}
			else if (dt1.getTime() < dt2.getTime()) {
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return falg;
		}

}
