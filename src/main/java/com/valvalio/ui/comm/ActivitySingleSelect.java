/*
 * Lets the user pick one entry from a list passed in by the caller and returns that entry's code.
 * onCreate reads the title, codeList, nameList and orgSelect extras, supplies defaults for any
 * that are missing, then binds SingleSelectAdapter. The adapter draws one row per name and marks
 * the row whose code equals orgSelect. Tapping a row calls select, which puts the code at that
 * position into the "selected" result extra with RESULT_OK and finishes.
 */
package com.valvalio.ui.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.shwsc.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySingleSelect extends UIActivity {
	/**
	 * Parallel to nameList: index i of each describes the same row. getView reads both lists, so
	 * codeList needs at least as many entries as nameList.
	 */
	private List<CharSequence> codeList;
	private List<CharSequence> nameList;
	private String orgSelect;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_single_select);
		String title = null;
		Intent intent = getIntent();
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("codeList")) {
			codeList = intent
					.getCharSequenceArrayListExtra("codeList");
		}
		if (intent.hasExtra("nameList")) {
			nameList = intent
					.getCharSequenceArrayListExtra("nameList");
		}
		if (intent.hasExtra("orgSelect")) {
			orgSelect = intent
					.getStringExtra("orgSelect");
		}
		// Missing extras fall back to a default title, empty lists (an empty list view) and an
		// empty orgSelect. An empty orgSelect marks a row only if that row's code is empty.
		if(title == null){
			title="选择";
		}
		if(codeList == null ){
			codeList = new ArrayList<CharSequence>();
		}
		if(nameList == null ){
			nameList = new ArrayList<CharSequence>();
		}
		if(orgSelect == null ){
			orgSelect = "";
		}
		// mTitleBar is inherited, not declared here.
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(title);
		listView = (ListView) findViewById(R.id.lvContact);
		
		SingleSelectAdapter contactListAdapter = new SingleSelectAdapter(this);
		listView.setAdapter(contactListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				select(position);
			}
		});
	}
	public void select(int position){
		Intent intent = new Intent();
		intent.putExtra("selected", codeList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
	
	class SingleSelectAdapter extends BaseAdapter {

		private Context mContext;

		public SingleSelectAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Row count comes from nameList alone, so codes beyond its length are never shown.
			return nameList.size();
		}

		@Override
		public Object getItem(int position) {
			return nameList.get(position );
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int item_pos = position;
		
			String code = codeList.get(item_pos).toString();
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.single_select_list_item, null);
			}
			TextView vName = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			ImageView vSelect = (ImageView)convertView
					.findViewById(R.id.image_arrow);
			vName.setText(nameList.get(item_pos));
			if(code.equals(orgSelect)){
				vSelect.setVisibility(View.VISIBLE);
			}else{
				vSelect.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
