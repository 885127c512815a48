/*
 * Covers the shop side of goods. A product's shop list leads to an offer detail, and the tests
 * check how the detail's amount field is clamped by stock. They also check adding to the cart with
 * and without a login, a shop's favourite toggle, and shop search with sorting, empty results and
 * paging. Tests that change server rows undo the change in a finally block, so later tests see the
 * seeded data.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.calvaria.mapp.model.rsp.Ybm9058Response;
import com.valvalio.data.CommConstant;
import com.valvalio.me.part.SellerIntroduce;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.goods.GoodDetailsActivity;
import com.valvalio.ui.goods.GoodSearchActivity;
import com.valvalio.ui.goods.GoodShopListActivity;
import com.valvalio.ui.login.Login;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends GoodsTest {

	/**
	 * Builds an explicit intent for a screen of the test application; callers add the extras the
	 * screen reads.
	 */
	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}


	/** A product's shops with their prices, then one shop's offer whose amount is bounded by its stock. */
	@Test
	public void productShopsThenDetailBoundedByStock() {
		// The shop list is opened for product P001, whose two shops are awaited below.
		GoodShopListActivity shops = Robolectric.buildActivity(GoodShopListActivity.class, intent(GoodShopListActivity.class).putExtra("spuid", "P001")).setup().get();
		PullToRefreshListView list = shops.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 2);
		assertEquals("米其林", text(shops, R.id.brand_textview));
		// tapRow skips the pull header, so this opens the second shop's offer, K002 at 535.00.
		tapRow(list, 1);
		Intent next = shadowOf(shops).getNextStartedActivity();
		assertEquals("K002", next.getStringExtra("skuid"));
		assertEquals("535.00", next.getStringExtra("price"));

		GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class, next).setup().get();
		// The detail loads its sku after setup, so the stock text is awaited before any amount is
		// typed.
		waitFor(() -> "8".equals(text(detail, R.id.stock_textview)));
		assertEquals("杭州滤清器总汇", text(detail, R.id.shop_name_textview));
		((EditText) detail.findViewById(R.id.amount_edittext)).setText("9");
		assertEquals("8", text(detail, R.id.amount_edittext));
		assertEquals("购买商品数不能多于8", ShadowToast.getTextOfLatestToast());
	}

	/** A stock below the least buy number: the amount settles at the stock instead of swinging between the two. */
	@Test
	public void stockBelowLeastBuyNumberSettlesAtStock() {
		// Changes the K002 row in place, so the detail built below loads a stock of 3 with a least
		// buy number of 5.
		ObjectNode sku = server().row("skus", "skuid", "K002");
		sku.put("stock", "3");
		sku.put("leastbuynum", "5");
		try {
			GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class, intent(GoodDetailsActivity.class)
					.putExtra("skuid", "K002").putExtra("shopid", "S003").putExtra("price", "535.00")).setup().get();
			waitFor(() -> "3".equals(text(detail, R.id.stock_textview)));
			((EditText) detail.findViewById(R.id.amount_edittext)).setText("4");
			// 4 is above the stock of 3 and below the least buy number of 5; the field must settle
			// at 3 rather than switch between 3 and 5.
			assertEquals("3", text(detail, R.id.amount_edittext));
		} finally {
			// Restores the seeded stock of 8, which the first test expects, and removes the added
			// field, even when an assertion fails.
			sku.put("stock", "8");
			sku.remove("leastbuynum");
		}
	}

	/** Adding to the cart needs a login, then stores the offer and amount in the user's cart. */
	@Test
	public void addToCartNeedsLoginAndStoresItem() {
		// One intent serves both the guest screen and the logged-in screen, so the two differ only
		// in the login.
		Intent open = intent(GoodDetailsActivity.class).putExtra("skuid", "K001").putExtra("shopid", "S001").putExtra("price", "520.00");
		GoodDetailsActivity guest = Robolectric.buildActivity(GoodDetailsActivity.class, open).setup().get();
		waitFor(() -> "20".equals(text(guest, R.id.stock_textview)));
		// Sets the guest screen as the top of the task before the cart click.
		topOfTask(guest, GoodDetailsActivity.class);
		guest.findViewById(R.id.cart_button).performClick();
		// The Login start is awaited because it does not happen directly in the click.
		waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		// The guest's click must leave no cart row for K001.
		assertEquals(0, server().rows("carts", "skuid", "K001").size());

		loginAs("13800000001");
		// A new detail screen is built after the login, instead of reusing the guest one.
		GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class, open).setup().get();
		waitFor(() -> "20".equals(text(detail, R.id.stock_textview)));
		((EditText) detail.findViewById(R.id.amount_edittext)).setText("2");
		detail.findViewById(R.id.cart_button).performClick();
		// The cart row appears after the request is answered, so it is awaited before its fields
		// are read.
		waitFor(() -> server().row("carts", "skuid", "K001") != null);
		JsonNode item = server().row("carts", "skuid", "K001");
		assertEquals("13800000001", item.path("buyer").asText());
		assertEquals("2", item.path("amount").asText());
	}

	/** The shop's introduction, and its heart adds it to the user's favourites and takes it out again. */
	@Test
	public void shopIntroductionAndFavourite() {
		// Favourites belong to a user, so the login comes before the shop screen opens.
		loginAs("13800000001");
		SellerIntroduce shop = Robolectric.buildActivity(SellerIntroduce.class,
				intent(SellerIntroduce.class).putExtra("shopid", "S002").putExtra("shopname", "瑞安油品批发部")).setup().get();
		waitFor(() -> "瑞安油品".equals(text(shop, R.id.name_textview)));
		assertEquals("150单", text(shop, R.id.amount_textview));
		TitleBar bar = shop.findViewById(R.id.title_bar);
		// The heart's tag is "0" before the first click, and the first click adds the favourite.
		assertEquals("0", bar.getRightButtonView().getTag());

		bar.getRightButtonView().performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("S002", server().row("favorites", "buyer", "13800000001").path("shopid").asText());
		// The second click asks for confirmation; only the positive button removes the favourite.
		bar.getRightButtonView().performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// No favourite row may remain for the user after the removal.
		assertNull(server().row("favorites", "buyer", "13800000001"));
	}

	/** Shop search by name, sorted by order count on request; a name no shop has empties the list. */
	@Test
	public void shopSearchByNameAndSortOrder() {
		GoodSearchActivity search = Robolectric.buildActivity(GoodSearchActivity.class).setup().get();
		PullToRefreshListView list = search.findViewById(R.id.pull_refresh_listview);
		// The empty search lists the four seeded shops.
		waitRows(list, 4);
		((Spinner) search.findViewById(R.id.sort_spinner)).setSelection(2); // 订单数
		// After the spinner moves to index 2, the list reloads and S004 must come first.
		waitFor(() -> "S004".equals(((Ybm9058Response.ShopInfo) rows(list).getItem(0)).getShopid()));

		((EditText) search.findViewById(R.id.search_edittext)).setText("杭州");
		search.findViewById(R.id.search_button).performClick();
		waitRows(list, 2);
		((EditText) search.findViewById(R.id.search_edittext)).setText("上海");
		search.findViewById(R.id.search_button).performClick();
		// A name matching no shop must empty the adapter and show the no-result toast.
		waitFor(() -> count(list) == 0);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_search_none), ShadowToast.getTextOfLatestToast());
		ListView rows = list.getRefreshableView();
		// With no rows left, the ListView holds only its header and footer views.
		assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getCount());

		// With more shops than a page, pulling up appends the next page and the list shows it.
		ArrayNode shops = server().table("shops");
		// The seeded size is kept so the finally block can remove exactly the rows added here.
		int seeded = shops.size();
		try {
			// Adds shops until the table holds PAGE_SIZE + 1 rows, leaving one shop for the second
			// page; each new id and name is "T" plus the size after adding.
			while (shops.size() <= CommConstant.PAGE_SIZE) {
				ObjectNode shop = shops.addObject();
				shop.put("shopid", "T" + shops.size());
				shop.put("shopname", "T" + shops.size());
			}
			((EditText) search.findViewById(R.id.search_edittext)).setText("");
			search.findViewById(R.id.search_button).performClick();
			waitRows(list, CommConstant.PAGE_SIZE);
			// startRefresh is called by reflection with false to load more without a touch
			// gesture; the one extra row expected next shows it appended a page.
			ReflectionHelpers.callInstanceMethod(list, "startRefresh", ClassParameter.from(boolean.class, false));
			waitRows(list, CommConstant.PAGE_SIZE + 1);
			// The appended row must also reach the ListView itself, between its header and footer
			// views.
			assertEquals(rows.getHeaderViewsCount() + CommConstant.PAGE_SIZE + 1 + rows.getFooterViewsCount(), rows.getCount());
		} finally {
			// Removes rows from the end until the seeded size is back.
			while (shops.size() > seeded) {
				shops.remove(shops.size() - 1);
			}
		}
	}
}
