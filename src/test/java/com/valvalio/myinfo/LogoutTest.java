/*
 * Logs a user in, taps exit on the 我 tab and checks that the session data and the auto-login flag
 * are cleared and the first tab is shown. It then checks that the login-gated tabs route to Login.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RadioGroup;

import com.valvalio.comm.TabHost;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.data.UserConfig;
import com.valvalio.shwsc.R;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.main.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends FromMyTab {

	/** 退出登录 forgets the session and the user, stops auto login, goes to tab 0; the gated tabs ask for a login again. */
	@Test
	public void exitLogsOutAndGatedTabsAskForLogin() {
		loginAs("13800000001");
		MainTab main = openMyTab();
		// Auto login is switched on first, so reading "0" after exit proves that exit reset it.
		new UserConfig(main).set(UserConfig.IS_AUTO_LOGIN, "1");
		main.findViewById(R.id.exit).performClick();

		assertFalse(GlobalDataStore.isLogin());
		assertNull(GlobalDataStore.getLoginName());
		assertNull(GlobalDataStore.getUserType());
		assertNull(GlobalDataStore.getmDetailField());
		assertEquals("0", new UserConfig(main).get(UserConfig.IS_AUTO_LOGIN));
		TabHost tabs = main.findViewById(R.id.tab);
		assertEquals(0, tabs.getCurrentTab());

		// Tabs 1, 2 and 4 are the gated ones; while logged out, each click must start Login.
		for (int gated : new int[] { 1, 2, 4 }) {
			((RadioGroup) main.findViewById(R.id.title_layout)).getChildAt(gated).performClick();
			assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
		}
		// Back on tab 3, the logged-out 我 page offers 登录/注册 again.
		tabs.performTab(3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_or_register).getVisibility());
	}
}
