/*
 * A horizontal strip of photo thumbnails that the caller fills through addPhoto, keeping the paths
 * in mPathList in the same order as the thumbnail views. Each thumbnail opens
 * ImageViewPagerActivity for a result with the whole path list. The request code is the offset
 * stored as the content layout's tag plus PHOTO_BROWS_REQEUEST_CODE. The add button is hidden once
 * the list reaches mCount. onFinishInflate must have run before addPhoto, setMaxCountAndCode or
 * getPhotoBrowsRequstCode, since they all use the views it looks up.
 */
package com.valvalio.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends HorizontalScrollView{

	/**
	 * Base of the browse request code; each strip's offset is added to it, so strips with
	 * different offsets report different codes.
	 */
	public static final int PHOTO_BROWS_REQEUEST_CODE=1000;
	
	private LayoutInflater mLayoutInflater;
	
	private Context mContext;
	private ImageView mAddImageView;
	public  ArrayList<String> mPathList=new ArrayList<String>();
	/**
	 * Maximum number of photos; at or above it the add button is hidden. It stays 5 until
	 * setMaxCountAndCode or setmCount changes it.
	 */
	private int mCount=5;
	private LinearLayout mContentLayout;
	
	public AddPhotoView(Context context,AttributeSet attrs){
		super(context,attrs);		
		this.mContext=context;
		mLayoutInflater=LayoutInflater.from(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mContentLayout=(LinearLayout)this.findViewById(R.id.content_layout);
		//requestcode的增长偏移量
		mContentLayout.setTag(0);
		
		mAddImageView=(ImageView)this.findViewById(R.id.add_imageview);
	}
	
	/**
	 * 
	 * @param pathList
	 * @param isdelete	//是否删除原来的照片列表
	 */
	public void addPhoto(List<String> pathList,boolean isdelete) {
		// With isdelete the path list is replaced by a new one and every child except the last is
		// removed; three thumbnails plus one trailing view leave only that one child.
		if (isdelete) {
			mPathList = new ArrayList<String>();
			if (mContentLayout.getChildCount() > 1) {
				mContentLayout.removeViews(0, mContentLayout.getChildCount() - 1);
			}
		}
		for ( String path : pathList) {
			final View view = mLayoutInflater.inflate(R.layout.add_photo_imageview,null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 60), DensityUtil.dip2px(mContext, 45));
			layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 10), 0);
			view.setLayoutParams(layoutParams);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
			imageView.setImageBitmap(PhotoUtils.getPhoto(path,200));
			// Inserting at the current list size places the thumbnail after earlier thumbnails and
			// before the trailing view. This must come before the add below, so that the index
			// equals the number of thumbnails already shown.
			mContentLayout.addView(view, mPathList.size());
		
			mPathList.add(path);
			view.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
					intent.putExtra("enterflag", 1);
					// mPathList is read when the click happens, so the viewer receives the list as
					// it is at that moment, including paths added after this thumbnail.
					intent.putExtra("paths", mPathList);
					intent.putExtra("edit", true);
					((Activity)mContext).startActivityForResult(intent, getPhotoBrowsRequstCode());
				}
				
			});
		}
	
		// With mCount 5, adding the fifth path hides the add button; replacing the list with fewer
		// paths shows it again.
		if( mCount<=mPathList.size()){
			mAddImageView.setVisibility(View.GONE);
		}else{
			mAddImageView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 *
	 * @param count	//最大拍照数量
	 * @param requestcode	//request code 的偏移量
	 */
	public void setMaxCountAndCode(int count,int requestcode) {
		this.mCount = count;
		// The offset is stored on the content layout; count 3 with requestcode 2 allows three
		// photos and makes thumbnails open the viewer with code 1002.
		mContentLayout.setTag(requestcode);
	}
	
	public List<String> getPathList() {
		return mPathList;
	}
	
	public int getPhotoBrowsRequstCode() {
		// The tag must hold an Integer; an offset of 3 gives 1003.
		return (Integer) mContentLayout.getTag()+PHOTO_BROWS_REQEUEST_CODE;
	}

	public ImageView getmAddImageView() {
		return mAddImageView;
	}

	public void setmAddImageView(ImageView mAddImageView) {
		this.mAddImageView = mAddImageView;
	}

	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	public ArrayList<String> getmPathList() {
		return mPathList;
	}

	public void setmPathList(ArrayList<String> mPathList) {
		this.mPathList = mPathList;
	}

	public LinearLayout getmContentLayout() {
		return mContentLayout;
	}

	public void setmContentLayout(LinearLayout mContentLayout) {
		this.mContentLayout = mContentLayout;
	}

	
}
