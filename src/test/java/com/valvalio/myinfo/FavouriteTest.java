/*
 * Seeds the favorites table with three shops for one buyer and one shop for another buyer, then
 * logs the first buyer in. It opens the favourites screen from the 我 tab through FromMyTab's
 * openMyTab and clickOn. It then checks the listed rows and a two-row delete against the server
 * tables.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.me.part.SellerCollect;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends FromMyTab {
	/**
	 * The buyer whose three favourites are seeded and who logs in.
	 */
	private static final String USER = "13800000003";

	/** 商家收藏 lists the user's favourite shops; delete mode removes the checked ones on the server (ybm9012, GOODS'). */
	@Test
	public void listAndDeleteFavourites() {
		ArrayNode favorites = server().table("favorites");
		for (String shop : new String[] { "S001", "S002", "S003" }) {
			ObjectNode row = favorites.addObject();
			row.put("buyer", USER);
			row.put("shopid", shop);
		}
		// Another buyer's favourite of S002; the count of 3 + 2 below shows that it is not listed
		// for USER.
		ObjectNode someoneElse = favorites.addObject();
		someoneElse.put("buyer", "13800000002");
		someoneElse.put("shopid", "S002");
		loginAs(USER);
		SellerCollect collect = open(SellerCollect.class, clickOn(openMyTab(), R.id.collection));
		ListView rows = ((PullToRefreshListView) collect.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null);
		// The adapter holds two entries beyond the favourites, so three favourites give 5. After
		// two are deleted, the same offset gives 1 + 2 = 3.
		assertEquals(3 + 2, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(1, null, rows);
		assertEquals("温州轮胎配件城", ((TextView) first.findViewById(R.id.name_textview)).getText().toString());

		// Delete mode is switched on before ticking. The rows at positions 1 and 3 are expected to
		// be S001 and S003, which leaves S002.
		collect.findViewById(R.id.right_button).performClick();
		((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.check_box)).setChecked(true);
		((CheckBox) rows.getAdapter().getView(3, null, rows).findViewById(R.id.check_box)).setChecked(true);
		collect.findViewById(R.id.delete).performClick();
		// Delete only asks for confirmation; the positive button is what sends the removal to the
		// server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> server().rows("favorites", "buyer", USER).size() == 1);
		assertEquals("S002", server().row("favorites", "buyer", USER).get("shopid").asText());
		assertEquals(1 + 2, rows.getAdapter().getCount());
	}
}
