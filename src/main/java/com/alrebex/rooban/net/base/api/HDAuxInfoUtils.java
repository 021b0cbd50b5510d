/*
 * Builds auxiliary request parameters: a device_info entry holding a URL-encoded JSON object with
 * OS, device model, channel, last GPS position and a hashed fingerprint, plus a bundle_version
 * entry. One lazily created instance is shared through sharedInstance(), and getAuxInfo()
 * regenerates the map on every call, so the values reflect the device state at call time.
 */
package com.alrebex.rooban.net.base.api;

import android.os.Build;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.location.GPSLocationUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.md5.HDSha;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 提供device info 等信息的工具类，供网络层底层使用。
 *  
 */

public class HDAuxInfoUtils {
      public static final String BUNDLE_VERSION = "bundle_version";

	/**
	 * Created on the first sharedInstance() call; the static synchronized method keeps two threads
	 * from creating two instances.
	 */
	private static HDAuxInfoUtils s_instance = null;
	private Gson gson = null;

	private HDAuxInfoUtils() {
		gson = new Gson();
	}

	public synchronized static HDAuxInfoUtils sharedInstance() {
		if (s_instance == null) {
			s_instance = new HDAuxInfoUtils();
		}
		return s_instance;
	}

	private static final String DEVICE_INFO = "device_info";
	private static final String DEVICE_INFO_KEY_OS = "os";// --> android / iOS
	private static final String DEVICE_INFO_KEY_OS_VERSION = "os_version";// --> 1.2.3
	private static final String DEVICE_INFO_KEY_DEVICE = "device";// --> Build.DEVICE
	private static final String DEVICE_INFO_KEY_DEVICE_NAME = "device_name";// --> Build.MODEL(design_name)
	private static final String DEVICE_INFO_KEY_UMENG_CHANNEL = "umeng_channel";// --> umeng_channel
	private static final String DEVICE_INFO_KEY_LATI = "lati";// --> gps
	private static final String DEVICE_INFO_KEY_LONG = "long";// --> gps
	private static final String DEVICE_INFO_KEY_FINGERPRINT = "fingerprint";
	
	
	/**
	 * Every key starts as an empty string, so a failure partway through generateAuxInfo still
	 * leaves all keys present.
	 */
	private HashMap<String, String> getDefaultDeviceInfo() {
		HashMap<String, String> deviceInfo = new HashMap<String, String>();
		deviceInfo.put(DEVICE_INFO_KEY_OS, "android");
		deviceInfo.put(DEVICE_INFO_KEY_OS_VERSION, "");
		deviceInfo.put(DEVICE_INFO_KEY_DEVICE, "");
		deviceInfo.put(DEVICE_INFO_KEY_DEVICE_NAME, "");
		deviceInfo.put(DEVICE_INFO_KEY_UMENG_CHANNEL, "");
		deviceInfo.put(DEVICE_INFO_KEY_LATI, "");
		deviceInfo.put(DEVICE_INFO_KEY_LONG, "");
		deviceInfo.put(DEVICE_INFO_KEY_FINGERPRINT, "");
		return deviceInfo;
	}

	private HashMap<String, String> generateAuxInfo() {
		HashMap<String, String> auxInfo = new HashMap<String, String>();;
		
		// start to generate device info
		HashMap<String, String> deviceInfo = this.getDefaultDeviceInfo();;
		// One try covers all the fields: if the GPS lookup throws, the OS and device fields are
		// already set while location and fingerprint stay empty.
		try {
			deviceInfo.put(DEVICE_INFO_KEY_OS, "android");// DEVICE_INFO_KEY_OS
			deviceInfo.put(DEVICE_INFO_KEY_OS_VERSION, Build.VERSION.RELEASE);// DEVICE_INFO_KEY_OS_VERSION ,
			deviceInfo.put(DEVICE_INFO_KEY_DEVICE, Build.DEVICE);// DEVICE_INFO_KEY_DEVICE
			deviceInfo.put(DEVICE_INFO_KEY_DEVICE_NAME, Build.MODEL);// DEVICE_INFO_KEY_DEVICE_NAME
			
			// A null channel is stored as null, and a default Gson drops null entries, so the key
			// would then be missing from the JSON.
			String umengChannel = HDQYSystem.getUMengChannel();
			deviceInfo.put(DEVICE_INFO_KEY_UMENG_CHANNEL, umengChannel);// DEVICE_INFO_KEY_UMENG_CHANNEL

			// Index 0 is read as latitude and index 1 as longitude; an empty entry leaves the
			// empty default.
			String[] gps = GPSLocationUtils.getGPSLocation(HDBaseApp.getAppContext(), "last");// last location
			deviceInfo.put(DEVICE_INFO_KEY_LATI, "");// DEVICE_INFO_KEY_LATI
			if (!TextUtils.isEmpty(gps[0])) {
				deviceInfo.put(DEVICE_INFO_KEY_LATI, gps[0]);
			}
			deviceInfo.put(DEVICE_INFO_KEY_LONG, "");// DEVICE_INFO_KEY_LONG
			if (!TextUtils.isEmpty(gps[1])) {
				deviceInfo.put(DEVICE_INFO_KEY_LONG, gps[1]);
			}
			deviceInfo.put(DEVICE_INFO_KEY_FINGERPRINT, "");// DEVICE_INFO_KEY_FINGERPRINT
			String fp = HDQYSystem.getFingerPrint();
			if (!TextUtils.isEmpty(fp)) {
				// Only the hash of the fingerprint is sent, never the raw value.
				deviceInfo.put(DEVICE_INFO_KEY_FINGERPRINT, HDSha.shaEncrypt(fp));
			}
		} catch (Throwable ex) {
			HDLogger.e("", ex);
		}
		
		// convert to json String value
		String deviceInfoStr = "";
		try {
			// Gson turns the map into JSON text, which is then URL-encoded; if either step fails,
			// device_info is sent as an empty string.
			deviceInfoStr = URLEncoder.encode(gson.toJson(deviceInfo), "UTF-8");
		}catch (Throwable ex) {
			HDLogger.e("", ex);
		}
		auxInfo.put(DEVICE_INFO, deviceInfoStr);
		
		// bundle version info
		String version = ""; 
		try {
			// bundle_version is always this fixed value.
			version = "1.0.0";
		} catch (Throwable ex) {
			HDLogger.e("", ex);
		}
		auxInfo.put(BUNDLE_VERSION, version);
		
		return auxInfo;
	}



	/**
	 * 获取辅助参数信息实例。（线程安全）
	 * 
	 */
	public synchronized HashMap<String, String> getAuxInfo() {
		// Synchronized on the instance, so concurrent callers build their maps one at a time; each
		// call returns a new HashMap that the caller may change.
		return generateAuxInfo();
	}

	
	
}
