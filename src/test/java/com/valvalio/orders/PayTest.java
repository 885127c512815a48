/*
 * Drives the pay page through Robolectric on two paths: opened straight with an order id, and
 * opened from the 付款 button on the orders list. PayStandIn.paid is a static flag that one test
 * sets to true and the base class's @After sets back to false, so the paid answer never leaks into
 * another test. hongPay replays each started AiPayActivity and hands its result back to the pay
 * page, standing in for the real activity round trip.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.aipay.AiPayActivity;
import com.ai.aipay.PayStandIn;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.PayMethodActivity;
import com.valvalio.ui.order.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrderScreens {

	/** The pay page opened with an order id (after checkout): wallet and hong pay answer unpaid and say so; the order stays 01; 暂不支付 goes home. */
	@Test
	public void payingStaysUnpaid() {
		String id = order("01", "K004", "298.00", 2);
		mainTab();
		PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class, new Intent().putExtra("orderid", id)).setup().get();
		// Tapping a pay row before the page's mOrder is filled would act on no order, so wait for
		// it first.
		answered(pay);
		pay.findViewById(R.id.wallet_pay_layout).performClick();
		assertEquals(PayStandIn.MSG_UNPAID, toast());

		pay.findViewById(R.id.hong_pay_2_layout).performClick();
		Intent hong = hongPay(pay);
		assertEquals("1", hong.getStringExtra("payType"));
		assertTrue(hong.getStringExtra("postData").contains(id));
		// The count is still 1 after both the wallet tap and the hong tap, so only one of them
		// left a row in payRequests.
		assertEquals(1, server().rows("payRequests", "orderid", id).size());
		assertEquals("未支付返回", toast());
		assertEquals("01", status(id));

		pay.findViewById(R.id.pay_no_layout).performClick();
		// 暂不支付 leaves the page, and the next activity it starts is MainTab.
		assertEquals(MainTab.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	/** Paying from the orders list's 付款 with the stand-in set to paid: ybm9061 marks the order 02, the success page shows the amount and the lottery. */
	@Test
	public void paidOrderShowsSuccessAndLottery() {
		String id = order("01", "K004", "298.00", 2);
		MainTab main = mainTab();
		ListView list = orderList(main, 0);
		waitFor(() -> rows(list) == 1);
		// Robolectric records the intent but does not start the pay page, so the intent MainTab
		// started is replayed into a fresh PayMethodActivity.
		row(list, 0).findViewById(R.id.button1).performClick();
		PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		// The flag must be set before the tap, because the AiPayActivity built inside hongPay
		// reads it when it answers.
		PayStandIn.paid = true;
		pay.findViewById(R.id.hong_pay_1_layout).performClick();
		assertEquals("8", hongPay(pay).getStringExtra("payType"));
		// A one-element array lets the lambda keep the intent it saw, since a lambda can capture
		// only effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertEquals("02", status(id));

		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, next[0]).setup().get();
		// 298.00 × 2 = 596.00, the fee that order() stores; endsWith leaves room for any prefix
		// before the amount.
		assertTrue(((TextView) done.findViewById(R.id.price_textview)).getText().toString().endsWith("596.00"));
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains("幸运大抽奖");
		});
	}

	/** Waits for the pay page to open the "hong pay" stand-in and hands its answer back. */
	static Intent hongPay(PayMethodActivity pay) {
		Intent[] hong = new Intent[1];
		waitFor(() -> (hong[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertEquals(AiPayActivity.class.getName(), hong[0].getComponent().getClassName());
		Activity aipay = Robolectric.buildActivity(AiPayActivity.class, hong[0]).setup().get();
		ShadowActivity answer = shadowOf(aipay);
		// receiveResult delivers the answer as the pay page's activity result, and idle() runs
		// whatever that handling posts before the caller asserts.
		shadowOf(pay).receiveResult(hong[0], answer.getResultCode(), answer.getResultIntent());
		idle();
		return hong[0];
	}
}
