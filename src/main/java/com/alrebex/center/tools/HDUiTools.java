/*
 * Turns numeric strings into display text for amounts, rates and prices, and wraps text in Android
 * spans for size, colour, superscript and clicks. Number formatting runs through BigDecimal and
 * DecimalFormat: Formatter2ThousandBits builds a grouping pattern from the input's own decimal
 * count, customFormat strips stray characters and truncates, and getFormatDigital adds sign and
 * colour choice on top of customFormat. The font-fitting methods lower a Paint's size in steps of
 * 2 until the measured text width fits a fraction of the available width. No state is shared
 * between calls; each method builds its own Paint, Pattern, format or Calendar. The date helpers
 * parse yyyy-MM-dd text and split a millisecond time into day, month, year and a day count since
 * 1970.
 */
package com.alrebex.center.tools;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;
import com.alrebex.center.tools.validation.HDBigDecimalUtils;
import com.alrebex.center.userInterface.control.common.HDFilterDoubleClickSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 和收益率、金额相关的界面处理工具
 */
public class HDUiTools {

    /**
     * Meant for the factor argument of measureSuitableSize: text is shrunk until its width is at
     * most 65% of the available width.
     */
    public static final float TEXT_SUITABLE_FACTOR = 0.65f;

    /**
     * 将字符串的最后一个字符缩小为0.6倍，颜色改为某一值
     *
     * @param msg      输入的字符串
     * @param colorInt 最后一个字符的颜色
     * @return 返回的CharSequence
     */
    public static CharSequence changeLastColorTo(String msg, int colorInt) {

        // msg must hold at least one character, otherwise the span start is -1 and setSpan rejects
        // the range.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        // EXCLUSIVE_INCLUSIVE lets text appended later to the builder inherit the small size and
        // the colour.
        spannableStringBuilder.setSpan(sizeSpan, msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorInt);
        spannableStringBuilder.setSpan(colorSpan, msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 字符串尾部添加元起投
     */
    public static CharSequence addString_yuanqigou(String str) {
        CharSequence msg = str + "元起投";
        // Plain text with no spans; the builder only gives the caller a mutable CharSequence.
        return new SpannableStringBuilder(msg);
    }

    /**
     * 字符串尾部添加天
     */
    public static CharSequence addString_tian(String str) {
        CharSequence msg = str + "天";
        return new SpannableStringBuilder(msg);
    }

    /**
     * 字符串尾部添加百分号
     */
    public static CharSequence addString_Sign(String str) {
        CharSequence msg = str + "%";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);

        // msg always ends with "%", so the one-character span range is valid even when str is
        // empty.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        spannableStringBuilder.setSpan(sizeSpan, msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SuperscriptSpanAdjuster superscriptSpan = new SuperscriptSpanAdjuster(0.75);
        spannableStringBuilder.setSpan(superscriptSpan, msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }


    /**
     * 截取到指定小数位,并格式化为 千分位
     */
    public static String getFormatMicrometerBits(@NotNull String data, int bits) {
        String showData;
        // A negative bits value is clamped to 0; the thousands step then uses its 100-digit cap,
        // so it keeps the decimals left by retainPointBits.
        showData = HDBigDecimalUtils.retainPointBits(data, Math.max(0, bits));
        showData = Formatter2ThousandBits(showData);
        return showData;
    }

    /**
     * 处理百分比显示的格式 格式为00.00
     *
     * @param rate
     * @return 处理后的显示
     */
    public static String formatStringPercent(String rate) {
        // Truncates without rounding: "12.3456" gives "12.34", and "12.3.4" gives "12.3" because
        // only the first two pieces are kept. "5." splits to one piece (trailing empty strings are
        // dropped), so it comes back unchanged, as does text with no point.
        String[] rates = rate.split("\\.");
        return rates.length >= 2 ?
                rates[0] + "." + rates[1].substring(0, rates[1].length() <= 2 ? rates[1].length() : 2) : rate;
    }

    /**
     * 格式化涨跌幅小数位数
     *
     * @return
     */
    public static String formatter2Decimal(String rate, int decimal) {
        return HDBigDecimalUtils.retainPointBits(rate, decimal);
    }

    /**
     * 将流水界面的数值进行千分位处理
     */
    public static String Formatter2ThousandBits(String data) {
        // The cap of 100 means the output keeps as many decimals as the input has.
        return Formatter2ThousandBits(data, 100);
    }

    /**
     * 将流水界面的数值进行千分位处理\保留指定位数小数
     * <p>
     * ##,#00,000.00; 千分位截取，第三位数前面会有？ 亦或都是0
     * #,##0.00;       保证至少一位整数，整数位数不足三位时不影响最终效果,可以支持2位以下小数位，同时带千分位也可以
     *
     * @param bit 显示的小数位的位数
     * @see #Formatter2ThousandBits(String)
     */
    public static String Formatter2ThousandBits(String data, int bit) {
        // "#,##0" groups the integer part by threes and keeps at least one integer digit, so "0.5"
        // stays "0.5" rather than ".5".
        StringBuffer stringBuffer = new StringBuffer("#,##0");

        String dotvalues[] = data.split("\\.");
        // The pattern gets one "0" per input decimal, capped at bit; the do-while adds one zero
        // even when bit is 0 or less. Example: "1234567.891" with bit 2 builds "#,##0.00" and
        // formats to "1,234,567.89" under DecimalFormat's default half-even rounding.
        if (dotvalues.length > 1 && !TextUtils.isEmpty(dotvalues[1])) {
            stringBuffer.append(".");//小数位显示
            int showBitNumber = dotvalues[1].length();
            if (showBitNumber > bit) showBitNumber = bit;
            // 至少保留一位小数
            do {
                stringBuffer.append("0");
            } while (--showBitNumber > 0);
        }
        // Text that BigDecimal cannot parse is returned exactly as it was passed in.
        try {
            BigDecimal bigDecimal = new BigDecimal(data);
            DecimalFormat decimalFormater = new DecimalFormat(stringBuffer.toString());
            data = decimalFormater.format(bigDecimal);
        } catch (Throwable throwable) {
        }
        return data;
    }

    //流水列表需要千分位 保留两位小数
    public static String formatData2ThousandBits(String moneyData) {
        // Null or empty input shows "--"; otherwise the value is cut to two decimals and then
        // grouped.
        String data = "--";
        if (!TextUtils.isEmpty(moneyData)) {
            data = formatter2Decimal(moneyData, 2);
            data = Formatter2ThousandBits(data);
        }
        return data;
    }

    /**
     * 去掉多余的0
     * 如果数据位0，会保留一个0
     *
     * @param s
     * @return
     */
    public static String deleteZero(String s) {
        // Trailing zeros are removed only after a point, so "100" keeps its zeros while "1.500"
        // becomes "1.5" and "2.000" becomes "2" once the bare point is dropped.
        if (s.contains(".")) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        // A result of "" comes only from input such as "" or ".000"; anything else is then cut to
        // two decimals, so "1.23400" ends as "1.23".
        return !"".equals(s) ? formatStringPercent(s) : s;
    }

    public static boolean moreThanMaxLength(String value, float maxWidth, float baseSize) {
        // A fresh Paint is set only to baseSize in pixels, so the width ignores the typeface and
        // other style of any real view.
        Paint paint = new Paint();
        paint.setTextSize(baseSize);
        float strWidth = paint.measureText(value);//测量字符串的宽度
        if (strWidth > maxWidth) {
            return true;
        }
        return false;

    }

    public static int measureSuitableSize(TextView textView, int maxTextSize, float factor) {
        DisplayMetrics dm = HDCenterApp.getContext().getResources().getDisplayMetrics();
        // Screen width in pixels is the fallback width passed on to the four-argument version.
        int screenSize = dm.widthPixels;
        return measureSuitableSize(textView, screenSize, maxTextSize, factor);
    }

    /**
     * 根据textview的输入，去取适合的字体尺寸
     *
     * @param textView    输入的TextView
     * @param screenSize  textview 没有长度时最好的取值，通常填写为屏幕宽度
     * @param maxTextSize textsize 的默认值
     * @param factor      预期的textSize占textview的小数比例，0.65
     * @return
     */
    public static int measureSuitableSize(TextView textView, int screenSize, int maxTextSize, float factor) {
        // Stays -1 when textView is null or its text is empty; otherwise it ends as the chosen
        // size in dp.
        int ret = -1;
        if (textView != null
                && !TextUtils.isEmpty(textView.getText().toString())) {
            String text = textView.getText().toString();
            // The parent must be a ViewGroup. Its width minus padding is used only when positive,
            // that is after it has been measured, otherwise screenSize is used.
            ViewGroup viewGroup = (ViewGroup) textView.getParent();
            int parentViewWidth = viewGroup.getMeasuredWidth()
                    - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            DisplayMetrics dm = HDCenterApp.getContext().getResources().getDisplayMetrics();
            int realViewSize = screenSize;
            if (parentViewWidth > 0) realViewSize = parentViewWidth;
            ret = maxTextSize;
            Paint paint = new Paint();
            paint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ret, dm));
            float currentWidth = paint.measureText(text);
            // Starts at maxTextSize dp and lowers it by 2 dp per pass. Example: an available width
            // of 1000 px with factor 0.65 shrinks the text until it measures at most 650 px.
            while (currentWidth > realViewSize * factor) {
                ret -= 2;
                paint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, ret, dm));
                currentWidth = paint.measureText(text);
            }
            // The pixel size is written straight onto the view's Paint, and setting the text again
            // makes the view lay out with it.
            textView.getPaint().setTextSize(paint.getTextSize());
            textView.setText(text);
        }
        return ret;
    }

    /**
     * 对某String类型数据 转换为 像素数值情况，如：200像素之内最合适的显示大小，返回某integer
     *
     * @param text        要显示的--String类型数据
     * @param screenSize  适应尺寸--int类型，建议为屏幕宽度
     * @param maxTextSize 默认字体的尺寸，可以传字体属性的值
     * @param factor      MeasureSuitableSize的相关公式，一般可以传入：TEXT_SUITABLE_FACTOR，有特殊需求自己填写more
     * @return 适应的字体大小 int
     */
    public static int measureSuitableSize(String text, int screenSize, int maxTextSize, float factor) {
        // For empty text the result is maxTextSize as given; otherwise it is converted from dp to
        // pixels and truncated, so the result is in pixels.
        int ret = maxTextSize;
        if (!TextUtils.isEmpty(text)) {
            DisplayMetrics dm = HDCenterApp.getContext().getResources().getDisplayMetrics();
            ret = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ret, dm);
            // With no positive width there is nothing to fit, and the converted maximum is
            // returned. Inside the loop each step is 2 pixels, not 2 dp.
            if (screenSize > 0) {
                Paint paint = new Paint();
                paint.setTextSize(ret);
                float currentWidth = paint.measureText(text);
                while (currentWidth > screenSize * factor) {
                    ret -= 2;
                    paint.setTextSize(ret);
                    currentWidth = paint.measureText(text);
                }
            }
        }
        return ret;
    }

    public static int parseColorString(String colorString, int defaultColor) {
        int result = defaultColor;
        if (!TextUtils.isEmpty(colorString)) {
            // Accepts an optional "#" followed by 6 or 8 letters or digits. The class allows
            // non-hex letters, so "zz0000" passes the regex, fails in Color.parseColor and falls
            // back to defaultColor.
            String regex = "^#?([a-zA-Z0-9]{2}|[a-zA-Z0-9]{0})[a-zA-Z0-9]{6}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(colorString);
            if (matcher.matches()) {
                String finalColorString = colorString;
                if (!colorString.startsWith("#")) {
                    finalColorString = "#" + colorString;
                }
                try {
                    result = Color.parseColor(finalColorString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * 修改传入的前端接口显示的百分数，保留到小数点后两位
     *
     * @param s
     */
    public static String modifyPointBit(String s) {
        return modifyPointBit(s, 2);
    }

    /**
     * 修改传入的前端接口显示的百分数，但保留指定位小数
     *
     * @param s
     */
    public static String modifyPointBit(String s, int bit) {
        // Null or empty input becomes "0"; text with no point is returned unchanged.
        String ret = s;
        if (TextUtils.isEmpty(s)) {
            ret = "0";
        } else {
            int indexOfPointer = ret.indexOf('.');
            if (indexOfPointer >= 0) {
                int sLength = ret.length();
                // bitDivide counts the point plus the kept decimals. For bit 2, "12.3456" has 5
                // characters from the point, more than 3, so it is cut to "12.34", while "12.3" is
                // kept. Bit 0 cuts at the point, so "12.34" becomes "12".
                int bitDivide = bit == 0 ? 0 : (bit + 1);
                if (sLength - indexOfPointer <= bitDivide) {//小数位的位数小于需取的位数时，保留原数
                } else {
                    ret = ret.substring(0, indexOfPointer + bitDivide);
                }
            }
        }
        return ret;
    }

    /**
     * 将文档中的时间转变为时间戳
     *
     * @param time 指定生成时间为2015-09-09
     * @return long型的时间戳
     */
    public static long parse2Timestamp(String time) {
        long ret = 0;
        // Parses in the default time zone, giving local midnight; text that does not parse leaves
        // the result at 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = formatter.parse(time);
            ret = date.getTime();
        } catch (ParseException e) {
        }
        return ret;
    }

    /**
     * @return 标识的day，month，year，1970年到time的天数
     */
    public static int[] convert2YMD(long time) {
        // Seconds per day, because both times below are divided by 1000 before the day difference.
        final long ONE_DAY = 24L * 60 * 60;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int[] ret = new int[4];
        ret[0] = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so 1 is added to give 1 to 12.
        ret[1] = c.get(Calendar.MONTH) + 1;
        ret[2] = c.get(Calendar.YEAR);

        // The same Calendar is moved to local midnight of 1970-01-01; the day, month and year have
        // already been read out.
        c.set(Calendar.YEAR, 1970);
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        // Adding the zone offset to both ends counts whole local calendar days. Example: local
        // 1970-01-02 10:00 is 1 day and 10 hours past the base, which integer division turns into
        // 1.
        long base = (c.getTimeInMillis() + c.getTimeZone().getOffset(c.getTimeInMillis())) / 1000;
        long current = (time + c.getTimeZone().getOffset(time)) / 1000;
        ret[3] = ((int) ((current - base) / ONE_DAY));
        return ret;
    }

    public static String removeSpaceExceptLine(String str) {
        if (!TextUtils.isEmpty(str)) {
            // All spaces are removed first. If the result is longer than 2 characters and has a
            // '|', the first '|' gets one space on each side: "a | b c" becomes "a | bc". Later
            // bars stay bare, and a leading bar makes the result start with a space.
            String repl = str.replaceAll(" ", "");
            int index = repl.indexOf("|");
            if (2 < repl.length() && index >= 0) {
                StringBuilder builder = new StringBuilder();
                if (index == 0) {
                    builder.append(" | ").append(repl.substring(1));
                } else if (index == repl.length() - 1) {
                    builder.append(repl.substring(0, repl.length() - 1)).append(" | ");
                } else {
                    builder.append(repl.substring(0, index)).append(" | ").append(repl.substring(index + 1));
                }
                str = builder.toString();
            } else {
                str = repl;
            }
        }
        return str;
    }

    /**
     * 对匹配正则的部分设置点击、颜色和字体大小
     */
    public static SpannableString getSpanStr(CharSequence msg, String span_regex, final int regexForegroundColor,
                                             final int regexTextSize, boolean hasUnderLine, final HDTextViewUtils.OnTextViewSpanClickListener listener) {
        // The text and its spans are copied into a new SpannableString that receives the added
        // spans.
        final SpannableString spanStr = new SpannableString(msg);
        if (!TextUtils.isEmpty(spanStr)) {
            Pattern pattern = Pattern.compile(span_regex);
            Matcher matcher = pattern.matcher(msg);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String group = matcher.group();
                // The click span is attached when a listener is given or an underline is asked
                // for; each click hands the listener the matched text of that span.
                if (listener != null || hasUnderLine) {
                    spanStr.setSpan(new HDFilterDoubleClickSpan() {
                        @Override
                        public void onClicked(View widget) {
                            if (listener != null) {
                                listener.onClick(widget, group);
                            }
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // A colour of 0 leaves the match's existing colour in place.
                if (regexForegroundColor != 0) {
                    spanStr.setSpan(new ForegroundColorSpan(regexForegroundColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                spanStr.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (regexTextSize > 0) {
                    // AbsoluteSizeSpan with one argument takes pixels, unlike getSpanAbsoluteSize,
                    // which uses dip.
                    spanStr.setSpan(new AbsoluteSizeSpan(regexTextSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanStr;
    }

    /**
     * 将整个字符串设置为指定颜色和字体大小
     *
     * @param msg
     * @param textColor
     * @param textSize
     * @return
     */
    public static SpannableString getSpanStr(CharSequence msg, String textColor, int textSize) {
        SpannableString spanStr = new SpannableString(msg);
        if (!TextUtils.isEmpty(spanStr)) {
            // textColor must be a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws; for empty msg it is never parsed.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(textSize), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    public static String customFormatWithDefault(String data, String defaultValue) {
        // The literal text "null", in any case, counts as missing and yields defaultValue.
        if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
            return customFormat("", data);
        }
        return defaultValue;
    }

    public static String customFormat(String data) {
        return customFormat("", data);
    }

    public static String customFormat(String format, String data) {
        if (TextUtils.isEmpty(data)) {
            data = "0";
        }
        if (TextUtils.isEmpty(format)) {
            // The default pattern groups thousands and shows two decimals.
            format = "###,##0.00";
        }
        data = data.trim();
        String leadingPlus = "";
        // BigDecimal accepts a leading '+' but DecimalFormat drops it from the output, so it is
        // saved here and put back at the end.
        if (data.startsWith("+")) {
            leadingPlus = "+";
        }

        String regEx = "[^0-9\\.\\+\\-]";
        // Keeps only digits, '.', '+' and '-'. Example: "¥1,234.567" becomes "1234.567", then
        // truncates to "1,234.56". Leftovers that still are not a number, such as "1.2.3" or "-",
        // make BigDecimal throw NumberFormatException.
        data = data.replaceAll(regEx, "");
        if (TextUtils.isEmpty(data)) {
            data = "0";
        }
        DecimalFormat myformat = new DecimalFormat(format);
        myformat.setRoundingMode(RoundingMode.DOWN);
        String result = myformat.format(new BigDecimal(data));
        if (!TextUtils.isEmpty(leadingPlus)) {
            result = leadingPlus + result;
        }
        return result;
    }

    /**
     * 将字符串里面匹配正则的部分加相对尺寸，相对尺寸根据relative计算
     *
     * @param msg          输入的字符串
     * @param span_regex   要处理的正则
     * @param relativeSize 相对字体大小
     * @return 返回的SpannableString
     */
    public static final SpannableString getSpan(CharSequence msg, String span_regex, float relativeSize) {
        SpannableString spanStr = new SpannableString(msg);
        if (!TextUtils.isEmpty(spanStr)) {
            Pattern pattern = Pattern.compile(span_regex);
            Matcher matcher = pattern.matcher(msg);
            while (matcher.find()) {
                // relativeSize multiplies the surrounding text size for each match.
                RelativeSizeSpan span = new RelativeSizeSpan(relativeSize);
                spanStr.setSpan(span,
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanStr;
    }

    public static final SpannableString getSpanAbsoluteSize(CharSequence msg, String span_regex, int absoluteSize) {
        SpannableString spanStr = new SpannableString(msg);
        if (!TextUtils.isEmpty(spanStr)) {
            Pattern pattern = Pattern.compile(span_regex);
            Matcher matcher = pattern.matcher(msg);
            while (matcher.find()) {
                // The true flag makes absoluteSize a dip value.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(absoluteSize, true);
                spanStr.setSpan(span,
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanStr;
    }

    //根据数字转换为 带该颜色的 价格
    public static String getFormatDigital(String price, String unit, String POSITIVING_SIGN, String format, HashMap outMap) {
        String patterSuffix = "";
        int color = 1;
        // Indexed by the colour code: 0 for negative, 1 for zero or unmatched input, 2 for
        // positive.
        int[] colorInt = new int[]{HDCenterApp.getContext().getResources().getColor(R.color.color_5CB70B),
                HDCenterApp.getContext().getResources().getColor(R.color.color_333333),
                HDCenterApp.getContext().getResources().getColor(R.color.color_f45059)};
        if (!TextUtils.isEmpty(unit)) {
            // The unit goes inside a character class, so the regex allows one optional trailing
            // character taken from unit.
            patterSuffix = "[" + unit + "]?";
        }
        if (TextUtils.isEmpty(format)) format = "#0.00";
        if (TextUtils.isEmpty(price)) {
            price = customFormat(format, "0");//默认是0.00 模式
        } else {
            // The digit group may be empty. "+" formats as zero, so the result stays unsigned and
            // keeps colour 1.
            Pattern p = Pattern.compile("^([-+]?)(\\d*\\.?\\d*)" + patterSuffix + "$");
            Matcher m = p.matcher(price);
            if (m.find()) {
                String groupSign = m.group(1);
                price = m.group(2);
                // customFormat sees the digits without their sign; the captured sign is put back
                // in front only when the result is not zero.
                price = customFormat(format, price);
                // A value that formats to zero, such as "-0.001" with "#0.00", stays unsigned and
                // keeps the zero colour.
                if (!price.equals(customFormat(format, "0"))) {
                    price = groupSign + price;
                    // Example: "1.5%" with unit "%", sign "+" and no format becomes "1.50", then
                    // "+1.50" with colour 2, and "+1.50%" once the unit is added back. "-3"
                    // becomes "-3.00" with colour 0.
                    if (price.startsWith("-")) {
                        color = 0;
                    } else {
                        // POSITIVING_SIGN must not be null; an empty sign adds nothing, because
                        // every string starts with "".
                        if (!price.startsWith(POSITIVING_SIGN))
                            price = POSITIVING_SIGN + price;
                        color = 2;
                    }
                }
            } else {
                // Text that does not match the pattern, such as "abc", shows as formatted zero in
                // the neutral colour.
                price = customFormat(format, "0");//默认是0.00 模式
            }
        }
        // The unit removed by the regex is appended again, and is added even when the input had
        // none.
        if (!TextUtils.isEmpty(unit) && !price.endsWith(unit))
            price += unit;
        if (outMap != null) {
            // outMap receives both the colour index and the colour value resolved from resources.
            outMap.put("color", color);
            outMap.put("colorInt", colorInt[color]);
        }
        return price;
    }

    public static boolean isNegative(String data) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            // "-0" and "-0.00" compare equal to zero and return false; text that cannot be parsed
            // is logged and also gives false.
            BigDecimal bigDecimal = new BigDecimal(data);
            result = bigDecimal.compareTo(BigDecimal.ZERO) < 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
