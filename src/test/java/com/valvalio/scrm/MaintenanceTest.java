/*
 * Covers SCRM maintenance records against the server's maintenance and cars tables. One test
 * enters a record for a customer's chosen car and checks the stored row and the car's raised
 * mileage. Another reads a car's record list and then the shop-wide record search down to the
 * photo pager. The last seeds 21 records under one plate, pulls up to load the second page, and
 * checks that its only row opens its own record. The seeded rows are removed in a finally block,
 * even when an assertion fails.
 */
package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvaria.mapp.model.rsp.Ybm9084Response;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.scrm.customer_management.CarRecordDetailListActivity;
import com.valvalio.scrm.customer_management.CustomerDataActivity;
import com.valvalio.scrm.customer_management.MaintenanceInputActivity;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.ImageViewPagerActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends ScrmTestBase {

	/**
	 * Starts the data screen directly with the customer extra, skipping the search screen.
	 */
	static CustomerDataActivity customerData(String phone) throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerDataActivity.class);
		return open(CustomerDataActivity.class, start.putExtra("customer", customer(phone)));
	}

	/** Input for the chosen car: a part photo only with the switch on; the record is stored dated today, the car's mileage raised. */
	@Test
	public void maintenanceInputStoresRecord() throws Exception {
		CustomerDataActivity data = customerData("13900000022");
		data.findViewById(R.id.imgbtn_maintenance_input).performClick();
		MaintenanceInputActivity input = open(MaintenanceInputActivity.class, next(data));
		// btn_item_2 selects the item that is stored as "02".
		input.findViewById(R.id.btn_item_2).performClick();
		((EditText) input.findViewById(R.id.mile_age_et)).setText("18000");
		((EditText) input.findViewById(R.id.pay_fee_et)).setText("300");
		((EditText) input.findViewById(R.id.remark_et)).setText("更换刹车油");
		AddPhotoView photos = input.findViewById(R.id.repair_add_photo);
		photos.getmAddImageView().performClick();
		// With the part switch off, the add-photo tap shows this toast and starts nothing.
		assertEquals("请打开更换部件开关", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(input).getNextStartedActivity());
		input.findViewById(R.id.switch_btn).performClick();
		photos.getmAddImageView().performClick();
		// The activity the add-photo tap started is answered OK with picture("part").
		shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivity(), Activity.RESULT_OK, picture("part"));

		input.findViewById(R.id.submit_button).performClick();
		waitFor(input::isFinishing);
		assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
		ArrayNode table = server().table("maintenance");
		// The new record is the last row appended to the table.
		JsonNode record = table.get(table.size() - 1);
		assertEquals("浙C23456", record.path("carNum").asText());
		assertEquals("02", record.path("maintenItem").asText());
		// The date is never typed, yet the stored date is today's.
		assertEquals(LocalDate.now().toString(), record.path("maintenTimeStr").asText());
		assertEquals("300", record.path("fee").asText());
		assertEquals(1, record.path("parts").size());
		// The car's mileage now equals the typed 18000.
		assertEquals(18000, server().row("cars", "carNum", "浙C23456").path("mileage").asInt());
	}

	/** A car's records, newest first, "是" only with part photos; the record search opens one with its photos. */
	@Test
	public void carRecordsAndRecordSearch() throws Exception {
		CustomerDataActivity data = customerData("13900000011");
		data.findViewById(R.id.imgbtn_maintenance_record).performClick();
		CarRecordDetailListActivity records = open(CarRecordDetailListActivity.class, next(data));
		// This car has two records. Positions 1 and 2 follow the list header, and the newest comes
		// first.
		ListAdapter rows = rows(records, 2);
		View newest = rows.getView(1, null, null), older = rows.getView(2, null, null);
		assertEquals("常规保养", text(newest, R.id.mainten_name_tv));
		assertEquals("2024-03-10", text(newest, R.id.mainten_time_tv));
		// "是" because the newest record carries part photos, and "否" below because the older one
		// has none.
		assertEquals("是", text(newest, R.id.is_replace_tv));
		assertEquals("汽车美容", text(older, R.id.mainten_name_tv));
		assertEquals("否", text(older, R.id.is_replace_tv));

		CarRecordListActivity search = open(CarRecordListActivity.class, new Intent());
		search(search, "浙C12345");
		assertEquals("王建国", text(rows(search, 2).getView(1, null, null), R.id.item_name_textview));
		clickRow(search, 0);
		CarRecordDetailActivity detail = open(CarRecordDetailActivity.class, next(search));
		assertEquals("更换机油机滤", text(detail.getWindow().getDecorView(), R.id.backup_tv));
		GridView parts = detail.findViewById(R.id.parts_gv);
		// Tapping item 1 still hands the pager both URLs with part-filter at index 0, so the pager
		// gets the whole list, not only the tapped photo.
		parts.performItemClick(null, 1, 1);
		Intent pager = next(detail);
		assertEquals(ImageViewPagerActivity.class.getName(), pager.getComponent().getClassName());
		String[] urls = pager.getStringArrayExtra("urls");
		assertEquals(2, urls.length);
		assertEquals(server().image("part-filter"), urls[0]);
	}

	/** Record search: a pull up loads the second page; its row opens its own record (the slip read the last page by position). */
	@Test
	public void secondPageRowOpensItsRecord() {
		// 21 records under one plate, dated 2020-01-01 to 2020-01-21, with remark 记录N and mileage
		// 1000 × N for day N.
		ArrayNode table = server().table("maintenance");
		for (int day = 1; day <= 21; day++) {
			ObjectNode m = table.addObject();
			m.put("id", 900 + day);
			m.put("carId", 1);
			m.put("customerId", "C1");
			m.put("owner", "13800000001");
			m.put("carNum", "浙C99999");
			m.put("linkNum", "13900000011");
			m.put("maintenItem", "01");
			m.put("maintenTimeStr", String.format("2020-01-%02d", day));
			m.put("mileage", 1000 * day);
			m.put("fee", "50");
			m.put("remark", "记录" + day);
			m.putArray("parts");
		}
		try {
			CarRecordListActivity search = open(CarRecordListActivity.class, new Intent());
			rows(search, 20); // the first load: every record of the shop
			search(search, "浙C99999");
			PullToRefreshListView pull = search.findViewById(R.id.pull_refresh_listview);
			ListView list = pull.getRefreshableView();
			// Newest first, so 记录21 at position 1 shows the plate search has replaced the
			// shop-wide list.
			waitFor(() -> "记录21".equals(((Ybm9084Response.CustMaintence) list.getAdapter().getItem(1)).getRemark()));
			list.setSelection(list.getCount() - 2); // the last record row (the pull footer is not selectable)
			// Measuring and laying out after setSelection puts the list at its last row, which a
			// pull up needs before it loads more.
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			// Touch events from y 1000 to 0 drag the view upward past the footer, a pull up that
			// asks for the next page.
			for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 1000 }, { MotionEvent.ACTION_MOVE, 900 },
					{ MotionEvent.ACTION_MOVE, 0 }, { MotionEvent.ACTION_UP, 0 } }) {
				pull.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
			}
			// 21 rows: 20 from the first page and 1 from the second.
			rows(search, 21);
			// Row 20 is the 21st, the only one from the second page; the oldest record, day 1,
			// must open here.
			clickRow(search, 20);
			CarRecordDetailActivity detail = open(CarRecordDetailActivity.class, next(search));
			assertEquals("记录1", text(detail.getWindow().getDecorView(), R.id.backup_tv));
		} finally {
			// Walking from the end means a removal never shifts an index not yet checked.
			for (int i = table.size() - 1; i >= 0; i--) {
				if ("浙C99999".equals(table.get(i).path("carNum").asText())) {
					table.remove(i);
				}
			}
		}
	}
}
