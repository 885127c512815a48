/*
 * Opens MainTab, switches to the SCRM tab (index 4), and finds the ScrmFragment among the attached
 * fragments. It checks that the ad gallery loads a single ad, and that tapping it opens
 * LotteryDrawActivity with a URL carrying the logged-in user. It then taps two items of the sudoku
 * grid: 客户管理, which opens the customer search in searchType "1" mode, and 服务顾问, which opens
 * MicroCardActivity.
 */
package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.comm.TabHost;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.scrm.MicroCardActivity;
import com.valvalio.scrm.main.ScrmFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.lotterydraw.LotteryDrawActivity;
import com.valvalio.ui.main.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrmTabTest extends ScrmTestBase {

	/** The SCRM tab shows only the SCRM ads (adPlace "30"); an ad opens its page, 客户管理 the customer search, 服务顾问 the micro card. */
	@Test
	public void tabShowsScrmAdAndOpensCustomerSearch() {
		// Clearing the stored list makes the tab load its ads afresh, and the count of 1 below
		// shows only the adPlace "30" ad is kept.
		GlobalDataStore.setScrmAdvisePicsList(null);
		MainTab main = open(MainTab.class, new Intent().putExtra("flag", true));
		((TabHost) main.findViewById(R.id.tab)).performTab(4);
		View tab = null;
		for (Fragment f : main.getFragmentManager().getFragments()) {
			// The loop keeps the last ScrmFragment it finds; if there is none, tab stays null and
			// the next line fails.
			tab = f instanceof ScrmFragment ? f.getView() : tab;
		}
		AutoPlayGallery ad = tab.findViewById(R.id.ad);
		waitFor(() -> ad.getAdapter() != null);
		assertEquals(1, GlobalDataStore.getScrmAdvisePicsList().size());
		ad.performItemClick(null, 0, 0);
		Intent lottery = next(main);
		assertEquals(LotteryDrawActivity.class.getName(), lottery.getComponent().getClassName());
		// The URL contains "care" and ends with a query naming the logged-in user.
		assertTrue(lottery.getStringExtra("url").matches(".*care.*\\?userLoginName=13800000001"));
		assertEquals("会员关怀月", lottery.getStringExtra("title"));

		ViewGroup pager = tab.findViewById(R.id.sudoku_viewpager).findViewById(R.id.viewpager);
		// Child 0 of the sudoku pager is its first page, and that page's child 0 is the GridView.
		GridView grid = (GridView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("客户管理", ((TextView) first.findViewById(R.id.textview)).getText().toString());
		first.findViewById(R.id.imageview).performClick();
		Intent search = next(main);
		assertEquals(CustomerInquiryActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("1", search.getStringExtra("searchType"));

		// Position 6 on the first page of the grid holds 服务顾问.
		View adviser = grid.getAdapter().getView(6, null, grid);
		assertEquals("服务顾问", ((TextView) adviser.findViewById(R.id.textview)).getText().toString());
		adviser.findViewById(R.id.imageview).performClick();
		assertEquals(MicroCardActivity.class.getName(), next(main).getComponent().getClassName());
	}
}
