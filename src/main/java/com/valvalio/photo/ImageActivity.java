/*
 * Activity with a title bar that shows the bundled ad_detail drawable in one image view; it reads
 * nothing from its intent and returns no result.
 */
package com.valvalio.photo;

import android.os.Bundle;
import android.widget.ImageView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

/**
 * 优惠详情
 */
public class ImageActivity extends UIActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("优惠详情");
		
		ImageView imageview = (ImageView) findViewById(R.id.imageview);
		
		imageview.setImageResource(R.drawable.ad_detail);
	}
	

}
