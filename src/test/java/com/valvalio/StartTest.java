/*
 * Runs the launch path end to end against the local test server. StartLogoActivity loads data and
 * then starts the next screen, and the test checks that this is MainTab, that the intent's flag
 * says categories came from the network, and that the catalog lists are filled. It then builds
 * MainTab from that same intent and checks its tab bar, its first fragment and the server's answer
 * to a request.
 */
package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.main.StartLogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	/** The launcher copies the databases, loads the catalog from the server and opens MainTab's five tabs. */
	@Test
	public void launcherReachesMainTabWithFiveTabsAndCategories() {
		StartLogoActivity logo = Robolectric.buildActivity(StartLogoActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(logo);
		Intent[] next = new Intent[1];
		// The next screen starts only after work on other threads ends, so waitFor keeps idling
		// the main looper until a started intent appears.
		waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		assertEquals(MainTab.class.getName(), next[0].getComponent().getClassName());
		assertTrue("categories loaded from the network", next[0].getBooleanExtra("flag", false));
		assertEquals(9, GlobalDataStore.getCatList().size());
		assertTrue(GlobalDataStore.getCarBrandList().size() > 0);

		// MainTab is built from the launcher's own intent, so it sees the same flag extra.
		MainTab main = Robolectric.buildActivity(MainTab.class, next[0]).setup().get();
		RadioGroup tabs = main.findViewById(R.id.title_layout);
		assertEquals(5, tabs.getChildCount());
		String[] titles = { "首页", "购物车", "订单", "我", "SCRM" };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
		}
		// A fragment must already be in the content container after setup.
		assertNotNull(main.getFragmentManager().findFragmentById(R.id.content));
		// Waits for the server to log a ybm9063 answer of 0000, so that request has ended within
		// this test.
		waitFor(() -> server().log.stream().anyMatch(l -> l.startsWith("ybm9063 -> 0000")));
	}
}
