package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valvalio.photo.AddPhotoView;
import com.valvalio.scrm.customer_management.CarRecordDetailListActivity;
import com.valvalio.scrm.customer_management.CustomerDataActivity;
import com.valvalio.scrm.customer_management.MaintenanceInputActivity;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.ImageViewPagerActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends ScrmTestBase {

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
		input.findViewById(R.id.btn_item_2).performClick();
		((EditText) input.findViewById(R.id.mile_age_et)).setText("18000");
		((EditText) input.findViewById(R.id.pay_fee_et)).setText("300");
		((EditText) input.findViewById(R.id.remark_et)).setText("更换刹车油");
		AddPhotoView photos = input.findViewById(R.id.repair_add_photo);
		photos.getmAddImageView().performClick();
		assertEquals("请打开更换部件开关", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(input).getNextStartedActivity());
		input.findViewById(R.id.switch_btn).performClick();
		photos.getmAddImageView().performClick();
		shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivity(), Activity.RESULT_OK, picture("part"));

		input.findViewById(R.id.submit_button).performClick();
		waitFor(input::isFinishing);
		assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
		ArrayNode table = server().table("maintenance");
		JsonNode record = table.get(table.size() - 1);
		assertEquals("浙C23456", record.path("carNum").asText());
		assertEquals("02", record.path("maintenItem").asText());
		assertEquals(LocalDate.now().toString(), record.path("maintenTimeStr").asText());
		assertEquals("300", record.path("fee").asText());
		assertEquals(1, record.path("parts").size());
		assertEquals(18000, server().row("cars", "carNum", "浙C23456").path("mileage").asInt());
	}

	/** A car's records, newest first, "是" only with part photos; the record search opens one with its photos. */
	@Test
	public void carRecordsAndRecordSearch() throws Exception {
		CustomerDataActivity data = customerData("13900000011");
		data.findViewById(R.id.imgbtn_maintenance_record).performClick();
		CarRecordDetailListActivity records = open(CarRecordDetailListActivity.class, next(data));
		ListAdapter rows = rows(records, 2);
		View newest = rows.getView(1, null, null), older = rows.getView(2, null, null);
		assertEquals("常规保养", text(newest, R.id.mainten_name_tv));
		assertEquals("2024-03-10", text(newest, R.id.mainten_time_tv));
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
		parts.performItemClick(null, 1, 1);
		Intent pager = next(detail);
		assertEquals(ImageViewPagerActivity.class.getName(), pager.getComponent().getClassName());
		String[] urls = pager.getStringArrayExtra("urls");
		assertEquals(2, urls.length);
		assertEquals(server().image("part-filter"), urls[0]);
	}
}
