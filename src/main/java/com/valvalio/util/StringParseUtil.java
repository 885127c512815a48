/*
 * Formats strings for display: phone numbers in 3-4-rest groups, eight-digit dates with dashes,
 * long numbers in groups of four, and masking of a character range. Inputs too short for a format
 * come back unchanged.
 */
package com.valvalio.util;

public class StringParseUtil {  
    /** 
     * 分割字符串  
     *  
     * @param str 需要分割的字符串  
     * @return 例如"1234567890"需要进行分割变为"123 4567 890"  
     */  
    public  static String parsePhoneNumber(String str,char split) {
        // Seven or more characters are split 3-4-rest, so "1234567" gives "123 4567 " with a
        // trailing separator when the separator is a space. A null string throws, unlike parseMdn.
        if (str.length() >= 7) {
            return str.substring(0, 3) + (split) + str.substring(3, 7)
                    + (split) + str.substring(7, str.length());  
        }  

        return str;  
    }
    public  static String parseMdn(String str) {
        // Null-safe variant that always uses "-": "1381234567" becomes "138-1234-567".
        if ((str != null) && str.length() >= 7) {
            return str.substring(0, 3) + ("-") + str.substring(3, 7)
                    + ("-") + str.substring(7, str.length());
        }

        return str;
    }

    public static String parseDate(String str) {
        // Only exactly eight characters are reformatted: "12345678" becomes "1234-56-78".
        if(str.length() == 8) {
           return str.substring(0, 4) + ("-") + str.substring(4,6) + ("-") + str.substring(6, 8);
        }
        return str;
    }

    /**
     * 判断字符是否在字符数组中
     * @param c 字符
     * @param cs 字符数组
     * @return 是否在数组中
     */
    public static boolean iscontent(char c, char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            // 当c等于数组中的某一个字符时，返回true
            if (c == cs[i])
                return true;
        }
        return false;
    }
    /** 
     * 按间隔四个字符进行分组  
     *  
     * @param str 需要分割的字符串 
     * @return 每四个字符后加一个空格的字符串
     */  
    public static String parseLongnumber(String str) {

        StringBuilder sb = new StringBuilder();
        int len = str.length();
        // Each step appends up to four characters plus a space, so "1234567890" gives "1234 5678
        // 90 ", ending with a space. Empty input gives "".
        for(int i=0; i<len;){
            if(len>=i+4){
                sb.append(str.subSequence(i,i+4)).append(" ");
            }else{
                sb.append(str.substring(i, len)).append(" ");
            }
            i+=4;
        }

        return sb.toString();
    }
    
    /**
     * 隐藏字符串的数字位
     *
     * @param in  开头位置
     * @param last 结束位置
     * @param s 替换用的字符串
     * @param str 数字串
     * @return
     */
    public static String hideStringNumber(int in, int last,String s,String str) {
        StringBuilder sb = null;
        if (null != str) {
            // Replaces positions in through last-1 with last-in copies of s: "13812345678" with in
            // 3, last 7 and s "*" gives "138****5678". A range that is empty or runs past the end
            // leaves str unchanged.
            if (last > in
                    && str.length() >= last
                    && str.length() >= in) {
                sb = new StringBuilder();
                for (int i = in; i < last; i++) {
                    sb.append(s);
                }
                str= str.substring(0, in) + sb.toString() + str.substring(last, str.length());
            }
        }

        return str;
    }
}
