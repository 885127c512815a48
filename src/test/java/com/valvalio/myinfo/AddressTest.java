/*
 * Tests receiving addresses for one user whose server rows are reset before each test. That user
 * starts with a single default address. One test adds a second default through the form: the first
 * phone number is refused and the second is accepted. The other test edits the existing row
 * through the change screen and deletes it with a leftward swipe. The server rows are checked
 * after each step, and the list is checked once it reloads.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.db.DBManager;
import com.valvalio.shwsc.R;
import com.valvalio.ui.myinfo.AddressAddActivity;
import com.valvalio.ui.myinfo.AddressChange;
import com.valvalio.ui.myinfo.AddressListActivity;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends FromMyTab {
	/**
	 * The user's own login, which also serves as the seeded contact phone.
	 */
	private static final String USER = "13800000003";

	@Before
	public void areaDatabase() {
		// The launcher copies the area database at first start; these tests open the screens directly.
		new DBManager().createDb(RuntimeEnvironment.getApplication());
		// Its own user with one default address, so other tests' addresses don't matter.
		ArrayNode table = server().table("addresses");
		// Holds the table's lock while rewriting it, so that code locking the same node never sees
		// the user's rows half removed.
		synchronized (table) {
			// Removes rows walking backwards, so each removal does not shift the indexes that are
			// still to be visited.
			for (int i = table.size() - 1; i >= 0; i--) {
				if (USER.equals(table.get(i).path("buyer").asText())) {
					table.remove(i);
				}
			}
			ObjectNode a = table.addObject();
			a.put("receivecode", server().newId("A"));
			a.put("buyer", USER);
			a.put("contactname", "赵老板");
			a.put("contactphone", "13800000003");
			a.put("provincecode", "330000");
			a.put("citycode", "330300");
			a.put("countrycode", "330302");
			a.put("chnladdress", "车站大道8号");
			a.put("postcode", "325000");
			// A usingflag of "1" marks this address as the default.
			a.put("usingflag", "1");
		}
		loginAs(USER);
	}

	private static AddressListActivity openList() {
		Intent intent = clickOn(openMyTab(), R.id.receiver_address_btn);
		AddressListActivity list = open(AddressListActivity.class, intent);
		ListView rows = list.findViewById(R.id.listview);
		// The list is returned only after the seeded address has loaded, so tests can use row 0
		// straight away.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return list;
	}

	private static List<ObjectNode> addresses() {
		// Rows come back in table order, so index 0 is the seeded address and index 1 is the one
		// added later.
		return server().rows("addresses", "buyer", USER);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** "+" → a new default address; a phone MatcherUtil rejects is refused first. The list shows it first. */
	@Test
	public void addDefaultAddress() {
		AddressListActivity list = openList();
		list.findViewById(R.id.right_button).performClick();
		AddressAddActivity add = open(AddressAddActivity.class, next(list));
		type(add, R.id.receive_name_edittext, "李四");
		type(add, R.id.phone_edittext, "14712345678");
		type(add, R.id.postalcode_edittext, "325000");
		type(add, R.id.address_edittext, "车站大道100号");
		add.findViewById(R.id.address).performClick();
		// Pressing finish in the area dialog accepts the area it opens with.
		ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
		add.findViewById(R.id.submit_button).performClick();
		// The 147 number is refused with the phone hint, and no row is added: the count stays at
		// 1.
		assertEquals(add.getString(R.string.hint_telephone_num), ShadowToast.getTextOfLatestToast());
		assertEquals(1, addresses().size());

		type(add, R.id.phone_edittext, "13912345678");
		add.findViewById(R.id.submit_button).performClick();
		waitFor(add::isFinishing);
		assertEquals(2, addresses().size());
		ObjectNode added = addresses().get(1);
		assertEquals("李四", added.get("contactname").asText());
		assertEquals("1", added.get("usingflag").asText());
		// The new address becomes the default, and the old one flips to "0".
		assertEquals("0", addresses().get(0).get("usingflag").asText());

		// Delivers RESULT_OK for the add screen by hand, which is expected to make the list
		// reload, with the new default first.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		ListView rows = list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("李四", ((TextView) first.findViewById(R.id.receive_name_textview)).getText().toString());
	}

	/** A row opens AddressChange (ybm9057 "1"); the slide-delete button removes the row (ybm9057 "2"). */
	@Test
	public void editThenSlideDelete() {
		AddressListActivity list = openList();
		ListView rows = list.findViewById(R.id.listview);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AddressChange change = open(AddressChange.class, next(list));
		type(change, R.id.receive_name_edittext, "王经理");
		change.findViewById(R.id.right_button).performClick();
		waitFor(() -> "王经理".equals(addresses().get(0).get("contactname").asText()));
		// The edited row keeps its default flag.
		assertEquals("1", addresses().get(0).get("usingflag").asText());

		View row = rows.getChildAt(0);
		// The swipe runs along the row's vertical centre: it starts at x 200, moves to 100 and
		// lifts at 60, a 140-pixel drag to the left, with events 50 ms apart.
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, y, 0));
		PopupWindow delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(delete.isShowing());
		// Clicking the popup's content view is the delete button. It is expected to empty both the
		// server rows and the list.
		delete.getContentView().performClick();
		waitFor(() -> addresses().isEmpty());
		waitFor(() -> rows.getAdapter().getCount() == 0);
	}
}
