/*
 * Preview screen whose onCreate only sets the activity_activity_preview layout. initTitle binds
 * the title bar, shows "活动预览" as the title and gives the right button the title_plus background.
 */
package com.valvalio.scrm.activity_management;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class ActivityPreviewActivity extends UIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_preview);
	}
	
	@SuppressLint("NewApi")
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		// 中间文字
		mTitleBar.setTitle("活动预览");
		mTitleBar.getRightButtonView().setBackgroundDrawable(getResources().getDrawable(R.drawable.title_plus));
		mTitleBar.setRightAsOkButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
