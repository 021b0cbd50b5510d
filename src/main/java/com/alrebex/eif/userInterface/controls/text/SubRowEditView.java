/*
 * A settings-style row with a left title, an optional left icon, a right-side input and a right
 * arrow icon. The input is one of four views chosen by mInputType: amount, ID card, phone or a
 * plain EditText. Attributes are read into fields by initStyle, falling back to setDefaultValues
 * without attrs, and are then applied by initView. setCustomInputType hides all four inputs and
 * shows the selected one. getText, setInputText and getKeyBoardView route through the same
 * type-based lookup, which reads the field mInputType rather than its argument.
 */
package com.alrebex.eif.userInterface.controls.text;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayoutTextListener;
import com.alrebex.center.userInterface.control.safe.HDAmountView;
import com.alrebex.center.userInterface.control.safe.HDIDCardView;
import com.alrebex.center.userInterface.control.safe.HDPhoneView;
import com.alrebex.center.userInterface.control.safe.ICustomEditText;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * describe:二级页面通用条目，左边文字+左icon（自带） + 右侧带更多箭头图标 + 替换箭头的小图标
 */

public class SubRowEditView extends LinearLayout {

    /**
     * 左侧文案
     */
    private TextView tvLeft;
    /**
     * 右侧描述文案
     */
    private EditText tvRightDesc;
    /**
     * 金额输入框
     */
    private HDAmountView mAmountView;

    /**
     * 身份证输入框
     */
    private HDIDCardView mIdCardView;
    /**
     * 手机号输入框
     */
    private HDPhoneView mPhoneView;

    /**
     * 判断屏幕像素密度比 用于屏幕适配
     */
    static final float scale = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 文案
     */
    private String subItemTitle;
    /**
     * 文案图标
     */
    private Drawable subItemIcon;
    /**
     * 是否有图标
     */
    private boolean hasLeftIcon;
    /**
     * 是否有右侧描述文字
     */
    private boolean hasDesc;
    /**
     * 右侧描述文字
     */
    private String subItemDesc;

    /**
     * 是否有右侧向右箭头图标
     */
    private boolean hasRightIcon;

    /**
     * 右侧向右箭头图标
     */
    private ImageView imageViewRight;

    /**
     * 字体颜色 16进制
     */
    private int titleColor;
    /**
     * 描述字体颜色
     */
    private int descColor;

    /**
     * 字体 大小单位:像素
     */
    private float titleSize;
    /**
     * 字体 大小单位:像素
     */
    private float descSize;
    /**
     * 右侧箭头图标
     */
    private int rightIconId;
    /**
     * Codes matched against the integer at attribute index 11; any other value leaves no input
     * view shown, because the lookup methods return null.
     */
    private final int INPUT_TYPE_AMOUNT = 1;
    private final int INPUT_TYPE_IDCARD = 2;
    private final int INPUT_TYPE_PHONE = 3;
    private final int INPUT_TYPE_NORMAL = 4;
    private int mInputType = INPUT_TYPE_NORMAL;
    private HDEditTextLayoutTextListener editTextListener;

