/*
 * Collects the landlord's house-certificate photos and sends area, address, certificate number and
 * those photos as one publish-rent request. It reports start, success and failure to the
 * registered listener under a single tag. A photo provider built in the constructor, and
 * registered in a shared manager under key 4, holds the chosen photos. selPicList mirrors the
 * provider's results, plus a trailing placeholder cell while there are fewer than six photos. The
 * append and modify methods resync that mirror after changing the provider, and close removes the
 * manager entry.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.supplementary;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.net.api.publishhouse.HDPublishRentProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class HDFillLandlordDataProvider extends HDAsyncDataProvider<HDFillLandlordDataProvider> {
    /**
     * Passed with every listener callback so the listener can tell this request apart from others.
     */
    private static final int TAG_applyLoan = 16;

    private HDPublishRentProtocol publishRentProtocol;
    public static final int MAX_COUNT = 6;
    public static final int PROVIDER_TYPE = 1;
    /**
     * Static, so it is shared by all instances, and each constructor call replaces it.
     */
    private static HDPhotoProvider photoProvider;
    private ImageInfo stubImageInfo;
    /**
     * Provider results in key order, followed by the placeholder when there are fewer than six
     * photos.
     */
    private List<ImageInfo> selPicList = new ArrayList<>();

    public HDFillLandlordDataProvider() {
        photoProvider = new HDPhotoProvider.Builder()
                .setType(4)
                .setMaxCnt(6)
                .setKeyInManager(PROVIDER_TYPE)
                .build();

        // Makes the provider reachable by key 4 from elsewhere; close removes it again.
        HDPhotoProviderManager.getInstance().put(4, photoProvider);

        // placeholder item shown as the "add photo" cell
        stubImageInfo = new ImageInfo("drawable://2130837643", "2130837643", 0L);
        // Starts with only the placeholder, so the grid first shows just the add cell.
        selPicList.add(stubImageInfo);

    }

    @Override
    public void cancel() {
        if (publishRentProtocol != null) {
            publishRentProtocol.cancel();
        }
    }

    public void sendRequest(String area, String rentAddress, String houseCertificateNo) {
        // Cancels any earlier in-flight request, so only the latest submission reports back.
        if (publishRentProtocol != null) {
            publishRentProtocol.cancel();
        }


        publishRentProtocol = new HDPublishRentProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {


                // Passes the raw result on; the presenter casts it to HDPublishRentResponse.
                getListener().onAsyncSucceed(HDFillLandlordDataProvider.this, result, TAG_applyLoan);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {

                getListener().onAsyncFail(HDFillLandlordDataProvider.this, error, TAG_applyLoan);
                return false;
            }
        });


        publishRentProtocol.setArea(area);
        publishRentProtocol.setAddress(rentAddress);
        publishRentProtocol.setHouseCertificateNo(houseCertificateNo);
        // Photos go out as base64 strings, with the placeholder left out.
        publishRentProtocol.setHouseCerImageData(getImageDataArray());


        // Start is reported before the send, so the loading indicator is shown before any response
        // can arrive.
        getListener().onAsyncStart(this, TAG_applyLoan);

        HDRestfulHttpClient.send(publishRentProtocol);
    }

    public List<ImageInfo> getPicList() {
        // Resyncs first, so changes made directly on the shared provider appear in the returned
        // list.
        updateSelectPicList();
        return selPicList;
    }



    public HDPhotoProvider getPhotoProvider() {
        return photoProvider;
    }

    protected void goTakePicture(Fragment fragment, int viewId){
        photoProvider.startSystemTakePicture(fragment, 0,viewId);
    }

    /**
     * 打开选择相册界面
     */
    protected void goChoiceFromAlbum(int viewId) {
        photoProvider.previewAlbum( 0,viewId);
    }

    public SparseArray<ImageInfo> getPhotoInfoResults() {
        return photoProvider.getPhotoInfoResults();
    }

    public void appendPhotoInfoResultList(List<ImageInfo> imageInfo) {
        photoProvider.appendPhotoInfoResultList(imageInfo);
        updateSelectPicList();
    }
    public void modifyResultArray( SparseArray<ImageInfo> sparseArray){
        photoProvider.modifyResultArray( sparseArray);
        updateSelectPicList();
    }


    /**
     * Reads results by key i for i from 0 to size-1, so the results must be keyed 0..n-1. The
     * presenter's delete path keeps them that way. For example, three photos give [p0, p1, p2,
     * placeholder], while six photos give no placeholder.
     */
    private void updateSelectPicList() {
        SparseArray<ImageInfo> resultList = photoProvider.getPhotoInfoResults();
        selPicList.clear();
        for (int i = 0; i < resultList.size(); i++) {
            selPicList.add(resultList.get(i));
        }


        if (selPicList.size() < 6) {
            selPicList.add(stubImageInfo);
        }
    }

    private String[] getImageDataArray() {
        int len = selPicList.size();
        // Drops a trailing placeholder before encoding, e.g. [p0, p1, placeholder] has length 3,
        // giving 2 strings.
        if(len>0&&selPicList.get(len-1).path.contains("drawable://"))len--;
        String[] results = new String[len];
        for (int i = 0; i < len; i++) {
            results[i] = selPicList.get(i).getBase64Bytes();
        }
        return results;
    }

    public boolean hasData (){
        // With no photos the list is empty or starts with the placeholder, and both cases count as
        // no data.
        if(selPicList.size()==0||selPicList.get(0).path.contains("drawable://")){
            return false;
        }
        return true;
    }

    public void close() {
        // Unregisters the shared provider; the fragment triggers this through the presenter when
        // its view is destroyed.
        HDPhotoProviderManager.getInstance().remove(4);
    }

}
