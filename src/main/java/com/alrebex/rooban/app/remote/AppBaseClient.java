/*
 * Client-side endpoint that registers itself with the AIDL client under its own class name and
 * pushes BaseCSCommunication messages to the service named by AppBaseServer. Messages sent before
 * linked() runs are queued in order. They are flushed once the link is reported, and after that
 * send forwards each message directly.
 */
package com.alrebex.rooban.app.remote;

import com.alrebex.rooban.tools.aidl.HDAIDLClient;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;

import java.util.ArrayList;

/**
 * descriptions:
 * 给APP对外发送事件
 */

public class AppBaseClient extends HDBehindGuy.ClientBehindGuy {

    private ArrayList<BaseCSCommunication> appDataCaches = new ArrayList<>();
    /**
     * Starts as true, so sends made before the link are cached. Only linked() sets it to false,
     * and nothing in this class sets it back.
     */
    private boolean starting = true; // 启动状态

    public AppBaseClient(){
        HDAIDLClient.join(getClass().getName(), this);
    }

    @Override
    public String onCall(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
        // 无返回值
        return null;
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
    public String getServiceName() {
        return AppBaseServer.class.getName();
    }

    /**
     * 发送数据接口
     *
     * @param data
     */
    public void send(BaseCSCommunication data){
        if (starting){
            appDataCaches.add(data);
        }else {
            data.send(this);
        }
    }
}
