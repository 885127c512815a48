/*
 * Tests both registration forms against the test server. registersRepairShop fills in
 * RegisterSimple, reached from Login, with an SMS code and its countdown, typed shop fields, the
 * three-level region dialog, four single-choice pickers, a location through MapActivity and a
 * camera photo, then checks the shop and account rows the server stored. registersUserAccount
 * fills in FixRegistActivity with type 2, picks a province, submits, and logs in as the new
 * account. The helpers drive sub-screens by building each started activity from its intent and
 * passing its result back to the form with receiveResult.
 */
package com.valvalio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvalio.data.Area;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Account;
import com.valvalio.util.Helper;
import com.valvalio.ui.comm.ActivitySingleSelect;
import com.valvalio.ui.comm.ViewImageActivity;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.map.MapActivity;
import com.valvalio.ui.register.FixRegistActivity;
import com.valvalio.ui.register.RegisterSimple;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTest {

	/**
	 * Login's "注册": a repair shop with code, region, pickers, location and a photo; the server keeps the
	 * shop and opens an account for the phone whose first password it assigns.
	 */
	@Test
	public void registersRepairShop() throws Exception {
		// External storage is marked mounted before any screen of this test is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.linear_register).performClick();
		RegisterSimple rs = Robolectric.buildActivity(RegisterSimple.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		rs.findViewById(R.id.repair_linearyout_getcheckCode).performClick();
		// Without a user code, the code button answers at once with a prompt toast, so no wait is
		// needed.
		assertTrue(toasted(rs.getString(R.string.toast_input_usercode)));
		type(rs, R.id.repair_edit_usercode, "13900000031");
		rs.findViewById(R.id.repair_linearyout_getcheckCode).performClick();
		// The toast text has spaces before the number exactly as the form builds it.
		waitFor(() -> toasted("验证码已发送至      13900000031"));
		// The countdown is run to its end before moving on, so the button is clickable again.
		countdownRunsOut(rs, R.id.repair_text_getcheckCode);
		assertTrue(rs.findViewById(R.id.repair_linearyout_getcheckCode).isClickable());
		// Types the code the server issued for this phone.
		type(rs, R.id.repair_edit_checkCode, Account.smsCode(server(), "13900000031"));
		type(rs, R.id.repair_edit_registman, "李师傅");
		type(rs, R.id.repair_edit_username, "瑞安新村汽车修理厂");
		type(rs, R.id.repair_edit_shortname, "新村汽修");
		type(rs, R.id.repair_edit_mobilePhones, "13900000032");
		type(rs, R.id.repair_edit_code, "330302000123");
		type(rs, R.id.repair_edit_business, "大众 丰田");
		type(rs, R.id.repair_servicephones, "0577-88000000");

		rs.findViewById(R.id.repair_btn_belong).performClick();
		Dialog belong = ShadowDialog.getLatestDialog();
		// Each level's named row is tapped, then that level's next button. On the province page
		// that button has the id dialog_button_cancel.
		pick(belong, R.id.repair_provincelist, "浙江省", R.id.dialog_button_cancel);
		pick(belong, R.id.repair_citylist, "温州市", R.id.next_btn2);
		pick(belong, R.id.repair_countylist, "鹿城区", R.id.next_btn3);
		// The three picked names show joined with >.
		assertEquals("浙江省>温州市>鹿城区", text(rs, R.id.repair_edit_belong));

		// Picker rows are zero-based positions in the picker's list.
		choose(rs, R.id.repair_edit_workers, 2);
		choose(rs, R.id.repair_edit_area, 1);
		choose(rs, R.id.repair_edit_peoples, 1);
		choose(rs, R.id.repair_edit_busiYear, 2);
		// Row 2 of the workers picker reads 3个, and the server stores 3 for it.
		assertEquals("3个", text(rs, R.id.repair_edit_workers));

		// the location service has a fix (HomeFragment starts it); the map screen returns it
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// A GPS location at longitude 120.63 and latitude 28.0 is simulated, with the permission
		// granted and the provider enabled.
		LocationManager lm = (LocationManager) rs.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(120.63);
		fix.setLatitude(28.0);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
		// LBSUtils is started here directly, and the wait holds until it reports a location.
		new LBSUtils().start();
		waitFor(() -> LBSUtils.getLbs() != null);
		rs.findViewById(R.id.supplier_text_lbs_axis).performClick();
		Intent mapIntent = shadowOf(rs).getNextStartedActivity();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
		type(map, R.id.map_keyword, "鹿城区车站大道100号");
		map.findViewById(R.id.map_btn_add).performClick();
		// The map screen's result code and intent go back to the form, which shows the coordinates
		// as longitude,latitude and takes the typed address.
		shadowOf(rs).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals("120.63,28.0", text(rs, R.id.supplier_text_lbs_axis));
		assertEquals("鹿城区车站大道100号", text(rs, R.id.repair_edit_address));

		// a photo from the camera, then viewed
		menu(rs, R.id.repair_imageview1, 2);
		Intent camera = shadowOf(rs).getNextStartedActivity();
		// The camera intent names its output file. The test creates its directory and writes a 40
		// by 30 JPEG there, as the camera would, before returning RESULT_OK.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(rs).receiveResult(camera, Activity.RESULT_OK, null);
		// The next photo slot shows once the first slot holds a picture.
		assertEquals(View.VISIBLE, rs.findViewById(R.id.repair_imageview2).getVisibility());
		// Row 4 opens the photo in ViewImageActivity, whose image view must then have a drawable.
		menu(rs, R.id.repair_imageview1, 4);
		ViewImageActivity view = Robolectric.buildActivity(ViewImageActivity.class, shadowOf(rs).getNextStartedActivity())
				.setup().get();
		assertNotNull(((ImageView) view.findViewById(R.id.image)).getDrawable());

		rs.findViewById(R.id.repair_submit).performClick();
		// Submitting uploads and registers off the main thread, and the form finishes when the
		// server has accepted it.
		waitFor(rs::isFinishing);
		assertTrue(toasted(rs.getString(R.string.toast_input_submitsucess)));
		// The stored shop holds the typed name, county code 330302, the map coordinates, the
		// worker count from the picker, and a photo1 URL on the local server.
		ObjectNode shop = server().row("repairshops", "usercode", "13900000031");
		assertEquals("瑞安新村汽车修理厂", shop.get("username").getTextValue());
		assertEquals("330302", shop.get("countycode").getTextValue());
		assertEquals("120.63,28.0", shop.get("lbs").getTextValue());
		assertEquals("3", shop.get("workers").getTextValue());
		assertTrue(shop.get("photo1").getTextValue().startsWith("http://127.0.0.1:"));
		// The account opened for the phone shares the shop's busicode, is flagged to change its
		// password, and stores the MD5 of the first password the server assigned.
		ObjectNode account = server().row("accounts", "loginName", "13900000031");
		assertEquals(shop.get("busicode").getTextValue(), account.get("busicode").getTextValue());
		assertEquals("true", account.get("changePwdFlag").getTextValue());
		assertEquals(Helper.md5(Account.firstPassword(server(), "13900000031")), account.get("pwd").getTextValue());
	}

	/** HomeFragment's "新增用户认证" (type "2"): code, region, password; the new account then logs in. */
	@Test
	public void registersUserAccount() {
		FixRegistActivity fr = Robolectric.buildActivity(FixRegistActivity.class, new Intent().putExtra("type", "2"))
				.setup().get();
		// Submitting before asking for a code is refused with a toast.
		fr.findViewById(R.id.commit).performClick();
		assertTrue(toasted("请先获取验证码"));
		type(fr, R.id.phone_edit_text, "13900000041");
		fr.findViewById(R.id.verify).performClick();
		waitFor(() -> toasted("验证码已发送至      13900000041"));
		// The countdown ends here too, so none of its posts reach the next test.
		countdownRunsOut(fr, R.id.time_text);
		type(fr, R.id.verify_edit_text, Account.smsCode(server(), "13900000041"));
		type(fr, R.id.login_name_edit_text, "13900000041");
		type(fr, R.id.password_edit_text, "pass1234");
		type(fr, R.id.pwd_sure_edit_text, "pass1234");
		type(fr, R.id.detail_address_editText, "西湖区文三路100号");

		fr.findViewById(R.id.address).performClick();
		Dialog region = ShadowDialog.getLatestDialog();
		region.findViewById(R.id.province_btn).performClick();
		AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(provinces).getItems();
		// The province dialog is a list of items, and the row named 浙江省 is clicked by its index.
		for (int i = 0; i < items.length; i++) {
			if ("浙江省".equals(items[i].toString())) {
				shadowOf(provinces).clickOnItem(i);
			}
		}
		region.findViewById(R.id.finish).performClick();
		// The address reads 浙江省杭州市上城区 even though only the province was tapped.
		assertEquals("浙江省杭州市上城区", text(fr, R.id.address));

		fr.findViewById(R.id.commit).performClick();
		waitFor(fr::isFinishing);
		ObjectNode account = server().row("accounts", "loginName", "13900000041");
		// The server keeps the type given in the intent and stores county code 330102.
		assertEquals("2", account.get("usertype").getTextValue());
		assertEquals("330102", account.get("countycode").getTextValue());

		// A fresh Login with the typed password proves the account can log in.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.name_edittext, "13900000041");
		type(login, R.id.password_edittext, "pass1234");
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
	}


	/**
	 * The code button counts down (CountDown, a thread that posts each second for 59 s); brought to its last
	 * second, it runs out and the button reads 获取验证码 again, so no post of it outlives the test.
	 */
	private static void countdownRunsOut(Activity form, int labelId) {
		// First waits for the label to change from 获取验证码, which shows the countdown has started.
		waitFor(() -> !"获取验证码".equals(text(form, labelId).trim()));
		// Sets the form's field i to 1, so the countdown reaches its last second and ends on the
		// next tick instead of after 59 seconds.
		ReflectionHelpers.setField(form, "i", 1);
		// Once the label reads 获取验证码 again, the countdown thread has posted its last update.
		waitFor(() -> "获取验证码".equals(text(form, labelId).trim()));
	}

	/** Taps the named row of a region list, then the dialog's next button. */
	private static void pick(Dialog dialog, int listId, String name, int nextId) {
		ListView list = dialog.findViewById(listId);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are matched by area name, and the click goes through the ListView so its
			// item-click listener runs, with a null view and the row index as both position and
			// id.
			if (name.equals(((Area) adapter.getItem(i)).getAreaName())) {
				list.performItemClick(null, i, i);
			}
		}
		// The next button is pressed even when no row matched, so a missing name leaves the
		// dialog's selection unchanged.
		dialog.findViewById(nextId).performClick();
	}

	/** Opens a picker from the field and taps its row; the picker's answer goes back to the form. */
	private static void choose(Activity form, int fieldId, int row) {
		form.findViewById(fieldId).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		// The picker is built from the intent the field started, one row is clicked, and its
		// result code and intent go back to the form.
		ActivitySingleSelect select = Robolectric.buildActivity(ActivitySingleSelect.class, open).setup().get();
		((ListView) select.findViewById(R.id.lvContact)).performItemClick(null, row, row);
		shadowOf(form).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** Taps a photo slot and the row of its menu (1 gallery, 2 camera, 3 delete, 4 view). */
	private static void menu(Activity form, int slotId, int row) {
		form.findViewById(slotId).performClick();
		// Idling lets the menu dialog that the tap opens show before it is fetched as the latest
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, row, row);
	}
}
