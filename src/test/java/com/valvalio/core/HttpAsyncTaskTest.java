/*
 * Tests how HttpAsyncTask handles response codes by running a subclass against screens built with
 * Robolectric. Task records whether after() ran and what it received. run() starts the task with a
 * request object and a business code, then blocks until the task has finished, so the assertions
 * see all of its post-execute work. The tests cover a success body, an error code with and without
 * isOperateRspCode, and the login-timeout code under two different task tops.
 */
package com.valvalio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.calvaria.mapp.model.req.Ybm9030Request;
import com.calvaria.mapp.model.req.Ybm9041Request;
import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.valvalio.AppTest;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.main.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest extends AppTest {

	/** A task that keeps what after() got. */
	static class Task extends HttpAsyncTask<Ybm9041Response> {
		boolean ran;
		Ybm9041Response got;

		Task(Context c, boolean operateRspCode) {
			super(null, c);
			// isOperateRspCode is inherited from HttpAsyncTask and must be set before execute(),
			// because the tests below show it decides whether after() runs on an error code.
			isOperateRspCode = operateRspCode;
		}

		@Override
		protected void after(Ybm9041Response response) {
			ran = true;
			got = response;
		}
	}

	private static Task run(Activity activity, boolean operateRspCode, Object req, String bizCode) {
		Task task = new Task(activity, operateRspCode);
		// The two execute arguments are the request object and the business code string, in that
		// order.
		task.execute(req, bizCode);
		// Polling for FINISHED means the background call and its main-thread follow-up are done
		// before the caller asserts; that follow-up includes any toast, dialog or activity start.
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		return task;
	}


	/** "0000": after() gets the parsed body and the progress dialog is gone. */
	@Test
	public void successRunsAfterWithBody() {
		Activity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
		Task task = run(screen, false, new Ybm9041Request(), "ybm9041");
		assertTrue(task.ran);
		// Nine is the number of categories in the ybm9041 reply the test environment returns.
		assertEquals(9, task.got.getCatList().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** An error code shows the server's message and skips after(); with isOperateRspCode after() still runs. */
	@Test
	public void errorCodeToastsMessageUnlessOperated() {
		Activity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
		Task task = run(screen, false, new Ybm9041Request(), "ybm9999");
		assertFalse(task.ran);
		// The toast text is also passed as the failure message, so a mismatch shows what was
		// actually shown.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ybm9999"));

		task = run(screen, true, new Ybm9041Request(), "ybm9999");
		assertTrue(task.ran);
		// On this error path after() runs but receives null rather than a parsed body.
		assertNull(task.got);
	}

	/** "0001" (a call needing a login while logged out) opens Login and finishes the screen, unless MainTab tops the task. */
	@Test
	public void loginTimeoutOpensLoginAndFinishesAllButMainTab() {
		Activity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
		// topOfTask sets which activity class the screen's task reports on top; here it is the
		// screen's own class.
		topOfTask(screen, SetActivity.class);
		Task task = run(screen, false, new Ybm9030Request(), "ybm9030");
		assertFalse(task.ran);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		// A fresh screen is needed because the first one is already finishing.
		Activity inMainTab = Robolectric.buildActivity(SetActivity.class).setup().get();
		topOfTask(inMainTab, MainTab.class);
		run(inMainTab, false, new Ybm9030Request(), "ybm9030");
		assertEquals(Login.class.getName(), shadowOf(inMainTab).getNextStartedActivity().getComponent().getClassName());
		// With MainTab on top, Login is still started but the screen is left open.
		assertFalse(inMainTab.isFinishing());
	}
}
