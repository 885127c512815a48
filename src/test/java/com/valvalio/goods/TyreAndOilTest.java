package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.calvaria.mapp.model.rsp.Ybm9017Response;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.BuyTypeActivity;
import com.valvalio.ui.goods.EngineOilListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TyreAndOilTest extends GoodsTest {

	/** The three wheels' values go to the tyre list, which keeps the size when the brand changes. */
	@Test
	public void tyreSizeListsMatchingTyresAcrossBrandChanges() {
		GlobalDataStore.setCatId(10000001L);
		BuyTypeActivity buy = Robolectric.buildActivity(BuyTypeActivity.class).setup().get();
		waitFor(() -> buy.findViewById(R.id.wheel1) != null);
		buy.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(buy).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("modtype"));
		assertEquals("185/55/15", next.getStringExtra("tread") + "/" + next.getStringExtra("flatratio") + "/" + next.getStringExtra("inradium"));

		EngineOilListActivity tyres = Robolectric.buildActivity(EngineOilListActivity.class, next).setup().get();
		PullToRefreshListView list = tyres.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 1);
		assertEquals("米其林 竞驰 185/55R15 V", ((Ybm9017Response.SpuInfo) rows(list).getItem(0)).getSpuname());
		Spinner brand = tyres.findViewById(R.id.spinner_one);
		brand.setSelection(2); // 普利司通 has no tyre of that size
		waitRows(list, 0);
		brand.setSelection(1); // 米其林: the same one tyre, not every 米其林 tyre
		waitRows(list, 1);
	}

	/** The petrol oil tile's list narrows by viscosity and level from the catalog's properties. */
	@Test
	public void oilListFiltersByViscosityAndLevel() {
		Intent tile = new Intent(RuntimeEnvironment.getApplication(), EngineOilListActivity.class).putExtra("modtype", "2");
		EngineOilListActivity oils = Robolectric.buildActivity(EngineOilListActivity.class, tile).setup().get();
		PullToRefreshListView list = oils.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 2);
		((Spinner) oils.findViewById(R.id.spinner_two)).setSelection(1); // 0W-20
		waitFor(() -> count(list) == 1 && "美孚 1号 0W-20 SN 4L".equals(((Ybm9017Response.SpuInfo) rows(list).getItem(0)).getSpuname()));
		((Spinner) oils.findViewById(R.id.spinner_three)).setSelection(2); // SM: none
		waitRows(list, 0);
	}
}
