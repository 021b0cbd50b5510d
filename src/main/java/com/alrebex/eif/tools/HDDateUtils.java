/*
 * Converts between millisecond timestamps and date strings using SimpleDateFormat in the device's
 * default time zone, and reformats dash-separated dates. It also compares days against the time
 * the business proxy reports. The two string-to-timestamp helpers return 0 for empty or
 * unparseable input, and the formatters treat a timestamp of 0 or below as absent.
 */
package com.alrebex.eif.tools;

import android.text.TextUtils;

import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.rooban.tools.test.HDAssert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转换和时间字符串转换
 *
 */
public class HDDateUtils {

    public static long stringToTimestamp(String dateStr) {
        long timestamp = 0;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date date = simpleDateFormat.parse(dateStr);
                timestamp = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timestamp;
    }

    /**
     * The comparison unboxes the Long, so a null argument throws NullPointerException. Unlike the
     * two formatters below, a non-positive value gives null, not an empty string.
     */
    public static String timestampToString(Long timestamp) {
        if(timestamp<=0){
            return  null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return  simpleDateFormat.format(timestamp);
    }
    public static String timestampToDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return simpleDateFormat.format(timestamp);
        }
    }

    /**
     * 根据给定日期转为时间戳
     * @param dateStr
     * @param formatStr
     * @return
     */
    public static long dateToTimestamp(String dateStr, String formatStr){
        long timestamp = 0;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
            try {
                Date date = simpleDateFormat.parse(dateStr);
                timestamp = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // A failure is reported through HDAssert with the offending string; if that call
                // returns, 0 comes back, as it does for empty input.
                HDAssert.assertTrue("format error, dateStr = " + dateStr, false);
            }
        }
        return timestamp;
    }

    /**
     * 格式化传入的时间戳
     * @param timestamp
     * @param formatStr
     * @return
     */
    public static String formatTimestamp(long timestamp,String formatStr){
        if(timestamp<=0){
            return  "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
        return simpleDateFormat.format(timestamp);
    }

    /**
     * Splits on dashes and rejoins with slashes. With exactly three parts, the first is blanked,
     * and because no slash is added while the result is still empty, it drops out: "a-b-c" becomes
     * "b/c", while "a-b" becomes "a/b".
     */
    public static String formatPolygonDate(String dateStr){
        String str="";
        if(TextUtils.isEmpty(dateStr)){
            return "";
        }
        String arrStr[]=dateStr.split("-");
        if(arrStr.length==3){
            arrStr[0]="";
        }

        for(String item:arrStr){
            if(TextUtils.isEmpty(str)){
                str = str+item;
            }else {
                str = str + "/" + item;
            }
        }

        return  str;
    }

    public static boolean isToday(long millis){
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis);

        Calendar currentCa = Calendar.getInstance();
        // Today is judged against the proxy's getTime value, which replaces the device clock
        // reading that Calendar.getInstance starts with.
        long timestamp = HDBusinessServicesProxy.getBizServicesProxy().getTime();
        currentCa.setTimeInMillis(timestamp);
        return isSameDay(c1,currentCa);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("calendar must not null");
        }
        // Comparing era and year as well as day of year keeps equal day numbers in different years
        // apart.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 校验时间：当前时间早于目标日期时返回0，否则返回1
     * @param dateStr yyyy-MM-dd
     * @return
     */
    public static int checkTime(String dateStr) {
        int result;
        // A yyyy-MM-dd string parses to the start of that day, so on the target day itself the
        // current time is already past it and the result is 1; only earlier days give 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = HDBusinessServicesProxy.getBizServicesProxy().getTime();
        try {
            Date curD = new Date(time);
            Date targetD = sdf.parse(dateStr);
            if (targetD != null && curD.compareTo(targetD) < 0) {
                //小于
                result = 0;
            } else {
                result = 1;
            }
        } catch (ParseException e) {
            // An unparseable string is reported through HDAssert and, if that call returns,
            // treated as not earlier, giving 1.
            HDAssert.assertTrue(e.getMessage(), false);
            result = 1;
        }
        return result;
    }

}
