package com.alrebex.rooban.app.remote;

import com.alrebex.rooban.tools.aidl.HDBehindGuy;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * descriptions:
 * 通信的基础类
 */

public abstract class BaseCSCommunication {

    /**
     * 发送数据
     *
     * @param sender
     * @return
     */
    public String send(HDBehindGuy sender){
        // The default sends nothing and returns null. Subclasses that transmit override it to pack
        // their own fields.
        return null;
    }

    /**
     * 发送数据
     *
     * @param sender
     * @param dataInt
     * @param dataLong
     * @param dataBoolean
     * @param dataFloat
     * @param data
     * @param dataString
     * @return
     */
    public String send(HDBehindGuy sender, int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] data, String[] dataString) {
        HDAssert.assertNotNull_msg("Sender is null. " + getName(),sender);
        int len = dataString == null ? 0 : dataString.length;
        // Prepends getName() so the server can route the message. For example, AppToast's {"hi"}
        // goes out as {"toast","hi"}, and a null array goes out as {name} alone.
        String[] newDataString = new String[len + 1];
        newDataString[0] = getName(); // 数组首位永远是Name
        for(int i = 0;i<len;i++){
            newDataString[i + 1] = dataString[i];
        }
        sender.call(dataInt,dataLong,dataBoolean,dataFloat,data,newDataString); // 调用远端接口
        // Any reply from sender.call is discarded, so callers always get null.
        return null;
    }

    /**
     * 接收数据
     *
     * @param dataInt
     * @param dataLong
     * @param dataBoolean
     * @param dataFloat
     * @param data
     * @param dataString
     * @return
     */
    public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] data, String[] dataString) {
        // The default ignores the data and returns an empty string.
        return "";
    }

    /**
     * 获取通讯名
     * @return
     */
    public abstract String getName();
}
