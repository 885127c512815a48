/*
 * Supplies one full-size image page per Drawable, scaled with FIT_XY to fill the Gallery cell. The
 * list is held by reference, so clear empties the caller's own list.
 */
package com.valvalio.autoplaygallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告图片适配器：每页一张图片，位置即图片在列表中的下标
 */
public class AutoPlayGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private List<Drawable> mList;

	public AutoPlayGalleryAdapter(Context context, List<Drawable> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a Gallery can be given an adapter before images exist.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Needs a non-null list, unlike getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only an ImageView is reused; any other recycled view is replaced.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageDrawable(mList.get(position));
		return imageView;
	}

	/** 清空图片列表 */
	public void clear() {
		if (mList != null) {
			// Does not call notifyDataSetChanged; the caller must do so for the Gallery to drop
			// its pages.
			mList.clear();
		}
	}
}
