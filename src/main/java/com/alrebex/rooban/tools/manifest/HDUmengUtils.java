/*
 * Creates one shared object on first use; its constructor reads the UMENG_CHANNEL manifest
 * meta-data once, and getUmengChannel returns that cached value.
 */
package com.alrebex.rooban.tools.manifest;

public class HDUmengUtils
{
    private static HDUmengUtils instance = null;

    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    private String umengChannel = "";

    private HDUmengUtils()
    {
        // Null when the key is absent; the cast throws if the value is stored as another type.
        umengChannel = (String) HDManifestMetaAccessor.getMetaDataProp(UMENG_CHANNEL, null);
    }

    public static HDUmengUtils getInstance()
    {
        if (instance == null)
        {
            instance = new HDUmengUtils();
        }
        return instance;
    }

    public String getUmengChannel()
    {
        return umengChannel;
    }
}
