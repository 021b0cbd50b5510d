/*
 * Keeps the loan application's contract photos and sends the application request. The constructor
 * registers a photo provider with a six-image limit and seeds the picture list with a placeholder
 * "add image" entry. Whenever photos are added or changed, updateSelectPicList rebuilds the list
 * from the provider's results and appends the placeholder while there is still room.
 * sendApplyLoadRequest encodes the real photos, leaving out the placeholder, and reports start,
 * success and failure to the listener under TAG_applyLoan.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.net.api.applyloan.HDApplyLoanProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class HDApplyLoadDataProvider extends HDAsyncDataProvider<HDApplyLoadDataProvider> {
    public final static int PROVIDER_TYEP = 1;
    public final static int TAG_applyLoan = 9;
    public final static int MAX_COUNT = 6;

    /**
     * Held in a static field, so each constructor call replaces the provider for every instance,
     * and the manager entry under key 4 is replaced too.
     */
    private static HDPhotoProvider photoProvider;  //照片选择截图数据管理

    private HDApplyLoanProtocol applyLoanProtocol;

    /**
     * The photos the grid shows, in provider order, followed by the placeholder while fewer than
     * MAX_COUNT photos are picked.
     */
    private List<ImageInfo> selPicList = new ArrayList<ImageInfo>();
    private ImageInfo stubImageInfo;

    public HDApplyLoadDataProvider() {
        photoProvider = new HDPhotoProvider.Builder().setType(4).setMaxCnt(MAX_COUNT).setKeyInManager(PROVIDER_TYEP).build();
        HDPhotoProviderManager.getInstance().put(4, photoProvider);

        // 占位的“添加图片”项
        stubImageInfo = new ImageInfo("drawable://2130837643", "2130837643", 0);
        // The list starts with only the placeholder, so an empty grid still shows one add cell.
        selPicList.add(stubImageInfo);
    }

    @Override
    public void cancel() {
        if (null != applyLoanProtocol)
            applyLoanProtocol.cancel();
    }

    /**
     * Any request still in flight is cancelled first, so only the newest request reports to the
     * listener, always under TAG_applyLoan.
     */
    public void sendApplyLoadRequest(String landlordName, String landlordPhoneNumber, String startDate, String endDate, String rentArea, String rentAddress, float monthlyRental) {
        if (applyLoanProtocol != null)
            applyLoanProtocol.cancel();
        applyLoanProtocol = new HDApplyLoanProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol iHDProtocol, Object o, boolean fromCache) {
                getListener().onAsyncSucceed(HDApplyLoadDataProvider.this, o, TAG_applyLoan);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol iHDProtocol, Object o) {
                getListener().onAsyncFail(HDApplyLoadDataProvider.this, o, TAG_applyLoan);
                return false;
            }
        });
        applyLoanProtocol.setLandlordName(landlordName);
        applyLoanProtocol.setLandlordPhoneNumber(landlordPhoneNumber);
        applyLoanProtocol.setStartDate(startDate);
        applyLoanProtocol.setEndDate(endDate);
        applyLoanProtocol.setRentArea(rentArea);
        applyLoanProtocol.setRentAddress(rentAddress);
        applyLoanProtocol.setMonthly_rental(monthlyRental);
        // The contract images are encoded from selPicList when the request is sent, so the request
        // holds whatever the grid showed at that moment.
        applyLoanProtocol.setContractImage(getImageDataArray());

        getListener().onAsyncStart(this, TAG_applyLoan);
        HDRestfulHttpClient.send(applyLoanProtocol);
    }

    public List<ImageInfo> getPicList() {
        updateSelectPicList();
        return selPicList;
    }

    public HDPhotoProvider getPhotoProvider() {
        return photoProvider;
    }

    protected void goTakePicture(Fragment fragment, int viewId) {/** 拍照 */
        photoProvider.startSystemTakePicture(fragment, 0, viewId);
    }

    protected void goChoiceFromAlbum(int viewId) {/** 从相册选择 */
        photoProvider.previewAlbum(0, viewId);
    }

    public SparseArray<ImageInfo> getPhotoInfoResults() {
        return photoProvider.getPhotoInfoResults();
    }

    public void appendPhotoInfoResultList(List<ImageInfo> imageInfo) {
        photoProvider.appendPhotoInfoResultList(imageInfo);
        updateSelectPicList();
    }

    public void modifyResultArray(SparseArray<ImageInfo> sparseArray) {
        photoProvider.modifyResultArray(sparseArray);
        updateSelectPicList();
    }

    /**
     * Rebuilds the list from the provider. For example, 3 results give 4 entries (3 photos plus
     * the placeholder), and 6 results give 6 entries with no placeholder.
     */
    private void updateSelectPicList() {
        SparseArray<ImageInfo> resultList = photoProvider.getPhotoInfoResults();
        selPicList.clear();
        for (int i = 0; i < resultList.size(); i++) {
            // The SparseArray is read by key i, not by index, so this only collects entries keyed
            // 0 to size-1.
            selPicList.add(resultList.get(i));
        }
        if (selPicList.size() < MAX_COUNT) {
            selPicList.add(stubImageInfo);
        }
    }


    /**
     * Returns one Base64 string per real photo. The placeholder can only be the last entry, so
     * only that entry is checked; with 2 photos plus the placeholder, len drops from 3 to 2.
     */
    private String[] getImageDataArray() {
        int len = selPicList.size();
        if (len > 0) {
            ImageInfo dataBean = selPicList.get(len - 1);
            if (dataBean.path.contains("drawable://")) {
                len--;
            }
        }
        String[] results = new String[len];
        for (int i = 0; i < len; i++) {
            results[i] = selPicList.get(i).getBase64Bytes();
        }

        return results;
    }

}
