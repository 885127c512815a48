/*
 * Lists logistics steps for an order. onCreate first calls ListLogisticsInfo with the order id,
 * then fills three parallel arrays of image resource ids, info texts and timestamps from lists
 * built in a loop. initList turns each array index into a row map, and a SimpleAdapter binds those
 * rows to the search_logistics_list layout. The back button in the title bar finishes the
 * activity.
 */
package com.valvalio.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.rsp.Ybm9031Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLogisticsActivity extends UIActivity {
	/**
	 * images, infos and times are parallel, so index i in each makes one row; onCreate replaces
	 * these size-10 arrays.
	 */
	private int[] images = new int[10];
	private String[] infos = new String[10];
	private String[] times = new String[10];
	private ListView listView;
	private String userStatus;
	private String orderid;
	private Ybm9031Response response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_logistics);
		orderid = "244";
		ListLogisticsInfo(orderid);
		//假数据
		List<Integer> imageList = new ArrayList<Integer>();
		List<String> infoList = new ArrayList<String>();
		List<String> timeList = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			infoList.add("快件在上海徐汇集散中心，正转移至上海徐汇漕河服务点");
			timeList.add("2014-11-24 08:32:11");
			imageList.add(R.drawable.car);
		}
		// Copies the Integer list into an int array, since each row map reads images[i].
		images = new int[imageList.size()];
		for (int i = 0; i < imageList.size(); i++) {
			images[i] = imageList.get(i);
		}
		// All three lists grow together in the loop above, so sizing by imageList gives equal
		// lengths (6 each).
		infos = infoList.toArray(new String[imageList.size()]);
		times = timeList.toArray(new String[imageList.size()]);
		initTitleBar();
		initList();
	}	
	public void ListLogisticsInfo(String orderid ) {
		
	}
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("查看物流");
		titleBar.setLeftAsBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	private void initList() {

		listView = (ListView) findViewById(R.id.msg_list);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// Bounded by times.length, so infos and images must be at least as long as times.
		for (int i = 0; i < times.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("infos", infos[i]);
			map.put("images", images[i]);
			map.put("times", times[i]);
			data.add(map);
		}
		// The key order lines up with the view ids: "images" goes to logistics_image, "infos" to
		// logistics_info and "times" to logistics_time.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.search_logistics_list,
				new String[] { "images", "infos", "times" }, new int[] {
						R.id.logistics_image, R.id.logistics_info,
						R.id.logistics_time });

		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	
			}

		});
		

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		

	}
	
}
