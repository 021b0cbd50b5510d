/*
 * Runs a permission check inside its own activity and reports the outcome to one listener.
 * startActivity stores the listener in a static field and passes the permission names as an intent
 * extra. onActivityCreated checks them through HDPermissionUtils, which may request the missing
 * ones from this activity, and onRequestPermissionsResult turns the answer into a list of denied
 * names. Because the listener is static, a second startActivity before the first one finishes
 * replaces the first caller's listener, and onActivityDestroyed clears it.
 */
package com.alrebex.rooban.tools.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.ArrayList;

public class HDCheckPermissionActivity extends BaseActivity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Shared by every instance; startActivity sets it and onActivityDestroyed clears it.
     */
    private static PermissionListener permissionListener;

    /**
     * 判断是否有权限
     *
     * @param context    Activity
     * @param permission 检查权限列表
     * @param listener   监听检查权限回调事件
     */
    public static void startActivity(Context context, @NonNull String[] permission, PermissionListener listener) {
        permissionListener = listener;
        Intent intent = new Intent(context, HDCheckPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permission);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null when started without the extra; checkPermission treats a null or empty array as
        // granted, so the activity then reports success and closes.
        final String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);

        // The rationale callback runs for the missing permissions before any request is made.
        // checkPermission makes the request with its own request code, which the result handler
        // below does not inspect.
        boolean isHasPermission = HDPermissionUtils.checkPermission(this, new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permissions) {
                if (permissionListener != null) {
                    permissionListener.onShowRationale();
                }
            }
        },permissions);
        // When everything is already granted, nothing is requested, so success is reported and the
        // activity closes here. Before the home screen is ready nothing is requested either, so
        // the permissions are reported as denied. Otherwise it stays open waiting for the result.
        if (isHasPermission) {
            if (permissionListener != null) {
                permissionListener.onPermissionGranted();
            }
            finish();
        } else if (!HDBaseApp.getContext().isHomeReady()) {
            // Calls the result handler directly with request code 0 and no results, reusing its
            // denied path instead of waiting for a system dialog.
            onRequestPermissionsResult(0, permissions, new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> deniedPermissions = new ArrayList<String>();
        // An empty grantResults means the request was interrupted, so every requested permission
        // is reported as denied.
        if (grantResults.length > 0) {
            // Results are matched to names by index; for example, results {GRANTED, DENIED} for
            // {A, B} leave only B in the list.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
        } else {
            String[] requested = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (requested != null) {
                for (String permission : requested) {
                    deniedPermissions.add(permission);
                }
            }
        }
        if (deniedPermissions.size() > 0) {
            // The toast is shown for any denial, before the listener is told.
            HDToastUtils.showToast("获取权限失败，请在设置中手动授权", 0);
            if (permissionListener != null) {
                permissionListener.onPermissionDenied(deniedPermissions);
            }
        } else {
            if (permissionListener != null) {
                permissionListener.onPermissionGranted();
            }
        }
        // Every path through this handler closes the activity, and the listener gets either
        // onPermissionDenied or onPermissionGranted, not both.
        finish();
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Clearing the static field drops the reference to the caller's listener once the activity
        // is gone.
        if (permissionListener != null) {
            permissionListener = null;
        }
    }

    /**
     * Callbacks for one check; onShowRationale may arrive before either result.
     */
    public interface PermissionListener {
        /**
         * 获取到权限了
         */
        void onPermissionGranted();

        /**
         * 未取得相应权限
         */
        void onPermissionDenied(ArrayList<String> permission);

        /**
         * 让弹出解释取得权限界面
         */
        void onShowRationale();
    }
}
