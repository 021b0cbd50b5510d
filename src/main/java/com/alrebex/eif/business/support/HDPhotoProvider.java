/*
 * Drives photo capture and selection for one kind of document photo (ID, bank card, handheld ID,
 * other materials), identified by mTag. It starts camera, album and preview activities, passing
 * settings in a Bundle stored under BUNDLE_KEY. It also collects the results in photoInfoResults,
 * keyed by the view id of the slot that each photo fills. Callers set mViewID and orientation
 * through the start methods before a result arrives, because the append methods place photos
 * relative to mViewID. changeViewIDList records which slots were filled since the last reset. Slot
 * names and the order of ids come from the HDUploadUIImpl, which must be set before the
 * multi-photo and rekeying paths run.
 */
package com.alrebex.eif.business.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.business.imageProcessing.ImageCompresser;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.userInterface.activity.modules.camera.HDPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDSelectedPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDTakePictureActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDTakePictureResultActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDUploadUIImpl;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.camera.HDPhotoCacheUtil;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 图片的提供者
 */
public class HDPhotoProvider implements ImageCompresser.ImageCompresserCallBack {
    /**id证件照*/
    public static final int ID_PHOTO = 1;
    /**银行卡照*/
    public static final int BANK_PHOTO = 2;
    /**手持身份证照*/
    public static final int HANDHELD_ID_PHOTO = 3;
    /**其他材料照*/
    public static final int MATERIALS_PHOTO = 4;
    /*BUNDLE的键值名字,区别用*/
    public static final String BUNDLE_KEY = "myargs";
    /**
     * Bundle keys read by the camera and preview activities; each start method puts only the
     * subset its target needs.
     */
    public static final String COUNT_KEY = "mypicCount";
    public static final String TYPE_KEY = "type";
    public static final String INDEX_KEY = "picIndex";
    public static final String ORI_KEY  = "myOrientation";
    public static final String KEY_IN_MANAGER = "keyInManager";
    

    //最大加载图片的个数
    private SparseArray<Integer> maxCntArray = new SparseArray<Integer>();

    /**
     * 此Provider的标记
     */
    public int mTag;
    /**
     * Sent to the started activities, presumably so they can look this provider up in
     * HDPhotoProviderManager.
     */
    public int keyInManager;

    public HDUploadUIImpl uiImpl;
    public SparseArray<ImageInfo> photoInfoResults = new SparseArray<ImageInfo>();

    public Object[] takeResultArray;
    public ImageInfo previewABResult;
    public int mViewID;
    private int orientation;
    /**
     * View ids filled since the last reset, in fill order.
     */
    private List<Integer> changeViewIDList = new ArrayList<Integer>();
    private boolean resultIsChanged = false;

    public static class Builder{
        private int type;
        private int maxCnt;
        private int keyInManager;
        
        public Builder setType(int type) {
            this.type = type;
            return this;
        }
        
        public Builder setKeyInManager(int keyInManager) {
        	this.keyInManager = keyInManager;
        	return this;
        }
        
        public Builder setMaxCnt(int maxCnt) {
            this.maxCnt = maxCnt;
            return this;
        }
        
        public HDPhotoProvider build() {
            return new HDPhotoProvider(this);
        }
    }
    
    public HDPhotoProvider(int tag) {
        this.mTag = tag;
        maxCntArray.put(ID_PHOTO, 3);
        maxCntArray.put(BANK_PHOTO, 4);
        maxCntArray.put(HANDHELD_ID_PHOTO, 1);
        maxCntArray.put(MATERIALS_PHOTO, 9);
    }
    
    /**
     * Runs the tag constructor for the defaults, then overrides the limit for the builder's type.
     * For example, setType(BANK_PHOTO).setMaxCnt(2) gives a limit of 2 instead of 4.
     */
    public HDPhotoProvider(Builder builder) {
    	this(builder.type);
    	this.mTag = builder.type;
    	maxCntArray.put(builder.type, builder.maxCnt);
    	this.keyInManager = builder.keyInManager;
    }
    
    
    public void setMaxCnt(int cnt){
        maxCntArray.put(this.mTag, cnt);
    }

