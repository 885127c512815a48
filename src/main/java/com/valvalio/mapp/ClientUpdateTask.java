/*
 * Asks the server whether the installed app must or may be updated. checkUpdate builds a ybm9063
 * request from device and app-version data and runs the task. after then compares the local
 * version with the server's compatible and latest versions, and either forces an update dialog,
 * offers an optional one, or toasts that the app is current. Both dialogs share one listener,
 * which on confirm opens ClientUpdate with the saved URL and version and finishes the current
 * screen, so mContext must be an Activity.
 */
package com.valvalio.mapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.valvalio.shwsc.R;
import com.valvalio.ui.settings.ClientUpdate;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9063Request;
import com.calvaria.mapp.model.rsp.Ybm9063Response;

/**
 * 自动升级
 * 
 */
public class ClientUpdateTask extends HttpAsyncTask<Ybm9063Response> {

	/**
	 * When false the check runs quietly: no progress dialog and no "newest" or error toast, though
	 * update dialogs still appear.
	 */
	private boolean isPrompt = true;
	/**
	 * Filled in after() and read later by the dialog listener when the user confirms.
	 */
	private String mUpdateUrl;
	private String mLastVersion;

	public ClientUpdateTask(Ybm9063Response t, Context c) {
		super(t, c);
	}

	public void checkUpdate(boolean isPrompt) {
		this.isPrompt = isPrompt;
		if (isPrompt) {
			DialogUtil.showProgressDialog(mContext);
		}
		
		Ybm9063Request request = new Ybm9063Request();
		// Index 2 of the phone info is treated as the installed client version, here and again in
		// after().
		String appInfo[] = Helper.getPhoneInfo(mContext);
		request.setClientVersion(appInfo[2]);
		request.setHardwareBrand(Build.MANUFACTURER);
		request.setHardwareModel(Build.MODEL);
		request.setItemKey("chexiaohu_android");
		request.setOs("ANDROID");
		request.setOsVersion(Build.VERSION.RELEASE);
		// Passes the request body and bizcode as the two arguments doInBackground requires; an
		// AsyncTask instance runs only once, so call checkUpdate once per task.
		this.execute(request, "ybm9063");
	}

	@Override
	protected void after(Ybm9063Response response) {
		DialogUtil.dismissDialog();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		if ("0000".equals(header.getRespCode())) {
			mLastVersion = response.getLastVersion();// APK版本
			mUpdateUrl = response.getUpdateURL(); // 下载地址
			String compatibleVersion = response.getCompatibleVersion(); // 最小可兼容的版本
			
			String appInfo[] = Helper.getPhoneInfo(mContext);
			// Versions are compared part by part as numbers; a part that is not a number is
			// compared as a string, ignoring case.
			if (compareVersion(appInfo[2], compatibleVersion) < 0) {
				// Installed version below the compatible one, e.g. "1.2" against "1.3" gives a
				// negative result: the dialog cannot be cancelled and offers only confirm.
				alertDialogBuilder.setMessage(mContext.getString(R.string.client_version_too_low));
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setPositiveButton(mContext.getString(R.string.confirm), mClientUpdateListener);
				alertDialogBuilder.show();
			} else if (compareVersion(appInfo[2], compatibleVersion) >= 0
				&& compareVersion(appInfo[2], mLastVersion) < 0) {
					alertDialogBuilder.setMessage(mContext.getString(R.string.client_version_is_not_lastest));
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setNegativeButton(mContext.getString(R.string.no), mClientUpdateListener);
					alertDialogBuilder.setPositiveButton(mContext.getString(R.string.confirm), mClientUpdateListener);
					alertDialogBuilder.show();
			} else if (isPrompt){
				ToastUtil.show(R.string.client_version_is_newest);
			}
		} else {
			if (isPrompt){
				ToastUtil.show(header.getRespMsg());
			}
		}
	}

	/**
	 * Splits both strings on dots, pads the shorter with "0" parts, and returns the sign of the
	 * first differing part, so "2" equals "2.0.0" and "1.10" beats "1.9". If either part is not a
	 * number the pair is compared as text, so "10" against "9a" compares "1" with "9" and comes
	 * out lower. Both arguments must be non-null.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Acts only on the positive button; the No button just closes the dialog.
	 */
	private DialogInterface.OnClickListener mClientUpdateListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				Intent intent = new Intent(mContext, ClientUpdate.class);
				intent.putExtra("url", mUpdateUrl);
				intent.putExtra("lastest_version", mLastVersion);
				mContext.startActivity(intent);
				((Activity)mContext).finish();
			}
		}
	};
}
