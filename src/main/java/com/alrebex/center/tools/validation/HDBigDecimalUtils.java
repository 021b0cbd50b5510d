/*
 * Formats, compares and parses BigDecimal amounts. retainPointBits truncates to a set number of
 * decimals, and convert2IntStrIfNeed uses it to drop a zero fraction before convert2TenThousand
 * fills the unit string resources. getPercent places a value within a range. The parse and compare
 * helpers return a fallback on empty or malformed text instead of throwing.
 */
package com.alrebex.center.tools.validation;

import android.text.TextUtils;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;

import java.math.BigDecimal;

/**
 * BigDecimal工具类
 */
public class HDBigDecimalUtils {


    /**
     * 为保留N位小数，除以1.0
     */
    private static final BigDecimal INCHARGE = new BigDecimal(1.0);

    /**
     * 保留N位小数点
     */
    public static String retainPointBits(String rate, int decimal) {
        return retainPointBits(new BigDecimal(rate), decimal);
    }

    /**
     * 保留N位小数点，多余位数直接舍去
     */
    public static String retainPointBits(BigDecimal bigDecimal, int decimal) {
        // ROUND_DOWN truncates toward zero: 2.789 with decimal 2 gives "2.78", and -2.789 gives
        // "-2.78".
        return bigDecimal.divide(INCHARGE, decimal, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * actual在begin到end区间内所占的比例，保留两位小数
     */
    public static float getPercent(BigDecimal begin, BigDecimal end, BigDecimal actual) {
        BigDecimal dis = end.subtract(begin);  //总钱数
        if (dis.compareTo(BigDecimal.ZERO) == 0) {
            return 0.f;
        }
        // The result is truncated to two decimals: begin 0, end 300 and actual 100 give 0.33. An
        // actual outside the range gives a value below 0 or above 1.
        return actual.subtract(begin).divide(dis, 2, BigDecimal.ROUND_DOWN).floatValue();
    }


    /**
     * 人民币转化为万元单位
     */
    public static String convert2TenThousand(BigDecimal amount) {
        // The remainder is dropped: 25000 and 25999 both show 2 in the ten-thousand format. 9999.5
        // has quotient 0, so the full amount goes to the plain format.
        BigDecimal nums[] = amount.divideAndRemainder(new BigDecimal(10000));
        if (nums[0].compareTo(BigDecimal.ZERO) > 0) {
            return HDCenterApp.getContext().getString(R.string.subscribe_product_amount_unit_ten_thousand, convert2IntStrIfNeed(nums[0]));
        }

        return HDCenterApp.getContext().getString(R.string.subscribe_product_amount_unit_rmb, convert2IntStrIfNeed(amount));
    }

    /**
     * 参数为整数时转换为整数字符串，否则原样输出
     */
    public static String convert2IntStrIfNeed(BigDecimal amount) {
        // compareTo ignores scale, so 5.00 returns "5", while 5.50 is not equal to 5 and stays
        // "5.50".
        BigDecimal b = new BigDecimal(retainPointBits(amount, 0));
        if (b.compareTo(amount) == 0) {
            return b.toString();
        }

        return amount.toString();
    }

    /**
     * 将字符串转换为Decimal,转换失败使用默认值
     */
    public static BigDecimal convert2Decimal(String target, BigDecimal defaultValue) {

        if (!TextUtils.isEmpty(target)) {
            try {
                // On a parse exception the default is returned unchanged.
                defaultValue = new BigDecimal(target);
            } catch (Throwable e) {

            }
        }

        return defaultValue;
    }


    /**
     * 数字大小比较
     *
     * @return -1  参数不合法
     */
    public static int compare(String compare, String beCompared) {
        // Empty or unparsable input returns -1, the same value compareTo gives when compare is
        // smaller.
        int result = -1;
        if (!(TextUtils.isEmpty(compare) || TextUtils.isEmpty(beCompared))) {
            try {
                BigDecimal d1 = new BigDecimal(compare);
                BigDecimal d2 = new BigDecimal(beCompared);
                result = d1.compareTo(d2);
            } catch (Throwable throwable) {

            }
        }

        return result;
    }

}
