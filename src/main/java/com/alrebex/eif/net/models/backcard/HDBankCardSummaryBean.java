package com.alrebex.eif.net.models.backcard;

/**
 * One card in HDQueryBankCardListSuccessResponse's list. Nothing fills or reads that list yet,
 * so the summary carries no fields.
 */
public class HDBankCardSummaryBean {
}
