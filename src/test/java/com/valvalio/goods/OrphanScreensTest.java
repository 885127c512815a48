/*
 * Checks goods screens by chaining them through the intents they start. Each test builds one
 * screen, takes the intent that screen started, and builds the next screen from that same intent,
 * so the extras checked are the ones the app really passes. The screens covered are the series
 * picker feeding GoodListActivity, the tyre wheels feeding TireListActivity, the shop choice list
 * feeding GoodDetailsActivity, and the batch tab's brand picker returning its result to
 * BuyTypeActivity.
 */
package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.BatchBuyFragment;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.BrandSelectListActivity;
import com.valvalio.ui.goods.BuyTypeActivity;
import com.valvalio.ui.goods.ChoiceShopActivity;
import com.valvalio.ui.goods.GoodDetailsActivity;
import com.valvalio.ui.goods.GoodListActivity;
import com.valvalio.ui.goods.GoodTypeListActivity;
import com.valvalio.ui.goods.GoodTypeSelectedActivity;
import com.valvalio.ui.goods.TireListActivity;
import com.valvalio.ui.goods.TireSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Runs under Robolectric; GoodsTest stores the catalog before each test, and these screens read
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest extends GoodsTest {

	/** Brand and series picked in GoodTypeSelectedActivity list that brand's goods of that series by name. */
	@Test
	public void brandAndSeriesListTheirGoods() {
		GoodTypeSelectedActivity pick = Robolectric.buildActivity(GoodTypeSelectedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodTypeSelectedActivity.class).putExtra("name", "轮胎")).setup().get();
		// model_layout must start GoodTypeListActivity; the result it would return is delivered by
		// hand on the next lines.
		pick.findViewById(R.id.model_layout).performClick();
		Intent models = shadowOf(pick).getNextStartedActivity();
		assertEquals(GoodTypeListActivity.class.getName(), models.getComponent().getClassName());
		// A RESULT_OK carrying position 1 acts as the series list's answer; the screen must then
		// show the series at index 1.
		shadowOf(pick).receiveResult(models, Activity.RESULT_OK, new Intent().putExtra("position", 1));
		assertEquals("运动操控", ((TextView) pick.findViewById(R.id.model_textview)).getText().toString());
		pick.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(pick).getNextStartedActivity();

		// GoodListActivity is built from the exact intent next_button started, so the brand and
		// series extras come from the picker, not from the test.
		GoodListActivity goods = Robolectric.buildActivity(GoodListActivity.class, next).setup().get();
		PullToRefreshListView list = goods.findViewById(R.id.pull_refresh_listview);
		// Rows arrive after a load, so the count is awaited; six is the number of seeded goods
		// matching that brand and series.
		waitRows(list, 6);
		// The wrapped adapter inflates row 0 into a throwaway FrameLayout parent, so the row's
		// text can be read without the list being laid out.
		TextView name = rows(list).getView(0, null, new FrameLayout(goods)).findViewById(R.id.item_name_textview);
		assertEquals("米其林 竞驰 195/55R16 V", name.getText().toString());
	}

	/** TireSelectedActivity's wheels open TireListActivity with the tyres of that size. */
	@Test
	public void tyreWheelsListTyresOfThatSize() {
		TireSelectedActivity wheels = Robolectric.buildActivity(TireSelectedActivity.class).setup().get();
		wheels.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(wheels).getNextStartedActivity();
		// With no wheel moved, the tread extra carries the first wheel's starting value, 185.
		assertEquals("185", next.getStringExtra("tread"));

		TireListActivity tyres = Robolectric.buildActivity(TireListActivity.class, next).setup().get();
		PullToRefreshListView list = tyres.findViewById(R.id.pull_refresh_listview);
		// Only one seeded tyre has the size the wheels passed.
		waitRows(list, 1);
	}

	/** ChoiceShopActivity (reads no extras) lists its six sample shops; a row opens GoodDetailsActivity. */
	@Test
	public void choiceShopRowOpensGoodDetails() {
		ChoiceShopActivity shops = open(ChoiceShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoiceShopActivity.class));
		PullToRefreshListView list = shops.findViewById(R.id.pull_refresh_listview);
		// The six shops are counted right after open, without a wait.
		assertEquals(6, count(list));
		View row = rows(list).getView(0, null, new FrameLayout(shops));
		assertEquals("样板车行", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
		assertEquals("￥675.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
		// tapRow adds one for the pull header, so this clicks list position 3, the third shop.
		tapRow(list, 2);
		assertEquals(GoodDetailsActivity.class.getName(), next(shops).getComponent().getClassName());
	}

	/** The batch tab's car_button opens BrandSelectListActivity; the brands checked return as "brandIds" and "brands". */
	@Test
	public void batchTabBrandPickerReturnsCheckedBrands() {
		// The category id is stored before BuyTypeActivity is built.
		GlobalDataStore.setCatId(10000009L);
		BuyTypeActivity buy = Robolectric.buildActivity(BuyTypeActivity.class).setup().get();
		((ViewGroup) buy.findViewById(R.id.title_layout)).getChildAt(1).performClick();
		// Keeps the view of the last BatchBuyFragment found; if there is none, batch stays null
		// and the click on the next line throws.
		View batch = null;
		for (Fragment f : buy.getFragmentManager().getFragments()) {
			batch = f instanceof BatchBuyFragment ? f.getView() : batch;
		}
		batch.findViewById(R.id.car_button).performClick();
		// The picker is started for a result, so its intent is taken from the for-result record
		// and reused below to deliver the answer back.
		Intent toBrands = shadowOf(buy).getNextStartedActivityForResult().intent;
		BrandSelectListActivity picker = open(BrandSelectListActivity.class, toBrands);
		ListView brands = picker.findViewById(R.id.brand_list);
		// The brand list holds the two seeded brands.
		assertEquals(2, brands.getAdapter().getCount());
		View second = brands.getAdapter().getView(1, null, brands);
		assertEquals("博世", ((TextView) second.findViewById(R.id.brand_text)).getText().toString());
		((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
		((CheckBox) brands.getAdapter().getView(0, null, brands).findViewById(R.id.checkbox)).setChecked(true);
		// ok_button puts the checked brands into the result intent: ids under brandIds and the
		// names joined with ", " under brands.
		picker.findViewById(R.id.ok_button).performClick();
		Intent picked = shadowOf(picker).getResultIntent();
		assertEquals(Arrays.asList(20000902, 20000901), picked.getIntegerArrayListExtra("brandIds"));
		assertEquals("博世, 曼牌", picked.getStringExtra("brands"));
		// Handing the picker's own result code and intent back to BuyTypeActivity makes the batch
		// tab show the picked names in select_car_textview.
		shadowOf(buy).receiveResult(toBrands, shadowOf(picker).getResultCode(), picked);
		assertEquals("博世, 曼牌", ((TextView) batch.findViewById(R.id.select_car_textview)).getText().toString());
	}
}
