/*
 * Checks the goods name search. With an empty box, the search only shows a toast and sends no
 * ybm9071 request. A query then fills a first page of 20 rows, and pulling up at the bottom adds
 * the last two matches. Tapping a row starts GoodShopListActivity with that row's spuid.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvaria.mapp.model.rsp.Ybm9071Response;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.CommodityInquiryActivity;
import com.valvalio.ui.goods.GoodShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends GoodsTest {

	/** The home search box's screen finds goods by name, 20 a page, and a row opens its shops. */
	@Test
	public void searchByNamePagesAndOpensShops() {
		CommodityInquiryActivity a = Robolectric.buildActivity(CommodityInquiryActivity.class).setup().get();
		// The count of ybm9071 answers is read before the click; an unchanged count afterwards
		// shows the empty query sent no request.
		long before = answered("ybm9071 -> ");
		a.findViewById(R.id.search_button).performClick();
		assertEquals("请输入您要查询的商品名称！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, answered("ybm9071 -> "));

		((EditText) a.findViewById(R.id.search_edittext)).setText("R1");
		a.findViewById(R.id.search_button).performClick();
		PullToRefreshListView list = a.findViewById(R.id.pull_refresh_listview);
		// 20 rows is one full page; 22 after the pull means the next page brought the remaining
		// two matches.
		waitRows(list, 20);
		pull(list, true);
		waitRows(list, 22);
		Ybm9071Response.SpuInfo first = (Ybm9071Response.SpuInfo) rows(list).getItem(0);
		assertEquals("米其林 浩悦 205/55R16 91V", first.getSpuname());
		assertEquals("520.00", first.getLowerprice());

		// tapRow skips the pull header, so this opens adapter row 1, the second result, whose
		// spuid is P002.
		tapRow(list, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(GoodShopListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P002", next.getStringExtra("spuid"));
	}
}
