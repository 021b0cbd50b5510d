/*
 * Builds two short identifier strings from the phone's system services: the serving cell location,
 * and a set of device, SIM, Wi-Fi and Android identifiers. Both methods get their services through
 * the HDBaseApp context and join the values into one string with short letter tags.
 */
package com.alrebex.rooban.palladium;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.alrebex.rooban.app.HDBaseApp;

public class HDTelephonyInfoUtils {

    @TargetApi(5)
    public static String getCellLocationInfo(){
        //获取移动运营商
        TelephonyManager telManager = (TelephonyManager) HDBaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the MCC plus MNC string of the current network, which prefixes
        // both cell formats.
        String IMSI = telManager.getNetworkOperator();
        // Returned unchanged when the cell location is neither GSM nor CDMA, including when it is
        // null, since instanceof is false for null.
        String revalue = "--";

        if (telManager.getCellLocation() instanceof GsmCellLocation){
            GsmCellLocation location = (GsmCellLocation)telManager.getCellLocation();
            // LAC and cell id are written in hex, so LAC 4660 and CID 255 give operator +
            // "l-1234c-ff".
            String laccode = Integer.toHexString(location.getLac());
            String cellcode = Integer.toHexString(location.getCid());
            revalue = IMSI + "l-" + laccode+"c-"+cellcode;
        } else if (telManager.getCellLocation() instanceof CdmaCellLocation) {
            CdmaCellLocation location = (CdmaCellLocation)telManager.getCellLocation();
            revalue = IMSI
                    + "s-" + String.valueOf(location.getSystemId())
                    + "n-" + String.valueOf(location.getNetworkId())
                    + "b-" + String.valueOf(location.getBaseStationId());
        }


        return revalue;
    }

    @TargetApi(3)
    public static String getDeviceInfo(){
        TelephonyManager telManager = (TelephonyManager) HDBaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        String IMEI = telManager.getDeviceId();
        //获取GUID=sim
        String simNo = telManager.getSimSerialNumber();

        WifiManager wifiManager = (WifiManager)HDBaseApp.getContext().getSystemService(Context.WIFI_SERVICE);
        String macAddress= wifiManager.getConnectionInfo().getMacAddress();
        //获取android_id=a
        String androidID = Settings.Secure.getString(HDBaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // String concatenation turns any null identifier into the text "null" instead of failing.
        String deviceinfo = "-i-"+IMEI + "s-" + simNo + "w-" + macAddress+ "a-" + androidID;

        return deviceinfo;
    }
}
