/*
 * Three-step dialog for choosing a province, then a city in it, then a county in that city, from
 * area data loaded through AreaDao. Every step uses the same dialog: its list is shown, the others
 * are hidden, and a fresh adapter is built from the parent id picked in the step before. Item
 * clicks store the chosen name and id in fields shared across steps. The next buttons advance only
 * after a name has moved off the "1" placeholder. The last button hands all six values to
 * OnSureClickListener and dismisses the dialog.
 */
package com.valvalio.ui.comm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.shwsc.R;
import com.valvalio.util.ToastUtil;

import java.util.List;

public class BelongDialog extends Dialog implements android.view.View.OnClickListener {
	
	private ListView province_listView;
	private ListView city_listView;
	private ListView county_listView;
	/**
	 * These adapters are rebuilt on every visit to a step, so going back or forward starts that
	 * list with no row highlighted.
	 */
	private ProvinceAdapter provinceadapter;
	private CityAdapter cityadapter;
	private CountyAdapter countyAdapter;
	
	/**
	 * city() shows linear_next, country() swaps it for linear_next2, and the back buttons reverse
	 * these swaps. next_btn is hidden from the city step on and is shown again on return to
	 * provinces.
	 */
	private LinearLayout linear_next;
	private LinearLayout linear_next2;
	private LinearLayout up_btn;
	private LinearLayout up_btn2;
	private LinearLayout next_btn2;
	private LinearLayout next_btn3;
	private Button next_btn;//取消按钮，切为下一步跳转按钮
	private EditText repair_edit_belong;
	private Context context;
	private  int selectItem = -1;
	private TextView dialog_title;
	/**
	 * "1" marks a level with no pick yet. onClick compares against it before moving on, and the
	 * back buttons write it back to clear picks.
	 */
	private String provincename="1";
	private String cityname="1";
	private String countryname="1";
	/**
	 * Area ids from the clicked rows; province_areaId and city_areaId select the children that
	 * city() and country() load. Back navigation does not clear them, but the name checks stop a
	 * stale id from being used until a new row is clicked.
	 */
	private String province_areaId;
	private String city_areaId;
	private String county_areaId;
	
	/**
	 * Null when the dialog is built with the one-argument constructor; confirming then only
	 * dismisses it.
	 */
	private OnSureClickListener mListener;
	
