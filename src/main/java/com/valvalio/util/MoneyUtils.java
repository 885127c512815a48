package com.valvalio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示："¥12.50"
 */
public class MoneyUtils {

	private static final String SYMBOL = "¥";

	/**
	 * A null or blank amount shows as ¥0.00; text that is not a number is shown as it came.
	 */
	public static String formatToMoney(String money) {
		if (StringUtils.isBlank(money)) {
			return formatToMoney(BigDecimal.ZERO);
		}
		try {
			return formatToMoney(new BigDecimal(money.trim()));
		} catch (NumberFormatException e) {
			return money;
		}
	}

	public static String formatToMoney(BigDecimal money) {
		if (money == null) {
			money = BigDecimal.ZERO;
		}
		return SYMBOL + money.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatToMoney(double money) {
		return formatToMoney(BigDecimal.valueOf(money));
	}
}
