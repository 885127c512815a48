/*
 * Checks the two single-item order paths. One is OrderComfirmActivity opened with FLAG 1 and a
 * one-item cart response; the other is GoodBuyDirectActivity opened from skuid, amount and price
 * extras. Both wait for the default address and submit, and the test reads the new order from the
 * server by the orderid passed to the next screen. A buyer without an address gets a toast and no
 * order.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.GoodBuyDirectActivity;
import com.valvalio.ui.order.OrderComfirmActivity;
import com.valvalio.ui.order.PayMethodActivity;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Passes through MYINFO's ybm9023 (addresses) and ybm9067 (coupons). */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest extends OrderScreens {

	/** Buy now (GoodDetailsActivity's buy_button): confirmation FLAG 1 orders the sku and amount through ybm9024; the cart stays. */
	@Test
	public void buyNowOrdersTheSku() {
		// An unrelated cart line that must still be there after the buy-now order.
		cartLine("K003", 1);
		mainTab();
		// A hand-built one-line response: amount 2 at 520.00 gives the 1040.00 total checked
		// below.
		Ybm9022Response one = new Ybm9022Response();
		one.setCatrItemList(new ArrayList<Ybm9022Response.CartItem>());
		Ybm9022Response.CartItem item = new Ybm9022Response.CartItem();
		item.setShopfullname("温州轮胎配件城");
		item.setOrderamount("2");
		item.setItemid("K001");
		item.setPayprice("520.00");
		item.setGdsid("P001");
		item.setGdsname("米其林 浩悦 205/55R16 91V");
		one.getCatrItemList().add(item);
		OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class,
				new Intent().putExtra(Ybm9022Response.TAG, one).putExtra("FLAG", 1)).setup().get();
		assertTrue(((TextView) confirm.findViewById(R.id.total_fee_textview)).getText().toString().endsWith("1040.00"));
		submitWithDefaultAddress(confirm);

		ObjectNode order = server().row("orders", "orderid", shadowOf(confirm).getNextStartedActivity().getStringExtra("orderid"));
		assertEquals("1040.00", order.path("fee").asText());
		assertEquals("K001", order.path("items").get(0).path("skuid").asText());
		assertEquals(1, server().rows("carts", "buyer", BUYER).size());
	}

	/** GoodBuyDirectActivity (nothing opens it) orders the same way from its skuid/amount/price extras. */
	@Test
	public void goodBuyDirectOrdersTheSku() {
		// 3 x 45.00 = 135.00, shown as the total and stored as the order fee.
		GoodBuyDirectActivity direct = Robolectric.buildActivity(GoodBuyDirectActivity.class,
				new Intent().putExtra("skuid", "K008").putExtra("amount", "3").putExtra("price", "45.00")).setup().get();
		assertTrue(((TextView) direct.findViewById(R.id.total_fee_textview)).getText().toString().endsWith("135.00"));
		submitWithDefaultAddress(direct);
		Intent pay = shadowOf(direct).getNextStartedActivity();
		assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("135.00", server().row("orders", "orderid", pay.getStringExtra("orderid")).path("fee").asText());
	}

	/** With no address, submit asks for one and orders nothing. */
	@Test
	public void goodBuyDirectWithoutAddressAsksForOne() {
		loginAs("13800000003");
		GoodBuyDirectActivity direct = Robolectric.buildActivity(GoodBuyDirectActivity.class,
				new Intent().putExtra("skuid", "K008").putExtra("amount", "3").putExtra("price", "45.00")).setup().get();
		appWorkEnded();
		direct.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择收货人和收货地址", ShadowToast.getTextOfLatestToast());
		// Nothing reaches the orders table when the address is missing.
		assertEquals(0, server().table("orders").size());
	}

	/**
	 * Shared by both ordering tests. The name 王老板 appearing means the default address has loaded.
	 * Submitting earlier could meet the no-address check seen in the third test.
	 */
	static void submitWithDefaultAddress(Activity screen) {
		TextView name = screen.findViewById(R.id.receive_name_textview);
		waitFor(() -> "王老板".equals(name.getText().toString()));
		screen.findViewById(R.id.submit_button).performClick();
		okDialog("订单提交成功！");
	}
}
