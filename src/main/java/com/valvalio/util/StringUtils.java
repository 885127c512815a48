/*
 * Null-tolerant string checks: a null input gives false from every check except isBlank, which
 * treats it as blank.
 */
package com.valvalio.util;

import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** null、空串或只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 只由英文字母（可含空格）组成 */
	public static boolean isEnglish(String str) {
		return str != null && str.matches("[A-Za-z ]+");
	}

	/** 能被 Integer.parseInt 解析 */
	public static boolean isInteger(String str) {
		// The regex screens the form; parseInt then catches overflow, so "2147483648" passes the
		// regex but gives false.
		if (str == null || !str.matches("[-+]?\\d+")) {
			return false;
		}
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 只由数字组成 */
	public static boolean isNumeric(String str) {
		// The empty string and signed values such as "-1" give false.
		return str != null && str.matches("\\d+");
	}

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
