/*
 * A list row with a title, an optional left icon, an optional right-side description with an
 * optional second line, and a trailing icon. Its look is settled once in the constructor:
 * initStyle reads XML attributes or falls back to defaults set in code, then initView inflates the
 * layout and applies them. Later setters change the live views; only the colour setters also
 * update the stored fields. Text sizes are stored in pixels and converted back to dp when applied.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.controls;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class SubItemRowView extends LinearLayout {


    private String subItemTitle ;
    private Drawable subItemIcon ;
    private String subItemDesc ;
    private String subItemBotDesc;
    private boolean hasLeftIcon,hasDesc,hasRightIcon;
    private float titleSize,descSize;
    private int titleColor, descColor,rightIconId;
    /**
     * System display density, read once when the class loads; pixelToDip divides by it.
     */
    static final float scale = Resources.getSystem().getDisplayMetrics().density;

    private LinearLayout layoutRightDesc;
    private TextView tvLeft,tvRightDesc,tvRightBotDesc;
    private ImageView imageViewRight;
    public SubItemRowView(Context context) {
        this(context, null);
    }

    public SubItemRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubItemRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context,attrs);
        initView();
    }

    /**
     * The two paths give different defaults. With attributes, the left and right icons default to
     * shown. Without attributes, the left icon is hidden, and the right icon and description stay
     * hidden because their flags keep Java's false.
     */
    private void initStyle(Context context, AttributeSet attrs){
        if (attrs != null) {
            // 15 dp in pixels; used as the fallback for both title and description size.
            float defaultSize = HDScreenUtil.dipToPixel(15);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubItemRowViewSty);
            subItemTitle = typedArray.getString(R.styleable.SubItemRowViewSty_sub_item_title);// 标题
            subItemIcon = typedArray.getDrawable(R.styleable.SubItemRowViewSty_sub_item_icon);// 左侧icon
            subItemDesc = typedArray.getString(R.styleable.SubItemRowViewSty_sub_item_desc);// 隐性文案
            subItemBotDesc = typedArray.getString(R.styleable.SubItemRowViewSty_sub_item_bot_desc);//隐性底部文案
            hasLeftIcon = typedArray.getBoolean(R.styleable.SubItemRowViewSty_has_icon, true);//是否有左侧icon
            hasDesc = typedArray.getBoolean(R.styleable.SubItemRowViewSty_has_des, false);//是否显示有隐性文案
            hasRightIcon = typedArray.getBoolean(R.styleable.SubItemRowViewSty_right_icon, true);//是否显示右侧icon
            titleColor = typedArray.getColor(R.styleable.SubItemRowViewSty_title_color, Color.parseColor("#333333"));//标题颜色
            descColor = typedArray.getColor(R.styleable.SubItemRowViewSty_desc_color, Color.parseColor("#666666"));//隐性文案颜色
            titleSize = typedArray.getDimension(R.styleable.SubItemRowViewSty_title_size, defaultSize);//标题大小
            descSize = typedArray.getDimension(R.styleable.SubItemRowViewSty_desc_size, defaultSize);//文案大小
            rightIconId = typedArray.getResourceId(R.styleable.SubItemRowViewSty_sub_item_right_icon, R.drawable.icon_toward_right_arrows);//右侧icon，默认为下一页箭头
            typedArray.recycle();
        } else {
            setDefaultValues();
        }
    }

    /**
     * Sets neither hasRightIcon nor hasDesc, so a row built in code has no trailing arrow and no
     * description block. Its icon and description text stay null.
     */
    private void setDefaultValues() {
        subItemTitle = "";
        hasLeftIcon = false;//默认不显示左侧icon
        titleColor = Color.parseColor("#333333");//标题颜色
        descColor = Color.parseColor("#666666");//隐性文案颜色
        titleSize = HDScreenUtil.dipToPixel(15);//标题大小
        descSize = titleSize;//文案大小
        rightIconId = R.drawable.icon_toward_right_arrows;//右侧icon，默认为下一页箭头
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_assets_sub_item, this);
        tvLeft = (TextView) view.findViewById(R.id.tv_item_title);
        // setTextSize takes dp here, so the stored pixel size is converted back. At density 2, a
        // 30 px title becomes (30−0.5)/2 = 14.75 dp.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixelToDip(titleSize));
        tvLeft.setTextColor(titleColor);
        tvLeft.setText(subItemTitle);
        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageView_item_icon);
        if (hasLeftIcon) {
            imageViewIcon.setVisibility(VISIBLE);
            imageViewIcon.setImageDrawable(subItemIcon);
        } else {
            imageViewIcon.setVisibility(GONE);
        }

        imageViewRight = (ImageView) view.findViewById(R.id.imageView_item_more);
        // The image is set even when the icon is hidden, so setRightIconVisible can reveal it
        // later without supplying a drawable.
        imageViewRight.setImageResource(rightIconId);
        if (hasRightIcon) {
            imageViewRight.setVisibility(VISIBLE);
        } else {
            imageViewRight.setVisibility(GONE);
        }

        layoutRightDesc = (LinearLayout) view.findViewById(R.id.layout_tv_item_remark_des);
        tvRightDesc = (TextView) view.findViewById(R.id.tv_item_remark_des);
        tvRightBotDesc = (TextView) view.findViewById(R.id.tv_item_bottom_remark_des);

        initRightDesc();
    }

    /**
     * The description block shows only when hasDesc is true and the description is non-empty. Its
     * bottom line shows only if the bottom text is also non-empty. In every hidden case the block
     * is set to GONE.
     */
    private void initRightDesc(){
        tvRightDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixelToDip(descSize));
        tvRightDesc.setTextColor(descColor);
        //右侧变量值
        if (hasDesc) {
            if (!TextUtils.isEmpty(subItemDesc)) {
                layoutRightDesc.setVisibility(VISIBLE);
                tvRightDesc.setText(subItemDesc);
                if (!TextUtils.isEmpty(subItemBotDesc)) {
                    tvRightBotDesc.setText(subItemBotDesc);
                    tvRightBotDesc.setVisibility(VISIBLE);
                }else {
                    tvRightBotDesc.setVisibility(GONE);
                }
            } else {
                tvRightDesc.setText("");
                layoutRightDesc.setVisibility(GONE);
            }
        } else {
            layoutRightDesc.setVisibility(GONE);
        }
    }
    /**
     * All three overloads that take a visibility apply it to the whole description block,
     * including the bottom line, before setting the text.
     */
    public void setRightDesc(SpannableString str, int visibility){
        layoutRightDesc.setVisibility(visibility);
        setRightDesc(str);
    }

    public void setRightDesc(Spannable str, int visibility){
        layoutRightDesc.setVisibility(visibility);
        setRightDesc(str);
    }

    public void setRightDesc(String str, int visibility){
        layoutRightDesc.setVisibility(visibility);
        setRightDesc(str);
    }

    /**
     * Null or empty input clears the text. Non-empty spannable text also sets the highlight colour
     * to 0, which is transparent, so selected or tapped spans draw no highlight.
     */
    public void setRightDesc(SpannableString str){
        if (TextUtils.isEmpty(str)) {
            tvRightDesc.setText("");
        } else {
            tvRightDesc.setText(str);
            tvRightDesc.setHighlightColor(0);
        }
    }

    public void setRightDesc(Spannable str){
        if (TextUtils.isEmpty(str)) {
            tvRightDesc.setText("");
        } else {
            tvRightDesc.setText(str);
            tvRightDesc.setHighlightColor(0);
        }
    }

    /**
     * Unlike the spannable versions, this one leaves the highlight colour unchanged.
     */
    public void setRightDesc(String str){
        if (TextUtils.isEmpty(str)) {
            tvRightDesc.setText("");
        } else {
            tvRightDesc.setText(str);
        }
    }

    /**
     * Changes only the displayed text; subItemTitle is untouched, so getLeftText still returns the
     * title from XML or the default.
     */
    public void setLeftTitle(String str){
        if (TextUtils.isEmpty(str)) {
            tvLeft.setText("");
        } else {
            tvLeft.setText(str);
        }
    }


    /**
     * Returns the text currently displayed, which reflects setRightDesc calls, unlike
     * getSubItemDesc.
     */
    public CharSequence getRightDesc(){
        return tvRightDesc.getText();
    }

    public void setRightDescVisibility(int visibility){
        layoutRightDesc.setVisibility(visibility);
    }

    public int getRightDescVisibility(){
        return layoutRightDesc.getVisibility();
    }

    /**
     * Subtracts half a pixel before dividing by density, so the result is slightly below
     * px/density.
     */
    private float pixelToDip(float px){
        return (px - 0.5f) / scale;
    }

    /**
     * Stores and applies the colour. The stored value is read again only by initRightDesc, which
     * runs during construction.
     */
    public void setDescColor(int descColor) {
        this.descColor = descColor;
        tvRightDesc.setTextColor(descColor);
    }
    public void setTitleColor(int titleColor){
        this.titleColor = titleColor;
        tvLeft.setTextColor(titleColor);
    }
    /**
     * Returns the title captured at construction ("" when there were no attributes), not any later
     * setLeftTitle text.
     */
    public String getLeftText(){
        return subItemTitle;
    }

    /**
     * Returns the XML description only; it is null for rows built without attributes, and
     * setRightDesc does not change it.
     */
    public String getSubItemDesc(){
        return subItemDesc;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and overrides the hasRightIcon
     * setting.
     */
    public void setRightIconVisible(int visible){
        imageViewRight.setVisibility(visible);
    }
}
