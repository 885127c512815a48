/*
 * A title bar built from an inflated layout with a left button, a right button and a title shown
 * either as text or as an image. After inflation the right button is hidden and the left button
 * closes the hosting activity. Setters then switch the left button between back and home actions,
 * show the right button with a caller's listener, and switch between text and image titles.
 */
package com.valvalio.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.main.Main;

public class TitleBar extends RelativeLayout {

	private Context mContext;
	private TextView mTitleTextView;
	private ImageView mTitleImageView;
	private ImageButton mLeftButton;
	private ImageButton mRightButton;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All four views are looked up by id in the inflated layout, which must contain them.
		mTitleTextView = (TextView) findViewById(R.id.title_textView);
		mLeftButton = (ImageButton) findViewById(R.id.left_button);
		mRightButton = (ImageButton) findViewById(R.id.right_button);
		mTitleImageView = (ImageView) findViewById(R.id.title_imageView);
		// These are only defaults; callers override them after inflation.
		mRightButton.setVisibility(GONE);
		setLeftAsBackButton();
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		mTitleTextView.setText(title);
		// Showing a text title hides the image title; setTitleImage does the reverse.
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleImageView.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitle(int title) {
		mTitleTextView.setText(getResources().getString(title));
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleImageView.setVisibility(View.GONE);
	}

	/**
	 * 设置标题图片
	 */
	public void setTitleImage(int resid) {
		mTitleTextView.setVisibility(View.GONE);
		mTitleImageView.setVisibility(View.VISIBLE);
		mTitleImageView.setBackgroundResource(resid);
		// An image title also hides the left button; a later setLeft call shows it again.
		mLeftButton.setVisibility(View.GONE);
	}

	/**
	 * 设置标题栏左边的图标为Home
	 */
	public void setLeftAsHomeButton() {
		mLeftButton.setVisibility(View.VISIBLE);
		// The icon is left as it is; only the back variants set back_selector.
		mLeftButton.setOnClickListener(mHomeClickListener);
	}

	/**
	 * 设置标题栏左边的图标为Back
	 */
	public void setLeftAsBackButton() {
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setImageResource(R.drawable.back_selector);
		// The default back action casts mContext to Activity, so this bar must be inflated with an
		// activity context.
		mLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	/**
	 * 设置标题栏左边的图标为Back
	 * 
	 * @param clickListener
	 *            当前Activity要执行的Back操作
	 */
	public void setLeftAsBackButton(OnClickListener clickListener) {
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setImageResource(R.drawable.back_selector);
		mLeftButton.setOnClickListener(clickListener);
	}



	/**
	 * 设置标题栏右边的图标为下一步
	 * 
	 * @param clickListener
	 *            当前Activity要执行的下一步操作
	 */
	public void setRightAsNextButton(OnClickListener clickListener) {
		// The Next, Ok and Exit setters only show the button and set its listener; the icon stays
		// whatever the layout or an earlier setRightAsCustom gave it.
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(clickListener);
	}

	/**
	 * 设置标题栏右边的图标为保存、确定
	 * 
	 * @param clickListener
	 *            当前Activity要执行的确定操作
	 */
	public void setRightAsOkButton(OnClickListener clickListener) {
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(clickListener);
	}
	/**
	 * 设置标题栏右边的图标
	 * 
	 * @param resId
	 *            图标资源id
	 * 
	 * @param clickListener
	 *            自定义操作
	 */
	public void setRightAsCustom(int resId,OnClickListener clickListener) {
		mRightButton.setImageResource(resId);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(clickListener);
	}

	/**
	 * 设置标题栏右边的图标
	 * 
	 * @param resId
	 *            图标资源id
	 */
	public void setRightAsCustom(int resId) {
		mRightButton.setImageResource(resId);
		mRightButton.setVisibility(View.VISIBLE);
	}
	public void setRightAsCustom(String title,OnClickListener clickListener, int drawableId) {
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(clickListener);
		// This variant sets the button background instead of its image resource.
		mRightButton.setBackgroundResource(drawableId);
	}

	/**
	 * 设置标题栏右边的图标为退出登录
	 * 
	 * @param clickListener
	 *            当前Activity要执行的退出操作
	 */
	public void setRightAsExitButton(OnClickListener clickListener) {
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(clickListener);
	}

	public ImageButton getRightButtonView() {
		return mRightButton;
	}

	public ImageButton getLeftButtonView() {
		return mLeftButton;
	}

	/**
	 * 默认的Home点击事件
	 */
	private OnClickListener mHomeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// With CLEAR_TOP, if Main is already in the task, the activities above it are closed
			// and it comes to the front.
			Intent intent = new Intent(mContext, Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
		}
	};
}
