/*
 * Shows a grid of car brand icons and, when one is tapped, highlights it and opens
 * DemandPublishActivity with that brand's id. Four parallel arrays, indexed by grid position, hold
 * the normal icon, the highlighted icon, the label and the id. The adapter's count comes from the
 * first array, and every other lookup uses the same position, so all four must keep the same
 * length and order. The adapter's selected position is the only state shared between the click
 * listener and cell drawing.
 */
package com.valvalio.ui.demand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class CarIconSelectActivity extends UIActivity {
	private GridView mCarIconGridView;
	private GridViewAdapter gridViewAdapter;
	/**
	 * Normal cell backgrounds, 44 entries; position i here matches position i in drawables_a,
	 * brandName and brandId.
	 */
	private int[] drawables = new int[] { R.drawable.qcx, R.drawable.ccj,
			R.drawable.benchi, R.drawable.baoma, R.drawable.baoshijie,
			R.drawable.aodi, R.drawable.luhu, R.drawable.kaidi,
			R.drawable.fali, R.drawable.lanbo, R.drawable.binli,
			R.drawable.buick, R.drawable.vw, R.drawable.toyota,
			R.drawable.ford, R.drawable.kia, R.drawable.nissan,
			R.drawable.skoda, R.drawable.hyundai, R.drawable.chevrolet,
			R.drawable.peugeot, R.drawable.honda, R.drawable.ds,
			R.drawable.fiat, R.drawable.jaguar, R.drawable.chrysler,
			R.drawable.rr, R.drawable.lexus, R.drawable.suzuki,
			R.drawable.lincoln, R.drawable.renault, R.drawable.maserati,
			R.drawable.mini, R.drawable.mazda, R.drawable.roewe,
			R.drawable.subaru, R.drawable.mitsubishi, R.drawable.ssang_yong,
			R.drawable.volvo, R.drawable.citroen, R.drawable.seat,
			R.drawable.infiniti, R.drawable.acura, R.drawable.other_car };

	/**
	 * Highlighted backgrounds for the selected cell, in the same order as drawables.
	 */
	private int[] drawables_a = new int[] { R.drawable.qcx_a, R.drawable.ccj_a,
			R.drawable.benchi_a, R.drawable.baoma_a, R.drawable.baoshijie_a,
			R.drawable.aodi_a, R.drawable.luhu_a, R.drawable.kaidi_a,
			R.drawable.fali_a, R.drawable.lanbo_a, R.drawable.binli_a,
			R.drawable.buick_a, R.drawable.vw_a, R.drawable.toyota_a,
			R.drawable.ford_a, R.drawable.kia_a, R.drawable.nissan_a,
			R.drawable.skoda_a, R.drawable.hyundai_a, R.drawable.chevrolet_a,
			R.drawable.peugeot_a, R.drawable.honda_a, R.drawable.ds_a,
			R.drawable.fiat_a, R.drawable.jaguar_a, R.drawable.chrysler_a,
			R.drawable.rr_a, R.drawable.lexus_a, R.drawable.suzuki_a,
			R.drawable.lincoln_a, R.drawable.renault_a, R.drawable.maserati_a,
			R.drawable.mini_a, R.drawable.mazda_a, R.drawable.roewe_a,
			R.drawable.subaru_a, R.drawable.mitsubishi_a,
			R.drawable.ssang_yong_a, R.drawable.volvo_a, R.drawable.citroen_a,
			R.drawable.seat_a, R.drawable.infiniti_a, R.drawable.acura_a,
			R.drawable.other_car_a };

	/**
	 * Labels drawn over each icon; positions 0, 1 and 43 are empty strings, so those cells show no
	 * text.
	 */
	private String[] brandName = { "", "", "奔驰", "宝马", "保时捷", "奥迪", "路虎",
			"凯迪拉克", "法拉利", "兰博基尼", "宾利", "别克", "大众", "丰田", "福特", "起亚", "日产",
			"斯柯达", "现代", "雪佛兰", "标致", "本田", "DS", "菲亚特", "捷豹", "克莱斯勒", "劳斯莱斯",
			"雷克萨斯", "铃木", "林肯", "雷诺", "玛莎拉蒂", "MINI", "马自达", "荣威", "斯巴鲁", "三菱",
			"双龙", "沃尔沃", "雪铁龙", "西雅特", "英菲尼迪", "讴歌", "" };

	/**
	 * Ids sent to the next screen; positions 0, 1 and 43 are empty, so tapping those cells sends
	 * an empty brandId extra.
	 */
	private String[] brandId = { "", "", "500", "600", "900", "100", "7600",
			"7200", "3400", "8100", "400", "1100", "3000", "3600", "4200",
			"10200", "10600", "11400", "13500", "13100", "1000", "1300",
			"3100", "3800", "6500", "7000", "8200", "8300", "8400", "8500",
			"8700", "8800", "9200", "9300", "10500", "10700", "10800", "11700",
			"12500", "13300", "13600", "14600", "15000", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_icon_select);
		initTitle();
		mCarIconGridView = (GridView) findViewById(R.id.car_icon_gv);
		// The adapter's count is drawables.length, 44, which sets how many cells the grid asks
		// for.
		gridViewAdapter = new GridViewAdapter(drawables);
		mCarIconGridView.setAdapter(gridViewAdapter);
		mCarIconGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Store the tapped position and redraw so the cell swaps to its highlighted icon;
				// e.g. tapping position 3 makes getView use drawables_a[3] for that cell and the
				// normal array for every other cell.
				gridViewAdapter.setSelect(position);
				gridViewAdapter.notifyDataSetChanged();
				// This activity is not finished here, so going back shows the grid with the last
				// tapped brand still highlighted.
				Intent intent = new Intent(CarIconSelectActivity.this,
						DemandPublishActivity.class);
				intent.putExtra("brandId", brandId[position]);
				startActivity(intent);
			}

		});
	}

	@SuppressLint("NewApi")
	private void initTitle() {
		// mTitleBar is declared outside this file; it is assigned from the layout here before the
		// title is set.
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("选择品牌");
	}

	/**
	 * Holds one selected position and builds each cell from the activity's arrays; it keeps no
	 * other per-cell state.
	 */
	private class GridViewAdapter extends BaseAdapter {

		private int[] mDrawables;

		/**
		 * -1 means no cell is selected, so no position matches in getView until the first tap.
		 */
		int thsSelectedPos = -1;

		public GridViewAdapter(int[] drawables) {
			mDrawables = drawables;
		}

		public void setSelect(int id) {
			thsSelectedPos = id;
		}

		@Override
		public int getCount() {
			return mDrawables.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id for the position, boxed as an Integer.
			return mDrawables[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not reused; the cast
			// requires the root of car_brand_icon_item to be a RelativeLayout, otherwise it throws
			// ClassCastException.
			View itemView = (RelativeLayout) LayoutInflater.from(
					CarIconSelectActivity.this).inflate(
					R.layout.car_brand_icon_item, null);
			// Reads the activity's drawables array directly rather than mDrawables; they are the
			// same array because onCreate passes it in.
			itemView.setBackgroundResource(drawables[position]);
			TextView textView = (TextView) itemView
					.findViewById(R.id.brand_name);
			textView.setText(brandName[position]);
			// The selected cell's normal background is replaced after being set, so only one cell
			// at a time shows a highlighted icon.
			if (position == thsSelectedPos) {
				itemView.setBackgroundResource(drawables_a[position]);
			}
			return itemView;
		}
	}

}
