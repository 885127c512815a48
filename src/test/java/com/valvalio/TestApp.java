package com.valvalio;

import android.os.Environment;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.business.BusinessApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as tests run it: its service address setting points at the stand-in server, and the device has
 * its external storage (PhotoUtils reads it once, when it loads).
 */
public class TestApp extends BusinessApplication {
	@Override
	public void onCreate() {
		UserConfig config = new UserConfig(this);
		config.set(UserConfig.SERVICE_LOCATION, AppTest.server().url());
		config.set(UserConfig.UPDATE_SERVICE_LOCATION, AppTest.server().url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
