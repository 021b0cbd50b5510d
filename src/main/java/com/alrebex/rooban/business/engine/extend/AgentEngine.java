package com.alrebex.rooban.business.engine.extend;

import com.alrebex.rooban.business.engine.BaseEngine;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.autoTrans.HDAgent;
import com.alrebex.rooban.net.autoTrans.HDAgentClient;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;

import java.util.Map;

/**
 * Agent客户端
 */
public abstract class AgentEngine extends BaseEngine implements
        HDAgentClient.AgentCallBack {

    /**
     * All sending and receiving goes through this one client, which is given this engine as its
     * callback.
     */
    HDAgentClient mAgentClient = new HDAgentClient(this);

    /*
     * ------------------------------------------------------------------- 
     * 数据接收相关函数
     * -------------------------------------------------------------------
    */

    protected void setReceiveCallBack( boolean result)
    {
        mAgentClient.setReceiveCallBack( result);
    }

    /*
     * ------------------------------------------------------------------- 
     * 数据发送相关函数
     * -------------------------------------------------------------------
    */


    protected void sendProtocol(HDBaseProtocol mIHDProtocol, int loadingType
    ) {

        // Sends with no request listener, the same as passing null to the three-argument overload.
        sendProtocol(mIHDProtocol,loadingType, null);
    }

    protected void sendProtocol(HDBaseProtocol mIHDProtocol, int loadingType,
                                HDBizRequestListener mHDRequestListener
    ) {

        mAgentClient.sendProtocol(mIHDProtocol, loadingType, mHDRequestListener);
    }

    protected void sendProtocol(HDAgent.AgentDefine define, Map<String, Object> data, int loadingType) {

        mAgentClient.sendProtocol(define, data,loadingType);
    }

    /**
     * Reports the client's protocol count; nothing is counted in this class.
     */
    public int getProtocolSize()
    {
      return mAgentClient.getProtocolSize();
    }

}
