/*
 * Fills one bank row: it loads the logo when a URL is given, shows the bank name, and builds the
 * limit text from a string resource with the bean's maximum payment amount. The selected mark is
 * visible only when the bank number equals the selected value.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.rooban.image.ImageLoader;

public class HDChooseBankCardViewHolder {

    public ImageView imageView_bankCard;
    public TextView textView_bankCard, textView_limit;
    public ImageView selectedView;

    public void setModle(HDNetBankBean mHDNetBankBean, String selected) {
        String bankImgUrl = mHDNetBankBean.getLogoUrl();
        if (!TextUtils.isEmpty(bankImgUrl)) {
            ImageLoader.with(imageView_bankCard.getContext()).url(bankImgUrl).into(imageView_bankCard);
        }
        String limit = HDWalletApp.getResString(R.string.add_bank_card_limit_hint_s, mHDNetBankBean.getPaymentMaxAmount());
        textView_bankCard.setText(mHDNetBankBean.getBankName());
        textView_limit.setText(limit);
        // equals is called on selected, so it must be non-null; a bean with a null bank number
        // simply shows as unselected.
        if (selected.equals(mHDNetBankBean.getBankNo())) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }
    }

}
