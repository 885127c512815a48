/*
 * Builds two order screens directly, without any navigation, and checks that each shows only its
 * own content: the logistics list its fixed rows, and the web view the html extra it was started
 * with.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.order.PayWebActivity;
import com.valvalio.ui.order.SearchLogisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest extends OrderScreens {

	/** Nothing opens these two: the logistics page shows its own six sample rows, the pay page the html it is handed. */
	@Test
	public void logisticsAndPayWebShowWhatTheyAreGiven() {
		SearchLogisticsActivity logistics = Robolectric.buildActivity(SearchLogisticsActivity.class).setup().get();
		assertEquals(6, ((ListView) logistics.findViewById(R.id.msg_list)).getAdapter().getCount());

		PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class,
				new Intent().putExtra("html", "<html><body>支付</body></html>")).setup().get();
		// getLastLoadDataWithBaseURL records the last loadDataWithBaseURL call; equality shows the
		// html reaches the WebView unchanged.
		assertEquals("<html><body>支付</body></html>", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}
}
