/*
 * Shows the user's profile and lets them edit it before sending the changes. Name, company,
 * position, email and weichat number come from the Ybm9076Response passed as the "personInfo"
 * extra; phone and address come from GlobalDataStore. Tapping a row starts an editor activity with
 * that row's request code, and onActivityResult copies the returned value into the matching view
 * or field. Submit builds a Ybm9077Request from the current views, the two name fields and an
 * optional new photo, then sends it through ChangePersonInfoTask. When that task finishes it shows
 * a toast, sets RESULT_OK and closes the screen.
 */
package com.valvalio.scrm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9077Request;
import com.calvaria.mapp.model.rsp.Ybm9076Response;
import com.calvaria.mapp.model.rsp.Ybm9077Response;

public class PersonInfoActivity extends UIActivity implements View.OnClickListener{
	
	/**
	 * Read from the intent in onCreate before initView runs, because initView reads it straight
	 * away to fill the views.
	 */
	private Ybm9076Response personInfo;
	private ImageView headImg;
	private TextView nameTv, companyTv, addressTv, positionTv, phoneTv, weichatTv, 
		emailTv;
	private Button  submitBtn;
	private RelativeLayout headLayout, nameLayout, companyLayout, addressLayout,
		positionLayout, phoneLayout, weichartLayout, emaiLayout;
	
