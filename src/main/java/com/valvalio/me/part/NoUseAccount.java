/*
 * Shows one sub-user's role, name and phone and lets the operator switch that account between
 * status "1" and "2" with a single button. onCreate reads the user passed in the intent, caches
 * the fields the update request needs, and initButton sets the button's label from the current
 * status. A click picks the request by comparing the button's current label, so the label doubles
 * as the account state. Both tasks send a ybm9033 request and flip the label only when the
 * response header code is "0000"; either one then reports RESULT_OK to the caller.
 */
package com.valvalio.me.part;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9033Request;
import com.calvaria.mapp.model.rsp.Ybm9031Response;
import com.calvaria.mapp.model.rsp.Ybm9033Response;

/**
 * 
 * 停用账号
 *
 */
public class NoUseAccount extends UIActivity {
	private TextView positionText;
	private TextView nameText;
	private TextView phoneNumText;
	private ImageView imageView;
	private Button mNoUseBtn;
	private String userStatus;
	private String userCode;
	private String phoneNumber;
	private String userType;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_no_use);
		// Assumes the caller put a SubUser under this key; the reads below dereference it
		// directly.
		Ybm9031Response.SubUser user = (Ybm9031Response.SubUser) getIntent().getSerializableExtra("suibianba");
		positionText = (TextView) findViewById(R.id.position_name);
		nameText = (TextView) findViewById(R.id.user_names);
		phoneNumText = (TextView) findViewById(R.id.phone_number);
		imageView = (ImageView) findViewById(R.id.image);
		
		positionText.setText(CommConstant.getUserTypeById(user.getUserType()));
		nameText.setText(user.getUserName());
		phoneNumText.setText(user.getMobilePhone());
		userStatus = user.getStatus();
		userCode = user.getUserCode();
		phoneNumber = user.getMobilePhone();
		userType = user.getUserType();
		userName = user.getUserName();
		// Any status other than "1" or "2" leaves the image's background as the layout defines it.
		if(userStatus.equals("1")){
			imageView.setBackgroundResource(R.drawable.no_use_image);
		}else if(userStatus.equals("2")){
			imageView.setBackgroundResource(R.drawable.no_use_image);
		}
		// 初始化标题栏
		initTitleBar();
		initButton();
	}
	
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("账号");
	}
	
	private void initButton(){
		mNoUseBtn = (Button) findViewById(R.id.no_using_btn);
		// Label and selector mirror the status; a status outside "1"/"2" keeps the layout's label,
		// which the click handler then treats like the usable label.
		if(userStatus.equals("1")){
			mNoUseBtn.setText(R.string.no_using);
			mNoUseBtn.setBackgroundResource(R.drawable.no_use_seletor);
		}else if(userStatus.equals("2")){
			mNoUseBtn.setText(R.string.usable);
			mNoUseBtn.setBackgroundResource(R.drawable.usable_btn_selector);
		}
		mNoUseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The visible label, not userStatus, decides the action: the no-using label sends
				// status "2", anything else sends status "1". userStatus is never updated, so
				// after a successful toggle only the label reflects the new state.
				if(mNoUseBtn.getText().equals(getResources().getString(R.string.no_using))){
					Ybm9033Request request = new Ybm9033Request();
					request.setEmail("");
					request.setLoginPwd("");
					request.setMobilePhone(phoneNumber);
					request.setSubUserCode(userCode);
					request.setUserStatus("2");
					request.setUserType(userType);
					request.setUserName(userName);
					new NoUseTask(new Ybm9033Response(),NoUseAccount.this).execute(request,"ybm9033");
				}else{
					Ybm9033Request request = new Ybm9033Request();
					request.setEmail("");
					request.setLoginPwd("");
					request.setMobilePhone(phoneNumber);
					request.setSubUserCode(userCode);
					request.setUserStatus("1");
					request.setUserType(userType);
					request.setUserName(userName);
					new UseableTask(new Ybm9033Response(),NoUseAccount.this).execute(request,"ybm9033");
				}
			}
		});
	}
	
	private class NoUseTask extends HttpAsyncTask<Ybm9033Response>{
		public NoUseTask(Ybm9033Response t,Context c) {
			super(t,c);
		}
		@Override
		protected void after(Ybm9033Response response) {
			// header is the response header kept by HttpAsyncTask; on "0000" the label switches to
			// usable so the next click re-enables, otherwise the server's message is shown and the
			// label stays.
			if ("0000".equals(header.getRespCode())) {
				mNoUseBtn.setText(R.string.usable);
				mNoUseBtn.setBackgroundResource(R.drawable.usable_btn_selector);
			} else {
				ToastUtil.show(header.getRespMsg());
			}
			// Runs on success and failure alike, so the caller sees RESULT_OK either way.
			setResult(Activity.RESULT_OK);
		}
	}
	
	private class UseableTask extends HttpAsyncTask<Ybm9033Response>{
		public UseableTask(Ybm9033Response t,Context c) {
			super(t,c);
		}
		@Override
		protected void before() {
			
		}
		@Override
		protected void after(Ybm9033Response response) {
			if ("0000".equals(header.getRespCode())) {
				// Flips back to the no-using label only if the button still shows the usable
				// label.
				if(mNoUseBtn.getText().equals(getResources().getString(R.string.usable))){
					mNoUseBtn.setText(R.string.no_using);
					mNoUseBtn.setBackgroundResource(R.drawable.no_use_seletor);
				}
			} else {
				ToastUtil.show(header.getRespMsg());
			}
			setResult(Activity.RESULT_OK);
		}
	}
}
