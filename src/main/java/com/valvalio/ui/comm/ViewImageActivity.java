/*
 * Displays one image, passed as encoded bytes in the launching intent, in a TouchImageView below a
 * title bar with a fixed title.
 */
package com.valvalio.ui.comm;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.valvalio.comm.TouchImageView;
import com.valvalio.shwsc.R;
import com.valvalio.util.ImageUtil;

public class ViewImageActivity extends UIActivity implements View.OnClickListener {

	private byte[] source;
	private Bitmap bitmap;
	private TouchImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);

		image = (TouchImageView) findViewById(R.id.image);
		// The bytes come from the "image" extra and are decoded into a bitmap by
		// ImageUtil.Bytes2Bimap before they are shown.
		source = getIntent().getByteArrayExtra("image");
		bitmap = ImageUtil.Bytes2Bimap(source);

		image.setImageBitmap(bitmap);
		
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("照片显示");
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