	/**
	 * Request codes tell onActivityResult which row's editor returned, so each value must stay
	 * distinct.
	 */
	private int REQUEST_PHOTO = 1;
	private int REQUEST_NAME = 2;
	private int REQUEST_COMPANY = 3;
	private int REQUEST_ADDRESS = 4;
	private int REQUEST_POSITIN = 5;
	private int REQUEST_PHONE =6;
	private int REQUEST_WEICHART =7;
	private int REQUEST_EMAIL =8;
	/**
	 * An empty headImgPath means no new photo was picked, so the request carries no signPic.
	 * firstName holds the surname from getSurName and lastName holds the name from getName.
	 */
	private String 	headImgPath ="", lastName, firstName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		initTitle();
		personInfo = (Ybm9076Response) getIntent().getSerializableExtra("personInfo");
		initView();
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("个人信息");
	}
	
	private void initView() {
		headImg = (ImageView) findViewById(R.id.head_img);
		nameTv  = (TextView) findViewById(R.id.name_tv);
		companyTv = (TextView) findViewById(R.id.company_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		positionTv = (TextView) findViewById(R.id.position_tv);
		phoneTv = (TextView) findViewById(R.id.phone_tv);
		weichatTv = (TextView) findViewById(R.id.weichat_tv);
		emailTv = (TextView) findViewById(R.id.email_tv);
		
		// Loads the stored sign picture into headImg in the background, while the text fields
		// below are filled at once.
		new LoadImageTask(headImg, true).execute(personInfo.getSignPic());
		nameTv.setText(personInfo.getSurName() + personInfo.getName());
		companyTv.setText(personInfo.getCorpName());
		positionTv.setText(personInfo.getPosition());
		// Phone and address come from the shared detail record, not from personInfo.
		phoneTv.setText(GlobalDataStore.getmDetailField().getMobilePhone());
		addressTv.setText(GlobalDataStore.getmDetailField().getAddress());
		weichatTv.setText(personInfo.getWxNum());
		emailTv.setText(personInfo.getMailAddress());
		
		// Kept apart from nameTv, which shows only the joined text, so the editor and the request
		// can use the two parts separately.
		firstName = personInfo.getSurName();
		lastName = personInfo.getName();
		
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
		companyLayout = (RelativeLayout) findViewById(R.id.company_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		positionLayout = (RelativeLayout) findViewById(R.id.position_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		weichartLayout = (RelativeLayout) findViewById(R.id.weichart_layout);
		emaiLayout = (RelativeLayout) findViewById(R.id.email_layout);
		submitBtn = (Button)findViewById(R.id.submit_button);
		
		headLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		weichartLayout.setOnClickListener(this);
		emaiLayout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
	
	//修改个人信息
	private void changePersonInfo() {
		Ybm9077Request request = new Ybm9077Request();
		request.setCorpName(companyTv.getText().toString());
		request.setMailAddress(emailTv.getText().toString());
		// Only a newly picked photo is sent. It is reloaded from its path at size 800 and turned
		// into bytes; the preview shown on screen is only 200.
		if(!headImgPath.equals("")) {
			request.setSignPic(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(headImgPath, 800, true)));
		}
		request.setSurName(firstName);
		request.setName(lastName);
		request.setPosition(positionTv.getText().toString());
		request.setWxNum(weichatTv.getText().toString());
		// Closing the screen happens in ChangePersonInfoTask.after, so the user stays here until
		// the request returns.
		new ChangePersonInfoTask(new Ybm9077Response(), this).execute(request, "ybm9077");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			changePersonInfo();
			break;
		// The name editor gets both parts, while the single-value editors get one "info" extra.
		case R.id.name_layout:
			Intent nameIntent = new Intent(PersonInfoActivity.this, ChangeInfoActivity.class);
			nameIntent.putExtra("title", "修改姓名");
			nameIntent.putExtra("firstName", firstName);
			nameIntent.putExtra("lastName", lastName);
			startActivityForResult(nameIntent, REQUEST_NAME);
			break;
		case R.id.head_layout:
			// A count of 1 asks the picker for a single image; onActivityResult reads only the
			// first path.
			Intent photoIntent = new Intent(PersonInfoActivity.this, PhotoTypeDialog.class);
			photoIntent.putExtra("count", 1);
			startActivityForResult(photoIntent, REQUEST_PHOTO);
			break;
		case R.id.company_layout:
			Intent companyIntent = new Intent(PersonInfoActivity.this, ChangeInfoActivity.class);
			companyIntent.putExtra("title", "修改公司");
			companyIntent.putExtra("info", companyTv.getText().toString());
			startActivityForResult(companyIntent, REQUEST_COMPANY);
			break;
		// The address row opens the map with startActivity, so no result comes back to this
		// screen.
		case R.id.address_layout:
			map();
			break;
		case R.id.position_layout:
			Intent positionIntent = new Intent(PersonInfoActivity.this, ChangeInfoActivity.class);
			positionIntent.putExtra("title", "修改职位");
			positionIntent.putExtra("info", positionTv.getText().toString());
			startActivityForResult(positionIntent, REQUEST_POSITIN);
			break;
		case R.id.weichart_layout:
			Intent weIntent = new Intent(PersonInfoActivity.this, ChangeInfoActivity.class);
			weIntent.putExtra("title", "修改微信号");
			weIntent.putExtra("info", weichatTv.getText().toString());
			startActivityForResult(weIntent, REQUEST_WEICHART);
			break;
		case R.id.email_layout:
			Intent emailIntent = new Intent(PersonInfoActivity.this, ChangeInfoActivity.class);
			emailIntent.putExtra("title", "修改邮箱");
			emailIntent.putExtra("info", emailTv.getText().toString());
			startActivityForResult(emailIntent, REQUEST_EMAIL);
			break;
		default:
			break;
		}
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. The name editor returns two extras, "newFirstName" and
		// "newLastName"; every other editor returns "newInfo".
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_NAME) {
				firstName =  data.getStringExtra("newFirstName");
				lastName = data.getStringExtra("newLastName");
				nameTv.setText(firstName + lastName);
			} else if (requestCode == REQUEST_COMPANY) {
				companyTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_ADDRESS) {
				addressTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_POSITIN) {
				positionTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_PHONE) {
				phoneTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_WEICHART) {
				weichatTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_EMAIL) {
				emailTv.setText(data.getStringExtra("newInfo"));
			} else if (requestCode == REQUEST_PHOTO) {
				// Keeps the path so that changePersonInfo can decode it again at full size, and
				// shows a rounded 200-size preview now.
				headImgPath = data.getStringArrayListExtra("path_list").get(0);
				headImg.setBackgroundDrawable(new BitmapDrawable(ImageUtil.toRoundBitmap(PhotoUtils.getPhoto(headImgPath, 200))));
			}
		}
	}

	/**
	 * The stored lbs value is passed as "point" only when it is not null; otherwise the map opens
	 * with no point.
	 */
	public void map(){
		Intent intent = new Intent(this, SCRMMapActivity.class);
		if(GlobalDataStore.getmDetailField().getLbs()!=null)
			intent.putExtra("point",GlobalDataStore.getmDetailField().getLbs());
		startActivity(intent);
	}
	
	
	//修改我的信息TASK
	private class ChangePersonInfoTask extends HttpAsyncTask<Ybm9077Response> {

		public ChangePersonInfoTask(Ybm9077Response response, Context context) {
			super(response, context);
		}
		/**
		 * Run by HttpAsyncTask with the response. It shows a toast, hands RESULT_OK to the caller
		 * and closes this screen.
		 */
		@Override
		protected void after(Ybm9077Response response) {
			ToastUtil.show("信息修改成功");
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
