/*
 * Shows one marketing activity, read from the Ybm9088Response.Activity in the "activity" extra.
 * The "type" extra picks the mode: "0" views an existing activity whose images are remote URLs in
 * picUrl and hides the publish button, while "1" previews a new one whose images are local paths
 * in the "imgPathList" extra. A main image shows the first picture, and a gallery of thumbnails
 * appears when there is more than one. Tapping a thumbnail swaps the main image and records
 * imgPosition. Tapping the main image opens a pager with the pictures reordered so the chosen one
 * comes first. Publishing sends a Ybm9087Request through PublishActivityTask, which closes the
 * screen with RESULT_OK.
 */
package com.valvalio.scrm.activity_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9087Request;
import com.calvaria.mapp.model.rsp.Ybm9087Response;
import com.calvaria.mapp.model.rsp.Ybm9088Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityDetailActivity extends UIActivity {
	
	private LinearLayout mEnrolllCountayout;
	private TextView mEnrolllCountTv, mReadCountTv, mShareCountTv, mAcNameTv, mAcTimeTv,
		mEnrollLimitTv, mAcAddessTv, mAcScopeTv, mAcContentTv;
	private ImageView mAcImgIv;
	private Gallery mGallery;
	private Ybm9088Response.Activity activity;
	private ArrayList<String> imgPathList;
	/**
	 * Overwritten in initTitle from the intent. Every image branch compares it with "0" or "1", so
	 * any other value shows no pictures.
	 */
	private String type = "0";//0表示查看已有活动，1表示新发布的
	
	/**
	 * Index of the last tapped gallery item, 0 until one is tapped. The main-image click uses it
	 * to choose which picture the pager shows first.
	 */
	private int imgPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		// initTitle must run first because it sets type and imgPathList, which initView reads.
		initTitle();
		initView();
	}
	
	@SuppressLint("NewApi")
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setBackgroundColor(Color.parseColor("#F7E5E0"));
		mTitleBar.getRightButtonView().setBackgroundDrawable(getResources().getDrawable(R.drawable.publish_btn));
		// Uses the activity field, which is only set later in initView; this is fine because the
		// click can only happen after onCreate returns.
		mTitleBar.setRightAsOkButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止重复点击
				mTitleBar.getRightButtonView().setEnabled(false);
				publishActivity(activity);
			}
		});
		//判断是接收还是新发布
		type = (String) getIntent().getSerializableExtra("type");
		if(type.equals("0")) {
			mTitleBar.getRightButtonView().setVisibility(View.GONE);
		} else if (type.equals("1")){
			imgPathList = getIntent().getStringArrayListExtra("imgPathList");
		}
	}
	
	private void initView() {
		activity = (Ybm9088Response.Activity) getIntent().getSerializableExtra("activity");
		mEnrolllCountayout = (LinearLayout) findViewById(R.id.enroll_layout);
		mEnrolllCountTv = (TextView) findViewById(R.id.enroll_count_tv);
		mReadCountTv = (TextView) findViewById(R.id.read_count_tv);
		mShareCountTv = (TextView) findViewById(R.id.share_count_tv);
		mAcNameTv = (TextView) findViewById(R.id.ac_name_tv);
		mAcTimeTv = (TextView) findViewById(R.id.ac_time_tv);
		mEnrollLimitTv = (TextView) findViewById(R.id.enroll_limit_time_tv);
		mAcAddessTv = (TextView) findViewById(R.id.ac_address_tv);
		mAcScopeTv = (TextView) findViewById(R.id.ac_scope_tv);
		mAcContentTv = (TextView) findViewById(R.id.ac_content_tv);
		mAcImgIv = (ImageView) findViewById(R.id.ac_img_iv);
		mGallery = (Gallery) findViewById(R.id.gallery);
		
		// Counts and optional fields are set only when present, so a null value leaves the
		// layout's own text in place.
		if (activity.getOrderCount() != null) {
			mEnrolllCountTv.setText(activity.getOrderCount().toString());
		}
		if (activity.getReadCount() != null) {
			mReadCountTv.setText(activity.getReadCount().toString());
		}
		if (activity.getShareCount() != null) {
			mShareCountTv.setText(activity.getShareCount().toString());
		}
		mAcNameTv.setText(activity.getTitle().toString());
		mAcTimeTv.setText(activity.getEffDateStr() + "至" + activity.getExpDateStr());
		if (activity.getOrderDeadLineStr() != null) {
			mEnrollLimitTv.setText(activity.getOrderDeadLineStr().toString());
		}
		mAcAddessTv.setText(activity.getActivityAddress());
		if (activity.getScope() != null) {
			mAcScopeTv.setText(activity.getScope());
		}
		// Leading tabs indent the first line of the content text.
		mAcContentTv.setText("\t\t\t\t" + activity.getContent());
		
		//跳转到报名列表
		mEnrolllCountayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ActivityDetailActivity.this, EnrollCustomerActivity.class);
				intent.putExtra("activityId", activity.getActivityId());
				intent.putExtra("activity", activity);
				startActivity(intent);
			}
		});
		
		if(type.equals("0")) {
			// The first URL fills the main image. The gallery is added only when there are at
			// least two URLs, since a single image is already shown.
			if(activity.getPicUrl() != null) {
				new LoadImageTask(mAcImgIv, false, true).execute(activity.getPicUrl().get(0));
				if(activity.getPicUrl().size() > 1) {
					mGallery.setAdapter(new ImageAdapter(this, activity.getPicUrl(),type));
				}
			}
		} else if (type.equals("1")) {
			if(imgPathList != null) {
				if(imgPathList.size() != 0) {
					// Local files are decoded at size 400 for display; publishing decodes them
					// again at 800.
					mAcImgIv.setBackgroundDrawable(new BitmapDrawable(PhotoUtils.getPhoto(imgPathList.get(0), 400)));
				}
				if(imgPathList.size() > 1) {
					mGallery.setAdapter(new ImageAdapter(this, imgPathList,type));
				}
			}
		}
		// The gallery index is used directly on the same list the adapter was built from, so
		// positions line up one to one.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imgPosition = position;
				if(type.equals("0")) {
					new LoadImageTask(mAcImgIv, false, true).execute(activity.getPicUrl().get(position));
				} else if (type.equals("1")){
					mAcImgIv.setBackgroundDrawable(new BitmapDrawable(PhotoUtils.getPhoto(imgPathList.get(position), 400)));
				}
			}
		});
		
		mAcImgIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityDetailActivity.this,ImageViewPagerActivity.class);
				// Mode "0" passes the URLs as an "urls" array. Mode "1" passes the file paths as
				// the "paths" list along with enterflag 1.
				if(type.equals("0")) {
					intent.putExtra("urls", getImgArray(activity.getPicUrl(), imgPosition));
				} else if (type.equals("1")) {
					intent.putExtra("enterflag", 1);
					intent.putStringArrayListExtra("paths", new ArrayList<String>(Arrays.asList(getImgArray(imgPathList, imgPosition))));
				}
				
				startActivity(intent);
			}
		});
	}
	
	//发布活动
	private void publishActivity(Ybm9088Response.Activity activity) {
		// Status "1" is sent with the copied fields. Each local path is decoded at 800 and
		// converted to bytes for the pics list.
		Ybm9087Request request = new Ybm9087Request();
		request.setStatus("1");
		request.setTitle(activity.getTitle());
		request.setEffDateStr(activity.getEffDateStr());
		request.setExpDateStr(activity.getExpDateStr());
		request.setActivityAddress(activity.getActivityAddress());
		request.setContent(activity.getContent());
		request.setOrderDeadLineStr(activity.getOrderDeadLineStr());
		request.setOrderSource(activity.getOrderSource());
		request.setScope(activity.getScope());
		List<byte[]> pics = new ArrayList<byte[]>();
		for(String path : imgPathList) {
			pics.add(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(path, 800, true)));
		}
		request.setPics(pics);
		new PublishActivityTask(new Ybm9087Response(), this).execute(request, "ybm9087");
	}
	
	/**
	 * Copies the list into an array when it is built. getView creates a new 130×130 ImageView for
	 * each call and loads a URL or decodes a path depending on type.
	 */
	class ImageAdapter extends BaseAdapter{
		Context mContext;
		String[] mImgArray;
		String type;

		public ImageAdapter(Context c, List<String> list,String type) {
			this.mContext = c;
			mImgArray = list.toArray(new String[list.size()]);
			this.type = type;
		}

		@Override
		public int getCount() {
			return mImgArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mImgArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(mContext);
			if(type.equals("0")) {
				new LoadImageTask(imageView, false, true).execute(mImgArray[position]);
			} else if (type.equals("1")){
				imageView.setBackgroundDrawable(new BitmapDrawable(PhotoUtils.getPhoto(mImgArray[position], 400)));
			}
			imageView.setLayoutParams(new Gallery.LayoutParams(130, 130));
			return imageView;
		}
        
    }
	
	//把选中的图片换到数组最前面
	private String[] getImgArray(List<String> imgList,int position) {
		String[] imgArray = imgList.toArray(new String[imgList.size()]);
		int index = 0;
		for(int i = position; i < imgArray.length; i++) {
			String temp = imgArray[index];
			imgArray[index] = imgArray[i];
			imgArray[i] = temp;
			index++;
		}
		return imgArray;
	}
	//发布活动TASK
	private class PublishActivityTask extends HttpAsyncTask<Ybm9087Response> {

		public PublishActivityTask(Ybm9087Response response, Context context) {
			super(response, context);
		}

		/**
		 * Run by HttpAsyncTask with the response. It shows a success toast, returns RESULT_OK to
		 * the caller and closes the screen.
		 */
		@Override
		protected void after(Ybm9087Response response) {
			ToastUtil.show("活动发布成功");
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
