/*
 * Checks the orders tab: status badges, the unpaid list and its refresh, the order detail,
 * cancelling with a reason, confirming receipt, and which buttons each status shows. Orders are
 * seeded on the server by status. orderList picks a list by index: 0 to 3 are 未支付, 待发货, 待收货 and
 * 待评价, as badges() reads them, and 4 is 全部.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.standin.Orders;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrderScreens {

	/** The orders tab: badges per status, 未支付 lists the unpaid order, a pull shows a new one, a row opens the detail. */
	@Test
	public void badgesListRefreshAndDetail() {
		// Statuses 01, 02, 04, 13 and 13 give the badges "1 1 1 2": one unpaid, one to ship, one
		// shipped and two awaiting appraisal.
		order("01", "K004", "298.00", 2);
		order("02", "K001", "520.00", 1);
		order("04", "K001", "520.00", 1);
		order("13", "K008", "45.00", 1);
		order("13", "K008", "45.00", 2);
		MainTab main = mainTab();
		ListView list = orderList(main, 0);
		waitFor(() -> rows(list) == 1);
		waitFor(() -> "1 1 1 2".equals(badges()));

		order("01", "K003", "410.00", 1);
		pull(list);
		// The order seeded after the first load only shows after the pull. Newest comes first, so
		// row 0 is the 410.00 one.
		waitFor(() -> rows(list) == 2);
		View newest = row(list, 0);
		assertEquals("温州轮胎配件城", ((TextView) newest.findViewById(R.id.shopname_textview)).getText().toString());
		assertTrue(((TextView) newest.findViewById(R.id.actual_pay_textview)).getText().toString().endsWith("410.00"));

		list.performItemClick(newest, 1, 1);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("未支付", ((TextView) detail.findViewById(R.id.status_textview)).getText().toString());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.content)).getChildCount());
		assertEquals("温州轮胎配件城", ((TextView) detail.findViewById(R.id.shop_info).findViewById(R.id.name_textview)).getText().toString());
	}

	/** 取 消 asks a reason: a blank one keeps the dialog open (harmless mistake), a reason cancels the order and the badge drops. */
	@Test
	public void cancelUnpaidOrder() {
		String id = order("01", "K004", "298.00", 1);
		MainTab main = mainTab();
		ListView list = orderList(main, 0);
		waitFor(() -> rows(list) == 1 && "1".equals(badges().substring(0, 1)));
		// button2 on an unpaid row is 取 消, the second of its two buttons.
		row(list, 0).findViewById(R.id.button2).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// A blank reason must not cancel: the dialog stays showing and a toast asks for a reason.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("请输入取消的原因", toast());
		assertTrue(ask.isShowing());

		((EditText) shadowOf(ask).getView()).setText("买错型号了");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		okDialog("取消订单成功！");
		// Cancelled orders get status 21 and keep the reason; the row and the unpaid badge then
		// drop to 0.
		assertEquals("21", status(id));
		assertEquals("买错型号了", server().row("orders", "orderid", id).path("cancelReason").asText());
		waitFor(() -> rows(list) == 0 && badges().startsWith("0 "));
	}

	/** The shop ships a paid order (back office); 待收货 then offers 确认收货, which makes it await appraisal. */
	@Test
	public void confirmReceiptOfShippedOrder() {
		String id = order("02", "K001", "520.00", 1);
		// Shipping moves the paid order onto list 2, where button1 offers 确认收货.
		Orders.ship(server(), id);
		MainTab main = mainTab();
		ListView list = orderList(main, 2);
		waitFor(() -> rows(list) == 1);
		Button confirm = row(list, 0).findViewById(R.id.button1);
		assertEquals("确认收货", confirm.getText().toString());
		confirm.performClick();
		okDialog("确认收货成功");
		// Confirmed receipt sets status 13, so the order leaves 待收货.
		assertEquals("13", status(id));
		waitFor(() -> rows(list) == 0);
	}

	/** The buttons each status offers on the 全部 list: 01 付款/取消, 02 none, 04 确认收货, 13 待评价, cancelled none. */
	@Test
	public void buttonsFollowStatus() {
		String[] statuses = { "01", "02", "04", "13", "21" };
		String[] buttons = { "付 款 取 消", "", "确认收货", "待评价", "" };
		for (String status : statuses) {
			order(status, "K008", "45.00", 1);
		}
		MainTab main = mainTab();
		ListView list = orderList(main, 4);
		waitFor(() -> rows(list) == statuses.length);
		for (int i = 0; i < statuses.length; i++) {
			// Orders are seeded in the order of statuses and listed newest first, so status i sits
			// at row length - 1 - i. For example, 01 is at row 4.
			View row = row(list, statuses.length - 1 - i); // newest first
			StringBuilder shown = new StringBuilder();
			for (int b : new int[] { R.id.button1, R.id.button2, R.id.button3 }) {
				Button button = row.findViewById(b);
				if (button.getVisibility() == View.VISIBLE) {
					// Visible button texts are joined with single spaces, so 01 yields "付 款 取 消"
					// and a row with no buttons yields an empty string.
					shown.append(shown.length() > 0 ? " " : "").append(button.getText());
				}
			}
			// The status is the failure message, naming the row that differs.
			assertEquals(statuses[i], buttons[i], shown.toString());
		}
	}

	/** The badge counts of 未支付, 待发货, 待收货, 待评价 ("0" when hidden). */
	static String badges() {
		ViewGroup tabs = MainTab.mOrderFragment.getView().findViewById(R.id.title_layout);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			TextView tip = tabs.getChildAt(i).findViewById(R.id.tips_textview);
			// A hidden badge counts as "0", which keeps four space-separated counts.
			s.append(i > 0 ? " " : "").append(tip.getVisibility() == View.VISIBLE ? tip.getText() : "0");
		}
		return s.toString();
	}
}
