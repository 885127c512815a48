/*
 * Drives the sub-account screens from the 我 tab. The owner toggles a sub-account off and on
 * through NoUseAccount, and the server's accounts table follows. A user who does not own that
 * sub-account is refused by the server.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.me.part.AccountManger;
import com.valvalio.me.part.NoUseAccount;
import com.valvalio.shwsc.R;
import com.calvaria.mapp.model.rsp.Ybm9031Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends FromMyTab {

	/**
	 * Server-side status of sub-account 13800000002, the one both tests act on.
	 */
	private static String status() {
		return server().row("accounts", "loginName", "13800000002").get("status").asText();
	}

	/** 账号管理 lists the sub-account; 停用 disables it, the list reloads, and 启用 enables it again. */
	@Test
	public void disableAndEnableSubAccount() {
		loginAs("13800000001");
		AccountManger manager = open(AccountManger.class, clickOn(openMyTab(), R.id.account_manager));
		ListView rows = manager.findViewById(R.id.msg_list);
		TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.account_man_name);
		assertEquals("张师傅", name.getText().toString());

		// Two passes: the first disables the account (server status "0") and the second enables it
		// (server "1"). The reloaded list then reports "2" and "1" respectively, as the last
		// assertion maps them.
		for (String expected : new String[] { "0", "1" }) {
			rows.performItemClick(null, 0, 0);
			Intent opened = next(manager);
			NoUseAccount account = open(NoUseAccount.class, opened);
			Button toggle = account.findViewById(R.id.no_using_btn);
			String before = toggle.getText().toString();
			toggle.performClick();
			// A changed button label is the sign that the server answered the toggle.
			waitFor(() -> !before.equals(toggle.getText().toString()));
			assertEquals(expected, status());
			Object old = rows.getAdapter();
			// Hands NoUseAccount's return back to the manager as RESULT_OK. The test then waits
			// for a new adapter instance as the sign that the list reloaded.
			shadowOf(manager).receiveResult(opened, Activity.RESULT_OK, null);
			waitFor(() -> rows.getAdapter() != old);
			rows.performItemClick(null, 0, 0);
			Ybm9031Response.SubUser sub = (Ybm9031Response.SubUser) next(manager).getSerializableExtra("suibianba");
			assertEquals("0".equals(expected) ? "2" : "1", sub.getStatus());
		}
	}

	/** A user may only change their own sub-accounts: another shop's request is refused and changes nothing. */
	@Test
	public void otherUsersSubAccountIsRefused() {
		loginAs("13800000003");
		Ybm9031Response.SubUser other = new Ybm9031Response.SubUser();
		other.setUserCode("13800000002");
		other.setUserName("张师傅");
		other.setUserType("21");
		other.setStatus("1");
		NoUseAccount account = open(NoUseAccount.class,
				new Intent().putExtra("suibianba", other));
		account.findViewById(R.id.no_using_btn).performClick();
		// The refusal shows as a toast, and the server status stays "1".
		waitFor(() -> "子账户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", status());
	}
}
