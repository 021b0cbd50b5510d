/*
 * Checks and requests Android runtime permissions for a host that is an Activity, a support
 * Fragment or a platform Fragment. checkPermission collects the permissions not yet granted and
 * passes them to an optional callback. Once HDBaseApp reports the home screen ready, it requests
 * them from the host with REQUEST_CODE, and the host's own result handler receives the answer.
 * Below API level 23, checkPermission and hasPermission report granted and no rationale is
 * reported. The other helpers resolve a Context from the host, test permissions on a Context, and
 * ask whether the system would show a rationale.
 */
package com.alrebex.rooban.tools.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDLongLifeContext;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;

/**
 * 权限处理
 */
public class HDPermissionUtils {

    /**
     * Request code used by checkPermission; the host's onRequestPermissionsResult receives it.
     */
    private static final int REQUEST_CODE = 0x0F01;

    public interface PermissionCallback {
        void onShowRationale(String... permissions);
    }

    /**
     * Requests missing permissions by default, with no rationale callback.
     */
    public static boolean checkPermission(Object object, String... requestPermissions) {
        return checkPermission(object, null, true, requestPermissions);
    }

    public static boolean checkPermission(Object object, PermissionCallback callback, String... requestPermissions) {
        return checkPermission(object, callback, true, requestPermissions);
    }

    /**
     * M权限判断
     */
    public static boolean checkPermission(Object object, PermissionCallback callback, boolean isRequestPermission, String... requestPermissions) {
        // Starts as granted, so a null or empty permission list, or an API level below 23, returns
        // true without checking anything.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestPermissions != null && requestPermissions.length != 0) {
                // A null host or an HDLongLifeContext is reported as not granted at once, with no
                // callback and no request.
                if (object == null || object instanceof HDLongLifeContext) {
                    hasPermission = false;
                } else {
                    ArrayList<String> deniedPermissionList = new ArrayList<String>();
                    for (final String deniedPermission : requestPermissions) {
                        // getContext throws IllegalArgumentException for a host that is not an
                        // Activity or a Fragment.
                        if (ContextCompat.checkSelfPermission(getContext(object), deniedPermission) != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissionList.add(deniedPermission);
                        }
                    }
                    if (deniedPermissionList.size() > 0) {
                        hasPermission = false;
                        String[] deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
                        // The callback sees only the missing permissions; for example, asking for
                        // A and B with A granted passes just B.
                        if (callback != null)
                            callback.onShowRationale(deniedPermissions);
                        // No request is made while the home screen is not ready or when
                        // isRequestPermission is false; the method still returns false in both
                        // cases.
                        if (HDBaseApp.getContext().isHomeReady() && isRequestPermission)
                            requestPermissions(object, REQUEST_CODE, deniedPermissions);
                    }
                }
            }
        }
        return hasPermission;
    }

    /**
     * 获取Context
     */
    public static Context getContext(Object object) {
        // A Fragment not attached to an activity yields null here rather than an exception, while
        // a null object fails with NullPointerException on getClass.
        Context context;
        if (object instanceof Activity) {
            context = (Activity) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            context = ((android.app.Fragment) object).getActivity();
        } else {
            throw new IllegalArgumentException("The " + object.getClass().getName() + " is not support.");
        }
        return context;
    }

    /**
     * Returns true if all given permissions have been granted.
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        // The null test below returns false for a null context whatever HDAssert does, and an
        // empty permission list skips the loop and returns true.
        HDAssert.assertTrue(permissions != null && permissions.length > 0);
        HDAssert.assertTrue(context != null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null) {
                return false;
            }
            // Stops at the first permission that is not granted.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True as soon as any one permission would get a rationale; hosts of any other type count as
     * false, and below API 23 the answer is always false.
     */
    public static boolean shouldShowRequestPermissionRationale(@NonNull Object object, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                boolean shouldShowRequestPermissionRationale = false;
                if (object instanceof Activity) {
                    shouldShowRequestPermissionRationale = ((Activity) object).shouldShowRequestPermissionRationale(permission);
                } else if (object instanceof Fragment) {
                    shouldShowRequestPermissionRationale = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
                } else if (object instanceof android.app.Fragment) {
                    shouldShowRequestPermissionRationale = ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
                }
                if (shouldShowRequestPermissionRationale) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Hosts of any other type are ignored, with no request and no error.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(@NonNull Object object, int requestCode, @NonNull String... permissions) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * A permission counts as always denied when the system would show no rationale for it, so one
     * such permission makes the result true. Below API 23 any non-empty list yields true, because
     * the rationale check is false there.
     */
    public static boolean hasAlwaysDeniedPermission(@NonNull Object object, @NonNull String... deniedPermissions) {
        for (String deniedPermission : deniedPermissions) {
            if (!shouldShowRequestPermissionRationale(object, deniedPermission)) {
                return true;
            }
        }
        return false;
    }
}
