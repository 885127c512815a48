/*
 * Lets the user edit a name, an email or another single text value; the "title" extra picks the
 * mode and also becomes the screen title. The name title shows two fields filled from "firstName"
 * and "lastName", and any other title shows one field filled from "info". The save button returns
 * the edits with RESULT_OK, under "newFirstName" and "newLastName" or under "newInfo", and closes
 * the screen. An email entry is first checked with StringUtils.checkEmail; if it is invalid, a
 * toast is shown and the screen stays open.
 */
package com.valvalio.scrm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;

public class ChangeInfoActivity extends UIActivity{
	
	private EditText firstNameEt;
	private EditText lastNameEt;
	private EditText infoEt;
	private LinearLayout nameLayout;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_info);
		title = getIntent().getStringExtra("title");
		initTitle();
		initView();
	}
	
	@SuppressLint("NewApi") 
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(title);
		// The right title button gets the save drawable before setRightAsOkButton attaches the
		// handler.
		mTitleBar.getRightButtonView().setBackgroundDrawable(getResources().getDrawable(R.drawable.save_button_selector));
		mTitleBar.setRightAsOkButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(title.equals("修改姓名")){
					intent.putExtra("newFirstName", firstNameEt.getText().toString());
					intent.putExtra("newLastName", lastNameEt.getText().toString());
					setResult(RESULT_OK, intent);
					ChangeInfoActivity.this.finish();
					
				}
				else if(title.equals("修改邮箱")){
					// Only the email title is validated; other single-field titles return any
					// text, even an empty one.
					if(StringUtils.checkEmail(infoEt.getText().toString())){
						intent.putExtra("newInfo", infoEt.getText().toString());
						setResult(RESULT_OK, intent);
						ChangeInfoActivity.this.finish();
					}else{
						ToastUtil.show("请输入正确的邮箱");
					}
				}
				else {
					intent.putExtra("newInfo", infoEt.getText().toString());
					setResult(RESULT_OK, intent);
					ChangeInfoActivity.this.finish();
				}
			}
		});
	}
	
	private void initView() {
		firstNameEt = (EditText) findViewById(R.id.firstname_et);
		lastNameEt = (EditText) findViewById(R.id.lastname_et);
		infoEt = (EditText) findViewById(R.id.info_et);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		
		//若修改姓名按钮
		if(title.equals("修改姓名")){
			nameLayout.setVisibility(View.VISIBLE);
			infoEt.setVisibility(View.GONE);
			firstNameEt.setText(getIntent().getStringExtra("firstName"));
			lastNameEt.setText(getIntent().getStringExtra("lastName"));
			firstNameEt.setFocusable(true);
			firstNameEt.requestFocus();
			// Only the name mode asks for the keyboard to show when the screen opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}else{
			nameLayout.setVisibility(View.GONE);
			infoEt.setVisibility(View.VISIBLE);
			infoEt.setText(getIntent().getStringExtra("info"));
			infoEt.requestFocus();
		}
		
	}

}
