/*
 * Walks 智能保养 from the customer search in searchType "4" mode, through the car chooser and the
 * mileage screen, to the result list. The mileage screen refuses a value below the chosen car's
 * last maintenance mileage. For an accepted value the result screen groups the due items by
 * interval, and the test checks the group order and the first group's contents.
 */
package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.scrm.intelligent_maintenance.IMSelectCarActivity;
import com.valvalio.scrm.intelligent_maintenance.IMTestResultActivity;
import com.valvalio.shwsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntelligentMaintenanceTest extends ScrmTestBase {

	/**
	 * 智能保养: the car chosen from the customer's two, a mileage below the last refused, then the due
	 * items by mileage since the last maintenance, grouped by interval (the 深度 item left out).
	 */
	@Test
	public void dueItemsForChosenCar() {
		Intent start = new Intent().putExtra("title", "请先选择客户").putExtra("searchType", "4");
		CustomerInquiryActivity inquiry = open(CustomerInquiryActivity.class, start);
		search(inquiry, "13900000022");
		rows(inquiry, 1);
		clickRow(inquiry, 0);
		// She has two cars, so tapping her row shows a chooser; item 1 picks the second car and
		// the positive button confirms it.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		IMSelectCarActivity select = open(IMSelectCarActivity.class, next(inquiry));
		// 61000KM is the chosen car's last maintenance mileage, which the submit check below
		// compares against.
		assertEquals("61000KM", text(select.getWindow().getDecorView(), R.id.last_mile_age_tv));

		EditText mileage = select.findViewById(R.id.mile_age_et);
		mileage.setText("60000");
		select.findViewById(R.id.submit_button).performClick();
		// 60000 is below 61000, so a toast refuses it and no screen is started.
		assertEquals("当前里程数不能小于上次保养里程数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
		// 121000 is accepted; 121000 − 61000 = 60000 km since the last maintenance, which decides
		// which items are due.
		mileage.setText("121000");
		select.findViewById(R.id.submit_button).performClick();
		IMTestResultActivity result = open(IMTestResultActivity.class, next(select));
		ListView list = result.findViewById(R.id.result_lv);
		// The groups appear only after the server answers, so wait until the list has an adapter.
		waitFor(() -> list.getAdapter() != null);
		ListAdapter groups = list.getAdapter();
		String[] intervals = { "5000", "10000", "20000", "40000", "每次" };
		// Five groups in ascending interval order, with "每次" last.
		assertEquals(intervals.length, groups.getCount());
		for (int i = 0; i < intervals.length; i++) {
			assertEquals(intervals[i], text(groups.getView(i, null, list), R.id.byjg_tv));
		}
		ViewGroup first = groups.getView(0, null, list).findViewById(R.id.result_desc_info_layout);
		// The 5000 group holds two items, 机油 first.
		assertEquals(2, first.getChildCount());
		View oil = first.getChildAt(0);
		assertEquals("机油", text(oil, R.id.byxm_tv));
	}
}
