/*
 * Checks ordering from a shop's offer, first through the screens (offer detail, order
 * confirmation, payment method) and then by sending raw order requests through the app's network
 * layer to hit each server rule. Both tests publish a demand, have a shop offer on it through the
 * Demand helper, and read the resulting rows from the fake server's orders, demands and biddings
 * tables. order() builds a request, and option() finds an option's radio button by item name.
 */
package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaria.mapp.model.req.Ybm9040Request;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Demand;
import com.valvalio.ui.demand.DemandOrderComfirmActivity;
import com.valvalio.ui.demand.DemandShopDetailActivity;
import com.valvalio.ui.order.PayMethodActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderFromOfferTest extends DemandFixture {

	/** Pick one option per item, confirm with the default address: an unpaid order of those options plus the fee, found by the payment screen. */
	@Test
	public void chosenOptionsBecomeAnUnpaidOrder() throws Exception {
		loginAs("13800000001");
		String reqid = published("30011", "S003");
		// A LinkedHashMap keeps the items in insertion order when the offer is built, even though
		// the screen does not keep that order.
		Map<String, List<Demand.Option>> items = new LinkedHashMap<>();
		items.put("机油滤清器", Arrays.asList(new Demand.Option("原厂", "曼牌", "45", 2, "K008"), new Demand.Option("副厂", "博世", "30", 2, "")));
		items.put("空调滤清器", Arrays.asList(new Demand.Option("原厂", "博世", "68", 1, "K009")));
		String bidding = Demand.offer(server(), reqid, "S003", "15", "4", "当天送到", items);

		DemandShopDetailActivity offer = Robolectric.buildActivity(DemandShopDetailActivity.class,
				new Intent().putExtra("id", bidding).putExtra("status", "1")).setup().get();
		ViewGroup list = offer.findViewById(R.id.demand_list);
		// One block per offered item appears once the offer detail has loaded, so two blocks mean
		// both items are shown.
		waitFor(() -> list.getChildCount() == 2);
		// Nothing chosen: at least half of the items must be.
		offer.findViewById(R.id.submit_button).performClick();
		// With two items, half is one, which is the count the toast names.
		assertEquals("请选择至少1个配件", ShadowToast.getTextOfLatestToast());
		option(list, "机油滤清器", 0).performClick();
		option(list, "空调滤清器", 0).performClick();
		// 45 × 2 for the first item plus 68 × 1 for the second gives 158, and the 15 freight makes
		// 173.00.
		assertEquals("¥173.00", ((TextView) offer.findViewById(R.id.total_fee_textview)).getText().toString());
		offer.findViewById(R.id.submit_button).performClick();

		DemandOrderComfirmActivity confirm = Robolectric.buildActivity(DemandOrderComfirmActivity.class,
				shadowOf(offer).getNextStartedActivity()).setup().get();
		TextView address = confirm.findViewById(R.id.receive_address_textview);
		waitFor(() -> address.getText().length() > 0);
		assertEquals("安阳街道万松路1号", address.getText().toString());
		assertEquals("¥173.00", ((TextView) confirm.findViewById(R.id.actual_pay_textview)).getText().toString());
		// The number of orders before submitting is the index where the new order row will appear.
		int orders = server().table("orders").size();
		confirm.findViewById(R.id.submit_button).performClick();
		waitFor(() -> okDialog() != null);
		JsonNode order = server().table("orders").get(orders);
		assertEquals("01", order.path("status").asText());
		assertEquals("S003", order.path("shopid").asText());
		// fee holds the goods alone (158.00) and freight holds the 15.00 separately; below, the
		// demand's status moves from 1 to 2 once ordered.
		assertEquals("158.00", order.path("fee").asText());
		assertEquals("15.00", order.path("freight").asText());
		assertEquals(2, order.path("items").size());
		assertEquals("2", server().row("demands", "reqid", reqid).path("status").asText());

		// Clearing earlier started activities makes the next one read below the one started by the
		// dialog's button.
		shadowOf(confirm).clearNextStartedActivities();
		okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent toPay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(order.path("orderid").asText(), toPay.getStringExtra("orderid"));
		// Counts the successful answers before the payment screen starts, so the wait below proves
		// that the screen sent its own lookup.
		long found = answered("ybm9028 -> 0000");
		Robolectric.buildActivity(PayMethodActivity.class, toPay).setup();
		waitFor(() -> answered("ybm9028 -> 0000") > found);
		waitFor(() -> true);
		assertNull("the order is found", okDialog());
	}

	/** An order only from the user's open demand, with options the offer holds, one per item; offers only while open. */
	@Test
	public void orderRulesHoldToTheOffer() throws Exception {
		loginAs("13800000001");
		String reqid = published("42011", "S001");
		Map<String, List<Demand.Option>> items = new LinkedHashMap<>();
		items.put("刹车片", Arrays.asList(new Demand.Option("原厂", "博世", "200", 1, ""), new Demand.Option("副厂", "菲罗多", "150", 1, "")));
		String bidding = Demand.offer(server(), reqid, "S001", "0", "1", "", items);
		List<Integer> both = new ArrayList<>();
		// Collects the ids of both options of the single item, used to break the
		// one-option-per-item rule.
		for (JsonNode o : server().row("biddings", "biddingid", bidding).path("items").get(0).path("options")) {
			both.add(o.path("gdsid").asInt());
		}
		assertEquals("每个配件只能选择一种", send(order(reqid, bidding, both), "ybm9040"));
		// An id that is not among this offer's options draws the not-in-offer answer.
		assertEquals("所选配件不在该报价中", send(order(reqid, bidding, Arrays.asList(1)), "ybm9040"));
		// Another user's session cannot see the demand at all, so the answer is not-found rather
		// than a rule breach.
		loginAs("13800000002");
		assertEquals("需求不存在", send(order(reqid, bidding, both.subList(0, 1)), "ybm9040"));
		loginAs("13800000001");
		assertEquals("成功", send(order(reqid, bidding, both.subList(0, 1)), "ybm9040"));
		// After one successful order the demand is closed, so even a valid single option is
		// refused.
		assertEquals("该需求已关闭，不能下单", send(order(reqid, bidding, both.subList(1, 2)), "ybm9040"));
		try {
			// Demand.offer refuses an ordered demand by throwing IllegalStateException, which the
			// catch expects.
			Demand.offer(server(), reqid, "S001", "0", "1", "", items);
			fail("no offer on an ordered demand");
		} catch (IllegalStateException expected) {
		}
	}

	/**
	 * Builds an order for the given demand, offer and option ids with a fixed address id; the
	 * offer id goes through setBindingid.
	 */
	private static Ybm9040Request order(String reqid, String bidding, List<Integer> gdsids) {
		Ybm9040Request req = new Ybm9040Request();
		req.setReqid(reqid);
		req.setBindingid(bidding);
		req.setGdsids(gdsids);
		req.setAddrid("A001");
		return req;
	}

	/** The option of the named item at the index (items keep no order on the screen). */
	private static TextView option(ViewGroup list, String item, int index) {
		// Searches block by block for the item name and returns the radio button of the option row
		// at the index; an unknown name fails the test with an AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup block = (ViewGroup) list.getChildAt(i);
			if (item.equals(((TextView) block.findViewById(R.id.item_name_textview)).getText().toString())) {
				ViewGroup options = block.findViewById(R.id.content_layout);
				return options.getChildAt(index).findViewById(R.id.radio_button);
			}
		}
		throw new AssertionError("no item " + item);
	}
}
