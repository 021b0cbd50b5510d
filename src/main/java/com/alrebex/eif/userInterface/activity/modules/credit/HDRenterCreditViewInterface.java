/*
 * View contract for the renter credit screen, adding a hook to restore the saved status.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

public interface HDRenterCreditViewInterface extends HDBaseCreditViewInterface {
    void restoreStatus(int status);
}
