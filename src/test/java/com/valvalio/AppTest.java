package com.valvalio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvalio.standin.StandInServer;

import java.util.function.BooleanSupplier;

/** Shared by the tests: one stand-in server on 127.0.0.1 and a wait that idles the main looper. */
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
