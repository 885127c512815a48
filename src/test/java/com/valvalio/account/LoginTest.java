/*
 * Tests Login and ChangePwdActivity against the test server. It covers password login with the
 * session and profile it leaves behind, auto login from a remembered password, the forced change
 * of a server-assigned password, and the switch to Login when a call that needs a session is sent
 * without one. Each test starts logged out through AppTest's setup. The forced-change test
 * rewrites account 13800000003 on the server, so restoreForcedAccount puts its password and change
 * flag back after every test.
 */
package com.valvalio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.framework.net.JsonService;
import com.valvalio.shwsc.R;
import com.valvalio.util.Helper;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.pwd.ChangePwdActivity;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTest {

	/** A wrong password is refused with the server's message; the right one logs in and Login closes. */
	@Test
	public void logsInWithNameAndPassword() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.name_edittext, "13800000001");
		type(login, R.id.password_edittext, "654321");
		login.findViewById(R.id.login_button).performClick();
		// A wrong password shows the server's toast and leaves the app logged out.
		waitFor(() -> toasted("密码错误"));
		assertFalse(GlobalDataStore.isLogin());

		type(login, R.id.password_edittext, "123456");
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		// On success Login reports RESULT_OK to its caller and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(GlobalDataStore.isLogin());
		// On the server, the session id the app now sends maps to the name that logged in.
		assertEquals("13800000001", server().sessions.get(JsonService.getSessionId()));
		// ybm9030 came back on the session cookie
		assertEquals("13800000001", GlobalDataStore.getmDetailField().getMobilePhone());
		// The system parameters loaded after login are reachable by key.
		assertEquals("0", GlobalDataStore.getSysParamList().get("SYS.TEST_FLAG").getValue());
	}

	/** With auto login checked, opening Login again logs in by itself with the remembered password. */
	@Test
	public void autoLoginRemembersThePassword() {
		ActivityController<Login> first = Robolectric.buildActivity(Login.class).setup();
		type(first.get(), R.id.name_edittext, "13800000001");
		type(first.get(), R.id.password_edittext, "123456");
		((CheckBox) first.get().findViewById(R.id.auto_login_checkbox)).setChecked(true);
		// The first Login goes through its whole teardown before the second opens. The check below
		// shows that ticking auto login also ticked remember password.
		first.pause().stop().destroy();
		assertTrue(((CheckBox) first.get().findViewById(R.id.remember_pwd_checkbox)).isChecked());

		Login again = Robolectric.buildActivity(Login.class).setup().get();
		// The second Login finishes with no typing or click, which means it logged in on its own.
		waitFor(again::isFinishing);
		assertTrue(GlobalDataStore.isLogin());
	}

	/** A password the server assigned must be changed at once; the wrong old password is refused. */
	@Test
	public void firstLoginForcesPasswordChange() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.name_edittext, "13800000003");
		type(login, R.id.password_edittext, "123456");
		login.findViewById(R.id.login_button).performClick();
		// This account's password must be changed, so login shows an alert whose positive button
		// starts ChangePwdActivity.
		press(alert("为了您的账户安全，请先修改密码"), AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(ChangePwdActivity.class.getName(), open.getComponent().getClassName());

		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, open).setup().get();
		type(change, R.id.edit_oldPwd, "111111");
		type(change, R.id.edit_newPwd, "abc12345");
		type(change, R.id.edit_newPwdalgin, "abc12345");
		change.findViewById(R.id.btn_changePwd).performClick();
		waitFor(() -> toasted("原密码不正确"));

		type(change, R.id.edit_oldPwd, "123456");
		change.findViewById(R.id.btn_changePwd).performClick();
		press(alert("密码修改成功"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(change.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		// The result is handed back by hand, and receiving RESULT_OK makes Login finish too.
		shadowOf(login).receiveResult(open, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		ObjectNode account = server().row("accounts", "loginName", "13800000003");
		// The server now stores the MD5 of the new password and has cleared the change flag.
		assertEquals(Helper.md5("abc12345"), account.get("pwd").getTextValue());
		assertEquals("false", account.get("changePwdFlag").getTextValue());
	}

	/** A call that needs a login, sent without a session, gets "0001": the app opens Login. */
	@Test
	public void unknownSessionOpensLogin() {
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		// The device reports ChangePwdActivity as the top of the task, which the app checks on a
		// 0001 answer before it opens Login.
		topOfTask(change, ChangePwdActivity.class);
		type(change, R.id.edit_oldPwd, "123456");
		type(change, R.id.edit_newPwd, "abc12345");
		type(change, R.id.edit_newPwdalgin, "abc12345");
		// No session is set, because the test starts logged out, so this request gets 0001.
		change.findViewById(R.id.btn_changePwd).performClick();
		waitFor(change::isFinishing);
		assertEquals(Login.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void restoreForcedAccount() {
		ObjectNode account = server().row("accounts", "loginName", "13800000003");
		account.put("pwd", Helper.md5("123456"));
		account.put("changePwdFlag", "true");
	}
}
