/*
 * Lets the user build a text description of a demand and returns it to the calling activity. The
 * first four radio buttons set the type choice and the next five set the time choice. One shared
 * listener records the last button tapped in each group. The title bar's confirm button joins the
 * labelled choices with the free text and finishes with RESULT_OK, carrying the text in the "data"
 * extra.
 */
package com.valvalio.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class DemandPublishDesActivity extends UIActivity {

	private RadioButton mRadio1;
	private RadioButton mRadio2;
	private RadioButton mRadio3;
	private RadioButton mRadio4;
	private RadioButton mRadio5;
	private RadioButton mRadio6;
	private RadioButton mRadio7;
	private RadioButton mRadio8;
	private RadioButton mRadio9;
	private EditText mEditText;
	
	/**
	 * Last tapped button of each group; each stays null until a button in its group is tapped.
	 */
	private RadioButton mTypeRadio;
	private RadioButton mTimeRadio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_publish_des);
		
		initTitle();
		initRadio();
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("需求说明");
		mTitleBar.setRightAsCustom(R.drawable.title_comfirm_button_selector, onClickListener);
	}

	private void initRadio() {
		mEditText= (EditText) findViewById(R.id.edittext);
		mRadio1 = (RadioButton) findViewById(R.id.radio1);
		mRadio2 = (RadioButton) findViewById(R.id.radio2);
		mRadio3 = (RadioButton) findViewById(R.id.radio3);
		mRadio4 = (RadioButton) findViewById(R.id.radio4);
		mRadio5 = (RadioButton) findViewById(R.id.radio5);
		mRadio6 = (RadioButton) findViewById(R.id.radio6);
		mRadio7 = (RadioButton) findViewById(R.id.radio7);
		mRadio8 = (RadioButton) findViewById(R.id.radio8);
		mRadio9 = (RadioButton) findViewById(R.id.radio9);
		mRadio1.setOnClickListener(onClickListener);
		mRadio2.setOnClickListener(onClickListener);
		mRadio3.setOnClickListener(onClickListener);
		mRadio4.setOnClickListener(onClickListener);
		mRadio5.setOnClickListener(onClickListener);
		mRadio6.setOnClickListener(onClickListener);
		mRadio7.setOnClickListener(onClickListener);
		mRadio8.setOnClickListener(onClickListener);
		mRadio9.setOnClickListener(onClickListener);
	}
	
	/**
	 * Shared by the nine radio buttons and the title bar's right button, and tells them apart by
	 * identity. A view that matches none of them is ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mRadio1 || v == mRadio2 || v == mRadio3 || v == mRadio4) {
				mTypeRadio = (RadioButton) v;
			}
			else if (v == mRadio5 || v == mRadio6 || v == mRadio7 ||
					 v == mRadio8 || v == mRadio9) {
				mTimeRadio = (RadioButton) v;
			}
			else if (v == mTitleBar.getRightButtonView()) {
				// Each chosen option becomes a labelled line ending in a newline, an untouched
				// group is left out, and the free text is appended last. For example, a type
				// choice X, no time choice and text "abc" give "配件类型：X\nabc".
				StringBuilder sb = new StringBuilder();
				if (mTypeRadio != null) {
					sb.append("配件类型：" + mTypeRadio.getText() + "\n");
				}
				if (mTimeRadio != null) {
					sb.append("送货时效：" + mTimeRadio.getText() + "\n");
				}
				Intent data = new Intent();
				data.putExtra("data", sb.toString() + mEditText.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		}
	};
}
