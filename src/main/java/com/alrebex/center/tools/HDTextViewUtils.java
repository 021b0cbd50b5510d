/*
 * Formats TextViews in three ways: styled and clickable text spans built by HDUiTools, signed rate
 * and percentage values coloured by sign, and vertical positions derived from the line holding the
 * selection start. Colours and placeholder strings come from HDCenterApp's resources, so the app
 * context must be available before these methods run.
 */
package com.alrebex.center.tools;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;

import java.util.HashMap;

public class HDTextViewUtils {

    public interface OnTextViewSpanClickListener {
        void onClick( View v, String tips);
    }

    /**
     * Passes -1 as the size, leaving the handling of regexTextSize to HDUiTools.getSpanStr.
     */
    public static final void setSpan(TextView textView, String content, String regex, int regexForegroundColor, boolean hasUnderLine, OnTextViewSpanClickListener listener) {
        setSpan(textView, content, regex, regexForegroundColor, -1, hasUnderLine, listener);
    }

    public static final void setSpan(TextView textView, String content, String regex, int regexForegroundColor, int regexTextSize, boolean hasUnderLine, OnTextViewSpanClickListener listener) {
        SpannableString ss = HDUiTools.getSpanStr(content, regex, regexForegroundColor, regexTextSize, hasUnderLine, listener);
        // LinkMovementMethod is what delivers taps to clickable spans, so it is installed only
        // when a listener is supplied.
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        textView.setText(ss);
        // A transparent highlight hides the selection colour that LinkMovementMethod would
        // otherwise draw over a tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);

    }


    /**
     * 设置动态数据，加入颜色改变
     * @param textView
     * @param rate
     * @param needPercent 是否显示百分号
     */
    public static void setChangeRate(TextView textView,String rate,boolean needPercent){
        String result=null;
        // An empty or null rate shows the data_missed string in grey, with no sign.
        if(TextUtils.isEmpty(rate)){
            textView.setText(R.string.data_missed);
            textView.setTextColor(HDCenterApp.getContext().getResources().getColor(R.color.color_999999));
        }else{
            // A leading minus keeps the text as it is and uses the green colour; anything else
            // gets a plus prefix and red. For example, with needPercent, 1.25 becomes +1.25% and
            // -0.8 becomes -0.8%.
            if(rate.startsWith("-")){
                result=rate+(needPercent?"%":"");
                textView.setTextColor(HDCenterApp.getContext().getResources().getColor(R.color.color_fund_top_green));
            }
            else{
                result="+"+rate+(needPercent?"%":"");
                textView.setTextColor(HDCenterApp.getContext().getResources().getColor(R.color.color_fund_top_red));
            }
            textView.setText( result);
        }

    }

    public static void setFormatPercent(TextView tv,String digits,String format,String suffix,String positive_prefix){
        // Passing null selects the default colour array.
        setFormatPercent(tv, digits, format, suffix, positive_prefix, null);
    }

    public static void setFormatPercent(TextView tv,String digits,String format,String suffix,String positive_prefix,int[] colors){
        // The literal string "null" is treated like an empty value and shows fund_no_data in
        // color_cccccc.
        if (!TextUtils.isEmpty(digits) && !"null".equals(digits) ){
            HashMap<String,Object> paramsMap = new HashMap<String, Object>();

            //如果传进来的一维数组是null，就给写默认的值，否则，原样返回不变即可
            int colorsArray[] = colors == null ?
                    new int[] {
                            HDCenterApp.getContext().getResources().getColor(R.color.color_fund_history_net_negative),
                            HDCenterApp.getContext().getResources().getColor(R.color.color_fund_history_net_positive),
                            HDCenterApp.getContext().getResources().getColor(R.color.color_fund_history_net_positive)
                    } : colors;

            // getFormatDigital is expected to leave an integer under the key "color" in paramsMap,
            // and that integer indexes colorsArray. The default array holds the negative colour at
            // 0 and the positive colour at 1 and 2, so a caller's own array needs at least as many
            // entries as that index reaches.
            tv.setText(HDUiTools.getFormatDigital(digits, suffix, positive_prefix, format, paramsMap));
            tv.setTextColor(colorsArray[(int) paramsMap.get("color")]);
        } else {
            tv.setText(HDCenterApp.getResString(R.string.fund_no_data));
            tv.setTextColor(HDCenterApp.getContext().getResources().getColor(R.color.color_cccccc));
        }
    }


    /**
     * 获取EditCursor在TextView中的顶部位置
     * @param tv
     * @return
     */
    public static int getCursorPositionTop(TextView tv) {
        // Worked example: if the selection's line spans y=40 to y=90, cursorHeight is 50, and in a
        // 200-pixel view space is 150, giving 75+40=115. getLayout must be non-null, which means
        // the view must already have been laid out.
        int top = tv.getLayout().getLineTop(tv.getLayout().getLineForOffset(tv.getSelectionStart()));
        int bottom = tv.getLayout().getLineTop(tv.getLayout().getLineForOffset(tv.getSelectionStart())+1);
        int cursorHeight = bottom-top;
        int space = tv.getHeight() - cursorHeight;
        int position = space/2 + top;
        return position;
    }

    /***
     * 获取EditCursor在TextView中的底部位置
     * @param tv
     * @return
     */
    public static int getCursorPositionBottom(TextView tv) {
        int top = tv.getLayout().getLineTop(tv.getLayout().getLineForOffset(tv.getSelectionStart()));
        int bottom = tv.getLayout().getLineTop(tv.getLayout().getLineForOffset(tv.getSelectionStart())+1);
        int cursorHeight = bottom-top;
        int space = tv.getHeight() - cursorHeight;
        // Same as getCursorPositionTop, except half the spare height is added to the line's
        // bottom; the same numbers give 75+90=165.
        int position = space/2 + bottom;
        return position;
    }




}
