/*
 * Lets the user supply a picture either by taking one with the camera or by choosing one from the
 * album, through a two-item bottom sheet built in the constructor. Picking an item closes the
 * sheet and runs the matching path. That path checks runtime permissions and then hands the stored
 * orientation and viewId to the HDPhotoProvider, which does the capture or album preview. When a
 * check does not pass, the path stops and actionId remembers the choice, so the host must forward
 * the permission result to onPermission to resume it.
 */
package com.alrebex.eif.business.support.selectpic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.HDBottomSheet;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 选择身份证
 */
public class HDSelectIDCardHelper {

    /**
     * Item ids 0 and 1 match the order in which the items are added, so the listener's switch
     * picks the right path whether it receives the item id or its position.
     */
    private final static int TAKE_PICTURE = 0;
    private final static int CHOICE_FROM_ALBUM = 1;

    public static final int FRONT_ID = 10;
    public static final int BACK_ID = 11;
    public static final int HANDLE_FONT_ID = 12;
    public static final int BANK_STATEMENT_ID = 13;

    private HDPhotoProvider photoProvider;
    /**
     * Holds CAMERA or ALBUM for the last chosen action; it starts at 0, which is CAMERA, so a
     * grant that arrives before any choice opens the camera.
     */
    private int actionId = 0;
    private int orientation;
    private int viewId;
    /**
     * Exactly one of mContext and fragment is set, depending on the constructor used; getContext
     * and callSystemTakePicture branch on whether mContext is null.
     */
    private Activity mContext;
    private Fragment fragment;

    private HDBottomSheet bottomSheet;

    private static final int CAMERA = 0;
    private static final int ALBUM = 1;

    private boolean needUpdate = false;

    public HDSelectIDCardHelper(Activity context) {
        this.mContext = context;
        buildBottomSheet();
    }

    /**
     * The sheet is built here through fragment.getActivity(), so the fragment must already be
     * attached when this constructor runs.
     */
    public HDSelectIDCardHelper(Fragment fragment) {
        this.fragment = fragment;
        buildBottomSheet();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    /**
     * Must be set before any sheet item is chosen, because both launch paths call the provider
     * without a null check.
     */
    public void setPhotoProvider(HDPhotoProvider photoProvider) {
        this.photoProvider = photoProvider;
    }

    private void buildBottomSheet() {
        HDBottomSheet.Builder builder = new HDBottomSheet.Builder(getContext());
        builder.addItem(new HDBottomSheet.Item(TAKE_PICTURE,
                getContext().getString(R.string.take_photo), -1));
        builder.addItem(new HDBottomSheet.Item(CHOICE_FROM_ALBUM,
                getContext().getString(R.string.choice_from_album), -1));
        builder.setListener(new HDBottomSheet.OperationOnClickListener() {
            @Override
            public void onOperationClick(int itemIndex) {
                hideBottomSheet();
                switch (itemIndex) {
                    case TAKE_PICTURE:
                        goTakePicture();
                        break;
                    case CHOICE_FROM_ALBUM:
                        goChoiceFromAlbum();
                        break;
                    default:
                        break;
                }
            }
        });
        bottomSheet = builder.build();
    }

    /**
     * Stores the values that the next camera or album launch passes to the provider, and rebuilds
     * the sheet only if it is missing.
     */
    public void showBottomSheet(int orientation, int viewId) {
        this.orientation = orientation;
        this.viewId = viewId;
        if (bottomSheet == null) {
            buildBottomSheet();
        }
        bottomSheet.show();
    }

    private void hideBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismissDialog();
        }
    }

    public void close() {
        hideBottomSheet();
    }

    protected void goTakePicture() {
        actionId = CAMERA;
        // Below Android 6.0 the checks are skipped; from 6.0 on the || short-circuits, so the
        // storage check runs only when the camera check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!checkCameraPermission() || !checkSDPermission())) {
            return;
        }
        callSystemTakePicture();
    }

    private void callSystemTakePicture() {
        needUpdate = false;
        if (this.mContext != null) {
            photoProvider.startSystemTakePicture(mContext, orientation, viewId);
        } else {
            photoProvider.startSystemTakePicture(fragment, orientation, viewId);
        }
    }

    protected void goChoiceFromAlbum() {
        actionId = ALBUM;
        if (!checkSDPermission()) {
            return;
        }
        goPreviewAlbum();
    }

    private void goPreviewAlbum() {
        needUpdate = true;
        photoProvider.previewAlbum(orientation, viewId);
    }

    public boolean checkCameraPermission() {
        // Checks against the app's current activity rather than mContext or the fragment, and asks
        // for the camera and both storage permissions together.
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permissions) {
                HDToastUtils.showToast("请检查是否已开启相机或SD卡权限", Toast.LENGTH_SHORT);
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public boolean checkSDPermission() {
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permissions) {
                HDToastUtils.showToast("请检查是否已开启SD权限", Toast.LENGTH_SHORT);
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Reads only the first permission and the first result, and ignores requestCode. For example,
     * a camera request answered with CAMERA granted and both storage permissions denied still
     * resumes the camera, because only index 0 is read.
     */
    public void onPermission(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(permissions.length == 0){
            return;
        }

        if(!Manifest.permission.CAMERA.equals(permissions[0])
                && !Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])
                && !Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permissions[0])) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Resuming goes straight to the launch methods, so the permission checks are not
            // repeated.
            if (actionId == ALBUM) {
                goPreviewAlbum();
            } else {
                callSystemTakePicture();
            }
        } else {
            HDToastUtils.showToast("获取权限失败，请手动授权", Toast.LENGTH_SHORT);
        }
    }

    private Context getContext() {
        return mContext != null ? mContext : fragment.getActivity();
    }
}
