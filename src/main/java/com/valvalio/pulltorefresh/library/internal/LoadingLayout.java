package com.valvalio.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvalio.pulltorefresh.library.ILoadingLayout;

/**
 * The row shown above (pull from start) or below (pull from end) the list while it is pulled or
 * refreshing. At rest its content is gone, so the row takes no height.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private LinearLayout mContent;
	private ProgressBar mProgress;
	private TextView mLabel;
	private TextView mSubLabel;
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, boolean fromStart) {
		super(context);
		mPullLabel = fromStart ? "下拉刷新" : "上拉加载更多";
		mReleaseLabel = fromStart ? "松开刷新" : "松开加载更多";
		mRefreshingLabel = "正在加载...";

		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.HORIZONTAL);
		mContent.setGravity(Gravity.CENTER);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		mContent.addView(mProgress);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(12, 0, 0, 0);
		mLabel = new TextView(context);
		mLabel.setTextColor(0xff666666);
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextColor(0xff999999);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mSubLabel);
		mContent.addView(texts);

		addView(mContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		reset();
	}

	/**
	 * Shows the row at the given pull height; readyToRelease switches to the release label.
	 */
	public void pull(int height, boolean readyToRelease) {
		mProgress.setVisibility(View.GONE);
		mLabel.setText(readyToRelease ? mReleaseLabel : mPullLabel);
		setContentHeight(height);
	}

	public void refreshing(int height) {
		mProgress.setVisibility(View.VISIBLE);
		mLabel.setText(mRefreshingLabel);
		setContentHeight(height);
	}

	public void reset() {
		mProgress.setVisibility(View.GONE);
		setContentHeight(0);
	}

	private void setContentHeight(int height) {
		if (height <= 0) {
			mContent.setVisibility(View.GONE);
		} else {
			mContent.getLayoutParams().height = height;
			mContent.setVisibility(View.VISIBLE);
			mContent.requestLayout();
		}
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		mProgress.setIndeterminateDrawable(imageDrawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
