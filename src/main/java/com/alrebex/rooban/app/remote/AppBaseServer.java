/*
 * Service-side endpoint that registers with the AIDL remote service under its class name and
 * dispatches incoming calls to BaseCSCommunication handlers registered by module name. The first
 * element of the string array selects the handler and is stripped before the handler sees the
 * rest, while the other arrays pass through unchanged. Outgoing messages follow the same pattern
 * as AppBaseClient: they are queued while starting and flushed in order by linked().
 */
package com.alrebex.rooban.app.remote;

import android.text.TextUtils;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.aidl.HDAIDLRemoteService;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * descriptions:
 * 接受APP发送的事件
 */

public class AppBaseServer extends HDBehindGuy.ServiceBehindGuy {

    /**
     * Keyed by handler name, and registering the same name again replaces the earlier handler.
     */
    private Map<String,BaseCSCommunication> mAppServerMap = new HashMap<>(); // APP层server服务表
    private ArrayList<BaseCSCommunication> appDataCaches = new ArrayList<>();
    private boolean starting; // 启动状态

    public AppBaseServer(){
        HDAIDLRemoteService.join(getClass().getName(), this);
        starting = true;
    }

    /**
     * 子server注册服务
     *
     * @param moduleName
     * @param serverCall
     */
    public void register(String moduleName, BaseCSCommunication serverCall){
        // An empty name or a null handler is dropped without any error.
        if(!TextUtils.isEmpty(moduleName) && serverCall != null){
            mAppServerMap.put(moduleName,serverCall);
        }
    }

    @Override
    public String onCall(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
        String info = null;
        // 将数据下发至App
        if(dataString != null && !TextUtils.isEmpty(dataString[0]) && mAppServerMap.containsKey(dataString[0])){
            // For example, {"toast", "hi"} becomes {"hi"}, so handlers index their own strings
            // from 0.
            String[] newDataString = new String[dataString.length - 1];
            for (int i = 0;i < newDataString.length;i++){
                newDataString[i] = dataString[i + 1];
            }
            info = mAppServerMap.get(dataString[0]).onReceive(dataInt,dataLong,dataBoolean,dataFloat,dataDouble,newDataString);
        }
        return info;
    }

    @Override
    public void linked() {
        starting = false; // 进入稳定期
        if(appDataCaches.size()>0){
            for(BaseCSCommunication obj : appDataCaches){ // 发送缓存
                obj.send(this);
            }
            appDataCaches.clear();
        }
    }

    @Override
    public String getClientName() {
        return AppBaseClient.class.getName();
    }

    @Override
    public String gegetProcessName() {
        return HDBaseApp.getProcessName() + ":web";
    }

    /**
     * 返回AppBaseServer中保存的BaseCSCommunication
     *
     * @param commName
     * @return
     */
    public BaseCSCommunication getServer(String commName){
        BaseCSCommunication serverCall = null;
        // Returns null for an empty or unregistered name.
        if(!TextUtils.isEmpty(commName) && mAppServerMap.containsKey(commName)){
            serverCall = mAppServerMap.get(commName);
        }
        return serverCall;
    }

    /**
     * 发送事件接口
     *
     * @param data
     */
    public void send(BaseCSCommunication data){
        if(starting){
            appDataCaches.add(data);
        }else {
            data.send(this);
        }
    }
}
