/*
 * Runs checkout from a cart through OrderComfirmActivity: choosing a coupon, a refused then
 * retried submit, picking another address, and a buyer with no address. fromCart rebuilds the cart
 * screen's intent from the server rows, so a test can open the confirmation directly. Results from
 * the coupon and address screens are fed back with receiveResult and checked as the confirmation
 * reads them.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.calvaria.mapp.model.rsp.Ybm9067Response;
import com.valvalio.comm.CartListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.myinfo.AddressListActivity;
import com.valvalio.ui.order.OrderComfirmActivity;
import com.valvalio.ui.order.PayMethodActivity;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Passes through MYINFO's ybm9023 (addresses) and ybm9067 (coupons). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrderScreens {

	/** Cart -> confirmation with the default address; the picked coupon comes off; submit makes one order and opens payment. */
	@Test
	public void checkoutFromCartWithCoupon() {
		// A 15.00 coupon against 2 x 298.00 = 596.00. The screen shows 596.00 - 15.00 = 581.00,
		// while the stored order keeps fee 596.00 and couponsfee 15.00.
		String coupon = coupon("15.00");
		cartLine("K004", 2); // 2 x 298.00
		MainTab main = mainTab();
		tab(main, 1);
		View cart = MainTab.mCartFragment.getView();
		CartListView list = cart.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 2);
		// Child 0 is the shop title and child 1 is its single item.
		list.getChildAt(1).findViewById(R.id.check_box).performClick();
		cart.findViewById(R.id.submit_button).performClick();

		OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TextView name = confirm.findViewById(R.id.receive_name_textview);
		TextView coupons = confirm.findViewById(R.id.coupon_amount_textview);
		// coupon_layout is tapped only once the address and the coupon amount have loaded.
		waitFor(() -> "王老板".equals(name.getText().toString()) && coupons.getText().length() > 0);
		confirm.findViewById(R.id.coupon_layout).performClick();
		Intent wallet = shadowOf(confirm).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		List<Ybm9067Response.Couponse> offered = (List<Ybm9067Response.Couponse>) wallet.getSerializableExtra("couponslist");
		int picked = 0;
		// Finds the seeded coupon among those offered by bookid. If it were absent, the index
		// would run past the list and the test would fail there.
		while (!coupon.equals(offered.get(picked).getBookid())) {
			picked++;
		}
		// Stands for the wallet screen returning the chosen coupon and its position.
		shadowOf(confirm).receiveResult(wallet, Activity.RESULT_OK, new Intent()
				.putExtra(Ybm9067Response.Couponse.TAG, offered.get(picked)).putExtra("position", picked));
		assertTrue(((TextView) confirm.findViewById(R.id.total_fee_textview)).getText().toString().endsWith("581.00"));

		confirm.findViewById(R.id.submit_button).performClick();
		okDialog("订单提交成功");
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
		ObjectNode order = server().row("orders", "orderid", pay.getStringExtra("orderid"));
		assertEquals("01", order.path("status").asText());
		assertEquals("596.00", order.path("fee").asText());
		assertEquals("15.00", order.path("couponsfee").asText());
		// Status 1 marks the coupon used, and the ordered cart lines are gone.
		assertEquals("1", server().row("coupons", "couponid", coupon).path("status").asText());
		assertTrue(server().rows("carts", "buyer", BUYER).isEmpty());
	}

	/** A refused submit leaves the button working: the next tap sends again. */
	@Test
	public void refusedSubmitCanBeRetried() {
		String line = cartLine("K001", 1);
		mainTab();
		OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class, fromCart()).setup().get();
		TextView name = confirm.findViewById(R.id.receive_name_textview);
		waitFor(() -> "王老板".equals(name.getText().toString()));
		// The line is kept so it can be put back; clearing the table makes the next submit fail on
		// the server.
		ObjectNode removed = server().row("carts", "itemid", line);
		server().table("carts").removeAll();
		confirm.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "购物车中没有该商品".equals(toast()));

		// With the line restored, the same button must send again and make exactly one order.
		server().table("carts").add(removed);
		confirm.findViewById(R.id.submit_button).performClick();
		okDialog("订单提交成功");
		assertEquals(1, server().rows("orders", "buyer", BUYER).size());
	}

	/** The address row opens AddressListActivity in pick mode; the non-default address tapped there is shown on the confirmation. */
	@Test
	public void changeAddressThroughPicker() {
		// A second, non-default address (usingflag 0) for the same buyer. The finally block
		// removes this very node by reference, so the addresses table is left as it was.
		ObjectNode other = server().table("addresses").addObject();
		other.put("receivecode", server().newId("A"));
		other.put("buyer", BUYER);
		other.put("contactname", "李师傅");
		other.put("contactphone", "13900000009");
		other.put("provincecode", "330000");
		other.put("citycode", "330300");
		other.put("countrycode", "330302");
		other.put("chnladdress", "五马街8号");
		other.put("postcode", "325000");
		other.put("usingflag", "0");
		try {
			cartLine("K001", 1);
			mainTab();
			OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class, fromCart()).setup().get();
			TextView name = confirm.findViewById(R.id.receive_name_textview);
			waitFor(() -> "王老板".equals(name.getText().toString()));
			confirm.findViewById(R.id.receive_address_layout).performClick();
			Intent toPicker = shadowOf(confirm).getNextStartedActivityForResult().intent;
			// Flag 1 is pick mode; MyInfoPageTest expects 0 when the 我 tab opens the same screen.
			assertEquals(1, toPicker.getIntExtra("flag", 0));

			AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, toPicker).setup().get();
			ListView rows = picker.findViewById(R.id.listview);
			assertEquals(2, rows.getAdapter().getCount()); // the default first, as the confirmation sorted them
			rows.performItemClick(null, 1, 1);
			assertTrue(picker.isFinishing());
			// The picker's own result code and intent are handed back to the confirmation.
			shadowOf(confirm).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			assertEquals("李师傅", name.getText().toString());
			assertEquals("13900000009", ((TextView) confirm.findViewById(R.id.phone_textview)).getText().toString());
			// The province, city and district codes 330000, 330300 and 330302 are shown as
			// 浙江省温州市鹿城区 in front of the street.
			assertEquals("浙江省温州市鹿城区五马街8号", ((TextView) confirm.findViewById(R.id.receive_address_textview)).getText().toString());
		} finally {
			ArrayNode table = server().table("addresses");
			// Walks backwards, so a removal does not shift the indices still to visit.
			for (int i = table.size() - 1; i >= 0; i--) {
				if (table.get(i) == other) {
					table.remove(i);
				}
			}
		}
	}

	/** Harmless mistake: a buyer with no address is told to choose one, and nothing is sent. */
	@Test
	public void noAddressNoSubmit() {
		cartLine("K001", 1);
		Intent intent = fromCart();
		// The intent is built from the default buyer's cart first; only then does the buyer with
		// no address log in.
		loginAs("13800000003");
		OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class, intent).setup().get();
		waitFor(() -> "您还未有收货地址，请添加".equals(toast()));
		int mark = mark();
		confirm.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择收货人和收货地址", toast());
		idle();
		// No ybm9025 call appears in the server log after the mark, so the refused submit sent
		// nothing.
		assertFalse(server().log.subList(mark, server().log.size()).stream().anyMatch(l -> l.startsWith("ybm9025")));
	}

	/** The intent CartFragment's submit_button gives, with all of the buyer's cart lines as ybm9022 sends them. */
	static Intent fromCart() {
		Ybm9022Response cart = new Ybm9022Response();
		cart.setCatrItemList(new ArrayList<Ybm9022Response.CartItem>());
		// Each cart line is joined to its sku, then to the sku's spu for the name and to its shop
		// for the shop name. The sku's appprice becomes the pay price.
		for (ObjectNode line : server().rows("carts", "buyer", BUYER)) {
			ObjectNode sku = server().row("skus", "skuid", line.path("skuid").asText());
			Ybm9022Response.CartItem ci = new Ybm9022Response.CartItem();
			ci.setItemid(line.path("itemid").asText());
			ci.setGdsid(sku.path("spuid").asText());
			ci.setGdsname(server().row("spus", "spuid", sku.path("spuid").asText()).path("spuname").asText());
			ci.setShopfullname(server().row("shops", "shopid", sku.path("shopid").asText()).path("shopname").asText());
			ci.setPayprice(sku.path("appprice").asText());
			ci.setOrderamount(line.path("amount").asText());
			cart.getCatrItemList().add(ci);
		}
		return new Intent().putExtra(Ybm9022Response.TAG, cart);
	}
}
