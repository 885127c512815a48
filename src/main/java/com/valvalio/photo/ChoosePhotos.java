/*
 * Activity that lists every file in PIC_PATH, newest first, in a multiple-choice grid of
 * thumbnails loaded in the background, and returns the chosen paths. The caller passes the limit
 * as the "count" extra, and item clicks undo any check that would exceed it. The title bar's
 * confirm button reads the grid's checked positions and maps them to paths in mPathList. It
 * returns them under PhotoTypeDialog.PATH_LIST with RESULT_OK. Grid positions are indexes into
 * mPathList, which initGrid fills before the adapter is attached.
 */
package com.valvalio.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ChoosePhotos extends UIActivity {

	/**
	 * Directory scanned for photos, copied from PhotoUtils when the class loads.
	 */
	public static String PIC_PATH = PhotoUtils.PIC_PATH;

	private ArrayList<String> mPathList;
	private ArrayList<String> mResultList;
	private GridView mGridView;
	private Set<Integer> mCheckedSet = new HashSet<Integer>();
	
	private int mCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_photo);
		
		// Without the extra the limit is 0, so every item click is undone.
		mCount = getIntent().getIntExtra("count", 0);
		
		initTitle();
		
		initGrid();
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("选择照片");
		
		mTitleBar.setRightAsCustom(R.drawable.title_comfirm_button_selector, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only positions the grid has tracked appear here. Entries whose value is false
				// were checked and then cleared, and the loop below skips them.
				SparseBooleanArray array = mGridView.getCheckedItemPositions();
				int size = array.size();
				
				if (size == 0) {
					ToastUtil.show("请选择照片");
				}else {
					mResultList = new ArrayList<String>();
					boolean value;
					int position;
					for (int i = 0; i < size; i++) {
						
						position = array.keyAt(i);
						value = array.valueAt(i);
						if (value) {
							// Keys are grid positions, which index mPathList directly because the
							// adapter serves that list in order.
							mResultList.add(mPathList.get(position));
						}
					}
					
					Intent intent = new Intent();
					intent.putStringArrayListExtra(PhotoTypeDialog.PATH_LIST, mResultList);
					setResult(RESULT_OK, intent);
					finish();
				}
			
			}
			
		});
	}
	
	private void initGrid() {
		// Must run before the adapter is set, because getCount and getItem read mPathList.
		initImageList();
		
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));//选择后的背景
		// In this mode the grid toggles an item's checked state itself on a click, before the item
		// click listener runs.
		mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		BaseAdapter adapter = new ApplicationGridAdapter(this);
		mGridView.setAdapter(adapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The count already includes the item just toggled. With mCount 3 and three items
				// checked, a fourth click gives 4 > 3, so that item is unchecked again and a toast
				// names the limit.
				SparseBooleanArray array = mGridView.getCheckedItemPositions();
				int count = 0;
				int size = array.size();
				for (int i = 0; i < size; i++) {
					if (array.valueAt(i)) {
						count++;
					}
				}
				if (count>mCount) {
					mGridView.setItemChecked(position, false);
					ToastUtil.show("只能选择 "+mCount+" 张照片");
				}else {
					CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
					// The checkbox is flipped by hand; the confirm button reads the grid's own
					// checked state, not this checkbox or mCheckedSet.
					checkbox.setChecked(!checkbox.isChecked());
					
					if (checkbox.isChecked()) {
						mCheckedSet.add(position);
					}else {
						mCheckedSet.remove(position);
					}
				}

				
			}
			
		});

	}
	
	private void initImageList() {
		mPathList = new ArrayList<String>();
		File dir = new File(PIC_PATH);
		File[] files = dir.listFiles();
		// listFiles returns null when the path is missing or not a directory; the list then stays
		// empty and the grid shows nothing.
		if (null==files) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {//按照修改日期降序排列
					public int compare(File f1, File f2) {
						// Newest first. Equal timestamps compare as 0.
						long m1 = f1.lastModified();
						long m2 = f2.lastModified();
						// Returning 1 when f1 is older puts f1 after f2.
						return m1<m2 ? 1 : (m1==m2 ? 0 : -1);
					}
				});
		
		File file;
		int length = files.length;
		for (int i = 0; i < length; i++) {
			file = files[i];
			mPathList.add(file.getAbsolutePath());
		}
	}

	/**
	 * Adapter over mPathList that keeps one view per position behind a SoftReference and ignores
	 * convertView. A view is rebuilt, with a new image load, only when none is cached or the
	 * garbage collector has cleared the cached one.
	 */
	private class ApplicationGridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Map<Integer, SoftReference<View>> viewMap = new HashMap<Integer, SoftReference<View>>();

		public ApplicationGridAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPathList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {			
			View view;

			if (!viewMap.containsKey(position)
									|| (null == viewMap.get(position))
									|| (null == viewMap.get(position).get())) {
				
				final Holder holder = new Holder();
				
				// 装载xml
				view = mInflater.inflate(R.layout.choose_photo_gridview_item, null);
				
				holder.imageview = (ImageView) view.findViewById(R.id.imageview);
				holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
				// A rebuilt view takes its checkbox state from the grid, so a selection survives
				// its cached view being reclaimed.
				holder.checkbox.setChecked(mGridView.getCheckedItemPositions().get(position));
				// Each inflation starts its own background decode; the thumbnail stays blank until
				// that decode finishes.
				new ImageLoadTask(holder.imageview).execute(mPathList.get(position));
				
				view.setTag(holder);//set data
				viewMap.put(position, new SoftReference<View>(view));
				
			} else {
				view = viewMap.get(position).get();
				Holder holder = (Holder) view.getTag();
			}

			return view;
		}

		private class Holder{
			private ImageView imageview;
			private CheckBox checkbox;
		}
		
		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount();
		}
	}
	
	/**
	 * Decodes one path off the main thread, passing 100 dp converted to pixels to
	 * PhotoUtils.getPhoto, and sets the bitmap on the given ImageView on the main thread.
	 */
	private class ImageLoadTask extends AsyncTask<String, Void, Bitmap>{

		private ImageView imageview;
		
		public ImageLoadTask(ImageView imageview) {
			this.imageview = imageview;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			return PhotoUtils.getPhoto(params[0], DensityUtil.dip2px(ChoosePhotos.this,100),false);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap leaves the view as it was.
			if (null!=result) {
				imageview.setImageBitmap(result);
			}

		}
		
	}

}
