// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): not the real SDK. Sharing is a service
// that is not rebuilt here; initSDK only notes the context it was started with.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static boolean isInitialized() {
		return context != null;
	}
}
