/*
 * Sends protocols for one caller, tracks those still in flight, and shows and hides a progress
 * dialog per operation. Each send wraps the result handling in a CancelRequestListener. That
 * listener removes the protocol from allProtocol, hides the dialog, and forwards the result unless
 * callbacks are switched off or the user cancelled. When a protocol has a cache type, a cache read
 * starts before the network send. setReceiveCallBack(false) cancels everything in flight and makes
 * later sends return without doing anything.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.api.cache.HDAPICacheType;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;

import java.util.ArrayList;
import java.util.Map;

public class HDAgentClient {
    // **************************************************************/
    // LOADING STYPE
    // **************************************************************/
    /**
     * 不使用loading
     */
    public static final int LOADING_TYPE_NONE = 1;

    /**
     * 通常模式：接口触发，转圈。用户可点击取消
     */
    public static final int LOADING_TYPE_NORMAL = 2;

    /**
     * 无法取消模式：接口触发，转圈，监听器不会触发取消回调。直到接口返回后取消
     */
    public static final int LOADING_TYPE_NORMAL_NO_CANCELLATION = 3;

    /**
     * 跳页模式：接口触发，转圈。用户可点击取消
     */
    public static final int LOADING_TYPE_JUMP_PAGE = 4;

    /**
     * 跳页模式：接口触发，转圈，不可取消
     */
    protected static final int LOADING_TYPE_JUMP_PAGE_NO_CANCELLATION = 5;

    // **************************************************************/
    // RECEIVE
    // **************************************************************/
    /**
     * 监听器接收数据的开关
     */
    boolean receiveCallBack = true;

    /**
     * 接受监听器的开关
     * 
     * @param b
     *            true 接收，false 不接收
     */
    public void setReceiveCallBack(boolean b) {
        // Either value cancels and clears every tracked protocol; passing true only re-enables
        // later sends.
        this.receiveCallBack = b;
        // 取消以往所有链接
        for (IHDProtocol p : allProtocol) {
            p.cancel();
            // The cast holds for protocols tracked by sendProtocol, which always attaches a
            // CancelRequestListener. Dialogs are dismissed as on failure, with the plain dismiss
            // for every type except NONE.
            hideLoading(p.getOperation(),
                    ((CancelRequestListener) p.getListener()).loadingType,
                    false);
        }
        allProtocol.clear();

    }

    /**
     * 回调接口
     * 
     */
    public interface AgentCallBack {
        /**
         * Receives results of sends built from an AgentDefine. onResponseSuccessOld gets the
         * untyped result from sendProtocol(HDBaseProtocol, ...) when no business listener is
         * given.
         */
        public boolean onResponseSuccess(String operation, AutoTransResponse result,
                boolean fromCache);

        public boolean onResponseSuccessOld(String operation, Object result, boolean fromCache);

        public boolean onResponseFailure(String operation, Object error);
    }

    /**
     * Receives results for every send that has no business listener of its own.
     */
    AgentCallBack callBack;

    /**
     * 构造
     * 
     * @param callBack
     */
    public HDAgentClient(AgentCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * 当前发出但是没有收到返回的链接数量
     * 
     * @return
     */
    public int getProtocolSize() {
        return allProtocol.size();
    }

    /**
     * Protocols sent and not yet answered, cancelled or cleared; each one carries a
     * CancelRequestListener.
     */
    ArrayList<IHDProtocol> allProtocol = new ArrayList<IHDProtocol>();

    /**
     * 自定义监听器类
     */
    private abstract class CancelRequestListener extends HDBizRequestListener {

        /**
         * loading type
         */
        int loadingType;

        /**
         * protocol
         */
        IHDProtocol protocol;

        /**
         * Set by the dialog's cancel handler; once it is true, a late reply still hides the dialog
         * but is not forwarded.
         */
        boolean isCancel = false;
    }

    /**
     * 根据AgentDefine取消对应的protocol
     * 
     * @param ph
     */
    public void cancelProtocol(HDAgent.AgentDefine ph) {
        // Walks backwards so removing an entry does not skip the next one. Every protocol with a
        // matching operation name is cancelled, not only the first.
        for (int i = allProtocol.size() - 1; i >= 0; i--) {
            if (allProtocol.get(i).getOperation().equals(ph.getOperation())) {
                IHDProtocol p = allProtocol.remove(i);
                hideLoading(p.getOperation(),
                        ((CancelRequestListener) p.getListener()).loadingType,
                        false);
                p.cancel();
            }
        }
    }

    /**
     * 根据IHDProtocol取消protocal
     * 
     * @param protocol
     */
    public void cancelProtocol(HDBaseProtocol protocol) {
        // The protocol is cancelled and its dialog hidden even if it was not in allProtocol.
        allProtocol.remove(protocol);
        protocol.cancel();
        hideLoading(protocol.getOperation(), ((CancelRequestListener) protocol
                .getListener()).loadingType, false);

    }

    /***
     * 送信请求HDBaseProtocol，已经加入loading
     * 
     * @param mIHDProtocol
     * @param loadingType
     */
    public void sendProtocol(HDBaseProtocol mIHDProtocol, int loadingType) {
        sendProtocol(mIHDProtocol, loadingType, null);
    }

    /***
     * 送信请求HDBaseProtocol，已经加入loading
     * 
     * @param mIHDProtocol
     * @param loadingType
     */
    public void sendProtocol(HDBaseProtocol mIHDProtocol, int loadingType,
            final HDBizRequestListener mHDRequestListenerOfBiz) {

        // With callbacks off, nothing is sent, shown or tracked.
        if (!receiveCallBack)
            return;
        final String operation = mIHDProtocol.getOperation();
        CancelRequestListener mCancelRequestListener = new CancelRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol mIHDProtocol,
                    Object response, boolean fromCache) {
                // 在请求loading中移除
                allProtocol.remove(mIHDProtocol);

                // 隐藏loading 框
                hideLoading(operation, loadingType, true);

                // Removal and dismissal above happen first, so they occur even when the result is
                // swallowed here and false is returned.
                if (!receiveCallBack || isCancel)
                    return false;
                // Without a business listener, the raw response object goes to the shared
                // callBack.
                if (mHDRequestListenerOfBiz == null)
                    return callBack.onResponseSuccessOld(operation, response,
                            fromCache);
                else
                    return mHDRequestListenerOfBiz.onResponseSuccess_Biz(
                            mIHDProtocol, response, fromCache);
            };

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol mIHDProtocol,
                    Object errorObj) {
                // 在请求loading中移除
                allProtocol.remove(mIHDProtocol);
                hideLoading(operation, loadingType, false);

                if (!receiveCallBack || isCancel)
                    return false;

                if (mHDRequestListenerOfBiz == null)
                    return callBack.onResponseFailure(operation, errorObj);
                else
                    return mHDRequestListenerOfBiz.onResponseFailure_Biz(
                            mIHDProtocol, errorObj);
            }

        };

        // These are filled before showLoading so the cancel handler can reach the protocol.
        mCancelRequestListener.loadingType = loadingType;
        mCancelRequestListener.protocol = mIHDProtocol;

        mIHDProtocol.setListener(mCancelRequestListener);

        showLoading(operation, loadingType, mCancelRequestListener);

        // The cache read runs before the protocol is added to allProtocol and sent; both steps
        // still follow whatever the cache returns.
        if (mIHDProtocol.getCacheType() != HDAPICacheType.NO_CACHE) {
          
                HDQYSystem.syncLoadFromCache(mIHDProtocol);
        }

        /**
         * 加入请求列表
         */
        allProtocol.add(mIHDProtocol);

        HDQYSystem.sendProtocol(mIHDProtocol);

    }

 

    /**
     * 根据AgentDefine创建并发送请求
     * 
     * @param ph
     * @param data
     * @param loadingType
     */
    public void sendProtocol(HDAgent.AgentDefine ph, Map<String, Object> data,
            int loadingType) {

        if (!receiveCallBack)
            return;

        final String operation = ph.getOperation();

        // Same flow as the other overload, except results always go to callBack and success
        // responses are cast to AutoTransResponse.
        CancelRequestListener mCancelRequestListener = new CancelRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol mIHDProtocol,
                    Object response, boolean fromCache) {

                allProtocol.remove(mIHDProtocol);
                hideLoading(operation, loadingType, true);

                if (!receiveCallBack || isCancel)
                    return false;
                // The protocols agentCreateProtocol builds transform replies into
                // AutoTransResponse objects, which this cast expects.
                AutoTransResponse mAIResponse = (AutoTransResponse) response;
                return callBack.onResponseSuccess(operation, mAIResponse,
                        fromCache);
            };

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol mIHDProtocol,
                    Object errorObj) {
                // 在请求loading中移除
                allProtocol.remove(mIHDProtocol);

                hideLoading(operation, loadingType, false);

                if (!receiveCallBack || isCancel)
                    return false;
                return callBack.onResponseFailure(operation, errorObj);
            }

        };

        // Validation failures and unknown operation types throw here, before any dialog is shown
        // or anything is tracked.
        IHDProtocol mAgentProtocol = HDAgent.agentCreateProtocol(ph,mCancelRequestListener, data);

        mCancelRequestListener.loadingType = loadingType;
        mCancelRequestListener.protocol = mAgentProtocol;

        showLoading(operation, loadingType, mCancelRequestListener);

        // A cache read needs both a cache type and loadCache() to return true.
        if (mAgentProtocol.getCacheType() != HDAPICacheType.NO_CACHE && ph.loadCache()) {
            HDQYSystem.syncLoadFromCache((HDBaseProtocol) mAgentProtocol);
        }

        /**
         * 加入请求列表
         */
        allProtocol.add(mAgentProtocol);

        HDQYSystem.sendProtocol(mAgentProtocol);

    }

    /**
     * 隐藏loading
     */
    private void hideLoading(String operation, int loadingType,
            boolean isSuccess) {

        // Only success uses the activity-following dismiss for jump-page types; failures and
        // cancels use the plain dismiss.
        if (isSuccess) {
            switch (loadingType) {
            case LOADING_TYPE_NORMAL:
            case LOADING_TYPE_NORMAL_NO_CANCELLATION:
                HDDialogUtils.dismissProgressDialog(operation);
                break;
            case LOADING_TYPE_JUMP_PAGE:
            case LOADING_TYPE_JUMP_PAGE_NO_CANCELLATION:
                HDDialogUtils.dismissProgressDialogFollowActivity(operation);
                break;
            default:
                break;
            }

        } else {
            if (LOADING_TYPE_NONE != loadingType) {
                HDDialogUtils.dismissProgressDialog(operation);
            }
        }

    }

    /**
     * 显示loading
     * 
     * @param operation
     * @param loadingType
     * @param mCancelRequestListener
     */
    private void showLoading(String operation, int loadingType,
            final CancelRequestListener mCancelRequestListener) {
        // NORMAL and JUMP_PAGE get a cancel handler that marks the listener, cancels the protocol
        // and untracks it. The NO_CANCELLATION types pass no handler, and NONE or unknown values
        // show nothing.
        switch (loadingType) {
        case HDAgentClient.LOADING_TYPE_NORMAL:
        case HDAgentClient.LOADING_TYPE_JUMP_PAGE:
            HDDialogUtils.showProgressDialog(operation, null,
                    new HDDialogUtils.ProgressDialogCancelListener() {
                        @Override
                        public void onCancel() {
                            mCancelRequestListener.isCancel = true;
                            mCancelRequestListener.protocol.cancel();
                            allProtocol
                                    .remove(mCancelRequestListener.protocol);
                        }
                    });
            break;
        case HDAgentClient.LOADING_TYPE_NORMAL_NO_CANCELLATION:
        case HDAgentClient.LOADING_TYPE_JUMP_PAGE_NO_CANCELLATION:
            HDDialogUtils.showProgressDialog(operation, null, null);
            break;
        default:
            break;
        }
    }
}
