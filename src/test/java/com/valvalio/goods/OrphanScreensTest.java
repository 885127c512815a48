package com.valvalio.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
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

@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest extends GoodsTest {

	/** Job 10: brand and series picked in GoodTypeSelectedActivity list that brand's goods of that series by name. */
	@Test
	public void brandAndSeriesListTheirGoods() {
		GoodTypeSelectedActivity pick = Robolectric.buildActivity(GoodTypeSelectedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodTypeSelectedActivity.class).putExtra("name", "轮胎")).setup().get();
		pick.findViewById(R.id.model_layout).performClick();
		Intent models = shadowOf(pick).getNextStartedActivity();
		assertEquals(GoodTypeListActivity.class.getName(), models.getComponent().getClassName());
		shadowOf(pick).receiveResult(models, Activity.RESULT_OK, new Intent().putExtra("position", 1));
		assertEquals("运动操控", ((TextView) pick.findViewById(R.id.model_textview)).getText().toString());
		pick.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(pick).getNextStartedActivity();

		GoodListActivity goods = Robolectric.buildActivity(GoodListActivity.class, next).setup().get();
		PullToRefreshListView list = goods.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 6);
		TextView name = rows(list).getView(0, null, new FrameLayout(goods)).findViewById(R.id.item_name_textview);
		assertEquals("米其林 竞驰 195/55R16 V", name.getText().toString());
	}

	/** Job 10: TireSelectedActivity's wheels open TireListActivity with the tyres of that size. */
	@Test
	public void tyreWheelsListTyresOfThatSize() {
		TireSelectedActivity wheels = Robolectric.buildActivity(TireSelectedActivity.class).setup().get();
		wheels.findViewById(R.id.next_button).performClick();
		Intent next = shadowOf(wheels).getNextStartedActivity();
		assertEquals("185", next.getStringExtra("tread"));

		TireListActivity tyres = Robolectric.buildActivity(TireListActivity.class, next).setup().get();
		PullToRefreshListView list = tyres.findViewById(R.id.pull_refresh_listview);
		waitRows(list, 1);
	}
}
