/*
 * Walks the user through a three-step province, city and county picker inside a dialog, using Area
 * rows from AreaDao. init loads the level "1" areas into the province list. The forward and back
 * buttons handled in onClick swap which ListView and button row are visible, and call province(),
 * city() or country() to reload that level's adapter. Each child query is keyed by the areaId
 * chosen one step up. The three name fields double as selection flags: the value "1" means no pick
 * yet and blocks moving forward. Once a county is picked, the last button reports all names and
 * ids through OnSureClickListener and dismisses the dialog.
 */
package com.valvalio.util;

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

import java.util.List;

/**
 * 所属地选择
 */

public class BelongDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Receives the final selection. It stays null when the one-argument constructor is used, and
	 * then the dialog closes without reporting anything.
	 */
	private OnSureClickListener mListener;
	private Context context;
	private ListView province_listView;
	private ListView city_listView;
	private ListView county_listView;
	private LinearLayout linear_next;
	private LinearLayout linear_next2;
	private EditText repair_edit_belong;
	private TextView dialog_title;
	private Button next_btn;
	private LinearLayout next_btn2;
	private LinearLayout next_btn3;
	private LinearLayout up_btn;
	private LinearLayout up_btn2;

	private ProvinceAdapter provinceadapter;// 省的Listview的adapter
	private CityAdapter cityadapter;// 市的Listview的adapter
	private CountyAdapter countyAdapter;// 县的Listview的adapter

	/**
	 * Set by the item click handlers. city() and country() use these as the parent id for the next
	 * level's query, so a pick must be made before stepping forward.
	 */
	private String province_areaId;// 省的areaId
	private String city_areaId;// 市的areaID
	private String county_areaId;// 县的areaID
	/**
	 * The value "1" marks that nothing is selected at this level. onClick compares against it
	 * before allowing the next step, and the back buttons write it back to clear a choice.
	 */
	private String provincename = "1";// 省的名字
	private String cityname = "1";// 市的名字
	private String countryname = "1";// 县的名字
	private int selectItem = -1;

	public BelongDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Use this constructor to receive results; the theme id goes straight to Dialog.
	 */
	public BelongDialog(Context context, OnSureClickListener listener,
			int ThemeResId) {
		super(context, ThemeResId);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init(), since init finds every view with findViewById.
		setContentView(R.layout.belong_dialog);
		init();
	}

	/**
	 * Binds the views and the click handlers, then fills the province list. Its click handler
	 * records the tapped area's id and name and highlights that row by handing the row index to
	 * the adapter.
	 */
	public void init() {
		// 获取Dialog的组件
		province_listView = (ListView) findViewById(R.id.repair_provincelist);
		city_listView = (ListView) findViewById(R.id.repair_citylist);
		county_listView = (ListView) findViewById(R.id.repair_countylist);
		linear_next = (LinearLayout) findViewById(R.id.linear_next);
		linear_next2 = (LinearLayout) findViewById(R.id.linear_next2);

		repair_edit_belong = (EditText) findViewById(R.id.repair_edit_belong);
		// A transparent selector hides the platform's pressed highlight, so the adapters' own grey
		// background is the only selection cue.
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

		List<Area> list = AreaDao.getAreaByLevel(context, "1");
		provinceadapter = new ProvinceAdapter(list);
		province_listView.setAdapter(provinceadapter);
		province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Area area = (Area) arg0.getAdapter().getItem(arg2);
				province_areaId = area.getAreaId();
				provincename = area.getAreaName();
				provinceadapter.setSelectItem(arg2);
				// notifyDataSetInvalidated makes the list redraw its rows, so the old selection
				// loses its highlight and the new one gains it.
				provinceadapter.notifyDataSetInvalidated();

			}

		});
	}

	/**
	 * Rebuilds the province list with a fresh adapter, so no row is highlighted afterwards. It is
	 * called when returning from the city step, and it also prints each province name.
	 */
	public void province() {// 省份

		List<Area> list = AreaDao.getAreaByLevel(context, "1");
		for (int i = 0; i < list.size(); i++) {
			System.out.println("name=======" + list.get(i).getAreaName());
		}
		provinceadapter = new ProvinceAdapter(list);
		province_listView.setAdapter(provinceadapter);

		province_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("onitem.............");
				Area area = (Area) arg0.getAdapter().getItem(arg2);
				province_areaId = area.getAreaId();
				provincename = area.getAreaName();
				provinceadapter.setSelectItem(arg2);
				provinceadapter.notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Switches the dialog to the city step: it hides the province list and the first forward
	 * button, shows the second button row, and loads the children of province_areaId into a new
	 * adapter.
	 */
	public void city() {// 城市

		province_listView.setVisibility(View.GONE);
		city_listView.setVisibility(View.VISIBLE);
		next_btn.setVisibility(View.GONE);
		linear_next.setVisibility(View.VISIBLE);
		dialog_title.setText("请选择城市");

		List<Area> citylist = AreaDao
				.getAreaByParentId(context, province_areaId);
		cityadapter = new CityAdapter(citylist);
		city_listView.setAdapter(cityadapter);
		city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Area area = (Area) arg0.getAdapter().getItem(arg2);
				city_areaId = area.getAreaId();
				cityname = area.getAreaName();
				System.out.println("cityName=======" + cityname);
				cityadapter.setSelectItem(arg2);
				cityadapter.notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Final step: shows only the county list and the last button row, and loads the children of
	 * city_areaId.
	 */
	public void country() {// 县区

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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Area area = (Area) arg0.getAdapter().getItem(arg2);
				countryname = area.getAreaName();
				county_areaId = area.getAreaId();
				countyAdapter.setSelectItem(arg2);
				countyAdapter.notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Area上传的数据
	 */

	public interface OnSureClickListener {
		/**
		 * Argument order is the three names, then the three ids in the same province, city, county
		 * order, then the which code.
		 */
		public void onSure(String province_name, String cityname,
				String countryname, String province_id, String city_id,
				String country_id, int which);
	}

	@Override
	public void onClick(View v) {
		// Each case is either a forward step or a back step. A forward step is allowed only once
		// the current level's name is no longer "1". A back step restores the previous level's
		// views and clears the names at and below it.
		switch (v.getId()) {
		// The button bound to this id acts as the province step's forward control.
		case R.id.dialog_button_cancel:

			System.out.println("provinceName====" + provincename);
			if (!provincename.equals("1")) {
				city();
			} else {
				ToastUtil.show("请选择");
			}
			break;
		case R.id.up_btn:
			province_listView.setVisibility(View.VISIBLE);
			city_listView.setVisibility(View.GONE);
			next_btn.setVisibility(View.VISIBLE);
			linear_next.setVisibility(View.GONE);
			// Clearing both names forces a fresh province and city pick. province() reloads the
			// list with no highlight, so the cleared state matches what is shown.
			provincename = "1";
			cityname = "1";
			dialog_title.setText("请选择省份");
			province();
			break;
		case R.id.next_btn2:
			if (!cityname.equals("1")) {
				country();
			} else {
				ToastUtil.show("请选择");
			}
			break;
		case R.id.up_btn2:
			city_listView.setVisibility(View.VISIBLE);
			county_listView.setVisibility(View.GONE);
			linear_next2.setVisibility(View.GONE);
			linear_next.setVisibility(View.VISIBLE);
			// city() reloads the children of the still-stored province_areaId, so the province
			// choice is kept while the city and county choices are cleared.
			cityname = "1";
			countryname = "1";
			city();
			break;
		case R.id.next_btn3:
			// Reports the final pick with the fixed which value 102. The dialog is then dismissed
			// whether or not a listener is set.
			if (!countryname.equals("1")) {
				if (mListener != null) {
					mListener.onSure(provincename, cityname, countryname,
							province_areaId, city_areaId, county_areaId, 102);
				}
				dismiss();
			} else {
				ToastUtil.show("请选择");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * One holder type is shared by all three adapters; each adapter fills and reads only its own
	 * pair of fields.
	 */
	public final class ViewHolder {
		public ImageView province_image_selectradio;
		public TextView province_text_provincename;

		public ImageView city_image_selectradio;
		public TextView city_text_provincename;
		
		public ImageView country_image_selectradio;
		public TextView country_text_provincename;
	}

	/**
	 * Each adapter keeps its own selectItem index, starting at -1, so no row is highlighted until
	 * the click handler sets one.
	 */
	private class ProvinceAdapter extends BaseAdapter {
		private int selectItem = -1;
		private List<Area> mData;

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
			// Ids are simply positions, since rows are looked up only by position.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. Only a newly inflated view gets a new holder through setTag, and
			// reused views read back the stored holder. That is why both highlight branches set
			// the background and the icon every time, so a recycled row does not keep a stale
			// highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.province_belong_item, null);

				holder = new ViewHolder();
				holder.province_text_provincename = ((TextView) convertView
						.findViewById(R.id.province_text_provincename));

				holder.province_image_selectradio = ((ImageView) convertView
						.findViewById(R.id.province_image_selectradio));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// position indexes mData and is matched against selectItem. For example, after row 2
			// is tapped, only the view for position 2 gets the grey background and the select_yes
			// icon.
			Area data = mData.get(position);
			holder.province_text_provincename.setText(data.getAreaName());
			if (position == selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.province_image_selectradio
						.setBackgroundResource(R.drawable.select_yes);

			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.province_image_selectradio
						.setBackgroundResource(R.drawable.select_no);
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}

	/**
	 * Same pattern as ProvinceAdapter, inflating the city row layout and using the city_ holder
	 * fields.
	 */
	private class CityAdapter extends BaseAdapter {
		private int selectItem = -1;
		private List<Area> mData;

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

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.city_belong_item, null);
				holder = new ViewHolder();
				holder.city_text_provincename = ((TextView) convertView
						.findViewById(R.id.city_text_provincename));
				holder.city_image_selectradio = ((ImageView) convertView
						.findViewById(R.id.city_image_selectradio));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area data = mData.get(position);
			holder.city_text_provincename.setText(data.getAreaName());
			if (position == selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.city_image_selectradio
						.setBackgroundResource(R.drawable.select_yes);

			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.city_image_selectradio
						.setBackgroundResource(R.drawable.select_no);
			}

			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}

	/**
	 * Same pattern again for the county rows, using the country_ holder fields.
	 */
	private class CountyAdapter extends BaseAdapter {
		private int selectItem = -1;
		private List<Area> mData;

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

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.country_belong_item, null);
				holder = new ViewHolder();
				holder.country_text_provincename = ((TextView) convertView
						.findViewById(R.id.country_text_provincename));
				holder.country_image_selectradio = ((ImageView) convertView
						.findViewById(R.id.country_image_selectradio));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Area data = mData.get(position);
			holder.country_text_provincename.setText(data.getAreaName());
			if (position == selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
				holder.country_image_selectradio
						.setBackgroundResource(R.drawable.select_yes);

			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.country_image_selectradio
						.setBackgroundResource(R.drawable.select_no);
			}

			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}

}