	private int getMaxCnt(){
        // A tag with no limit yields 0, so previewAlbum would request a negative or zero count for
        // it.
        return maxCntArray.get(this.mTag) == null ? 0 : maxCntArray.get(this.mTag);
    }
    
    
    

    public int getKeyInManager() {
		return keyInManager;
	}

	public void setKeyInManager(int keyInManager) {
		this.keyInManager = keyInManager;
	}
	
	
	

    public void setUiImpl(HDUploadUIImpl uiImpl) {
        this.uiImpl = uiImpl;
    }

    public boolean isResultChanged() {
        return this.resultIsChanged;
    }

    public void setResultChanged(boolean yn) {
        this.resultIsChanged = yn;
    }

    //对外主要方法
    public void startTakePicture() {//开启拍摄UI
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, this.mTag);
        bundle.putInt(KEY_IN_MANAGER, keyInManager);
        // ID photos pass the last orientation; bank photos pass the slot's name index, which needs
        // uiImpl to be set.
        if (this.mTag == ID_PHOTO) {
            bundle.putInt(ORI_KEY, orientation);
        } else if (this.mTag == BANK_PHOTO) {
        	bundle.putInt(INDEX_KEY, uiImpl.getPictureNameIndex(mViewID));
		}

        openTakePictureUIWithAnim(bundle, HDTakePictureActivity.class);
    }
    
    /**
     * 证件照拍摄
     * @param orientation
     * @param viewId
     */
    public void startTakePicture(int orientation, int viewId) {
        this.mViewID = viewId;
    	this.orientation = orientation;

    	Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, this.mTag);
        bundle.putInt(ORI_KEY, orientation);
        bundle.putInt(KEY_IN_MANAGER, keyInManager);

        openTakePictureUIWithAnim(bundle, HDTakePictureActivity.class);
    }

    /**
     * 银行卡拍摄
     * @param viewId
     */
    public void startTakePicture(int viewId) {
        this.mViewID = viewId;
    	startTakePicture();
    }
    
    /**
     * 系统拍照方式：使用系统Camera拍照
     * @param fragment
     * @param orientation
     * @param viewId
     */
    public void startSystemTakePicture(Fragment fragment, int orientation, int viewId) {
        this.mViewID = viewId;
    	this.orientation = orientation;
        HDImageTools.takePicture(fragment);
    }
    
    /**
     * 系统拍照方式：使用系统Camera拍照
     * @param context
     * @param orientation
     * @param viewId
     */
    public void startSystemTakePicture(Activity context, int orientation, int viewId){
        this.mViewID = viewId;
    	this.orientation = orientation;
        HDImageTools.takePicture(context);
    }

    //外界自定义
    public void previewTakePictureResult(Bundle b, Object... objects) {
    	this.takeResultArray = objects;
        openTakePictureUI(b, HDTakePictureResultActivity.class);
    }

    /**
     * Only bank and material photos get a bundle; for other tags the preview activity starts
     * without extras.
     */
    public void previewAlbum(int orientation, int viewId) {//直接进相册
    	this.mViewID = viewId;
        this.orientation = orientation;
        Bundle b = null;
        int maxCnt = getMaxCnt();

        if (this.mTag == BANK_PHOTO) {
            b = new Bundle();
            // The remaining capacity, e.g. a limit of 4 with 1 photo already held lets the album
            // pick 3 more.
            b.putInt(COUNT_KEY, maxCnt - this.photoInfoResults.size());
            b.putInt(KEY_IN_MANAGER, keyInManager);
        } else if (this.mTag == MATERIALS_PHOTO) {	
            b = new Bundle();
            b.putInt(TYPE_KEY, this.mTag);
            b.putInt(KEY_IN_MANAGER, keyInManager);
        }
        openTakePictureUI(b, HDPhotoPreviewActivity.class);
    }

    public int getTag() {
        return mTag;
    }

    public void openTakePictureUI(Bundle b, Class<?> cls) {
        Intent intent = new Intent();
        if (b != null) {
            intent.putExtra(BUNDLE_KEY, b);
        }
        intent.setClass(HDWalletApp.getAppContext(), cls);
        HDWalletApp.getContext().getCurrentActivity().startActivity(intent);
    }

    public void openTakePictureUIWithAnim(Bundle b, Class<?> cls) {
        Intent intent = new Intent();
        if (b != null) {
            intent.putExtra(BUNDLE_KEY, b);
        }
        intent.setClass(HDWalletApp.getAppContext(), cls);
        HDWalletApp.getContext().getCurrentActivity().startActivity(intent);
        // Replaces the default transition with the open animation; 0 means the closing activity
        // gets no exit animation.
        HDWalletApp.getContext().getCurrentActivity().overridePendingTransition(R.anim.takephoto_activity_open_anim, 0);
    }

    /**
     * May first clear a full set, then adds the photo only if the current slot is empty; a second
     * photo for a filled slot is dropped.
     */
    public void appendPhotoInfoResults(ImageInfo imagefile) {
    	resetResultArray();
    	if (this.photoInfoResults.get(this.mViewID) == null) {
    		changeViewIDList.add(this.mViewID);
    		photoInfoResults.append(this.mViewID, imagefile);
		}
    }
    
    /**
     * Writes a compressed copy of the file to the photo cache, named by the current time in
     * milliseconds, and returns a new ImageInfo that carries the slot name with ".jpeg" added.
     */
    private ImageInfo compressData(ImageInfo imagefile, String name) {
    	ByteArrayOutputStream bs = HDPhotoCacheUtil.compressData(imagefile.path);
		byte[] press = bs.toByteArray();
		String fileName = System.currentTimeMillis() + "";
		String newImagePath = HDPhotoCacheUtil.savePhotoFile(HDWalletApp.getAppContext(), press, fileName);
		return new ImageInfo(newImagePath, name + ".jpeg", 0L);
	}

    public void appendPhotoInfoResultList(List<ImageInfo> imagefiles) {
        if (imagefiles == null || imagefiles.size() == 0) {
        	return;
        } else if (imagefiles.size() == 1) {
        	// A single image goes to the current slot through appendPhotoInfoResults and uses
        	// uiImpl for the name.
        	String name = uiImpl.getPictureNameByViewId(mViewID);
        	ImageInfo info = compressData(imagefiles.get(0), name);
        	appendPhotoInfoResults(info);
		} else {
	    	if (uiImpl != null) {
		    	resetResultArray();
		    	List<Integer> idLists = uiImpl.getIdList();
		    	int startIndex = 0;
		    	final int count = idLists.size();
		    	for (int i = 0; i < count; i++) {
					// Finds the position of the current view among the slot ids; if it is absent,
					// filling starts at the first slot.
					if (idLists.get(i) == mViewID) {
						startIndex = i;
						break;
					}
				}
		    	final int pSizes = imagefiles.size();
		    	// fill empty slots from the selected view onward, wrapping around to the first one
		    	for (int i = startIndex, j = 0; i < count && j < pSizes;) {
		    		// An empty slot takes the next image without advancing i; on the next pass the
		    		// slot is filled, so i moves on. For example, with ids [A,B,C], current B, C
		    		// already filled and 2 images, B takes image 0, i wraps past C to A, A takes
		    		// image 1, and the loop ends.
		    		if (photoInfoResults.get(idLists.get(i)) == null) {
		    			String name = uiImpl.getPictureNameByViewId(idLists.get(i));
		    			ImageInfo info = compressData(imagefiles.get(j), name);
		    			photoInfoResults.append(idLists.get(i), info);
		    			changeViewIDList.add(idLists.get(i));
		    			j++;
					} else {
						i++;
						i = (i >= count) ? 0 : i;
						// After wrapping back to the starting slot every slot has been checked, so
						// images beyond the free space are dropped.
						if (i == startIndex) {
							break;
						}
					}
				}
	    	} else {
	    		HDAssert.assertTrue("mTag = " + mTag + "; uiImpl == null", false);
	    	}
		}
    }

    public void modifyPhotoInfoResultList(SparseArray<ImageInfo> imagefiles) {
    	if (imagefiles != null && imagefiles.size() != 0) {
    		// Null or empty input leaves the current results unchanged.
    		this.photoInfoResults = imagefiles;
    	}
    }

    public void modifyResultArray(SparseArray<ImageInfo> results) {
        // Unlike modifyPhotoInfoResultList, this replaces the results unconditionally, even with
        // null or an empty array.
        this.photoInfoResults = results;
    }
    
    /**
     * For the three capped types the set is cleared only once it has reached its limit, so the
     * next pick starts a new set; for any other tag every append starts from an empty set.
     */
    public void resetResultArray() {
    	if (mTag == BANK_PHOTO) {
    		if (photoInfoResults.size() == getMaxCnt()) {
    			photoInfoResults = new SparseArray<ImageInfo>();
    			changeViewIDList = new ArrayList<Integer>();
			}
		} else if (mTag == ID_PHOTO) {
			if (photoInfoResults.size() == getMaxCnt()) {
    			photoInfoResults = new SparseArray<ImageInfo>();
    			changeViewIDList = new ArrayList<Integer>();
			}
		} else if (mTag == MATERIALS_PHOTO) {
    		if (photoInfoResults.size() == getMaxCnt()) {
    			photoInfoResults = new SparseArray<ImageInfo>();
    			changeViewIDList = new ArrayList<Integer>();
			}
		} else {
			photoInfoResults = new SparseArray<ImageInfo>();
			changeViewIDList = new ArrayList<Integer>();
		}
    }
    
    /**
     * 彻底重置
     */
    public void resetHard() {
    	photoInfoResults = new SparseArray<ImageInfo>();
    	changeViewIDList = new ArrayList<Integer>();
    }

    public void modifyProviderResults() {
        if (uiImpl == null) {
            HDAssert.assertTrue("uiImpl == null !!!", false);
        } else {
            int size = photoInfoResults.size();
            SparseArray<ImageInfo> infoSparseArrayTemp = new SparseArray<ImageInfo>();
            for (int i = 0; i < size; i++) {
                // Rekeys by position: the i-th stored photo moves to the i-th id of uiImpl,
                // closing gaps left by removed slots. This needs the id list to be at least as
                // long as the results. Each photo's name is also reported back to uiImpl.
                infoSparseArrayTemp.append(uiImpl.getIdList().get(i), photoInfoResults.valueAt(i));
                uiImpl.updateUsablePicName(photoInfoResults.valueAt(i).name);
            }
            photoInfoResults = infoSparseArrayTemp;
        }
    }

    public SparseArray<ImageInfo> getPhotoInfoResults() {
        return photoInfoResults;
    }

    public Object[] getTakeResult() {
        return takeResultArray;
    }

    public ImageInfo getPreviewResult() {
        return previewABResult;
    }

    public void setPreviewResult(ImageInfo result) {
        this.previewABResult = result;
    }

    @Override
    public void fileError() {
        // Callback from the image compressor when a file cannot be handled; it shows a short
        // toast.
        HDToastUtils.showToast("格式不支持", Toast.LENGTH_SHORT);
    }
    
    public List<Integer> getChangeViewIDList() {
		return changeViewIDList;
	}
    
    public void resetChangeViewIDList() {
    	this.changeViewIDList = new ArrayList<Integer>();
    }

	/**
	 * Opens the preview of already selected photos at startIndex, with no custom animation.
	 */
	public void startSelectedPhotoPreviewActivity(int startIndex) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putInt(TYPE_KEY, this.mTag);
        b.putInt(INDEX_KEY, startIndex);
        b.putInt(KEY_IN_MANAGER, keyInManager);
        intent.putExtra(BUNDLE_KEY, b);
        intent.setClass(HDWalletApp.getAppContext(), HDSelectedPhotoPreviewActivity.class);
        HDWalletApp.getContext().getCurrentActivity().startActivity(intent);
	}

}
