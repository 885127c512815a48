package com.valvalio.framework.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.net.JsonService;
import com.valvalio.framework.net.XmlService;
import com.valvalio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局 Context，记录已启动的界面，并从 UserConfig 读取服务地址
 */
public class BusinessApplication extends Application {

	public static Context applicationContext;

	// Activities created and not yet destroyed, in start order.
	private static final List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
		activityList.clear();
		registerActivityLifecycleCallbacks(new ActivityTracker());

		// The service addresses are settings: when UserConfig holds them they replace the defaults.
		UserConfig userConfig = new UserConfig(this);
		String service = userConfig.get(UserConfig.SERVICE_LOCATION);
		if (StringUtils.isNotBlank(service)) {
			JsonService.SERVICE_LOCATION = service;
		}
		String updateService = userConfig.get(UserConfig.UPDATE_SERVICE_LOCATION);
		if (StringUtils.isNotBlank(updateService)) {
			XmlService.SERVICE_LOCATION = updateService;
		}
	}

	/**
	 * 退出程序：关闭所有已打开的界面
	 */
	public static void exit() {
		List<Activity> activities;
		synchronized (activityList) {
			activities = new ArrayList<Activity>(activityList);
			activityList.clear();
		}
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	private static class ActivityTracker implements ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			synchronized (activityList) {
				activityList.add(activity);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			synchronized (activityList) {
				activityList.remove(activity);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