    public SubRowEditView(Context context) {
        // Both shorter constructors chain here with defStyleAttr 0, so initStyle and initView run
        // once for every construction path.
        this(context, null);
    }
    public SubRowEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SubRowEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
        initView();
    }


    private void initStyle(Context context, AttributeSet attrs) {

        // Without attrs, hasDesc and hasRightIcon keep Java's default false and subItemIcon stays
        // null, so the arrow is INVISIBLE and the description is hidden.
        if (attrs != null) {
            float defaultSize = HDScreenUtil.dipToPixel(15);//dp 转像素
            // No default style is given, so unset attributes use the literal defaults below. The
            // raw indices follow the SubRowEditView styleable's attribute order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubRowEditView);
            subItemTitle = typedArray.getString(0);
            subItemIcon = typedArray.getDrawable(2);
            subItemDesc = typedArray.getString(1);
            // With attrs the left icon defaults to shown, while setDefaultValues defaults it to
            // hidden.
            hasLeftIcon = typedArray.getBoolean(3, true);
            hasDesc = typedArray.getBoolean(4, false);
            hasRightIcon = typedArray.getBoolean(9, true);
            titleColor = typedArray.getColor(7, Color.parseColor("#333333"));
            descColor = typedArray.getColor(8, Color.parseColor("#666666"));
            titleSize = typedArray.getDimension(5, defaultSize);
            descSize = typedArray.getDimension(6, defaultSize);
            rightIconId = typedArray.getResourceId(10, R.drawable.icon_toward_right_arrows);
            mInputType = typedArray.getInteger(11, mInputType);
            typedArray.recycle();
        } else {
            setDefaultValues();
        }
    }

    //默认值
    private void setDefaultValues() {

        subItemTitle = "";
        hasLeftIcon = false;
        titleColor = Color.parseColor("#333333");
        descColor = Color.parseColor("#666666");
        titleSize = HDScreenUtil.dipToPixel(15);//dp 转像素
        descSize = titleSize;
        rightIconId = R.drawable.icon_toward_right_arrows;

    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sub_edit_item, this);
        mAmountView = (HDAmountView) view.findViewById(R.id.amount_view);
        mIdCardView = (HDIDCardView) view.findViewById(R.id.idCard_view);
        mPhoneView = (HDPhoneView) view.findViewById(R.id.phone_view);
        tvRightDesc = (EditText) view.findViewById(R.id.tv_item_remark_des);
        tvLeft = (TextView) view.findViewById(R.id.tv_item_title);
        // titleSize is in pixels and is converted back to dp before being set as DIP; see
        // pixelToDip for the rounding.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixelToDip(titleSize));
        tvLeft.setTextColor(titleColor);
        tvLeft.setText(subItemTitle);
        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageView_item_icon);
        if (hasLeftIcon) {
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewIcon.setImageDrawable(subItemIcon);
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }
        imageViewRight = (ImageView) view.findViewById(R.id.imageView_item_more);
        imageViewRight.setImageResource(rightIconId);
        if (hasRightIcon) {
            imageViewRight.setVisibility(View.VISIBLE);
        } else {
            //保留占位隐藏
            imageViewRight.setVisibility(View.INVISIBLE);
        }
        // Order matters: setCustomInputType runs last and overrides the visibility set in
        // initRightDesc. For example, with hasDesc false, the normal type shows tvRightDesc again.
        initRightDesc();
        setCustomInputType(mInputType);

    }

    //重新加载右侧描述字段
    private void initRightDesc() {

        tvRightDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixelToDip(descSize));
        tvRightDesc.setTextColor(descColor);
        if (hasDesc) {
            if (!TextUtils.isEmpty(subItemDesc)) {
                // The hint goes to the input view for the current type, not always to tvRightDesc.
                TextView textView = getTextView(mInputType);
                textView.setVisibility(VISIBLE);
                textView.setHint(subItemDesc);
            } else {
                tvRightDesc.setText("");

                tvRightDesc.setVisibility(View.GONE);
            }
        } else {
            tvRightDesc.setVisibility(View.GONE);
        }

    }



    /**
     * These overloads ignore inputType and only set the hint of tvRightDesc.
     */
    public void setRightDesc(SpannableString desc, int inputType) {
        setRightDesc(desc);
    }

    public void setRightDesc(Spannable desc, int inputType) {
        setRightDesc(desc);
    }

    public void setRightDesc(String desc, int inputType) {
        setRightDesc(desc);
    }

    /**
     * The description is shown as a hint, not as text. The highlight color is made transparent so
     * the selection highlight over spanned text is not drawn.
     */
    public void setRightDesc(SpannableString desc) {
        if (TextUtils.isEmpty(desc)) {
            tvRightDesc.setHint("");
        } else {
            tvRightDesc.setHint(desc);
            tvRightDesc.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public void setRightDesc(Spannable desc) {
        if (TextUtils.isEmpty(desc)) {
            tvRightDesc.setHint("");
        } else {
            tvRightDesc.setHint(desc);
            tvRightDesc.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Unlike the Spannable overloads, this leaves the highlight color unchanged.
     */
    public void setRightDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            tvRightDesc.setHint("");
        } else {
            tvRightDesc.setHint(desc);
        }
    }

    public void setLeftTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvLeft.setText("");
        } else {
            tvLeft.setText(title);
        }
    }

    /**
     * Always reads tvRightDesc, whereas getText follows the current input type.
     */
    public CharSequence getRightDesc() {

        return tvRightDesc.getText();

    }

    public void setRightDescVisibility(int visibility) {

        tvRightDesc.setVisibility(visibility);
    }

    public int getRightDescVisibility() {

        return tvRightDesc.getVisibility();

    }

    /**
     * Undoes a px = dp * density + 0.5 rounding, e.g. 45 px at density 3 gives (45 - 0.5) / 3 =
     * 14.83 dp.
     */
    private float pixelToDip(float px) {
        return (px - 0.5f) / scale;
    }

    public void setDescColor(int color) {
        descColor = color;
        tvRightDesc.setTextColor(descColor);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        tvLeft.setTextColor(titleColor);
    }

    /**
     * 控制右侧更多箭头icon显示 隐藏
     *
     * @param visibility
     */
    public void setRightIconVisible(int visibility) {
        imageViewRight.setVisibility(visibility);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Reads through EditText.getText when the selected view is an EditText, otherwise through
     * ICustomEditText.getInputText; returns "" when no view matches or the text is null.
     */
    public String getText() {
        TextView editText = getTextView(mInputType);
        String content = "";
        if (null != editText) {
            if(editText instanceof EditText) {
                if (((EditText) editText).getText() != null) {
                    content = ((EditText) editText).getText().toString();
                }
            }else if(editText instanceof ICustomEditText) {

                content = ((ICustomEditText)editText).getInputText();
            }
        }
        return content;
    }

    public void setInputText(String text) {
        TextView editText = getTextView(mInputType);
        // Null becomes "", so the selected view is cleared rather than handed null.
        if (text == null) {
            text = "";
        }
        if (null != editText) {
            if(editText instanceof EditText) {

                ((EditText)editText).setText(text);
            }else if(editText instanceof ICustomEditText) {
                ((ICustomEditText) editText).setInputText(text);
            }
        }
    }

    /**
     * 设置显示输入类型
     *
     * @param inputType
     */
    public void setCustomInputType(int inputType) {
        // Hides all four inputs, then shows and makes focusable only the one for inputType. An
        // unknown code leaves every input hidden.
        mInputType = inputType;
        mAmountView.setVisibility(GONE);
        mIdCardView.setVisibility(GONE);
        mPhoneView.setVisibility(GONE);
        tvRightDesc.setVisibility(GONE);

        TextView mCustomEditText = getTextView(inputType);
        if (null != mCustomEditText && mCustomEditText instanceof TextView) {
            mCustomEditText.setVisibility(View.VISIBLE);
            mCustomEditText.setFocusableInTouchMode(true);
        }
    }

    public void setRightDescEdit(boolean canEdit) {

        // Affects only the plain EditText, whichever type is selected.
        tvRightDesc.setEnabled(canEdit);
    }
    /**
     * 获取不通类型的输入框
     *
     * @param inputType
     * @return
     */
    private ICustomEditText getCustomEditText(int inputType) {
        // Returns null for INPUT_TYPE_NORMAL and for unknown codes, since the plain EditText is
        // not an ICustomEditText.
        ICustomEditText customEditText = null;
        if (INPUT_TYPE_AMOUNT == mInputType) {
            customEditText = mAmountView;
        } else if (INPUT_TYPE_IDCARD == mInputType) {
            customEditText = mIdCardView;
        } else if (INPUT_TYPE_PHONE == mInputType) {
            customEditText = mPhoneView;
        } else if (INPUT_TYPE_NORMAL == mInputType) {

        }
        return customEditText;
    }


    /**
     * 获取不通类型的输入框
     *
     * @param inputType
     * @return
     */
    private TextView getTextView(int inputType) {
        // Maps the field mInputType to its view; the parameter is not consulted.
        TextView textView = null;
        if (INPUT_TYPE_AMOUNT == mInputType) {
            textView = mAmountView;
        } else if (INPUT_TYPE_IDCARD == mInputType) {
            textView = mIdCardView;
        } else if (INPUT_TYPE_PHONE == mInputType) {
            textView = mPhoneView;
        } else if (INPUT_TYPE_NORMAL == mInputType) {
            textView = tvRightDesc;
        }
        return textView;
    }

    public KeyBoardView getKeyBoardView() {

        // getCustomEditText returns null for the normal type, so this needs an amount, ID card or
        // phone type to be selected.
        ICustomEditText editText = getCustomEditText(mInputType);
        return editText.getKeyBoardView();
    }

}
