package com.valvalio;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.business.BusinessApplication;

/** The app as tests run it: its service address setting points at the stand-in server. */
public class TestApp extends BusinessApplication {
	@Override
	public void onCreate() {
		UserConfig config = new UserConfig(this);
		config.set(UserConfig.SERVICE_LOCATION, AppTest.server().url());
		config.set(UserConfig.UPDATE_SERVICE_LOCATION, AppTest.server().url());
		super.onCreate();
	}
}
