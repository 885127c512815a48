/*
 * Checks how the goods screens find parts for a car: a VIN lookup on the buy-type screen leads to
 * the part list, and the part list filters by the car keys in its intent and by the brand spinner.
 * The category id set in GlobalDataStore before each screen is built decides which parts are
 * listed, and a car with no fitting part in that category raises a dialog whose confirm sets the
 * batch-buy flag and closes the list. Row waits and row access go through helpers inherited from
 * GoodsTest.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvaria.mapp.model.rsp.Ybm9069Response;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.BuyTypeActivity;
import com.valvalio.ui.goods.WearingPartsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTypeTest extends GoodsTest {

	/** A VIN names the car, and Next lists the filters that fit it. */
	@Test
	public void vinFindsCarAndListsPartsThatFit() {
		// The category is global state, so it is set at the start of each test before any activity
		// is built.
		GlobalDataStore.setCatId(10000009L);
		BuyTypeActivity buy = Robolectric.buildActivity(BuyTypeActivity.class).setup().get();
		// The VIN field is waited for rather than assumed present right after setup.
		waitFor(() -> buy.findViewById(R.id.vin_actv) != null);
		TextView vin = buy.findViewById(R.id.vin_actv);
		// Sixteen characters, one short of a VIN's seventeen, draw the invalid-VIN toast.
		vin.setText("LSVAM4187C200000");
		buy.findViewById(R.id.vin_button).performClick();
		waitFor(() -> "请输入正确的VIN码".equals(ShadowToast.getTextOfLatestToast()));

		// Seventeen characters in lower case are accepted and resolve to a car.
		vin.setText("lsvam4187c2000001");
		buy.findViewById(R.id.vin_button).performClick();
		TextView car = buy.findViewById(R.id.select_car_textview);
		waitFor(() -> "大众 朗逸 1.4T 2015款".equals(car.getText().toString()));
		buy.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(buy).getNextStartedActivity();
		// Next passes the displacement id resolved from the VIN to the part list.
		assertEquals("30011", next.getStringExtra("displacementId"));

		WearingPartsListActivity parts = Robolectric.buildActivity(WearingPartsListActivity.class, next).setup().get();
		PullToRefreshListView list = parts.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 1);
		assertEquals("曼牌 机油滤清器 W712", ((Ybm9069Response.SpuInfo) rows(list).getItem(0)).getSpuname());
	}

	/** The car keys narrow the parts, a brand change keeps the car, and no fitting part offers the batch tab. */
	@Test
	public void carKeysNarrowPartsAndNoneOffersBatchBuy() {
		GlobalDataStore.setCatId(10000009L);
		Intent byVin = new Intent(RuntimeEnvironment.getApplication(), WearingPartsListActivity.class).putExtra("displacementId", "30011");
		WearingPartsListActivity parts = Robolectric.buildActivity(WearingPartsListActivity.class, byVin).setup().get();
		PullToRefreshListView list = parts.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 1);
		((Spinner) parts.findViewById(R.id.spinner_one)).setSelection(2); // 博世 makes no filter for this car
		// The spinner change reloads the list, and zero rows confirm that the brand filter applies
		// on top of the same car.
		waitRows(list, 0);

		// Here the car comes from the brand, model, displacement and year keys instead of a VIN.
		Intent chain = new Intent(RuntimeEnvironment.getApplication(), WearingPartsListActivity.class).putExtra("carBrandId", "100")
				.putExtra("model", "101").putExtra("displacement", "1.8T").putExtra("marketYear", "2015").putExtra("displacementId", "1011");
		parts = Robolectric.buildActivity(WearingPartsListActivity.class, chain).setup().get();
		PullToRefreshListView list2 = parts.findViewById(R.id.pull_refresh_listview);
		waitRows(list2, 1);
		assertEquals("博世 空调滤清器 AF0001", ((Ybm9069Response.SpuInfo) rows(list2).getItem(0)).getSpuname());

		// Switching to another category with nothing for this car leads to the empty-result
		// dialog.
		GlobalDataStore.setCatId(10000003L);
		Intent a6 = new Intent(RuntimeEnvironment.getApplication(), WearingPartsListActivity.class).putExtra("carBrandId", "100")
				.putExtra("model", "102").putExtra("displacementId", "1021");
		WearingPartsListActivity none = Robolectric.buildActivity(WearingPartsListActivity.class, a6).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button sets the batch-buy flag and finishes the list, which the next
		// assertion checks.
		waitFor(() -> GlobalDataStore.isBathBuyShow());
		assertTrue(none.isFinishing());
	}
}
