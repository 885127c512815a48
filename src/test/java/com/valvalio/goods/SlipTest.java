/*
 * Checks two edge cases. Deleting several checked favourite shops must remove each of them on the
 * server, leaving only the unchecked one. LoadAdImageTask must close its progress dialog when one
 * of its pictures fails to load, and in that case after is never called.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ListView;

import com.calvaria.mapp.model.rsp.Ybm9051Response;
import com.valvalio.me.part.SellerCollect;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadAdImageTask;
import com.valvalio.ui.comm.TitleBar;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs under Robolectric; GoodsTest stores the catalog before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SlipTest extends GoodsTest {

	/** Deleting checked favourite shops removes each of them on the server, not only one (needs MYINFO's ybm9051). */
	@Test
	public void favouriteDeleteRemovesEveryCheckedShop() {
		// Three favourites are added for the logged-in user straight in the server table.
		loginAs("13800000001");
		for (String shop : new String[] { "S001", "S002", "S003" }) {
			ObjectNode row = server().table("favorites").addObject();
			row.put("buyer", "13800000001");
			row.put("shopid", shop);
		}
		SellerCollect collect = Robolectric.buildActivity(SellerCollect.class,
				new Intent(RuntimeEnvironment.getApplication(), SellerCollect.class).putExtra("enterFlag", 0)).setup().get();
		PullToRefreshListView list = collect.findViewById(R.id.pull_refresh_listview);
		// The favourites load after setup, so the three rows are awaited.
		waitRows(list, 3);
		((TitleBar) collect.findViewById(R.id.title_bar)).getRightButtonView().performClick();
		// Runs the work posted by the title button click, so the rows are laid out again before
		// their children are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = list.getRefreshableView();
		List<String> kept = new ArrayList<>(Arrays.asList("S001", "S002", "S003"));
		// Child 0 is the pull header, so children 1 and 2 are the first two shop rows.
		for (int i = 1; i <= 2; i++) {
			rows.getChildAt(i).findViewById(R.id.check_box).performClick();
			// The removed id is read through the row's adapter position, not assumed, so kept ends
			// holding the one shop that was not checked.
			kept.remove(((Ybm9051Response.ShopInfo) rows.getItemAtPosition(rows.getPositionForView(rows.getChildAt(i)))).getShopid());
		}
		collect.findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The remaining row count is awaited because the deletes finish after the dialog click.
		waitFor(() -> server().rows("favorites", "buyer", "13800000001").size() == 1);
		assertEquals(kept.get(0), server().row("favorites", "buyer", "13800000001").path("shopid").asText());
	}

	/** An ad picture that fails to load still closes the progress dialog. */
	@Test
	public void failedAdImageClosesProgressDialog() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The second url has a suffix added so that its picture fails to load.
		List<String> urls = new ArrayList<>(Arrays.asList(server().image("ad-lottery"), server().image("ad-lottery") + "-missing"));
		// A one-element array lets the anonymous task record a call to after.
		boolean[] shown = { false };
		new LoadAdImageTask(screen) {
			@Override
			protected void after(List<Drawable> images) {
				shown[0] = true;
			}
		}.execute(urls);
		// Read right after execute, the latest dialog is the task's progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		// One picture failed, so after must not have run.
		assertFalse(shown[0]);
	}
}
