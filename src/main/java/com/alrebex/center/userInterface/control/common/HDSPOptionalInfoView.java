/*
 * Compound form for a name field and an ID card number field, each with a clear icon shown only
 * while its field has text. The ID card field is an HDIDCardView with its own keyboard view. The
 * name field and both icons are registered with it through addPenetrationSoul, and callers can add
 * more through addIdCardPenetrationSoul. getName and getIdCard read the current input.
 */
package com.alrebex.center.userInterface.control.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.safe.HDIDCardView;
import com.alrebex.center.userInterface.control.safe.ICustomEditText;
import com.alrebex.center.userInterface.control.safe.ICustomEditTextListener;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * 实名认证(SP) 的姓名 + 身份证控件
 */

public class HDSPOptionalInfoView extends LinearLayout {

    private EditText mEtName;

    private HDIDCardView mIdCardView;

    /**
     * 编辑框后面的删除按钮
     */
    private ImageView mClearNameIcon, mClearIdCardIcon;

    String oldText;

    /**
     * Builds no children or listeners; the getters and setters need the two-argument constructor.
     */
    public HDSPOptionalInfoView(Context context) {
        super(context);
    }

    public HDSPOptionalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initObserver relies on the fields that initView finds, so this order matters.
        initView();
        initObserver();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sp_optional_info_view, this);
        mEtName = (EditText) view.findViewById(R.id.name);
        mIdCardView = (HDIDCardView) view.findViewById(R.id.id_card_number);
        mClearNameIcon = (ImageView) view.findViewById(R.id.clear_name_image);
        mClearIdCardIcon = (ImageView) view.findViewById(R.id.clear_idcard_image);

        // The name field and its clear icon are wrapped as ViewSoulSub, and the ID card clear icon
        // as ViewSoul.
        mIdCardView.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mEtName));
        mIdCardView.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mClearNameIcon));
        mIdCardView.addPenetrationSoul(new KeyBoardView.ViewSoul(mClearIdCardIcon));

        mIdCardView.setCursorColor(getResources().getColor(R.color.cursor_color));
        mIdCardView.setCursorWidth(HDScreenUtil.dipToPixel(2));
    }

    private void initObserver() {

        mIdCardView.setEditTextListener(new ICustomEditTextListener() {

            @Override
            public void onTextChanged(ICustomEditText editText) {
                // Runs on each change to the ID card input, so the icon tracks whether any input
                // remains.
                mClearIdCardIcon.setVisibility(TextUtils.isEmpty(editText.getInputText()) ? View.GONE : View.VISIBLE);
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for setText calls, so clearing the field hides its
                // icon.
                mClearNameIcon.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        mClearNameIcon.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                // Setting null empties the field; the text watcher then hides the icon.
                mEtName.setText(null);
            }
        });

        mClearIdCardIcon.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                // Hides the icon directly as well, not only through the input listener.
                mIdCardView.clear();
                mClearIdCardIcon.setVisibility(GONE);
            }
        });

    }

    public String getName() {
        // Returns the raw text, untrimmed; it is empty when nothing is entered.
        return mEtName.getText().toString();
    }

    public String getIdCard() {
        return mIdCardView.getInputText();
    }

    public void addIdCardPenetrationSoul(KeyBoardView.Soul msoul) {

        // Registers on the ID card field's keyboard view, with the flag set to true.
        mIdCardView.getKeyBoardView().addPenetrationSoul(msoul, true);

    }

    public void setNameHint(String nameHint) {
        mEtName.setHint(nameHint);
    }

    public void setIdCardHint(String idCardHint) {
        mIdCardView.setHint(idCardHint);
    }

    public View getEtName() {
        return mEtName;
    }
}
