/*
 * Serves the supplementary-info step by producing the relationship choices and sending the renter
 * or landlord upload requests. Every outcome is reported to the registered listener through
 * onAsyncStart, onAsyncSucceed or onAsyncFail, each tagged with one of the TAG_ constants, so a
 * single listener can tell the three operations apart. Each upload method keeps at most one
 * request per kind in a field and cancels the previous one before replacing it. The relationship
 * list needs no network and is answered synchronously, inside the call.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.supplement.HDLandlordSupplementProtocol;
import com.alrebex.eif.net.api.supplement.HDRenterSupplementProtocol;
import com.alrebex.eif.net.models.supplement.HDUploadSupplementResponse;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

import java.util.ArrayList;
import java.util.List;

public class HDSupplementDataProvider extends HDAsyncDataProvider<HDSupplementDataProvider> {

    /**
     * The tag values must stay distinct, because the presenter and the fragment branch on them to
     * route each callback.
     */
    public static final int TAG_relationShip = 19;
    public static final int TAG_renterUpload = 20;
    public static final int TAG_landlordUpload = 21;

    /**
     * Holds the latest renter request only, so cancel() can still reach it after it has been sent.
     */
    private HDRenterSupplementProtocol renterSupplementProtocol;
    private HDLandlordSupplementProtocol landlordSupplementProtocol;

    /**
     * Filled lazily on the first request and then reused, so repeated calls hand the listener the
     * same list instance.
     */
    private List<HDLoopViewData> relationShipList = new ArrayList<>();

    /**
     * Cancels whichever upload requests exist; fields that are still null, because that kind was
     * never sent, are skipped.
     */
    @Override
    public void cancel() {
        if (renterSupplementProtocol != null) {
            renterSupplementProtocol.cancel();
        }
        if (landlordSupplementProtocol != null) {
            landlordSupplementProtocol.cancel();
        }
    }

    /**
     * Reports success synchronously without a preceding onAsyncStart, so the presenter shows no
     * loading indicator for this call.
     */
    public void requestRelationShipList() {
        // The empty check keeps the six entries from being appended again on later calls. The
        // numeric codes are not in list order (1, 5, 4, 2, 3, 6), and the code, not the position,
        // is what an upload sends.
        if (relationShipList.isEmpty()) {
            relationShipList.add(new HDLoopViewData(1, "父母"));
            relationShipList.add(new HDLoopViewData(5, "同事"));
            relationShipList.add(new HDLoopViewData(4, "亲戚"));
            relationShipList.add(new HDLoopViewData(2, "配偶"));
            relationShipList.add(new HDLoopViewData(3, "子女"));
            relationShipList.add(new HDLoopViewData(6, "其它"));
        }
        getListener().onAsyncSucceed(this, relationShipList, TAG_relationShip);
    }

    public void uploadSupplementLandlord(String area, String address, String mail) {
        // The earlier landlord request is cancelled before the field is overwritten; otherwise its
        // reference would be lost and it could not be cancelled later.
        if (landlordSupplementProtocol != null) {
            landlordSupplementProtocol.cancel();
        }
        landlordSupplementProtocol = new HDLandlordSupplementProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                // Only an HDUploadSupplementResponse result is forwarded; a result of any other
                // type triggers neither a success nor a failure callback.
                if (result instanceof HDUploadSupplementResponse) {
                    getListener().onAsyncSucceed(HDSupplementDataProvider.this, result, TAG_landlordUpload);
                }
                return false;
            }
            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                getListener().onAsyncFail(HDSupplementDataProvider.this, error, TAG_landlordUpload);
                return false;
            }
        });
        landlordSupplementProtocol.setArea(area);
        landlordSupplementProtocol.setAddress(address);
        landlordSupplementProtocol.setMail(mail);
        // Start is announced before sending, so the listener can show loading before any response
        // callback arrives.
        getListener().onAsyncStart(this, TAG_landlordUpload);
        HDRestfulHttpClient.send(landlordSupplementProtocol);
    }

    /**
     * relationshipCode is the enum code of the chosen HDLoopViewData entry, for example 5 for the
     * second list entry, not its index.
     */
    public void uploadSupplementRenter(String area, String address, String companyName, String mail,
                                       String contact1Name, String phonenum1, int relationshipCode) {
        if (renterSupplementProtocol != null) {
            renterSupplementProtocol.cancel();
        }
        renterSupplementProtocol = new HDRenterSupplementProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                if (result instanceof HDUploadSupplementResponse) {
                    getListener().onAsyncSucceed(HDSupplementDataProvider.this, result, TAG_renterUpload);
                }
                return false;
            }
            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                getListener().onAsyncFail(HDSupplementDataProvider.this, error, TAG_renterUpload);
                return false;
            }
        });
        // The form's area, address and mail map onto the renter protocol's person and contact
        // setters, all of which are set before sending.
        renterSupplementProtocol.setPersonArea(area);
        renterSupplementProtocol.setPersonAddr(address);
        renterSupplementProtocol.setCompanyName(companyName);
        renterSupplementProtocol.setMail(mail);
        renterSupplementProtocol.setContactName(contact1Name);
        renterSupplementProtocol.setContactPhone(phonenum1);
        renterSupplementProtocol.setContactRelationship(relationshipCode);
        getListener().onAsyncStart(this, TAG_renterUpload);
        HDRestfulHttpClient.send(renterSupplementProtocol);
    }
}
