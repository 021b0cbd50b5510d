/*
 * Creates three photo providers, registers them in the shared HDPhotoProviderManager under the
 * slot keys, and mirrors each provider's results into a per-slot list in selPicList. Camera,
 * album, append and modify calls go to the provider, and the last two then rebuild the mirrored
 * list. sendRequest copies the form text and the base64 data of each slot's list, minus a trailing
 * placeholder, into a publish protocol. It reports start, success and failure to the listener
 * under TAG_publishHouse. The providers are static fields and the manager is a singleton, so
 * constructing a new instance replaces the providers an earlier instance registered.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.net.api.publishhouse.HDCompanyPublishRentProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photos picked for three upload slots (licence, trust letter, certificate) and submits
 * them with the company rent form. While a slot has fewer than its maximum entries, its list ends
 * with a shared placeholder image.
 */
public class HDFillCompanyDataProvider extends HDAsyncDataProvider<HDFillCompanyDataProvider> {

    /**营业执照*/
    public static final int PROVIDER_BUSINESS = 1;
    /**委托书*/
    public static final int PROVIDER_TEUST = 2;
    /**产权证*/
    public static final int PROVIDER_CERTIFICATE = 3;

    /**营业执照 最多1张*/
    private static final int MAX_BUSINESS_CNT = 1;
    /**委托书 最多3张*/
    private static final int MAX_TRUST_CNT = 3;
    /**产权证 最多6张*/
    private static final int MAX_CERTIFICATE_CNT = 6;

    /**
     * This placeholder limit applies to any slot type without its own per-slot MAX_*_CNT value.
     */
    public static final int MAX_COUNT = 6;

    /**
     * Passed with every listener callback so the receiver can tell this publish request apart from
     * other async work.
     */
    private static final int TAG_publishHouse = 16; // 提交发布

    /**
     * Keyed by the PROVIDER_* constants; each list is what the screen shows: real photos in order,
     * then the placeholder if the slot still has room.
     */
    private SparseArray<List<ImageInfo>> selPicList = new SparseArray<List<ImageInfo>>();
    /**发布出租屋信息*/
    private HDCompanyPublishRentProtocol publishRentProtocol;

    /** 占位的图片,仅仅用来显示 */
    private ImageInfo stubImageInfo;

    /**
     * Each constructor call overwrites these static fields; the methods below reach the providers
     * through the manager instead of these fields.
     */
    private static HDPhotoProvider businessPhotoProvider;
    private static HDPhotoProvider trustPhotoProvider;
    private static HDPhotoProvider certificatePhotoProvider;

    public HDFillCompanyDataProvider() {
        // Each provider's max count is the same constant getMaxCntByType returns, so the picker
        // limit and the placeholder rule agree.
        businessPhotoProvider = new HDPhotoProvider.Builder()
                .setType(4)
                .setMaxCnt(MAX_BUSINESS_CNT)
                .setKeyInManager(PROVIDER_BUSINESS)
                .build();
        HDPhotoProviderManager.getInstance().put(PROVIDER_BUSINESS, businessPhotoProvider);

        trustPhotoProvider = new HDPhotoProvider.Builder()
                .setType(4)
                .setMaxCnt(MAX_TRUST_CNT)
                .setKeyInManager(PROVIDER_TEUST)
                .build();
        trustPhotoProvider.setKeyInManager(PROVIDER_TEUST);
        HDPhotoProviderManager.getInstance().put(PROVIDER_TEUST, trustPhotoProvider);

        certificatePhotoProvider = new HDPhotoProvider.Builder()
                .setType(4)
                .setMaxCnt(MAX_CERTIFICATE_CNT)
                .setKeyInManager(PROVIDER_CERTIFICATE)
                .build();
        HDPhotoProviderManager.getInstance().put(PROVIDER_CERTIFICATE, certificatePhotoProvider);

        // Each slot starts as a single placeholder, so before any photo is picked it shows one add
        // tile.
        selPicList.put(PROVIDER_CERTIFICATE, new ArrayList<ImageInfo>());
        selPicList.put(PROVIDER_TEUST, new ArrayList<ImageInfo>());
        selPicList.put(PROVIDER_BUSINESS, new ArrayList<ImageInfo>());
        stubImageInfo = new ImageInfo("drawable://2130837643", "2130837643", 0L);
        selPicList.get(PROVIDER_CERTIFICATE).add(stubImageInfo);
        selPicList.get(PROVIDER_TEUST).add(stubImageInfo);
        selPicList.get(PROVIDER_BUSINESS).add(stubImageInfo);
    }

    @Override
    public void cancel() {
        if(publishRentProtocol != null){
            publishRentProtocol.cancel();
        }
    }

    /**
     * 提交出租屋数据
     * @param companyName 企业名称
     * @param duty 职务
     * @param area 所在区
     * @param rentAddress 出租屋地址
     * @param houseCertificateNo 房产证号码
     */
    public void sendRequest(String companyName, String duty, String area, String rentAddress, String houseCertificateNo) {
        // Cancels any submission still in flight; the field then refers only to the newest
        // protocol.
        if(publishRentProtocol != null){
            publishRentProtocol.cancel();
        }
        publishRentProtocol = new HDCompanyPublishRentProtocol(new HDBizRequestListener(){
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol rp, Object obj, boolean fromCache) {
                HDFillCompanyDataProvider.this.getListener().onAsyncSucceed(HDFillCompanyDataProvider.this, obj, TAG_publishHouse);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol rp, Object obj) {
                HDFillCompanyDataProvider.this.getListener().onAsyncFail(HDFillCompanyDataProvider.this, obj, TAG_publishHouse);
                return false;
            }
        });

