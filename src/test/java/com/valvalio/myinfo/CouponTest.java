/*
 * Tests coupons from the "my" tab, one test per login. The wallet's coupon row is expected to show
 * a count and open a detail list with amount and expiry. A typed code is bound to the user and
 * then reaches the wallet. Empty, unknown, taken and expired codes are refused.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.myinfo.CouponBoundActivity;
import com.valvalio.ui.myinfo.MyWalletActivity;
import com.valvalio.ui.myinfo.MyWalletDetailActivity;
import com.calvaria.mapp.model.rsp.Ybm9067Response.Couponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends FromMyTab {

	/** 我的钱包 counts the usable coupons (the used one is left out) and its row lists them with amount and expiry. */
	@Test
	public void walletShowsUsableCoupons() {
		loginAs("13800000003");
		MyWalletActivity wallet = open(MyWalletActivity.class, clickOn(openMyTab(), R.id.my_wallet));
		ListView rows = ((PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null);
		// Adapter position 1 holds the coupon row, and the same position is clicked below.
		TextView count = rows.getAdapter().getView(1, null, rows).findViewById(R.id.couponCount_tv);
		assertEquals("2张", count.getText().toString());

		rows.performItemClick(null, 1, 0);
		MyWalletDetailActivity detail = open(MyWalletDetailActivity.class, next(wallet));
		ListView coupons = ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		// The detail list is expected to hold four entries, and the test waits for that.
		waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 4);
		View row = coupons.getAdapter().getView(1, null, coupons);
		assertEquals("¥66.00", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
		assertEquals("有效期至  2099-12-31", ((TextView) row.findViewById(R.id.expire_date_tv)).getText().toString());
	}

	/** An empty code is not sent; a code the server holds unbound is bound to the user and reaches the wallet. */
	@Test
	public void bindCouponCode() {
		loginAs("13800000002");
		MainTab main = openMyTab();
		CouponBoundActivity bind = open(CouponBoundActivity.class, clickOn(main, R.id.coupon_button));
		EditText code = bind.findViewById(R.id.et_coupon_num);
		// With the field empty, the submit is refused before any code is sent.
		bind.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());

		code.setText("YT2026B001");
		bind.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "优惠券绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful bind clears the field, and the server row now names the user as owner.
		assertEquals("", code.getText().toString());
		assertEquals("13800000002", server().row("coupons", "code", "YT2026B001").get("owner").asText());

		MyWalletActivity wallet = open(MyWalletActivity.class, clickOn(main, R.id.my_wallet));
		ListView rows = ((PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null);
		rows.performItemClick(null, 1, 0);
		@SuppressWarnings("unchecked")
		List<Couponse> list = (List<Couponse>) next(wallet).getSerializableExtra("couponslist");
		assertTrue(list.stream().anyMatch(c -> "C003".equals(c.getBookid())));
	}

	/** Unknown, already bound or used, and expired codes are refused with a readable message and bind nothing. */
	@Test
	public void refusedCodes() {
		loginAs("13800000001");
		CouponBoundActivity bind = open(CouponBoundActivity.class, clickOn(openMyTab(), R.id.coupon_button));
		EditText code = bind.findViewById(R.id.et_coupon_num);
		String[][] cases = { { "NOSUCHCODE", "优惠码不存在" }, { "YT2026A002", "该优惠券已被绑定或已使用" },
				{ "YT2025X001", "该优惠券已过期" } };
		for (String[] c : cases) {
			code.setText(c[0]);
			bind.findViewById(R.id.btn_submit).performClick();
			// Each code waits for its own message. The field keeps the typed code after the
			// refusal.
			waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(c[0], code.getText().toString());
		}
		// The expired code's owner is still blank, so the refusal bound nothing.
		assertEquals("", server().row("coupons", "code", "YT2025X001").get("owner").asText());
	}
}
