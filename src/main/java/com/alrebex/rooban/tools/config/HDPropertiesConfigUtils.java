package com.alrebex.rooban.tools.config;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads a .properties file from the assets once (as UTF-8) and answers single keys. A missing or
 * unreadable file behaves as an empty one.
 */
public class HDPropertiesConfigUtils {

    private final Properties mProperties = new Properties();

    /**
     * @param assetPath 相对assets的路径，如 "Config/BusinessConfig.properties"
     */
    public HDPropertiesConfigUtils(String assetPath) {
        InputStream in = null;
        try {
            in = HDBaseApp.getAppContext().getAssets().open(assetPath);
            mProperties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            HDLogger.w("config not loaded: " + assetPath, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 配置的值，没有该key时为null
     */
    public String get(String key) {
        return mProperties.getProperty(key);
    }
}
