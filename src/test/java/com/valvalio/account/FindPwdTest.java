/*
 * Drives the forgot-password flow from Login through FindPwdActivity against the test server. An
 * unregistered phone is refused, a registered one gets an SMS code that the server logs, a wrong
 * code is refused, and the right code sets a new password that a fresh Login then uses.
 * restorePassword sets the account's stored password back to the MD5 of 123456 after each test, so
 * other tests can still log in with it.
 */
package com.valvalio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Account;
import com.valvalio.util.Helper;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.pwd.FindPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest extends AccountTest {

	/** Login's "forgot password": an SMS code to the phone, a wrong code refused, then the new password logs in. */
	@Test
	public void resetsPasswordWithSmsCode() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Tapping the forgot-password link starts FindPwdActivity, and that started intent is used
		// to build it.
		login.findViewById(R.id.linear_findpwd).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, open).setup().get();

		type(find, R.id.edit_phones, "13900000099");
		find.findViewById(R.id.btn_yanzheng).performClick();
		waitFor(() -> toasted("该手机号未注册"));

		type(find, R.id.edit_phones, "13800000002");
		find.findViewById(R.id.btn_yanzheng).performClick();
		// linear2 becomes visible only once the code has been sent.
		waitFor(() -> find.findViewById(R.id.linear2).getVisibility() == View.VISIBLE);
		// Reads the code the server issued for this phone straight from the server.
		String code = Account.smsCode(server(), "13800000002");
		assertTrue(server().log.contains("SMS 13800000002 code " + code));

		// Types a code that must differ from the real one: 111111 if the issued code is 000000,
		// otherwise 000000.
		type(find, R.id.edit_yanzhengma, code.equals("000000") ? "111111" : "000000");
		type(find, R.id.edit_newPwd, "newpass1");
		type(find, R.id.edit_newPwdalgin, "newpass1");
		find.findViewById(R.id.btn_findPwd).performClick();
		waitFor(() -> toasted("验证码错误"));

		type(find, R.id.edit_yanzhengma, code);
		find.findViewById(R.id.btn_findPwd).performClick();
		waitFor(find::isFinishing);
		// After a successful reset the screen opens Login and finishes.
		Intent next = shadowOf(find).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());

		Login again = Robolectric.buildActivity(Login.class, next).setup().get();
		type(again, R.id.name_edittext, "13800000002");
		type(again, R.id.password_edittext, "newpass1");
		again.findViewById(R.id.login_button).performClick();
		waitFor(again::isFinishing);
		// Login with the new password records this phone as the logged-in name.
		assertEquals("13800000002", GlobalDataStore.getLoginName());
	}

	@After
	public void restorePassword() {
		server().row("accounts", "loginName", "13800000002").put("pwd", Helper.md5("123456"));
	}
}
