/*
 * Covers after-sale steps on the orders tab. These are a refund complaint on a shipped order, the
 * shop's answer, a follow-up comment, and an appraisal of a received order. Each test seeds one
 * order on the server, opens the matching order list from MainTab and builds the next started
 * activity with Robolectric by hand. It then checks both the screen and the server rows.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.me.part.Appraise;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Orders;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.OrderDetailActivity;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends OrderScreens {

	/** A shipped order's detail: 退款 with a comment files a complaint (ybm9064); reopened, it lists it with the shop's answer (ybm9065), and 添加 sends a further comment. */
	@Test
	public void refundRequestAndShopAnswer() {
		// Status 04 is a shipped order, which appears on list 2, 待收货.
		String id = order("04", "K001", "520.00", 1);
		MainTab main = mainTab();
		ListView list = orderList(main, 2);
		waitFor(() -> rows(list) == 1);
		// Position 1 is passed together with row 0's view; the same pairing is used for every item
		// click in these tests.
		list.performItemClick(row(list, 0), 1, 1);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.btn_money_return).performClick();
		// btn_money_return only reveals the comment form; btn_sumit sends it after a confirmation
		// dialog.
		assertTrue(detail.findViewById(R.id.btn_sumit).isShown());
		((EditText) detail.findViewById(R.id.comment_edit)).setText("少发了一条");
		detail.findViewById(R.id.btn_sumit).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要申请退款?", String.valueOf(shadowOf(sure).getMessage()));
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView title = detail.findViewById(R.id.comment_title);
		waitFor(() -> "已申请退款".equals(title.getText().toString()));
		ObjectNode complaint = server().row("complaints", "orderid", id);
		// complainType 3 is what the refund request files.
		assertEquals("3", complaint.path("complainType").asText());

		Orders.answerComplaint(server(), id, "同意退款");
		pull(list);
		// Waits for the refreshed single row and for no alert dialog to be showing before clicking
		// the row.
		waitFor(() -> rows(list) == 1 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		list.performItemClick(row(list, 0), 1, 1);
		OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView history = again.findViewById(R.id.complain_comment_edit);
		waitFor(() -> history.getText().toString().contains("申诉结果：同意退款"));
		assertTrue(history.getText().toString().contains("申诉信息：少发了一条"));

		// With a complaint already on file, the submit button reads 添加, and each tap adds one more
		// complaint row, hence the count of 2.
		Button add = again.findViewById(R.id.btn_sumit);
		assertEquals("添加", add.getText().toString());
		assertTrue(add.isShown());
		((EditText) again.findViewById(R.id.comment_edit)).setText("补发也可以");
		add.performClick();
		waitFor(() -> history.getText().toString().contains("申诉信息：补发也可以"));
		assertEquals(2, server().rows("complaints", "orderid", id).size());
	}

	/** 待评价 opens the appraisal: without item stars it asks for them; rated, ybm9034 stores it and the order leaves 待评价. */
	@Test
	public void appraiseReceivedOrder() {
		// Status 13 awaits appraisal and appears on list 3, 待评价.
		String id = order("13", "K008", "45.00", 2);
		MainTab main = mainTab();
		ListView list = orderList(main, 3);
		waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.button1).performClick();
		Appraise appraise = Robolectric.buildActivity(Appraise.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The four order-level bars alone are not enough. Without a rating on the item's own bar,
		// the screen asks for one.
		for (int bar : new int[] { R.id.shop_appraise_ratingbar, R.id.send_speed_ratingbar, R.id.service_ratingbar, R.id.wl_appraise_ratingbar }) {
			((RatingBar) appraise.findViewById(bar)).setRating(4);
		}
		appraise.findViewById(R.id.appraise).performClick();
		assertEquals("请对商品进行评分", toast());

		LinearLayout item = (LinearLayout) ((LinearLayout) appraise.findViewById(R.id.list)).getChildAt(0);
		((RatingBar) item.findViewById(R.id.describe_ratingbar)).setRating(5);
		((EditText) item.findViewById(R.id.apprise_edit)).setText("质量很好");
		appraise.findViewById(R.id.appraise).performClick();
		waitFor(() -> "评论成功".equals(toast()));
		ObjectNode order = server().row("orders", "orderid", id);
		// A stored appraisal moves the order from 13 to 14, and the item comment is kept under
		// appraisal.items.
		assertEquals("14", order.path("status").asText());
		assertEquals("质量很好", order.path("appraisal").path("items").get(0).path("content").asText());
		assertTrue(appraise.isFinishing());
	}
}
