/*
 * Converts between dp and px with the screen density; adding 0.5 before truncation rounds positive
 * values, e.g. 7dp at density 1.5 is 10.5 + 0.5, which gives 11px.
 */
package com.valvalio.util;

import android.content.Context;

public class DensityUtil {

	/** dp 转为 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** px 转为 dp */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
