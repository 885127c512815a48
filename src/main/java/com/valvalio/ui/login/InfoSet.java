/*
 * Settings screen that shows a titled layout and looks up a test-service toggle, then copies the
 * current XML service location into the user config each time it is paused. It also holds public
 * service address constants in production and test pairs, which other code can read through the
 * class without creating the screen.
 */
package com.valvalio.ui.login;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.net.XmlService;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class InfoSet extends UIActivity {
	public static final String SERVICE = "http://www.shop.example/rest",
			SERVICE_TEST = "http://test.shop.example/rest";
	public static final String HONG_PAY_SERVICE = "https://www.hongpay.com.cn/hongpay/aiAppPay.do", UPDATE_SERVICE = "http://203.0.113.10:8090/mapp_product/MAPPService";
	public static final String UPDATE_SERVICE_TEST = "http://203.0.113.20:8080/mapp_product/MAPPService";

	private UserConfig mUserConfig;

	private ToggleButton mServiceButton;
	private ToggleButton mBleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_set);
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("设置");

		// Created per screen and used in onPause, so it must be set here before the activity can
		// be paused.
		mUserConfig = new UserConfig(this);

		mServiceButton = (ToggleButton) findViewById(R.id.is_test_button);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Runs on every pause, so the stored value is whatever XmlService.SERVICE_LOCATION holds
		// at that moment, under the key UPDATE_SERVICE_LOCATION.
		mUserConfig.set("UPDATE_SERVICE_LOCATION", XmlService.SERVICE_LOCATION);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
