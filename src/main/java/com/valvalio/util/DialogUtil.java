/*
 * Keeps at most one app-wide dialog in a static slot. Every show method first calls canShow, which
 * walks the context down to an Activity and refuses when there is none or it is finishing. It then
 * builds the dialog and passes it to show, which closes the previous dialog before storing and
 * showing the new one. dismissDialog empties the slot. A dialog closed by its own buttons stays in
 * the slot until the next show or dismissDialog, which is why isShowing is checked.
 */
package com.valvalio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/**
 * 全局唯一的对话框：显示新对话框时关闭上一个，dismissDialog 关闭当前的一个
 */
public class DialogUtil {

	/**
	 * The last dialog handed to show, whether or not it is still on screen.
	 */
	private static Dialog mDialog;

	public static void showProgressDialog(Context context) {
		if (!canShow(context)) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候...");
		// Touching outside does not close it, but the dialog stays cancelable, so the back key
		// still can.
		dialog.setCanceledOnTouchOutside(false);
		show(dialog);
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			Dialog dialog = mDialog;
			// The slot is emptied before dismiss, so it is empty even when dismiss throws.
			mDialog = null;
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (IllegalArgumentException e) {
					// The window of a closed screen is already gone.
				}
			}
		}
	}

	/**
	 * 只有“确定”按钮的提示框；只能通过该按钮关闭
	 */
	public static void showOkAlertDialog(Context context, String msg, DialogInterface.OnClickListener okListener) {
		if (!canShow(context)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", okListener);
		show(builder.create());
	}

	/**
	 * “是/否”对话框；noListener 可以为 null，此时“否”只关闭对话框
	 */
	public static void showYesNoAlertDialog(Context context, String msg, DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener) {
		if (!canShow(context)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("是", yesListener);
		builder.setNegativeButton("否", noListener);
		show(builder.create());
	}

	public static void showListDialog(Context context, String title, String[] items,
			DialogInterface.OnClickListener listener) {
		if (!canShow(context)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Tapping an item passes its index as which to the listener and closes the dialog.
		builder.setItems(items, listener);
		show(builder.create());
	}

	/**
	 * month 从 0 开始，与 Calendar.MONTH 相同
	 */
	public static void showDatePickDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year,
			int month, int day) {
		if (!canShow(context)) {
			return;
		}
		// The listener also receives a zero-based month.
		show(new DatePickerDialog(context, listener, year, month, day));
	}

	/**
	 * 带标题和两个按钮的对话框；两个按钮可共用一个监听器，以 which 区分 BUTTON_POSITIVE / BUTTON_NEGATIVE
	 */
	public static void showCustomAlertDialogWithMessage(Context context, String title, String msg, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		if (!canShow(context)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		// Neither back nor an outside touch closes this dialog; only the two buttons do.
		builder.setCancelable(false);
		builder.setPositiveButton(okText, okListener);
		builder.setNegativeButton(cancelText, cancelListener);
		show(builder.create());
	}

	/**
	 * A dialog needs the window of a live screen: without an Activity behind the context, or with a
	 * closing one, nothing is shown.
	 */
	private static boolean canShow(Context context) {
		// Example: a ContextThemeWrapper around an Activity unwraps to that Activity; an
		// Application unwraps to its base context, which is not an Activity, so nothing is shown.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity && !((Activity) context).isFinishing();
	}

	private static void show(Dialog dialog) {
		// Closing first keeps the single-slot rule: the old dialog never stays open unseen by the
		// slot.
		dismissDialog();
		mDialog = dialog;
		dialog.show();
	}
}
