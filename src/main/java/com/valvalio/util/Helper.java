/*
 * Static helpers for device identity, the app version, hashing, opening the login and dialer
 * screens, and formatting values. getPhoneInfo gathers three ids, each turned from null into "";
 * isNewVersion compares its version entry with the one saved in UserConfig. callPhone either dials
 * at once or asks through DialogUtil first, and both paths start the intent in call. getDistance
 * and sec2Time turn raw server numbers into display text.
 */
package com.valvalio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvalio.data.UserConfig;
import com.valvalio.framework.business.BusinessApplication;
import com.valvalio.ui.login.Login;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Helper {

	private static final String TAG = Helper.class.getSimpleName();

	/**
	 * 手机信息：[0] IMSI，[1] IMEI，[2] 客户端版本号 versionName。
	 * Where the platform refuses the phone ids (no permission, Android 10+), IMSI is "" and IMEI the
	 * device's ANDROID_ID (or ""); the version is "" if it can not be read.
	 */
	public static String[] getPhoneInfo(Context context) {
		String imsi = null;
		String imei = null;
		// The debug values replace the telephony lookup entirely, including the ANDROID_ID
		// fallback below.
		if (GlobalUtil.USE_DEBUG_SIM) {
			imsi = GlobalUtil.DEBUG_IMSI;
			imei = GlobalUtil.DEBUG_IMEI;
		} else {
			// The broad catch also covers a SecurityException when the phone permission is
			// missing.
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					imsi = tm.getSubscriberId();
					imei = tm.getDeviceId();
				}
			} catch (Exception e) {
				Log.d(TAG, "phone ids not readable: " + e);
			}
			// Only the IMEI gets a fallback; a missing IMSI stays null and becomes "".
			if (imei == null) {
				imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "no package info: " + e);
		}
		// The array always has three entries and none is null, so callers can index and compare
		// without checks.
		return new String[] { imsi == null ? "" : imsi, imei == null ? "" : imei,
				versionName == null ? "" : versionName };
	}

	/**
	 * 是否首次运行或版本已变化（UserConfig "VERSION" 与当前 versionName 不同）
	 */
	public static boolean isNewVersion() {
		Context context = BusinessApplication.applicationContext;
		String saved = new UserConfig(context).get(UserConfig.VERSION);
		// A missing saved value never equals a String, so a first run counts as new; the saved
		// value is not written here.
		return !getPhoneInfo(context)[2].equals(saved);
	}

	/** MD5，32 位小写十六进制 */
	public static String md5(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255, so -1 prints as "ff" and not
				// "ffffffff"; %02x pads 0x0a to "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static void goLogin(Context context) {
		goLogin(context, null);
	}

	/**
	 * 提示 msg（可为 null）并打开登录界面
	 */
	public static void goLogin(Context context, String msg) {
		if (context == null) {
			return;
		}
		// ToastUtil ignores a null or empty text, so msg may be null.
		ToastUtil.show(msg);
		Intent intent = new Intent(context, Login.class);
		// Starting an activity from a non-Activity context such as the application context needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 拨打电话。direct=false 时打开拨号盘并填好号码；direct=true 时先确认，确认后直接呼出
	 * (falls back to the dial pad when the CALL_PHONE permission is not granted).
	 */
	public static void callPhone(final Context context, final String phone, boolean direct) {
		if (context == null) {
			return;
		}
		if (StringUtils.isBlank(phone)) {
			ToastUtil.show("暂无电话号码");
			return;
		}
		// Trimmed, so " 10086 " is both shown and dialed as "10086".
		final String number = phone.trim();
		if (!direct) {
			call(context, Intent.ACTION_DIAL, number);
			return;
		}
		DialogUtil.showYesNoAlertDialog(context, "拨打电话 " + number + " ?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runtime permissions only exist from API 23; on older systems the permission is
				// taken as granted.
				boolean granted = Build.VERSION.SDK_INT < 23
						|| context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
				// Without the permission, ACTION_DIAL only fills in the number and the user still
				// has to press call.
				call(context, granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, number);
			}
		}, null);
	}

	private static void call(Context context, String action, String number) {
		Intent intent = new Intent(action, Uri.parse("tel:" + number));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 距离显示：服务端给的是米，不足 1000 米显示 "850m"，否则 "1.2km"；空值或非数字原样返回（null 为 ""）
	 */
	public static String getDistance(String distance) {
		if (StringUtils.isBlank(distance)) {
			return "";
		}
		BigDecimal meters;
		try {
			meters = new BigDecimal(distance.trim());
		} catch (NumberFormatException e) {
			// The original string is returned, surrounding spaces included.
			return distance;
		}
		if (meters.compareTo(new BigDecimal(1000)) < 0) {
			// Example: "850.4" gives "850m"; "999.6" gives "1000m", because the comparison is done
			// before rounding.
			return meters.setScale(0, RoundingMode.HALF_UP).toPlainString() + "m";
		}
		// Dividing by 1000 always terminates, so divide without a scale cannot throw; 1234 gives
		// 1.234 and then "1.2km", and 1250 gives "1.3km".
		return meters.divide(new BigDecimal(1000)).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
	}

	/**
	 * 秒数转为 "时:分:秒"，如 3725 -> "01:02:05"；小时数可超过 24，负数按 0
	 */
	public static String sec2Time(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int hour = seconds / 3600;
		// Example 3725: hour 3725/3600 = 1, minute (3725 % 3600) / 60 = 125 / 60 = 2, second 3725
		// % 60 = 5.
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * 读文件全部内容；读不了时为 null
	 */
	public static byte[] file2byte(File file) {
		try {
			// Any failure, such as a missing file, is logged and turned into null.
			return ImageUtil.getBytes(file.getPath());
		} catch (Exception e) {
			Log.e(TAG, "file2byte " + file, e);
			return null;
		}
	}
}
