package com.valvalio.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ai.aipay.PayStandIn;
import com.calvaria.mapp.model.rsp.Ybm9001Response;
import com.valvalio.AppTest;
import com.valvalio.comm.TabFragment;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.OrderListFragment;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.PayMethodActivity;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** What the order tests share: the buyer logged in with empty cart and orders, MainTab and its order tabs. */
abstract class OrderScreens extends AppTest {
	static final String BUYER = "13800000001";

	@Before
	public void buyerWithNoOrders() {
		loginAs(BUYER);
		// the login answer's system parameters, as Login keeps them
		Map<String, Ybm9001Response.SysParam> params = new HashMap<>();
		Ybm9001Response.SysParam flag = new Ybm9001Response.SysParam();
		flag.setValue("0");
		params.put("SYS.TEST_FLAG", flag);
		GlobalDataStore.setSysParamList(params);
		server().table("carts").removeAll();
		server().table("orders").removeAll();
	}

	@After
	public void unpaid() {
		PayStandIn.paid = false;
	}

	/** A cart line as GOODS' ybm9020 stores it. */
	static String cartLine(String skuid, int amount) {
		ObjectNode line = server().table("carts").addObject();
		line.put("itemid", server().newId("CART"));
		line.put("buyer", BUYER);
		line.put("skuid", skuid);
		line.put("amount", String.valueOf(amount));
		return line.path("itemid").asText();
	}

	/** An order in the contract's shape: one line of the sku at the given price. */
	static String order(String status, String skuid, String price, int amount) {
		ObjectNode sku = server().row("skus", "skuid", skuid);
		ObjectNode order = server().table("orders").addObject();
		order.put("orderid", server().newId("D"));
		order.put("buyer", BUYER);
		order.put("shopid", sku.path("shopid").asText());
		order.put("status", status);
		ArrayNode items = order.putArray("items");
		ObjectNode item = items.addObject();
		item.put("itemid", server().newId("SUB"));
		item.put("skuid", skuid);
		item.put("spuid", sku.path("spuid").asText());
		item.put("name", server().row("spus", "spuid", sku.path("spuid").asText()).path("spuname").asText());
		item.put("price", price);
		item.put("amount", String.valueOf(amount));
		order.put("fee", new BigDecimal(price).multiply(new BigDecimal(amount)).toString());
		order.put("freight", "0");
		order.put("couponid", "");
		order.put("createtime", "2025-03-01 10:00:00");
		return order.path("orderid").asText();
	}

	static String status(String orderid) {
		return server().row("orders", "orderid", orderid).path("status").asText();
	}

	/** A coupon of the buyer's, as MYINFO's coupons table holds it. */
	static String coupon(String amount) {
		ObjectNode c = server().table("coupons").addObject();
		c.put("couponid", server().newId("CP"));
		c.put("code", c.path("couponid").asText());
		c.put("owner", BUYER);
		c.put("amount", amount);
		c.put("status", "0");
		c.put("validdate", "2025-01-01");
		c.put("expiredate", "2099-12-31");
		return c.path("couponid").asText();
	}

	static MainTab mainTab() {
		return Robolectric.buildActivity(MainTab.class, new Intent().putExtra("flag", true)).setup().get();
	}

	/** Taps one of MainTab's five tabs. */
	static void tab(MainTab main, int index) {
		((RadioGroup) main.findViewById(R.id.title_layout)).getChildAt(index).performClick();
	}

	/** Opens the orders tab and then its sub-tab (0 未支付, 1 待发货, 2 待收货, 3 待评价, 4 全部). */
	static ListView orderList(MainTab main, int subTab) {
		tab(main, 2);
		idle();
		((TabFragment) MainTab.mOrderFragment.getView().findViewById(R.id.tab)).performTab(subTab);
		idle();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof OrderListFragment && f.isVisible()) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_listview)).getRefreshableView();
			}
		}
		throw new AssertionError("no order list shown");
	}

	/** Pulls the list down past the refresh height and lets go. */
	static void pull(ListView list) {
		View ptr = (View) list.getParent();
		ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptr.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
		ptr.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		ptr.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	/** Order rows on the list, without the pull-to-refresh header and footer; -1 before a load. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	/** The row view of the i-th order (0-based) as the adapter binds it. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** Where the server log stands now, to wait for what comes after it. */
	static int mark() {
		return server().log.size();
	}

	/** Waits until the server logged a line starting with prefix after the mark. */
	static void waitForLog(int mark, String prefix) {
		waitFor(() -> server().log.subList(mark, server().log.size()).stream().anyMatch(l -> l.startsWith(prefix)));
	}

	/** Waits for the message dialog the app shows and taps its 确定. */
	static void okDialog(String msg) {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && msg.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Waits until the progress dialog of the screen's last request is gone (its answer is in). */
	/** The pay page has its order from ybm9028 (it shows nothing of it before a pay row is tapped). */
	static void answered(PayMethodActivity pay) {
		waitFor(() -> {
			try {
				Field order = PayMethodActivity.class.getDeclaredField("mOrder");
				order.setAccessible(true);
				return order.get(pay) != null;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
