package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.demand.CarIconSelectActivity;
import com.valvalio.ui.demand.DemandPublishActivity;
import com.valvalio.ui.ehicletypeselect.EhicleTypeActivity;
import com.valvalio.ui.ehicletypeselect.EhicleTypeDetailListActivity;
import com.valvalio.ui.main.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CarPickTest extends DemandFixture {

	/**
	 * Home → brand icon 奥迪 → car button → model A4L → 1.8T 2015款: the publish screen shows the car; or by VIN.
	 * A brand beyond the first few (保时捷) has its car too, and ybm9038 takes a demand for it.
	 */
	@Test
	public void brandModelAndYearOrVinGiveTheCar() throws Exception {
		loginAs("13800000001");
		MainTab main = startApp();
		DemandPublishActivity publish = pickCar(main, 5, "100", "奥迪/A4L");
		assertEquals("奥迪/A4L/1.8T/2015款", ((TextView) publish.findViewById(R.id.select_car_textview)).getText().toString());

		// The VIN way: a VIN of the wrong length is refused before anything is sent.
		long lookups = answered("ybm9048");
		((TextView) publish.findViewById(R.id.vin_actv)).setText("LSVAB1234");
		publish.findViewById(R.id.vin_button).performClick();
		waitFor(() -> true);
		assertEquals("请输入正确的VIN码", ShadowToast.getTextOfLatestToast());
		assertEquals(lookups, answered("ybm9048"));
		// A known VIN (typed in lower case) gives its car.
		((TextView) publish.findViewById(R.id.vin_actv)).setText("lsvam4187c2000001");
		publish.findViewById(R.id.vin_button).performClick();
		TextView car = publish.findViewById(R.id.select_car_textview);
		waitFor(() -> car.getText().toString().equals("大众 朗逸 1.4T 2015款"));

		DemandPublishActivity porsche = pickCar(main, 4, "900", "保时捷/Cayenne");
		assertEquals("保时捷/Cayenne/3.0T/2018款", ((TextView) porsche.findViewById(R.id.select_car_textview)).getText().toString());
		String reqid = published(ReflectionHelpers.<String>getField(porsche, "mVechiletypeSelected"));
		assertEquals("保时捷/Cayenne/3.0T", server().row("demands", "reqid", reqid).path("cartext").asText());
	}

	/** From home, the brand icon at the position, then the brand's first model and its first displacement and year. */
	private static DemandPublishActivity pickCar(MainTab main, int icon, String brandId, String model) {
		main.findViewById(R.id.demand_publish_layout).performClick();
		Intent icons = shadowOf(main).getNextStartedActivity();
		CarIconSelectActivity select = Robolectric.buildActivity(CarIconSelectActivity.class, icons).setup().get();
		GridView grid = select.findViewById(R.id.car_icon_gv);
		shadowOf(grid).populateItems();
		grid.performItemClick(null, icon, icon);
		Intent toPublish = shadowOf(select).getNextStartedActivity();
		assertEquals(brandId, toPublish.getStringExtra("brandId"));

		DemandPublishActivity publish = Robolectric.buildActivity(DemandPublishActivity.class, toPublish).setup().get();
		publish.findViewById(R.id.car_button).performClick();
		Intent toModels = shadowOf(publish).getNextStartedActivityForResult().intent;
		EhicleTypeActivity models = Robolectric.buildActivity(EhicleTypeActivity.class, toModels).setup().get();
		ExpandableListView brands = models.findViewById(R.id.detail_listview);
		assertEquals("only the chosen brand", 1, brands.getExpandableListAdapter().getGroupCount());
		brands.expandGroup(0);
		shadowOf(brands).populateItems();
		brands.performItemClick(null, 1, 0); // the brand's first model
		Intent toYears = shadowOf(models).getNextStartedActivityForResult().intent;
		assertEquals(model, toYears.getStringExtra("ehicleType"));

		EhicleTypeDetailListActivity years = Robolectric.buildActivity(EhicleTypeDetailListActivity.class, toYears).setup().get();
		ExpandableListView displacements = years.findViewById(R.id.detail_listview);
		displacements.expandGroup(0);
		shadowOf(displacements).populateItems();
		displacements.performItemClick(null, 1, 0); // its first displacement and year
		shadowOf(models).receiveResult(toYears, Activity.RESULT_OK, shadowOf(years).getResultIntent());
		shadowOf(publish).receiveResult(toModels, Activity.RESULT_OK, shadowOf(models).getResultIntent());
		return publish;
	}
}