	public BelongDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BelongDialog(Context context,
			 OnSureClickListener listener,
			int theme) {
		super(context, theme);
		this.context = context;
		mListener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.belong_dialog);
		init();
	}

	public void init() {
		province_listView = (ListView) findViewById(R.id.repair_provincelist);
		city_listView = (ListView) findViewById(R.id.repair_citylist);
		county_listView = (ListView) findViewById(R.id.repair_countylist);
		linear_next = (LinearLayout) findViewById(R.id.linear_next);
		linear_next2 = (LinearLayout) findViewById(R.id.linear_next2);
		repair_edit_belong = (EditText) findViewById(R.id.repair_edit_belong);
		province_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		city_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		county_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		next_btn = (Button) findViewById(R.id.dialog_button_cancel);
		next_btn2 = (LinearLayout) findViewById(R.id.next_btn2);
		next_btn3 = (LinearLayout) findViewById(R.id.next_btn3);
		up_btn = (LinearLayout) findViewById(R.id.up_btn);
		up_btn2 = (LinearLayout) findViewById(R.id.up_btn2);
		
        next_btn.setOnClickListener(this);
        next_btn2.setOnClickListener(this);
        next_btn3.setOnClickListener(this);
        up_btn.setOnClickListener(this);
        up_btn2.setOnClickListener(this);
		// Level "1" rows fill the first list. This repeats province(), which the back button uses
		// to rebuild the same list.
		List<Area> list = AreaDao.getAreaByLevel(context, "1");
		provinceadapter = new ProvinceAdapter(list);
		province_listView.setAdapter(provinceadapter);
		province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				// Example: tapping row 2 stores that area's id and name and sets selectItem to 2.
				// The invalidation then redraws every row, so only row 2 gets the grey background
				// and the select_yes icon.
				Area area = (Area) parent.getAdapter().getItem(position);
				province_areaId = area.getAreaId();
				provincename = area.getAreaName();
				provinceadapter.setSelectItem(position);
				provinceadapter.notifyDataSetInvalidated();
			}
		});
	}
	
	/**
	 * Prints each province name to standard output before rebinding the list.
	 */
	public void province(){

		List<Area> list = AreaDao.getAreaByLevel(context, "1");

		for(int i=0;i<list.size();i++){
			System.out.println("name======="+list.get(i).getAreaName());
		}
		provinceadapter = new ProvinceAdapter(list);
		province_listView.setAdapter(provinceadapter);
		province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("onitem.............");
				Area area = (Area) parent.getAdapter().getItem(position);
				province_areaId = area.getAreaId();
				provincename = area.getAreaName();
				provinceadapter.setSelectItem(position);
				provinceadapter.notifyDataSetInvalidated();
			}
		});
	}
	/**
	 * Switches the dialog to the city step. province_areaId is set by then, because onClick only
	 * reaches this after a province row was clicked.
	 */
	public void city(){
		province_listView.setVisibility(View.GONE);
		city_listView.setVisibility(View.VISIBLE);
		next_btn.setVisibility(View.GONE);
		linear_next.setVisibility(View.VISIBLE);
		dialog_title.setText("请选择城市");
		List<Area> citylist = AreaDao.getAreaByParentId(context, province_areaId);
		cityadapter = new CityAdapter(citylist);
		city_listView.setAdapter(cityadapter);
		city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Area area = (Area) parent.getAdapter().getItem(position);
				city_areaId = area.getAreaId();
				cityname = area.getAreaName();
				System.out.println("cityName======="+cityname);
				cityadapter.setSelectItem(position);
				cityadapter.notifyDataSetInvalidated();
			}
		});
	}
	/**
	 * Switches to the county step, listing the children of city_areaId.
	 */
	public void country(){
		province_listView.setVisibility(View.GONE);
		city_listView.setVisibility(View.GONE);
		county_listView.setVisibility(View.VISIBLE);
		linear_next.setVisibility(View.GONE);
		linear_next2.setVisibility(View.VISIBLE);
		dialog_title.setText("请选择区县");
		List<Area> countylist = AreaDao.getAreaByParentId(context, city_areaId);
		countyAdapter = new CountyAdapter(countylist);
		county_listView.setAdapter(countyAdapter);
		county_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Area area = (Area) parent.getAdapter().getItem(position);
				countryname = area.getAreaName();
				county_areaId = area.getAreaId();
				countyAdapter.setSelectItem(position);
				countyAdapter.notifyDataSetInvalidated();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Advances to cities only if a province row was clicked since the last reset; otherwise a
		// toast asks for a choice.
		case R.id.dialog_button_cancel:			
			System.out.println("provinceName===="+provincename);
			if(!provincename.equals("1")){
			city();
			}else {
				ToastUtil.show("请选择");
			}
			break;
		// Back to provinces: both names return to "1", so a new province and then a new city must
		// be clicked before either next button proceeds.
		case R.id.up_btn:
			province_listView.setVisibility(View.VISIBLE);
			city_listView.setVisibility(View.GONE);
			next_btn.setVisibility(View.VISIBLE);
			linear_next.setVisibility(View.GONE);
			provincename="1";
			cityname="1";
			dialog_title.setText("请选择省份");
			province();
			break;
		// Same gate as the first step, applied to cityname.
		case R.id.next_btn2:
			if(!cityname.equals("1")){
				country();
			}else {
				ToastUtil.show("请选择");
			}
			
			break;
		// Back to cities: city() rebuilds the city list from the stored province_areaId, so the
		// user must click a city again.
		case R.id.up_btn2:
			city_listView.setVisibility(View.VISIBLE);
			county_listView.setVisibility(View.GONE);
			linear_next2.setVisibility(View.GONE);
			linear_next.setVisibility(View.VISIBLE);
			cityname="1";
			countryname="1";
			city();
			break;
		// Confirms only after a county was clicked. The listener receives the names first, then
		// the ids, then the fixed value 102 as loc.
		case R.id.next_btn3:
			if(!countryname.equals("1")){
				if(mListener != null){
					mListener.onSure(provincename, cityname, countryname, province_areaId, city_areaId, county_areaId, 102);
				}
				dismiss();
			}else{
				ToastUtil.show("请选择");
			}
			
			break;
		}
	}
	
	
