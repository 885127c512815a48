package com.valvalio.util;

import java.util.regex.Pattern;

/**
 * Method name: MatcherUtil <br>
 * Description: 正则匹配 <br>
 */
public class MatcherUtil {

    /**
     * 用户名正则 .
     */
    private static final String    USER_NAME               = "^[\u4e00-\u9fa5]{1,10}[.]{0,1}[\u4e00-\u9fa5]{1,10}$";

    /**
     * 身份证号正则 15位.
     */
    private static final String    IDENTITY_CARD_NO_15     = "\\d{15}";

    /**
     * 身份证号正则 18位.
     */
    private static final String    IDENTITY_CARD_NO_18     = "\\d{18}|(\\d{17}+[xX])";

    /**
     * 军官证正则.
     */
    private static final String    OFFICER_CERTIFICATE     = "\\d{6,8}";

    /**
     * 营业执照.
     */
    private static final String    BUSINESS_LICENSE        = "^[0-9]+$";

    /**
     * 分期.
     */
    private static final String    STAGING                 = "\\d{1,2}";

    /**
     * POS机.
     */
    private static final String    POS_ID                  = "^[0-9a-zA-Z\\-]+$";

    /**
     * 调整金额正则.
     */
    private static final String    ADJUST_MONEY            = "[1-9][0-9]+";

    /**
     * 彩铃彩图类.
     */
    private static final String    SHORT_NUM               = "\\d{4,6}";

    /**
     * 全数字类.
     */
    private static final String    NUM                     = "^[0-9]+$";

    /**
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesUsername(String inputStr) {
        // The whole input must fit: one to ten CJK ideographs, at most one dot, then one to ten
        // more. So two ideographs pass and a single one fails. A null input throws
        // NullPointerException, as in every matcher here.
        return Pattern.compile(USER_NAME).matcher(inputStr).matches();
    }

    /**
     * 身份证正则 15位.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesIDCardF(String inputStr) {
        // matches() anchors the pattern at both ends, so exactly fifteen digits pass; "a" plus
        // fifteen digits fails.
        return Pattern.compile(IDENTITY_CARD_NO_15).matcher(inputStr).matches();
    }

    /**
     * 身份证正则 18位.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesIDCardE(String inputStr) {
        // Either eighteen digits, or seventeen digits followed by x or X.
        return Pattern.compile(IDENTITY_CARD_NO_18).matcher(inputStr).matches();
    }

    /**
     * 是否为身份证正则.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesDrivingLicense(String inputStr) {
        // Accepts either ID length; the 15-digit form is tried first.
        return matchesIDCardF(inputStr) || matchesIDCardE(inputStr);
    }

    /**
     * 军官证正则.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesOfficerCertifi(String inputStr) {
        // Six to eight digits only.
        return Pattern.compile(OFFICER_CERTIFICATE).matcher(inputStr).matches();
    }

    /**
     * 营业执照.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesBusinessLicense(String inputStr) {
        // One or more digits; the empty string fails.
        return Pattern.compile(BUSINESS_LICENSE).matcher(inputStr).matches();
    }

    /**
     * 是否是分期.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesStaging(String inputStr) {
        // One or two digits, so "0", "00" and "99" all pass.
        return Pattern.compile(STAGING).matcher(inputStr).matches();
    }

    /**
     * POS机.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesPOS(String inputStr) {
        // Letters, digits and hyphens, at least one character.
        return Pattern.compile(POS_ID).matcher(inputStr).matches();
    }

    /**
     * 调价金额正则.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesAdjust(String inputStr) {
        // At least two digits with no leading zero: "5" and "05" fail, "50" passes.
        return Pattern.compile(ADJUST_MONEY).matcher(inputStr).matches();
    }

    /**
     * 彩铃彩图类.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesShortNum(String inputStr) {
        // Four to six digits.
        return Pattern.compile(SHORT_NUM).matcher(inputStr).matches();
    }

    /**
     * 全数字类.
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesNum(String inputStr) {
        return Pattern.compile(NUM).matcher(inputStr).matches();
    }

    /**
     * 匹配手机号码返回.
     *
     * @param inputStr 匹配字符串
     * @return 是否匹配成功
     */
    public static boolean matchesPhone(String inputStr) {
        // Eleven characters: a 13x, 15x (third digit not 4) or 18x prefix, then eight digits. For
        // example, 154 followed by eight digits fails.
        return Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,1,2,5-9]))\\d{8}$").matcher(inputStr).matches();
    }

}
