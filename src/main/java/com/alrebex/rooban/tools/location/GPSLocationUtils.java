/*
 * Looks up the device's last known position and returns it as three strings: latitude, longitude
 * and the provider name. It works only when the base app reports the home screen ready, location
 * permission is granted and some fix exists. The array starts as three nulls, so each failure case
 * returns nulls instead of throwing. A static cache keeps the latest non-null fix, so a later call
 * can fall back on it when the provider has none.
 */
package com.alrebex.rooban.tools.location;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;

/**
 * GPS 获取地址
 */
public class GPSLocationUtils {

    /**
     * Latest fix returned by any lookup, shared across calls and reused when a lookup yields null.
     */
    private static Location mLastLocation = null;

    private GPSLocationUtils() {
    }

    /**
     * True until the first failed permission check; it is passed to checkPermission and then
     * cleared, so later failures pass false.
     */
    static boolean first = true;

    /**
     * 获取定位方法
     *
     * @param context    上下文
     * @param provideStr 位置提供器字符串
     * @return 位置数据，[纬度，经度，位置提供器字符串]
     */
    @SuppressWarnings("deprecation")
    public static String[] getGPSLocation(Context context, String provideStr) {
        final String[] location = new String[3];
        LocationManager locationManger;
        if (HDBaseApp.getContext()
                .isHomeReady()) {

            // 获取位置管理服务
            locationManger = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Both fine and coarse permissions are checked against the current activity; on
            // failure, the empty array goes back to the caller.
            if (!HDPermissionUtils.checkPermission(HDBaseApp.getContext().getCurrentActivity(), null, first, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (first) {
                    first = false;
                }
                return location;
            }
            // 查找服务信息
            Criteria criteria = new Criteria();
            // 定位精度，精准
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // 海拔信息
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            // 允许产生费用
            criteria.setCostAllowed(true);
            // 设置电量消耗等级,低功耗
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            Location latLng = null;
            String provider;
            // With no provider named, the network provider's last fix is tried first and then the
            // passive one; provider keeps the last name tried, even when both return null.
            if (provideStr == null) {
                provider = LocationManager.NETWORK_PROVIDER;
                latLng = locationManger.getLastKnownLocation(provider);
                if (latLng == null) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                    latLng = locationManger.getLastKnownLocation(provider);
                }

            } else {
                provider = provideStr;

                latLng = locationManger.getLastKnownLocation(provider);
            }

            // A null lookup falls back to the cached fix, and a fresh fix replaces the cache, so
            // location[2] can name this call's provider while the coordinates come from an earlier
            // one.
            if (latLng == null) {
                latLng = mLastLocation;
            } else {
                mLastLocation = latLng;
            }
            if (null != latLng) {
                location[0] = latLng.getLatitude() + "";
                location[1] = latLng.getLongitude() + "";
                location[2] = provider;
            }
        }

        return location;

    }

}
