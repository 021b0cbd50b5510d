/*
 * Sends the two network calls of the house detail screen, a detail fetch and a loan confirmation,
 * each tagged (100 and 101) so the single listener can tell their results apart. Each request kind
 * keeps its live protocol in a field: starting a new one cancels the previous one of that kind,
 * and cancel() drops both. Success forwards the data to onAsyncSucceed, failure forwards to
 * onAsyncFail, and the listener's return value becomes the protocol callback's result.
 * onAsyncStart is reported right after sending.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.personalAssets.HDConfirmLoanProtocol;
import com.alrebex.eif.net.api.personalAssets.HDRentHouseDetailProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDRentHouseDetailDataProvider extends HDAsyncDataProvider<HDRentHouseDetailDataProvider> {

    /**
     * Tags handed to the listener; the presenter compares requestTag against them to route each
     * result.
     */
    public static final int TAG_houseDetail = 100;
    public static final int TAG_confirmLoan = 101;
    private HDRentHouseDetailProtocol rentHouseDetailProtocol;
    private HDConfirmLoanProtocol confirmLoanProtocol;

    @Override public void cancel() {
        cancelProtocol();
    }

    public void requestHouseDetail(String houseId) {
        // Any earlier detail request is cancelled first, so only the newest one is tracked in the
        // field.
        cancelHouseListRequest();
        rentHouseDetailProtocol = new HDRentHouseDetailProtocol(new HDBizRequestListener() {
            @Override public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object data, boolean fromCache) {
                HDRentHouseDetailDataProvider.this.getListener().onAsyncSucceed(HDRentHouseDetailDataProvider.this, data, TAG_houseDetail);
                return true;
            }

            @Override public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return HDRentHouseDetailDataProvider.this.getListener().
                        onAsyncFail(HDRentHouseDetailDataProvider.this, error, TAG_houseDetail);
            }
        });
        rentHouseDetailProtocol.setRentalId(houseId);
        HDRestfulHttpClient.send(rentHouseDetailProtocol);
        // The listener must already be set, because getListener() is used without a null check
        // here and in both callbacks.
        getListener().onAsyncStart(this, TAG_houseDetail);
    }

    public void reqConfirmLoan(String houseId) {
        // Cancels an earlier confirm request. A pending detail request is not cancelled here.
        cancelConfirmLoanReq();
        confirmLoanProtocol = new HDConfirmLoanProtocol(new HDBizRequestListener() {
            @Override public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object data, boolean fromCache) {
                HDRentHouseDetailDataProvider.this.getListener().onAsyncSucceed(HDRentHouseDetailDataProvider.this, data, TAG_confirmLoan);
                return true;
            }

            @Override public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return HDRentHouseDetailDataProvider.this.getListener().
                        onAsyncFail(HDRentHouseDetailDataProvider.this, error, TAG_confirmLoan);
            }
        });
        confirmLoanProtocol.setRentalId(houseId);
        HDRestfulHttpClient.send(confirmLoanProtocol);
        getListener().onAsyncStart(this, TAG_confirmLoan);
    }

    private void cancelHouseListRequest() {
        // The field is cleared after cancelling, so a second cancel call is a no-op.
        if (rentHouseDetailProtocol != null) {
            rentHouseDetailProtocol.cancel();
            rentHouseDetailProtocol = null;
        }
    }

    private void cancelConfirmLoanReq() {
        if (confirmLoanProtocol != null) {
            confirmLoanProtocol.cancel();
            confirmLoanProtocol = null;
        }
    }

    private void cancelProtocol() {
        cancelHouseListRequest();
        cancelConfirmLoanReq();
    }
}
