/*
 * Tests the shop's marketing activities. It covers the list with status texts, the detail and
 * picture pager, the add form with its date check and publish, publishing from preview, and the
 * customers enrolled in one activity. A shop logs in before each test. activity() writes rows
 * straight into the server's activities table in the shape a published activity is stored, and the
 * tests read them back through the list, detail and enrolment screens. Dates are taken relative to
 * today, so the status checks hold on any day.
 */
package com.valvalio.marketing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaria.mapp.model.rsp.Ybm9088Response;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.scrm.activity_management.ActivityDetailActivity;
import com.valvalio.scrm.activity_management.ActivityListActivity;
import com.valvalio.scrm.activity_management.AddActivityActivity;
import com.valvalio.scrm.activity_management.EnrollCustomerActivity;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Marketing;
import com.valvalio.standin.StandInServer;
import com.valvalio.ui.comm.ImageViewPagerActivity;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Runs under Robolectric; MarketingTestBase supplies the login and screen helpers used here.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest extends MarketingTestBase {

	/**
	 * The logged-in shop; it owns every activity that activity() creates and is expected as owner
	 * of published ones.
	 */
	static final String SHOP = "13800000001";
	/**
	 * The address the form must show prefilled and the detail must show.
	 */
	static final String ADDRESS = "浙江省温州市瑞安市安阳街道万松路1号";

	@Before
	public void login() throws Exception {
		// Every test works as this shop, so the login runs before each one.
		loginShop(SHOP);
	}

	/** The list shows the shop's activities with their status; a row opens its detail and pictures. */
	@Test
	public void listShowsActivitiesAndOpensDetailWithPictures() {
		LocalDate today = LocalDate.now();
		// putArray adds the picUrl array to the new row and returns it, so the two pictures below
		// are stored on that activity.
		ArrayNode pics = activity("春季保养节", today.minusDays(2), today.plusDays(5)).putArray("picUrl");
		pics.add(server().image("ac1"));
		pics.add(server().image("ac2"));
		// An activity from a year ago that ended a week later, so its status must be the ended
		// text.
		activity("去年洗车周", today.minusYears(1), today.minusYears(1).plusDays(7));

		ActivityListActivity list = open(ActivityListActivity.class, new Intent());
		ListView lv = listView(list);
		// waitForRow returns an adapter position that counts the header, so the position is passed
		// to performItemClick as it is.
		int row = waitForRow(lv, "春季保养节");
		assertEquals("进行中", status(lv, row));
		assertEquals("已结束", status(lv, waitForRow(lv, "去年洗车周")));

		lv.performItemClick(null, row, row);
		ActivityDetailActivity detail = open(ActivityDetailActivity.class, next(list));
		assertEquals("春季保养节", text(detail, R.id.ac_name_tv));
		// The detail shows the start and end dates in ISO form, joined by a separator.
		assertEquals(today.minusDays(2) + "至" + today.plusDays(5), text(detail, R.id.ac_time_tv));
		assertEquals("0", text(detail, R.id.enroll_count_tv));
		assertEquals(ADDRESS, text(detail, R.id.ac_address_tv));
		// The right button is hidden on a normal detail; it is used only when the detail is opened
		// as a preview.
		assertEquals(View.GONE, detail.findViewById(R.id.right_button).getVisibility());

		detail.findViewById(R.id.ac_img_iv).performClick();
		Intent pager = next(detail);
		assertEquals(ImageViewPagerActivity.class.getName(), pager.getComponent().getClassName());
		assertArrayEquals(new String[] { server().image("ac1"), server().image("ac2") }, pager.getStringArrayExtra("urls"));
	}

	/** "+" opens the form; the picker refuses an end before the start; publish stores it and the list shows it. */
	@Test
	public void addActivityPublishesAndListShowsIt() throws Exception {
		ActivityListActivity list = open(ActivityListActivity.class, new Intent());
		// Waits for a successful ybm9088 answer, so the list's first load is done before the form
		// opens.
		waitFor(() -> answered("ybm9088 -> 0000") > 0);
		list.findViewById(R.id.right_button).performClick();
		// The form is started for a result; the intent is kept to send the answer back to the list
		// later.
		Intent toForm = shadowOf(list).getNextStartedActivityForResult().intent;
		AddActivityActivity add = open(AddActivityActivity.class, toForm);
		assertEquals(ADDRESS, text(add, R.id.ac_address_et));

		LocalDate today = LocalDate.now();
		fill(add, "会员回馈日", today);
		// An end date one day before the start must be refused with a toast and leave the end
		// field empty.
		pickDate(add, R.id.end_date_et, today.minusDays(1));
		assertEquals("所选时间不能早于活动开始时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.end_date_et));
		pickDate(add, R.id.end_date_et, today.plusDays(10));

		add.findViewById(R.id.img_btn).performClick();
		Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
		// Sends back the picture chooser's result, so the published activity carries one picture.
		shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picture("poster"));
		add.findViewById(R.id.publish_button).performClick();
		// Publishing finishes the form after the server answers, so isFinishing is awaited.
		waitFor(add::isFinishing);
		assertEquals("活动发布成功", ShadowToast.getTextOfLatestToast());

		ObjectNode stored = server().row("activities", "title", "会员回馈日");
		assertEquals(SHOP, stored.path("owner").asText());
		assertEquals(today.plusDays(10).toString(), stored.path("expDateStr").asText());
		assertEquals("免费报名", stored.path("orderSource").asText());
		// Exactly one stored picture url matches the one picture chosen.
		assertEquals(1, stored.path("picUrl").size());

		// Returning RESULT_OK to the list makes it reload, and the new activity must appear with
		// the in-progress status.
		shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);
		ListView lv = listView(list);
		assertEquals("进行中", status(lv, waitForRow(lv, "会员回馈日")));
	}

	/** Preview path: the preview shows the form's activity and its publish button sends it. */
	@Test
	public void previewPublishesTheActivity() {
		AddActivityActivity add = open(AddActivityActivity.class, new Intent());
		LocalDate today = LocalDate.now();
		fill(add, "轮胎团购", today);
		// An end date equal to the start is accepted.
		pickDate(add, R.id.end_date_et, today);
		add.findViewById(R.id.preview_button).performClick();
		Intent toPreview = shadowOf(add).getNextStartedActivityForResult().intent;
		// The preview intent carries type "1", which makes ActivityDetailActivity act as a
		// preview.
		assertEquals("1", toPreview.getStringExtra("type"));

		ActivityDetailActivity preview = open(ActivityDetailActivity.class, toPreview);
		assertEquals("轮胎团购", text(preview, R.id.ac_name_tv));
		// The preview's right button publishes the form's activity and finishes with RESULT_OK.
		preview.findViewById(R.id.right_button).performClick();
		waitFor(preview::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		ObjectNode stored = server().row("activities", "title", "轮胎团购");
		assertEquals(today.toString(), stored.path("effDateStr").asText());
		// With no picture chosen, the stored row has no picUrl field at all.
		assertTrue("no pictures, no picUrl", stored.path("picUrl").isMissingNode());

		shadowOf(add).receiveResult(toPreview, Activity.RESULT_OK, null);
		// Once the preview returns RESULT_OK, the form finishes as well.
		assertTrue(add.isFinishing());
	}

	/** The customers enrolled in THAT activity, counted on its detail; a repeated enrolment is refused. */
	@Test
	public void enrolledCustomersOfOneActivity() throws Exception {
		LocalDate today = LocalDate.now();
		String id = activity("夏日空调检测", today, today.plusDays(3)).path("activityId").asText();
		// A second activity with its own enrolment shows the count is kept per activity: 2, not 3.
		String other = activity("冬季防冻液", today, today.plusDays(3)).path("activityId").asText();
		Marketing.enrol(server(), id, "王先生", "13900000011");
		Marketing.enrol(server(), id, "李女士", "13900000012");
		Marketing.enrol(server(), other, "赵先生", "13900000013");
		try {
			// Enrolling the same name and phone twice in one activity must throw a Refusal with
			// the stored message.
			Marketing.enrol(server(), id, "王先生", "13900000011");
			fail("enrolled twice");
		} catch (StandInServer.Refusal expected) {
			assertEquals("该客户已报名", expected.getMessage());
		}

		ActivityListActivity list = open(ActivityListActivity.class, new Intent());
		ListView lv = listView(list);
		int row = waitForRow(lv, "夏日空调检测");
		lv.performItemClick(null, row, row);
		ActivityDetailActivity detail = open(ActivityDetailActivity.class, next(list));
		// Only this activity's two enrolments are counted.
		assertEquals("2", text(detail, R.id.enroll_count_tv));

		detail.findViewById(R.id.enroll_layout).performClick();
		EnrollCustomerActivity enrolled = open(EnrollCustomerActivity.class, next(detail));
		ListView customers = listView(enrolled);
		// header + 2 enrolments + footer
		waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 4);
		// Position 1 is the first enrolment after the header, in the order the enrolments were
		// made.
		View first = customers.getAdapter().getView(1, null, customers);
		assertEquals("王先生", ((TextView) first.findViewById(R.id.cus_name_tv)).getText().toString());
		assertEquals("13900000011", ((TextView) first.findViewById(R.id.item_phone_num_textview)).getText().toString());

		// An enrolled customer's row opens that activity's detail again.
		customers.performItemClick(first, 1, 0);
		ActivityDetailActivity again = open(ActivityDetailActivity.class, next(enrolled));
		assertEquals("夏日空调检测", text(again, R.id.ac_name_tv));
	}

	/** An activity of the shop, stored as ybm9087 stores one. */
	static ObjectNode activity(String title, LocalDate eff, LocalDate exp) {
		// The row is added to the shared activities table and returned, so callers can add fields
		// such as picUrl.
		ObjectNode row = server().table("activities").addObject();
		// Each activity gets a fresh id with the AC prefix from the server.
		row.put("activityId", server().newId("AC"));
		row.put("owner", SHOP);
		row.put("title", title);
		row.put("effDateStr", eff.toString());
		row.put("expDateStr", exp.toString());
		// The enrolment deadline is set to the end date.
		row.put("orderDeadLineStr", exp.toString());
		row.put("activityAddress", ADDRESS);
		row.put("scope", "全体车主");
		row.put("content", "到店即送");
		row.put("orderSource", "免费报名");
		// Read and share counts start at zero, and the creation time is now, as for a new
		// activity.
		row.put("readCount", 0);
		row.put("shareCount", 0);
		row.put("createtime", System.currentTimeMillis());
		return row;
	}

	/** Fills the form's text fields and start and deadline dates (the end date is left to the test). */
	static void fill(AddActivityActivity add, String title, LocalDate start) {
		((TextView) add.findViewById(R.id.ac_name_et)).setText(title);
		((TextView) add.findViewById(R.id.ac_scope_et)).setText("全体车主");
		((TextView) add.findViewById(R.id.enroll_type_et)).setText("免费报名");
		((TextView) add.findViewById(R.id.ac_content_et)).setText("到店即送");
		// The start date and the enrolment deadline are both set to the start day, so any end date
		// on or after it is accepted.
		pickDate(add, R.id.start_date_et, start);
		pickDate(add, R.id.enroll_end_date_et, start);
	}

	static ListView listView(Activity activity) {
		// The pull list's inner ListView, whose adapter includes the header and footer.
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
	}

	/** Waits until the list holds the activity and returns its position (header included). */
	static int waitForRow(ListView lv, String title) {
		// A one-element array lets the lambda report the position; it stays -1 until a match is
		// found.
		int[] pos = { -1 };
		waitFor(() -> {
			// The adapter is checked on every pass because it may not be set yet.
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
				Object item = lv.getAdapter().getItem(i);
				// Only activity items are compared, so the header, the footer and any other item
				// are skipped.
				if (item instanceof Ybm9088Response.Activity && title.equals(((Ybm9088Response.Activity) item).getTitle())) {
					pos[0] = i;
					return true;
				}
			}
			return false;
		});
		return pos[0];
	}

	static String status(ListView lv, int position) {
		// Inflates the row at that position with no recycled view and reads its status text.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.ac_status_tv)).getText().toString();
	}

}
