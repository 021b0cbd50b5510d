/*
 * Landlord credit view that can also have its step status restored.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

/**
 * View interface for HDLandlordCreditActivity
 *
 */
public interface HDLandlordCreditViewInterface extends HDBaseCreditViewInterface{

    void restoreStatus(int status);
}
