/*
 * Checks the business-analysis screens against data the test writes into the fake server for one
 * shop of its own. Its cars drive the bar charts, the total value and the brand detail, and its
 * maintenance fees drive the pie chart. Each test seeds its rows, logs in as the shop and only
 * then opens a screen, so every request the screen makes sees that data. The expected numbers are
 * worked out from the seeded rows, and the comments below trace them.
 */
package com.valvalio.marketing;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.scrm.business_analysis.BrandInfoActivity;
import com.valvalio.scrm.business_analysis.BusinessAnalysisActivity;
import com.valvalio.scrm.business_analysis.ShareAnalysisActivity;
import com.valvalio.shwsc.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest extends MarketingTestBase {

	/** A shop of its own, so the seed's and other tests' cars stay out of its analysis. */
	static final String SHOP = "13800000091";

	/**
	 * Adds the shop only when no account row has its login name, so running both tests, or this
	 * setup a second time, never adds a second account.
	 */
	@Before
	public void newShop() {
		if (server().row("accounts", "loginName", SHOP) == null) {
			ObjectNode shop = server().table("accounts").addObject();
			shop.put("loginName", SHOP);
			shop.put("usertype", "2");
			shop.put("name", "测试分析修理厂");
			shop.put("status", "1");
			shop.put("parent", "");
		}
	}

	/** The shop's cars by brand, mileage and age, their value, fees by item, and one brand's detail. */
	@Test
	public void analysisChartsTheShopsCarsAndFees() {
		// Purchase dates count back from today, so the age buckets hold whatever day the test
		// runs.
		LocalDate today = LocalDate.now();
		car("大众", 5000, today.minusMonths(6), 150000);
		car("大众", 45000, today.minusYears(2), 100000);
		car("宝马", 120000, today.minusYears(9), 300000);
		// Fees are grouped by item: item "02" totals 300 + 200 = 500 and item "01" totals 150, so
		// the grand total is 650.
		maintenance("02", "300");
		maintenance("02", "200");
		maintenance("01", "150");
		loginAs(SHOP);

		BusinessAnalysisActivity analysis = open(BusinessAnalysisActivity.class, new Intent());
		LinearLayout bars = analysis.findViewById(R.id.bar_chart_layout);
		waitFor(() -> bars.getChildCount() > 0);
		// The three car values sum to 150000 + 100000 + 300000 = 550000, and the screen is
		// expected to show that as 55.0, which is the sum divided by 10000.
		assertEquals("55.0", ((TextView) analysis.findViewById(R.id.tatol_value_tv)).getText().toString());
		// The default chart counts cars per brand: two 大众 and one 宝马.
		assertBars(bars, 2, 1);
		analysis.findViewById(R.id.btn_item_2).performClick();
		// This chart shows value per brand in the same unit of 10000: 大众 is (150000 + 100000) /
		// 10000 = 25, and 宝马 is 30.
		assertBars(bars, 25, 30);
		analysis.findViewById(R.id.btn_item_3).performClick();
		// The mileages 5000, 45000 and 120000 are expected in the first, third and fifth of five
		// buckets.
		assertBars(bars, 1, 0, 1, 0, 1);
		analysis.findViewById(R.id.btn_item_4).performClick();
		// The ages of six months, two years and nine years are expected in the first, second and
		// fifth buckets.
		assertBars(bars, 1, 1, 0, 0, 1);

		analysis.findViewById(R.id.business_analysis_btn).performClick();
		LinearLayout business = analysis.findViewById(R.id.business_analysis_layout);
		// The pie is read from the layout's last child, which is the chart added there.
		CategorySeries pie = (CategorySeries) ((GraphicalView) business.getChildAt(business.getChildCount() - 1)).getDataset();
		assertEquals(2, pie.getItemCount());
		assertEquals("汽车美容\n150¥", pie.getCategory(0));
		// Slice 1 holds item "02" as a share of the total, 500 / 650.
		assertEquals(500.0 / 650, pie.getValue(1), 1e-9);

		analysis.findViewById(R.id.btn_item_5).performClick();
		AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("宝马", brands.getListView().getAdapter().getItem(1));
		// Confirming the brand list without picking an entry leads to the first brand, 大众.
		brands.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BrandInfoActivity brand = open(BrandInfoActivity.class, next(analysis));
		assertEquals("大众", ((TextView) brand.findViewById(R.id.car_brand_tv)).getText().toString());
		// 大众 has two cars, worth 25.0 together, and their average mileage is (5000 + 45000) / 2 =
		// 25000.
		assertEquals("2", ((TextView) brand.findViewById(R.id.car_count_tv)).getText().toString());
		assertEquals("25.0", ((TextView) brand.findViewById(R.id.money_count_tv)).getText().toString());
		assertEquals("25000", ((TextView) brand.findViewById(R.id.mile_count_tv)).getText().toString());
	}

	/** Share: the analysis is handed to the share stand-in under the user's name. */
	@Test
	public void shareAnalysisGoesToTheShareService() {
		loginAs(SHOP);
		ShareAnalysisActivity share = open(ShareAnalysisActivity.class, new Intent());
		share.findViewById(R.id.right_button).performClick();
		// The last entry is read because the list of shown shares collects every share made so
		// far.
		List<OnekeyShare> shown = OnekeyShare.getShown();
		assertEquals(SHOP + "的经营分析", shown.get(shown.size() - 1).getTitle());
	}

	/**
	 * Reads the first series of the chart in the layout's first child and compares each bar
	 * exactly, with a delta of 0. Bars are numbered from 1 in the failure message.
	 */
	static void assertBars(LinearLayout bars, double... expected) {
		XYSeries series = ((XYMultipleSeriesDataset) ((GraphicalView) bars.getChildAt(0)).getDataset()).getSeriesAt(0);
		assertEquals(expected.length, series.getItemCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals("bar " + (i + 1), expected[i], series.getY(i), 0);
		}
	}

	/** A car of the shop, in the SCRM cars table's shape ("price": its value in yuan). */
	static void car(String brand, int mileage, LocalDate bought, int value) {
		// Each car gets a fresh id, and its plate is built from that id, so no two plates clash.
		ObjectNode car = server().table("cars").addObject();
		car.put("carId", server().newId("CAR"));
		car.put("owner", SHOP);
		car.put("carNum", "浙C" + car.get("carId").asText());
		car.put("brand", brand);
		car.put("mileage", mileage);
		// The month and day are not zero-padded, so month 3 is written as "3", not "03".
		car.put("buyTimeStr", bought.getYear() + "-" + bought.getMonthValue() + "-" + bought.getDayOfMonth());
		car.put("price", value);
	}

	static void maintenance(String item, String fee) {
		ObjectNode m = server().table("maintenance").addObject();
		m.put("id", server().newId("MT"));
		m.put("owner", SHOP);
		m.put("maintenItem", item);
		m.put("fee", fee);
	}
}
