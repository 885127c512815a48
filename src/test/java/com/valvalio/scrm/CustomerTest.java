/*
 * Exercises the SCRM customer screens against the test server's customers and cars tables. The
 * first test searches by plate and by phone, checks the masked phone and the car summary, checks
 * the toast on an empty result, then opens the data screen and checks its car list and how a
 * recycled row behaves. The second fills AddCustomerActivity, lets the VIN lookup fill model and
 * year, returns a photo through receiveResult, and submits twice: first without a plate, which is
 * refused, then with one, which stores the customer and car.
 */
package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.scrm.customer_management.AddCustomerActivity;
import com.valvalio.scrm.customer_management.CustomerDataActivity;
import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.shwsc.R;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends ScrmTestBase {

	/** A plate of the customer's second car finds her; her row opens her data with both cars, the first chosen. */
	@Test
	public void plateFindsCustomerAndOpensHerData() {
		Intent start = new Intent().putExtra("title", "客户资料查询").putExtra("searchType", "1");
		CustomerInquiryActivity inquiry = open(CustomerInquiryActivity.class, start);
		// Before any search the list holds every customer the server keeps with the logged-in user
		// as owner.
		rows(inquiry, server().rows("customers", "owner", "13800000001").size());
		// The lowercase input still finds her. Position 1 is her row (position 0 is the list
		// header), and it shows her first car's plate, not the one searched.
		search(inquiry, "浙c34567");
		ListAdapter rows = rows(inquiry, 1);
		View row = rows.getView(1, null, null);
		assertEquals("139****0022", text(row, R.id.item_phone_num_textview));
		assertEquals("浙C23456", text(row, R.id.car_plate_textview));
		// With two cars the summary gives the first car's brand, model and colour, then the count.
		assertEquals("奥迪 A4L 黑色 等2辆车", text(row, R.id.car_type_textview));
		search(inquiry, "浙Z00000");
		// A search with no match shows this toast and leaves the list with 0 rows.
		waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
		rows(inquiry, 0);

		search(inquiry, "13900000022");
		rows(inquiry, 1);
		clickRow(inquiry, 0);
		Intent data = next(inquiry);
		assertEquals(CustomerDataActivity.class.getName(), data.getComponent().getClassName());
		CustomerDataActivity screen = open(CustomerDataActivity.class, data);
		assertEquals("李梅", text(screen.getWindow().getDecorView(), R.id.name_tv));
		assertEquals("139****0022", text(screen.getWindow().getDecorView(), R.id.phone_tv));
		ListView cars = screen.findViewById(R.id.car_lv);
		assertEquals(2, cars.getAdapter().getCount());
		// A row that a car with a picture hands on to one without keeps the placeholder, however late the picture comes.
		((Ybm9078Response.Car) cars.getAdapter().getItem(0)).setCarUrl(server().image("car-1"));
		// Car 0 gets a picture before its row is bound, and the same view is then rebound for car
		// 1.
		View carRow = cars.getAdapter().getView(0, null, cars);
		cars.getAdapter().getView(1, carRow, cars);
		// The drawable is checked only after appWorkEnded, so a picture load begun for car 0 has
		// had its chance to finish.
		appWorkEnded();
		assertEquals(R.drawable.photo_default,
				shadowOf(((ImageView) carRow.findViewById(R.id.car_img)).getDrawable()).getCreatedFromResId());
		screen.findViewById(R.id.imgbtn_maintenance_record).performClick();
		// The record button passes on the plate of the car chosen by default, the first.
		assertEquals("浙C23456", next(screen).getStringExtra("carNum"));
	}

	/** New customer: the VIN fills the car type; a missing plate is refused; the server keeps customer and car. */
	@Test
	public void addCustomerWithVinLookup() throws Exception {
		AddCustomerActivity add = open(AddCustomerActivity.class, new Intent());
		((EditText) add.findViewById(R.id.name_et)).setText("陈小新");
		((EditText) add.findViewById(R.id.phone_et)).setText("13900000077");
		((EditText) add.findViewById(R.id.vin_et)).setText("lfv3a28k8d3000002");
		// The VIN is typed in lowercase. The lookup fills the model only once its answer arrives,
		// so the test waits for the field to be non-empty.
		add.findViewById(R.id.check_vin_btn).performClick();
		EditText model = add.findViewById(R.id.model_et);
		waitFor(() -> model.getText().length() > 0);
		assertEquals("A4L", model.getText().toString());
		assertEquals("2018", ((EditText) add.findViewById(R.id.year_et)).getText().toString());
		((EditText) add.findViewById(R.id.car_mile_age_et)).setText("12000");
		add.findViewById(R.id.change_car_img_tv).performClick();
		Intent photo = shadowOf(add).getNextStartedActivity();
		assertEquals(PhotoTypeDialog.class.getName(), photo.getComponent().getClassName());
		// The photo type chooser is an activity here; its OK result carries picture("car").
		shadowOf(add).receiveResult(photo, Activity.RESULT_OK, picture("car"));

		add.findViewById(R.id.submit_button).performClick();
		// Name, phone, VIN and mileage are filled but the plate is not, so the save is refused and
		// no customer row is written.
		assertEquals("请完善带星号的车辆必填信息", ShadowToast.getTextOfLatestToast());
		assertNull(server().row("customers", "linkNum", "13900000077"));

		((EditText) add.findViewById(R.id.car_num_et)).setText("浙C77777");
		add.findViewById(R.id.submit_button).performClick();
		// Finishing is the sign that the save answer came back.
		waitFor(add::isFinishing);
		assertEquals("新增客户成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		ObjectNode customer = server().row("customers", "linkNum", "13900000077");
		assertEquals("13800000001", customer.path("owner").asText());
		ObjectNode car = server().row("cars", "carNum", "浙C77777");
		assertEquals(customer.path("customerId").asText(), car.path("customerId").asText());
		assertEquals("2018", car.path("marketYear").asText());
		// displacementId and price were never typed on the screen, yet they are stored with the
		// car.
		assertEquals(1011, car.path("displacementId").asInt());
		assertEquals(12000, car.path("mileage").asInt());
		// The stored car picture is a URL on the local test server.
		assertTrue(car.path("carUrl").asText().startsWith("http://127.0.0.1"));
		assertEquals(260000, car.path("price").asInt());
	}
}
