/*
 * Lists either the brands of a category or the models of a brand, chosen by the int extra "flag".
 * A flag of 0 reads a CatInfo from "catinfo" and lists its brands, and 1 reads a BrandInfo from
 * "brand" and lists its models. The same flag picks the title and decides how MyAdapter casts and
 * labels each row. A tap ticks the row, returns its position as "position" with RESULT_OK, and
 * closes the screen. The caller maps that position back into its own copy of the list.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import java.util.List;

public class GoodTypeListActivity extends UIActivity {
	private int flag = 0;
	private ListView mListView;
	/**
	 * Raw list whose element type depends on flag: BrandInfo items for 0, SpuTypeInfo items for 1.
	 */
	private List mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_type_list);
		flag = getIntent().getIntExtra("flag",0);

		if(flag==0){
			Ybm9041Response.CatInfo info = (Ybm9041Response.CatInfo) getIntent().getSerializableExtra("catinfo");
			mData = info.getBrandList();
		}else if(flag==1){
			Ybm9041Response.BrandInfo info = (Ybm9041Response.BrandInfo) getIntent().getSerializableExtra("brand");
			mData = info.getSpuList();
		}
		
		initTitle();
		init();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		if(flag==0){
			mTitleBar.setTitle("选择品牌");
		}else if(flag==1){
			mTitleBar.setTitle("选择型号");
		}
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.listview);
		// A selector of color 0 is transparent, so only the check mark set on tap marks the chosen
		// row.
		mListView.setSelector(new ColorDrawable(0));
		mListView.setAdapter(new MyAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((CheckedTextView)view.findViewById(android.R.id.text1)).setChecked(true);
				
				Intent intent = new Intent();
				// Only the index goes back, so the caller must look it up in the same list, in the
				// same order, that it sent here.
				intent.putExtra("position", position);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodTypeListActivity.this).inflate(R.layout.activity_good_type_list_item, null);
				holder.name = (CheckedTextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The cast must match what onCreate loaded for the same flag. Brands show their brand
			// name, and models show their mode name.
			if(flag==0){
				Ybm9041Response.BrandInfo data = (Ybm9041Response.BrandInfo) mData.get(position);
				holder.name.setText(data.getBrandname());
			}else if(flag==1){
				Ybm9041Response.SpuTypeInfo data = (Ybm9041Response.SpuTypeInfo)mData.get(position);
				holder.name.setText(data.getModename());
			}
			
			return convertView;
		}
		
		private class ViewHolder{
			CheckedTextView name;
		}

	}
}