        publishRentProtocol.setCompanyName(companyName);
        publishRentProtocol.setDuty(duty);
        publishRentProtocol.setArea(area);
        publishRentProtocol.setAddress(rentAddress);
        publishRentProtocol.setHouseCertificateNo(houseCertificateNo);

        // Reads the mirrored lists, which change only through getPicList,
        // appendPhotoInfoResultList and modifyResultArray, so the data is as of the last such
        // call.
        publishRentProtocol.setHouseCerImageData(getImageDataArray(PROVIDER_CERTIFICATE));
        publishRentProtocol.setLicenseImage(getImageDataArray(PROVIDER_BUSINESS));
        publishRentProtocol.setStandOrderImage(getImageDataArray(PROVIDER_TEUST));

        // Announced before send, so the listener sees the start before any success or failure
        // callback.
        getListener().onAsyncStart(this, TAG_publishHouse);

        HDRestfulHttpClient.send(publishRentProtocol);
    }

    /**
     * 获取图片
     * @param type
     * @return
     */
    public List<ImageInfo> getPicList(int type){
        // Rebuilds from the provider first; the list returned is the stored object, and later
        // rebuilds change its contents in place.
        updateSelectPicList(type);
        return getPicListByType(type);
    }

    /**
     * 获取provider
     * @param type
     * @return
     */
    public HDPhotoProvider getPhotoProvider(int type){
        // Takes whatever the manager holds for this key, which after a second construction is the
        // newer instance's provider.
        return HDPhotoProviderManager.getInstance().get(type);
    }

    /**
     * 调相机拍照
     * @param type
     * @param fragment
     * @param viewId
     */
    protected void goTakePicture(int type, Fragment fragment, int viewId) {
        getPhotoProvider(type).startSystemTakePicture(fragment, 0, viewId);
    }

    /**
     * 调相册
     * @param type
     * @param viewId
     */
    protected void goChoiceFromAlbum(int type, int viewId){
        getPhotoProvider(type).previewAlbum(0, viewId);
    }

    /**
     * 获取图片结果
     * @param type
     * @return
     */
    public SparseArray<ImageInfo> getPhotoInfoResults(int type){
        return getPhotoProvider(type).getPhotoInfoResults();
    }

    /**
     * 添加后增加图片
     * @param type
     * @param imageInfo
     */
    public void appendPhotoInfoResultList(int type, List<ImageInfo> imageInfo){
        getPhotoProvider(type).appendPhotoInfoResultList(imageInfo);
        updateSelectPicList(type);
    }

    /**
     * 修改图片
     * @param type
     * @param sparseArray
     */
    public void modifyResultArray(int type, SparseArray<ImageInfo> sparseArray){
        getPhotoProvider(type).modifyResultArray(sparseArray);
        updateSelectPicList(type);
    }

    /**
     * 更新图片
     * @param type
     */
    private void updateSelectPicList(int type) {
        // The results are copied in SparseArray key order, ascending. Example: the trust slot (max
        // 3) with 2 photos becomes [p1, p2, stub]; with 3 photos it becomes [p1, p2, p3] and has
        // no placeholder.
        SparseArray<ImageInfo> resultList = getPhotoProvider(type).getPhotoInfoResults();
        List<ImageInfo> list = getPicListByType(type);
        // The list is cleared in place, not replaced, so anyone holding the list from getPicList
        // sees the new contents.
        list.clear();
        for (int i = 0; i < resultList.size(); i++) {
            list.add(resultList.valueAt(i));
        }
        if (list.size() < getMaxCntByType(type)){
            list.add(stubImageInfo);
        }
    }

    /**
     * 获取图片的base64数据
     * @param type
     * @return
     */
    private String[] getImageDataArray(int type){
        List<ImageInfo> list = getPicListByType(type);
        int len = list.size();
        // Only the last entry is checked, since the placeholder is only ever added at the end.
        // Example: [p1, stub] gives len 1 and one string; [stub] alone gives an empty array.
        if(len > 0 && list.get(len - 1).path.contains("drawable://")){
            len--;
        }
        String[] results = new String[len];
        for (int i = 0; i < len; i++){
            results[i] = list.get(i).getBase64Bytes();
        }
        return results;
    }

    /**
     * 根据type获取图片
     * @param type
     * @return
     */
    private List<ImageInfo> getPicListByType(int type){
        // A key not seeded in the constructor gets a fresh list holding just the placeholder, and
        // its limit falls to MAX_COUNT.
        if(selPicList.get(type) == null){
            selPicList.put(type, new ArrayList<ImageInfo>());
            if(stubImageInfo == null){ // 保护
                stubImageInfo = new ImageInfo("drawable://2130837643", "2130837643", 0L);
            }
            selPicList.get(type).add(stubImageInfo);
        }
        return selPicList.get(type);
    }

    private int getMaxCntByType(int type){
        // This mirrors the per-slot limits given to the providers; any other key uses MAX_COUNT.
        switch (type){
            case PROVIDER_BUSINESS:
                return MAX_BUSINESS_CNT;
            case PROVIDER_TEUST:
                return MAX_TRUST_CNT;
            case PROVIDER_CERTIFICATE:
                return MAX_CERTIFICATE_CNT;
            default:
                return MAX_COUNT;
        }
    }

    /**
     * 是否有选中的数据
     * @param type
     * @return
     */
    public boolean hasData(int type){
        // Because getPicList rebuilds first and the placeholder can only be last, a placeholder at
        // index 0 means the slot has no real photo.
        List<ImageInfo> list = getPicList(type);
        return !(list.size() == 0 || list.get(0).path.contains("drawable://"));
    }
}
