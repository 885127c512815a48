/*
 * Checks the 我 tab in both login states. Logged out, the menu table and exit are hidden and
 * login_or_register starts Login. Logged in, the login name is shown and each menu row starts its
 * own screen.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvalio.me.part.SellerCollect;
import com.valvalio.shwsc.R;
import com.valvalio.ui.login.InfoSet;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.myinfo.AboutUsActivity;
import com.valvalio.ui.myinfo.AddressListActivity;
import com.valvalio.ui.myinfo.CouponBoundActivity;
import com.valvalio.ui.myinfo.MyWalletActivity;
import com.valvalio.ui.pwd.ChangePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoPageTest extends FromMyTab {

	/** Logged out, the 我 tab offers only 登录/注册, which opens Login. */
	@Test
	public void loggedOutOffersLogin() {
		MainTab main = openMyTab();
		// Both the menu table and the exit button must be GONE while logged out, not merely
		// invisible.
		assertEquals(View.GONE, main.findViewById(R.id.table).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
		assertEquals(Login.class.getName(), clickOn(main, R.id.login_or_register).getComponent().getClassName());
	}

	/** Logged in, it shows the login name and each row opens its screen (browse mode where a mode exists). */
	@Test
	public void loggedInShowsNameAndRowsOpenTheirScreens() {
		loginAs("13800000001");
		MainTab main = openMyTab();
		assertEquals(View.GONE, main.findViewById(R.id.login_or_register).getVisibility());
		assertEquals("13800000001", ((TextView) main.findViewById(R.id.name_edit)).getText().toString());
		// rows and screens are parallel arrays, so entry i of one must match entry i of the other.
		// A row added to one needs its screen at the same index in the other.
		int[] rows = { R.id.my_wallet, R.id.coupon_button, R.id.collection, R.id.receiver_address_btn,
				R.id.change_pwd, R.id.about_us, R.id.setting };
		Class<?>[] screens = { MyWalletActivity.class, CouponBoundActivity.class, SellerCollect.class,
				AddressListActivity.class, ChangePwdActivity.class, AboutUsActivity.class, InfoSet.class };
		for (int i = 0; i < rows.length; i++) {
			Intent next = clickOn(main, rows[i]);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only these two screens are checked for a mode extra. The default of -1 makes a
			// missing extra fail, and 0 is browse mode, whereas the checkout picker opens
			// AddressListActivity with flag 1.
			if (screens[i] == SellerCollect.class) {
				assertEquals(0, next.getIntExtra("enterFlag", -1));
			} else if (screens[i] == AddressListActivity.class) {
				assertEquals(0, next.getIntExtra("flag", -1));
			}
		}
	}
}
