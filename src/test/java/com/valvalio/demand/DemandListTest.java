/*
 * Publishes two demands for one user, pushes one past its deadline in the fake server's table,
 * then opens the demand list and checks each tab's rows and where tapping an open row leads. Rows
 * are read through rows(), which waits for the tab's asynchronous load, and through text(), which
 * builds a fresh row view at the position after the header views.
 */
package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.fragment.DemandListFragment;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.demand.DemandListActivity;
import com.valvalio.ui.demand.DemandShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemandListTest extends DemandFixture {

	/** 报价中 lists the open demand with its remaining time; one past its deadline shows under 已关闭 as 超时关闭. */
	@Test
	public void openAndExpiredDemandsInTheirTabs() throws Exception {
		loginAs("13800000001");
		String expired = published("1012");
		String open = published("36021", "S002");
		// Setting the deadline one second in the past is what moves this demand out of the open
		// tab; once the lists have loaded, the stored status of this demand reads 3.
		server().row("demands", "reqid", expired).put("deadline", System.currentTimeMillis() - 1000);

		DemandListActivity list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
		// The fragments are taken in the manager's order, so index 0 must be the open tab and
		// index 1 the closed one.
		DemandListFragment[] tabs = list.getFragmentManager().getFragments().toArray(new DemandListFragment[0]);
		ListView offering = rows(tabs[0]);
		assertEquals("丰田/凯美瑞/2.0L", text(offering, 0, R.id.textview2));
		// The text is passed as the message so a failure shows the actual countdown; it starts at
		// 23:59 because the demand was published moments ago.
		assertTrue(text(offering, 0, R.id.textview3), text(offering, 0, R.id.textview3).startsWith("23:59:"));
		assertEquals("0", text(offering, 0, R.id.textview4));
		((ViewGroup) list.findViewById(R.id.title_layout)).getChildAt(1).performClick();
		ListView closed = rows(tabs[1]);
		assertEquals("状态", ((TextView) tabs[1].getView().findViewById(R.id.textview)).getText().toString());
		assertEquals("奥迪/A4L/2.0T", text(closed, 0, R.id.textview2));
		assertEquals("超时关闭", text(closed, 0, R.id.textview3));
		assertEquals("3", server().row("demands", "reqid", expired).path("status").asText());

		// List positions count header views, so the first data row sits right after them and is
		// clicked at that position.
		int first = offering.getHeaderViewsCount();
		offering.performItemClick(offering.getChildAt(first), first, first);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DemandShopListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(open, next.getStringExtra("id"));
		assertEquals("1", next.getStringExtra("status"));
	}

	private static ListView rows(DemandListFragment tab) {
		ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		// Waits until the adapter holds at least one row beyond the pull header and footer, not
		// merely until an adapter is set.
		waitFor(() -> rows.getAdapter() != null && rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		shadowOf(rows).populateItems();
		return rows;
	}

	private static String text(ListView rows, int position, int id) {
		// A null convert view makes the adapter build a new row instead of rebinding one already
		// shown.
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + position, null, rows);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