/**
 * One holder class serves all three row layouts. Each adapter fills and reads only its own pair of
 * fields, and the holder is kept in the row's tag so recycled rows skip the view lookups.
 */
public final class ViewHolder {  
		
		public TextView province_text_provincename;
		public ImageView province_image_selectradio;
		
		public TextView city_text_provincename;
		public ImageView city_image_selectradio;
		
		public TextView country_text_provincename;
		public ImageView country_image_selectradio;
		
    }
	/**
	 * The three adapters differ only in row layout and view ids, and each one keeps its own
	 * highlighted position.
	 */
	private class ProvinceAdapter extends BaseAdapter {

		private List<Area> mData;
		/**
		 * -1 means no row is highlighted, since positions start at 0.
		 */
		private int selectItem = -1;

		public ProvinceAdapter(List<Area> data) {
			this.mData = data;
		}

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
		@SuppressLint("ResourceAsColor") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// convertView is non-null only when the list recycles a row this adapter inflated, so
			// its tag holds a ViewHolder with the province fields set.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.province_belong_item, null);
				holder = new ViewHolder();
				
				holder.province_text_provincename = (TextView) convertView.findViewById(R.id.province_text_provincename);
				holder.province_image_selectradio =(ImageView) convertView.findViewById(R.id.province_image_selectradio);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area data = mData.get(position);

			holder.province_text_provincename.setText(data.getAreaName());
			// Both branches set the background and the icon, because a recycled row may still show
			// the previous row's highlight.
			if (position == this.selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.province_image_selectradio.setBackgroundResource(R.drawable.select_yes);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.province_image_selectradio.setBackgroundResource(R.drawable.select_no);
			}
			return convertView;
		}

		/**
		 * Callers must invalidate the list afterwards for the new highlight to be drawn.
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}
	/**
	 * Same pattern as ProvinceAdapter over the city rows, using the city_* holder fields.
	 */
	private class CityAdapter extends BaseAdapter {

		private List<Area> mData;
		private int selectItem = -1;

		public CityAdapter(List<Area> data) {
			this.mData = data;
		}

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
		@SuppressLint("ResourceAsColor") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.city_belong_item, null);
				holder = new ViewHolder();
				holder.city_text_provincename = (TextView) convertView.findViewById(R.id.city_text_provincename);
				holder.city_image_selectradio = (ImageView) convertView.findViewById(R.id.city_image_selectradio);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area data = mData.get(position);

			holder.city_text_provincename.setText(data.getAreaName());
			if (position == this.selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.city_image_selectradio.setBackgroundResource(R.drawable.select_yes);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.city_image_selectradio.setBackgroundResource(R.drawable.select_no);
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}
	/**
	 * Same pattern over the county rows, using the country_* holder fields.
	 */
	private class CountyAdapter extends BaseAdapter {

		private List<Area> mData;
		private int selectItem = -1;

		public CountyAdapter(List<Area> data) {
			this.mData = data;
		}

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
		@SuppressLint("ResourceAsColor") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.country_belong_item, null);
				holder = new ViewHolder();
				holder.country_text_provincename = (TextView) convertView.findViewById(R.id.country_text_provincename);
				holder.country_image_selectradio = (ImageView) convertView.findViewById(R.id.country_image_selectradio);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area area = mData.get(position);

			holder.country_text_provincename.setText(area.getAreaName());
			if (position == this.selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.country_image_selectradio.setBackgroundResource(R.drawable.select_yes);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.country_image_selectradio.setBackgroundResource(R.drawable.select_no);
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}
	/**
	 * Receives the three names and the three ids in province, city, county order, plus the loc
	 * value the dialog passes.
	 */
	public interface OnSureClickListener{
		public void onSure(String provinceName, String cityName, String countyName,
				String provinceId, String cityId, String countyId, int loc );
	}
}
