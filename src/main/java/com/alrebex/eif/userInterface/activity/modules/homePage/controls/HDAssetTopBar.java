/*
 * A home-page top bar whose skinned background fades in as the page scrolls, and which shows three
 * amounts: a total, a borrowed figure and a balance. Every constructor inflates the same layout
 * into the bar. After that, scroll callers drive setBackgroundAlpha and data callers pass amount
 * strings through one shared cash pattern. Tapping the first section shows or hides the second
 * section, but only after setShowAmount(true) has been called.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.tools.HDUiTools;
import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HDAssetTopBar extends LinearLayout implements View.OnClickListener {
    /**
     * Scroll distance in pixels (79 dp converted for the device) at which the fade starts; the
     * fade completes at twice this distance.
     */
    private static final int offsetY = HDScreenUtil.dipToPixel(79);
    private LinearLayout topBarBg;
    private View firstLayout, secondLayout;
    private TextView totalTextView, borrowTextView, balanceTextView;

    /**
     * Groups thousands, shows no decimals and appends the currency suffix to every amount.
     */
    private static final String CASH_FORMAT = "###,##0元";
    /**
     * Gates onClick; it starts false, so the second section cannot be toggled until a caller
     * enables it.
     */
    private boolean showAmount = false;

    public HDAssetTopBar(Context context) {
        super(context);
        initView();
    }

    public HDAssetTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HDAssetTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_asset_top_bar, this);
        topBarBg = (LinearLayout) view.findViewById(R.id.layout_top_bar_bg);
        firstLayout = view.findViewById(R.id.layout_first);
        firstLayout.setOnClickListener(this);
        secondLayout = view.findViewById(R.id.layout_second);
        totalTextView = (TextView) view.findViewById(R.id.textview_total);
        borrowTextView = (TextView) view.findViewById(R.id.textview_borrow);
        balanceTextView = (TextView) view.findViewById(R.id.textview_balance);
        // The background comes from the current skin under the given key, not from the layout, and
        // it is the only view whose alpha changes.
        Skin.getInstance().setBackground("1", topBarBg);
    }

    public void setBackgroundAlpha(float scrollY) {
        topBarBg.setAlpha(getBgAlpha(scrollY));
    }

    /**
     * Maps scroll distance to alpha: 0 up to offsetY, 1 from 2×offsetY, and
     * (scrollY−offsetY)/offsetY in between, rounded up to two decimals. At density 2, offsetY is
     * 158 px, so scrollY 237 gives 79/158 = 0.50, and scrollY 238 gives 80/158 ≈ 0.506, which
     * rounds up to 0.51.
     */
    private float getBgAlpha(float scrollY) {
        float alpha;
        //透明度需要根据滑动的距离逐渐变化, 不能设置明确的值
        if (scrollY <= offsetY) {
            //透明度为0 (当滑动开始时)
            alpha = 0f;
            // While fully transparent the bar is made non-clickable, so the bar itself stops
            // consuming taps; it becomes clickable again as soon as the fade starts.
            setClickable(false);
        } else {
            setClickable(true);
            if (scrollY >= (offsetY * 2)) {//设置透明度为1
                //固定的透明度 (当滑动offsetY个距离时,使透明度固定为1)
                alpha = 1f;
            } else {
                // BigDecimal fixes the division to two decimals with ceiling rounding, so any
                // scroll past offsetY gives at least 0.01.
                BigDecimal diff = new BigDecimal(scrollY - offsetY);
                BigDecimal diffMax = new BigDecimal(offsetY);
                //随着滑动距离而变化的透明度
                alpha = diff.divide(diffMax, 2, RoundingMode.CEILING).floatValue();
            }
        }
        return alpha;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    public void setTotal(String total) {
        totalTextView.setText(HDUiTools.customFormat(CASH_FORMAT, total));
    }

    public void setBorrow(String borrow) {
        borrowTextView.setText(HDUiTools.customFormat(CASH_FORMAT, borrow));
    }

    public void setBalance(String balance) {
        balanceTextView.setText(HDUiTools.customFormat(CASH_FORMAT, balance));
    }

    @Override
    public void onClick(View v) {
        // Only the first section has this listener. The check on showAmount keeps the second
        // section fixed until amounts are enabled.
        if (v.getId() == R.id.layout_first && showAmount) {
            if (secondLayout.getVisibility() == View.GONE) {
                secondLayout.setVisibility(View.VISIBLE);
            } else {
                secondLayout.setVisibility(View.GONE);
            }
        }
    }
}
