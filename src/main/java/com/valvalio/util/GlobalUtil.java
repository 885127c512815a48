/*
 * Holds fixed compile-time debug flags and device identity strings as public static constants,
 * with no behavior of its own.
 */
package com.valvalio.util;

public class GlobalUtil {
	
	public static final boolean ON_DEBUG = true;
	public static final boolean USE_DEBUG_SIM = false;
	
	public static final String DEBUG_IMEI = "357044050015491";
	public static final String DEBUG_IMSI = "460018046601092";
	public static final String DEBUG_MANUFACTURER = "nokia";
	public static final String DEBUG_MODEL = "n73";
	
}
