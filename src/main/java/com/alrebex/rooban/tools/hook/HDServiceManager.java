package com.alrebex.rooban.tools.hook;

import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 通过反射
 * 获取、替换IBinder (例如可以对binder进行hook来监控数据流等)
 */
public class HDServiceManager {

    private static Class serviceManager=null;

    private static Map<String, IBinder> smCache;

    private static Method getServiceMethod;

    static{
        try {
            // ServiceManager is a hidden class, so it is reached by reflection; if loading fails,
            // getService returns null and setService returns false.
            serviceManager=Class.forName("android.os.ServiceManager");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static IBinder getService(String serviceName){
        if(serviceManager==null)return null;
        // The method is looked up once and cached; a failed lookup is tried again on the next
        // call.
        if(getServiceMethod==null){
            try {
                getServiceMethod = serviceManager.getMethod("getService", new Class[]{String.class});
                getServiceMethod.setAccessible(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(getServiceMethod!=null){
            try {
                return (IBinder) getServiceMethod.invoke(null, serviceName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean setService(String serviceName, IBinder binder){
        if(serviceManager==null)return false;
        if(smCache==null){
            Field sCache=null;
            try {
                 // sCache is the static name-to-binder map inside ServiceManager; putting a binder
                 // there changes what lookups through that map return in this process.
                 sCache=serviceManager.getDeclaredField("sCache");
                 sCache.setAccessible(true);
                 smCache=(Map<String, IBinder>)sCache.get(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(smCache!=null){

            if(smCache.containsKey(serviceName)){
                smCache.remove(serviceName);
            }
            smCache.put(serviceName,binder);
        }
        // Returns true whenever the class loaded, whether or not the map could be reached.
        return true;
    }


}
