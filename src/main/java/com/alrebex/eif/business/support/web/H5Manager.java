package com.alrebex.eif.business.support.web;

import android.content.Context;
import android.content.Intent;

import com.alriro.yz.R;
import com.alrebex.rooban.HDQYSystem;

public class H5Manager {
    /**
     * Extra keys "title" and "url" must match those H5Activity reads.
     */
    public static void startH5Page(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Served under the MTP base address of the network setting.
     */
    public static final String RENT_AGREEMENT_URL = HDQYSystem.getNetConfig().getMtpBaseUrl() + "h5/rent_agreement.html";

    /**
     * Opens H5Activity on the agreement page with its localized title.
     */
    public static void showRentAgreement(Context context) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", context.getResources().getString(R.string.rent_agreement_title));
        intent.putExtra("url", RENT_AGREEMENT_URL);
        context.startActivity(intent);
    }

}
