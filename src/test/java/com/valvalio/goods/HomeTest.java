/*
 * Drives the home tab of MainTab from launch to close. It starts the tab with location permission
 * and GPS enabled, then waits for the ad gallery and the system params to load. It checks that the
 * first top-goods row opens GoodDetailsActivity with its sku and price. It checks that an ad sends
 * a guest to Login and a logged-in user to the ad's LotteryDrawActivity page. It ends by checking
 * that destroying the tab removes its location listener.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.comm.Top10Goods;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.GoodDetailsActivity;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.lotterydraw.LotteryDrawActivity;
import com.valvalio.ui.main.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs under Robolectric so the activity lifecycle, the main looper and the shadowed location
 * service can be driven from the test; the catalog setup comes from GoodsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends GoodsTest {

	/** The home tab shows the home ads and the top goods, keeps the system params, and an ad opens its page once logged in. */
	@Test
	public void homeShowsAdsAndTopGoodsAndAdNeedsLogin() {
		// Params are cleared first, so the wait below can pass only once the tab has loaded them
		// again, not on a value an earlier test left in the store.
		GlobalDataStore.setParams(null);
		// Granting fine location and enabling the GPS provider lets the tab register a location
		// listener; the last assertions depend on that listener being there.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// setup() drives create, start and resume, so the home loads are already started before
		// the waits below.
		ActivityController<MainTab> tab = Robolectric.buildActivity(MainTab.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("flag", true)).setup();
		MainTab main = tab.get();
		AutoPlayGallery ads = main.findViewById(R.id.ad);
		// Both values are awaited in one condition, so neither assertion below runs before its
		// data is in.
		waitFor(() -> ads.getAdapter() != null && GlobalDataStore.getParams() != null);
		// Two of the four ads are home ads with a picture; the SCRM ad and the one without a picture are left out.
		assertEquals(2, ads.getAdapter().getCount());
		// The params map a code to a list of entries; the first entry under CAR_COLOR must hold
		// the seeded value.
		assertEquals("白色", GlobalDataStore.getParams().get("CAR_COLOR").get(0).getValue());

		Top10Goods top = main.findViewById(R.id.top10_view);
		// The top-goods view adds its rows later, so the rows are awaited before the first one is
		// read.
		waitFor(() -> top.getChildCount() > 0);
		View firstRow = top.getChildAt(0);
		assertEquals("曼牌 机油滤清器 W712", ((TextView) firstRow.findViewById(R.id.item_name_textview)).getText().toString());
		firstRow.findViewById(R.id.item1_layout).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("K008", detail.getStringExtra("skuid"));
		assertEquals("45.00", detail.getStringExtra("price"));

		// Position 0 is the first home ad; while no one is logged in, the click must lead to Login
		// instead of the ad's page.
		ads.performItemClick(null, 0, 0);
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		loginAs("13800000001");
		// The same click after loginAs must now open the ad's page, with the login name carried at
		// the end of the url.
		ads.performItemClick(null, 0, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(LotteryDrawActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("幸运大转盘", page.getStringExtra("title"));
		// Only the end of the url is compared, so the host part does not affect the test.
		assertTrue(page.getStringExtra("url").endsWith("lottery.html?userLoginName=13800000001"));

		// No location fix came; closing the screen ends the city label's location request.
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		// Closing the screen runs pause, stop and destroy in that order; after destroy the
		// location manager must hold no listeners.
		tab.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
