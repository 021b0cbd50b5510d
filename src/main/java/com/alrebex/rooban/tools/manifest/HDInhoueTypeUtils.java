/*
 * Holds one in-house build type string, set to RELEASE when the shared instance is built, and
 * answers questions about it. Callers get the object through sharedInstance, which creates it on
 * first use under a lock. check and the three isInhouseTypeSetTo methods each compare the stored
 * string with the constants using equals.
 */
package com.alrebex.rooban.tools.manifest;

public class HDInhoueTypeUtils
{
    public static final String INHOUSE_TYPE_RELEASE = "RELEASE";
    public static final String INHOUSE_TYPE_DEBUG = "DEBUG";
    public static final String INHOUSE_TYPE_TEST = "TEST";

    private static HDInhoueTypeUtils s_instance = null;

    private String inhouseType = "";

    private HDInhoueTypeUtils()
    {
        inhouseType = INHOUSE_TYPE_RELEASE;
    }

    /**
     * Returns true when the stored type equals any of the three constants, and false for any other
     * value.
     */
    public boolean check()
    {
        boolean result = false;

        if (inhouseType.equals(INHOUSE_TYPE_RELEASE))
        {
            result = true;
        }
        else if (inhouseType.equals(INHOUSE_TYPE_DEBUG))
        {
            result = true;
        }
        else if (inhouseType.equals(INHOUSE_TYPE_TEST))
        {
            result = true;
        }

        return result;
    }

    public boolean isInhouseTypeSetToRelease()
    {
        boolean result = false;
        if (inhouseType.equals(INHOUSE_TYPE_RELEASE))
        {
            result = true;
        }
        return result;
    }

    public boolean isInhouseTypeSetToTest()
    {
        boolean result = false;
        if (inhouseType.equals(INHOUSE_TYPE_TEST))
        {
            result = true;
        }
        return result;
    }

    public boolean isInhouseTypeSetToDebug()
    {
        boolean result = false;
        if (inhouseType.equals(INHOUSE_TYPE_DEBUG))
        {
            result = true;
        }
        return result;
    }

    /**
     * Synchronized, so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized HDInhoueTypeUtils sharedInstance()
    {
        if (s_instance == null)
        {
            s_instance = new HDInhoueTypeUtils();
        }
        return s_instance;
    }
}
