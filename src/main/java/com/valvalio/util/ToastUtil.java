/*
 * Keeps one app-wide Toast, so each new message replaces the one on screen instead of queueing
 * behind it. All access to mToast goes through runOnMain, so it is only read or written on the
 * main thread.
 */
package com.valvalio.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvalio.framework.business.BusinessApplication;

/**
 * 全局唯一的 Toast；可在任意线程调用，显示总是在主线程进行
 */
public class ToastUtil {

	private static Toast mToast;

	public static void show(final String msg) {
		// A null or empty text (e.g. an exception without message) shows nothing.
		if (msg == null || msg.length() == 0) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (mToast != null) {
					mToast.cancel();
				}
				// Built on the application context, so the toast can outlive the screen that asked
				// for it.
				mToast = Toast.makeText(BusinessApplication.applicationContext, msg, Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}

	public static void show(int resId) {
		// The resource is resolved on the calling thread; only the display is moved to the main
		// thread.
		show(BusinessApplication.applicationContext.getString(resId));
	}

	public static void dismiss() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
			}
		});
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			// Off the main thread the work is posted and runs later, so show returns before the
			// toast appears.
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
