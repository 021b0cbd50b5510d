/*
 * Holds a list of card summaries set only through the setter; nothing beyond the base fields is
 * parsed, so the list stays null until set.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.List;

public class HDQueryBankCardListSuccessResponse extends HDBaseMtpResponse {
    private List<HDBankCardSummaryBean> bankCards;

    public List<HDBankCardSummaryBean> getBankCards() {
        return bankCards;
    }

    public void setBankCards(List<HDBankCardSummaryBean> bankCards) {
        this.bankCards = bankCards;
    }
}
