/*
 * Shows a list of images in a swipeable pager; the images are given in the launching intent either
 * as local paths or as URLs. When started with EDIT true, the title bar gets a delete button for
 * the current photo. Leaving the screen then returns the remaining list as a result under PATHS.
 */
package com.valvalio.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvalio.comm.ImageViewPager;
import com.valvalio.shwsc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用viewPager，将照片以视图的形式显示
 */
public class ImageViewPagerActivity extends UIActivity {
	
	public static final String PATHS = "paths";
	public static final String URLS = "urls";
	public static final String ENTERFLAG = "enterflag";
	public static final String EDIT = "edit";// 是否可删除

	private List<String> imgList;
	private ImageViewPager viewpager;
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewpager);
		// Read before initTitle, because initTitle uses it to decide whether to add the delete
		// button.
		isEdit = getIntent().getBooleanExtra(EDIT, false);
		initTitle();
		viewpager = (ImageViewPager) findViewById(R.id.image_viewpager);
		// ENTERFLAG 为 1 时显示传入的本地照片路径 PATHS，否则显示 URLS 中的网络图片
		if (getIntent().getIntExtra(ImageViewPagerActivity.ENTERFLAG, 0) == 1) {
            // With ENTERFLAG 1, PATHS is read as an ArrayList and the pager is given mode 1.
            imgList = getIntent().getStringArrayListExtra(PATHS);
            viewpager.setAdapter(imgList, 1);
		} else {
			// URLS may arrive as a String array or as an ArrayList; the array form is tried first,
			// and an empty list is used when neither is present.
			if(getIntent().getStringArrayExtra(URLS)!=null){
				imgList = Arrays.asList(getIntent().getStringArrayExtra(URLS));
			}
			if(imgList==null){
				imgList = getIntent().getStringArrayListExtra(URLS);
			}
			if(imgList==null){
				imgList = new ArrayList<String>();
			}
			viewpager.setAdapter(imgList);
		}
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setLeftAsBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();// 返回上一界面
			}
		});
		if (isEdit) {
			mTitleBar.setRightAsCustom(
					R.drawable.title_delete_button_selector,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewpager.deleteCurrentPhoto();
						}
					});
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	public void back() {
		if (isEdit) {
			// The list comes from the pager, so it reflects the deletions made on this screen.
			ArrayList<String> list = viewpager.getImgList();
			Intent intent = new Intent();
			intent.putStringArrayListExtra(ImageViewPagerActivity.PATHS, list);
			setResult(RESULT_OK, intent);
		}

		this.finish();
	}

	public void setTitleDes(String title) {
		mTitleBar.setTitle(title);
	}
}
