/*
 * Counts the single-byte characters (0x00 to 0xff) in a string by subtracting the regex matches
 * for all other characters from its length.
 */
package com.alrebex.rooban.tools.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 中文Unicode编码范围
     */
    public static final String PATTERN_CHINESE = "[\u4e00-\u9fa5]";
    /**
     * 双字节字符（非0x00-0xff范围的字符）
     */
    public static final String PATTERN_DOUBLE_BYTE = "[^\\x00-\\xff]";

    /**
     * 计算字符串中单字节字符的个数，双字节字符不计入长度
     */
    public static int stringLengthEliminateDoubleByte(String str) {
        int len = 0;

        // str must not be null, or this call throws.
        int srcLength = str.length();
        Pattern p = Pattern.compile(PATTERN_DOUBLE_BYTE);
        Matcher m = p.matcher(str);
        int chineseLen = 0;
        // Each find() consumes one outside character, so "ab中" gives 3 - 1 = 2.
        while (m.find()) {
            m.group();
            chineseLen++;
        }
        len = srcLength - chineseLen;

        return len;
    }


}
