/*
 * Covers two SCRM routes to parts. The first is the customer search in searchType "3" mode, which
 * hands the car's plate and type on to DemandPublishActivity. The second is the accessories list
 * filled from ybm9069 for the category id held in GlobalDataStore. Both tests end by reading the
 * intent the screen started rather than launching the target.
 */
package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.calvaria.mapp.model.rsp.Ybm9069Response;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.shwsc.R;
import com.valvalio.ui.demand.DemandPublishActivity;
import com.valvalio.ui.goods.GoodShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest extends ScrmTestBase {

	/** 配件查询: a customer with one car goes straight to the demand screen with that car's type. */
	@Test
	public void accessoriesInquiryHandsCarToDemand() {
		Intent start = new Intent().putExtra("title", "请先选择客户").putExtra("searchType", "3");
		CustomerInquiryActivity inquiry = open(CustomerInquiryActivity.class, start);
		search(inquiry, "13900000011");
		// The phone number matches exactly one customer, and she has one car, so tapping her row
		// goes straight on with no car chooser.
		rows(inquiry, 1);
		clickRow(inquiry, 0);
		Intent demand = next(inquiry);
		assertEquals(DemandPublishActivity.class.getName(), demand.getComponent().getClassName());
		assertEquals("3", demand.getStringExtra("showType"));
		assertEquals("浙C12345", demand.getStringExtra("cus_car_num"));
		assertEquals("30011", demand.getStringExtra("cus_car_displacementId"));
	}

	/** The accessories list shows ybm9069's goods of the category chosen last (on the home page); a row opens the shops selling it. */
	@Test
	public void accessoriesListOpensShops() {
		// The list reads its category from GlobalDataStore when it opens, so the id must be set
		// before open().
		GlobalDataStore.setCatId(10000001L);
		MaintenanceAccessoriesActivity list = open(MaintenanceAccessoriesActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		// A count above 2 means at least one goods row besides the header and footer of the pull
		// list.
		waitFor(() -> rows.getAdapter().getCount() > 2);
		// Adapter position 1 holds the first goods row, which is the row clickRow index 0 taps.
		Ybm9069Response.SpuInfo first = (Ybm9069Response.SpuInfo) rows.getAdapter().getItem(1);
		clickRow(list, 0);
		Intent shops = next(list);
		assertEquals(GoodShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals(first.getSpuid(), shops.getStringExtra("spuid"));
	}
}
