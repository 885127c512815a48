package com.valvalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.framework.net.JsonService;
import com.valvalio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: one stand-in server on 127.0.0.1, a wait that idles the main looper, and a test's work ended with it. */
public abstract class AppTest {
	private static StandInServer server;

	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer().start(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return server;
	}

	/** App-wide static state outlives a test: every test starts logged out. */
	@Before
	public void loggedOut() {
		JsonService.setHttpSessionId("");
		GlobalDataStore.setLoginName(null);
		GlobalDataStore.setUserType(null);
		GlobalDataStore.setmDetailField(null);
	}

	/**
	 * What a test's screens started (requests, image loads, countdowns) ends within that test: a result
	 * posted to the main looper after it would run in the next test's setup, before its application exists.
	 * Quiet is taken when seen twice, as a task just handed to a worker still looks idle.
	 */
	@After
	public void appWorkEnded() {
		int[] quiet = { 0 };
		waitFor(() -> (quiet[0] = appWorking() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet[0] + 1) == 2);
	}

	/**
	 * An AsyncTask worker is away from its queue, or another thread is in the app's own code; one that waits
	 * in a Looper of its own (StartLogoActivity's) has nothing to do.
	 */
	private static boolean appWorking() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			String stack = Arrays.toString(thread.getValue());
			boolean task = thread.getKey().getName().startsWith("AsyncTask #") && !stack.contains("ThreadPoolExecutor.getTask");
			boolean app = stack.matches(".*com\\.valvalio\\.(?!standin\\.).*") && !stack.contains("MessageQueue.nativePollOnce");
			if (thread.getKey() != Thread.currentThread() && (task || app)) {
				return true;
			}
		}
		return false;
	}

	/** A session for an account of the stand-in, set in the app as Login sets it (Login has its own test). */
	protected static void loginAs(String loginName) {
		String session = server().newId("SESSION");
		server().sessions.put(session, loginName);
		JsonService.setHttpSessionId(session);
		GlobalDataStore.setLoginName(loginName);
		GlobalDataStore.setUserType(server().row("accounts", "loginName", loginName).path("usertype").asText());
	}

	/** The next screen the activity started, waiting for it (some open after a request). */
	protected static Intent next(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The server's log lines that start so (e.g. "ybm9071 -> "), counted. */
	protected static long answered(String prefix) {
		synchronized (server().log) {
			return server().log.stream().filter(l -> l.startsWith(prefix)).count();
		}
	}

	/** The device reports this component as the top of the app's task (HttpAsyncTask asks it on "0001"). */
	protected static void topOfTask(Activity activity, Class<?> top) {
		ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
		info.topActivity = new ComponentName(activity, top);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(info));
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A small picture file, as the gallery or camera hands one over in "path_list". */
	protected static Intent picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(file.getPath());
		return new Intent().putStringArrayListExtra("path_list", paths);
	}

	/** Idles the main looper until the condition holds (AsyncTasks run on real threads). */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
