/*
 * Shows a list of image paths as swipeable pages, each an image view that starts with a
 * placeholder and is filled by a background load task. setAdapter must run after inflation,
 * because onFinishInflate finds the ViewPager and reads the screen width. setAdapter builds every
 * page view up front. The page listener and deleteCurrentPhoto keep mCurrentIndex on the visible
 * page and push an "n / total" title to the hosting ImageViewPagerActivity. Deleting removes the
 * entry from both the path list and the adapter's view list, which must stay index-aligned.
 */
package com.valvalio.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends RelativeLayout {
	private List<String> imgList;
	private ViewPager mViewPager;
	private Context mContext;
	/**
	 * Index of the page on screen; -1 until setAdapter runs, then set only through setCurDot.
	 * deleteCurrentPhoto uses it to pick the entry to remove.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Screen width in pixels, read at inflation and passed to PhotoUtils.getPhoto as the width for
	 * decoded bitmaps.
	 */
	private int mWidth;
	/**
	 * Chooses the loader in getViews: 0 uses LoadImageTask, 1 uses the inner ImageLoadTask, and
	 * any other value leaves the placeholder.
	 */
	private int mEnterFlag = 0;

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public ImageViewPager(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The id is resolved by name at runtime, so the inflated layout needs a child with id
		// "viewpager".
		mViewPager = (ViewPager) findViewById(getResources().getIdentifier("viewpager", "id", this.mContext.getPackageName()));
		// This cast requires the view to be created with an Activity context.
		mWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();//获得屏幕宽度
	}

	public void setAdapter(List data, int enterFlag){
		mEnterFlag = enterFlag;
		// The caller's list is kept as the field, so deletions change it, and getImgList casts it
		// back to ArrayList.
		imgList = data;
		Log.e("image size", imgList.size()+"");
		MyAdapter adapter = new MyAdapter(getViews());
		mViewPager.setAdapter(adapter);
		mViewPager.setFocusable(false);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		// Sets "1 / n" at once, because onPageSelected does not fire for the initial page.
		setCurDot(0); //初始化,标题显示第一张
	}

	public void setAdapter(List data){
		setAdapter(data,0);

	}
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {

			setCurDot(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};


	/**
	 * Stores the index and shows a 1-based position over the count; index 2 of 5 paths gives "3 /
	 * 5". The context must be an ImageViewPagerActivity.
	 */
	private void setCurDot(int positon) {
		mCurrentIndex = positon;
		((ImageViewPagerActivity)mContext).setTitleDes((positon + 1)+" / "+imgList.size());
	}

	private List<View> getViews(){
		List<View> list = new ArrayList<View>();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Views are added in imgList order, so adapter index i is path i, which deleteCurrentPhoto
		// relies on.
		for (String s : imgList) {
			TouchImageView mImageView = new TouchImageView(mContext);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mImageView.setLayoutParams(params);
			mImageView.setImageResource(R.drawable.photo_default);
			if(mEnterFlag == 0){
				new LoadImageTask(mImageView).execute(s);
			}else if(mEnterFlag == 1){
				new ImageLoadTask(mImageView).execute(s);
			}
			list.add(mImageView);
		}
		return list;
	}

	public void deleteCurrentPhoto(){
		//删除view，和地址
		if(imgList.size() == 1){
			imgList.clear();
			((ImageViewPagerActivity)mContext).back();
		}else{
			// Both lists are trimmed at the same index to stay aligned; deleting index 1 of 3
			// leaves 2 paths and 2 views.
			imgList.remove(mCurrentIndex);
			((MyAdapter)mViewPager.getAdapter()).views.remove(mCurrentIndex);
			// Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-add
			// every page from the shortened list.
			mViewPager.getAdapter().notifyDataSetChanged();
			// Returns to the first page and resets the title to "1 / n".
			mViewPager.setCurrentItem(0);
			setCurDot(0);
		}
	}
	public ArrayList<String> getImgList(){
		return (ArrayList<String>)imgList;
	}

	private class MyAdapter extends PagerAdapter {
		public List<View> views;

		public MyAdapter(List<View> views2) {
			this.views = views2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			((ViewPager) container).addView(views.get(position), params);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as gone on notifyDataSetChanged, forcing a full rebuild after a
			// deletion.
			return POSITION_NONE;
		}
	}

	private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

		private ImageView imageview;

		public ImageLoadTask(ImageView imageview) {
			this.imageview = imageview;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the UI thread and decodes the photo scaled to the screen width.
			return PhotoUtils.getPhoto(params[0], mWidth, false);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap keeps the placeholder image.
			if (result != null) {
				imageview.setImageBitmap(result);
			}
		}
	}
}
