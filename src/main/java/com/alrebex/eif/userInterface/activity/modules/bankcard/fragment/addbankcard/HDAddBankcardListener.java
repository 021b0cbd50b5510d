/*
 * Receives the add-bank-card outcome; the fragment above calls only onSuccess.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

public interface HDAddBankcardListener {
    void onSuccess();
    void onFail();
}
