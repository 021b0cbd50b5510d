/*
 * Decides whether a protocol call is answered with a reply from the mock XML config, and schedules
 * that reply after a random delay. The single instance reads the config once. If the document is
 * absent or the net environment is production, it only sets disabled, and handleOperation then
 * returns false every time. Otherwise handleOperation looks for the first enabled item whose
 * operation matches the protocol's. doMock then posts a delayed Runnable that feeds either the
 * parsed success JSON or a VolleyError into the request's HDRequestListenerProxy.
 */
package com.alrebex.rooban.net.mock;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.HDMtpJsonRequest;
import com.alrebex.rooban.net.base.api.HDRequestListenerProxy;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.config.HDXMLConfigUtils;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class HDMockConfigManager {

    /**
     * Static, so it is resolved when the class loads, before the configUtils field initializer
     * reads it.
     */
    private static final String CONFIG_PATH = HDQYSystem.getMOCK_CONFIG_PATH();

    private static HDMockConfigManager instance = null;

    // mock是否被禁用（配置不存在或生产环境）
    private boolean disabled = false;

    /**
     * Built on every construction, including when mocking then turns out to be disabled; a null
     * document is what marks the config as absent.
     */
    private HDXMLConfigUtils configUtils = new HDXMLConfigUtils(CONFIG_PATH);

    private HDMockConfigRootBean rootBean;

    /**
     * Multiplier applied to every mock delay: 3 for "slow", 1 for "normal" or any unrecognised
     * selector.
     */
    private double mockRoundTimeCo;

    private Handler mHandler;

    private Gson gson;

    /**
     * The base delay is added to a random part in [0, DEFAULT_RAND_SCOPE), so before scaling a
     * delay falls in 200 to 699 ms.
     */
    private static final double DEFAULT_MOCK_BASE_ROUND_TIME_IN_MS = 200D;
    private static final double DEFAULT_RAND_SCOPE = 500D;

    private static final double SLOW_MOCK_ROUND_TIME_CO = 3D;
    private static final double NORMAL_MOCK_ROUND_TIME_CO = 1D;

    private Random rand;

    /**
     * When disabled, mHandler, gson, rand and rootBean all stay null; handleOperation's early
     * return on disabled is what keeps doMock from touching them.
     */
    private HDMockConfigManager() {

        // 检查配置信息
        if (configUtils.getDocument() == null || HDQYSystem.isNetPROD()) {
            disabled = true;
            HDLogger.w("Mocking logic is disabled now!");
            return;
        }

        // The no-argument Handler binds to the looper of the thread that builds the instance, so
        // every mock reply runs on the thread of the first sharedInstance caller.
        mHandler = new Handler();
        gson = new Gson();
        rand = new Random();

        Node rootNode = configUtils.getDocument().getFirstChild();
        rootBean = new HDMockConfigRootBean(rootNode);

        // 设置mock响应速度
        String rawValue = rootBean.getMockRoundTimeSelector();
        // Lower-casing lets "SLOW" or "Normal" in the XML match the same branches.
        rawValue = rawValue.toLowerCase();
        if (rawValue.equals("slow")) {
            mockRoundTimeCo = SLOW_MOCK_ROUND_TIME_CO;
        } else if (rawValue.equals("normal")) {
            mockRoundTimeCo = NORMAL_MOCK_ROUND_TIME_CO;
        } else {
            HDLogger.e("Unrecognized mock round time selector:" + rawValue);
            HDLogger.e("Using normal instead");
            mockRoundTimeCo = NORMAL_MOCK_ROUND_TIME_CO;
        }
    }

    private long getMockSuccessTimeInMs() {
        // The random part lies between 0 and 499. At normal
        // speed, 200 + 137 = 337 ms; slow triples that to 1011 ms.
        return (long) ((DEFAULT_MOCK_BASE_ROUND_TIME_IN_MS + rand.nextInt((int) DEFAULT_RAND_SCOPE)) * mockRoundTimeCo);
    }

    /**
     * Uses the same formula as the success delay, so both branches draw from the same scaled
     * range.
     */
    private long getMockFailureTimeInMs() {
        return (long) ((DEFAULT_MOCK_BASE_ROUND_TIME_IN_MS + rand.nextInt((int) DEFAULT_RAND_SCOPE)) * mockRoundTimeCo);
    }

    private void doMock(final IHDProtocol protocol, final HDMockConfigOperationBean config) {
        final Request request = protocol.getRequest();

        // getHeaders may throw the checked AuthFailureError; it is rethrown as the unchecked
        // HDRuntimeException, so it surfaces from handleOperation.
        Map<String, String> header = null;
        try {
            header = request.getHeaders();
        } catch (AuthFailureError authFailureError) {
            throw new HDRuntimeException(authFailureError.getMessage());
        }

        HDLogger.i("===>Mocking operation:" + protocol.getOperation());

        if (request instanceof HDMtpJsonRequest) {
            HDLogger.i("=======>param:" + gson.toJson(((HDMtpJsonRequest) request).getParamDescription()));
        }
        HDLogger.i("=======>header:" + gson.toJson(header.keySet()));

        // Both the success and the failure reply go through this one object, using its onResponse
        // and onErrorResponse, so the request's error listener must be an HDRequestListenerProxy
        // or the cast throws.
        final HDRequestListenerProxy proxyListener = (HDRequestListenerProxy) request.getErrorListener();


        // The delay is drawn when the Runnable is posted, not when it runs.
        if (config.shouldMockSuccessBranch()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // 如果被cancel了，就不做了
                    if (request.isCanceled()) {
                        HDLogger.i("===>Mock operation cancelled:" + protocol.getOperation());
                        return;
                    }

                    try {
                        // A success text that is not valid JSON is reported to the listener as a
                        // VolleyError instead of a response.
                        JSONObject jsonObject = new HDJSONObject(config.getSuccessResponse());
                        proxyListener.onResponse(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        VolleyError volleyError = new VolleyError("协议解析出错");
                        proxyListener.onErrorResponse(volleyError);
                    }
                }
            }, getMockSuccessTimeInMs());
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 如果被cancel了，就不做了
                    if (request.isCanceled()) {
                        HDLogger.i("===>Mock operation cancelled:" + protocol.getOperation());
                        return;
                    }

                    VolleyError volleyError = new VolleyError("正在mock协议出错的情况");
                    proxyListener.onErrorResponse(volleyError);
                }
            }, getMockFailureTimeInMs());

        }
    }

    /**
     * Returns true only when a scheduled mock will answer the protocol. Because of the break, the
     * first enabled item in document order wins when several items share an operation name.
     */
    public boolean handleOperation(IHDProtocol protocol) {
        if (disabled) {
            return false;
        }

        boolean isHandled = false;
        ArrayList<HDMockConfigOperationBean> operationConfigs = rootBean.getAllOperationConfig();
        for (HDMockConfigOperationBean opConfig : operationConfigs) {
            String myOp = protocol.getOperation();
            if (!opConfig.isDisabled() && opConfig.getOperation().equals(myOp)) {
                doMock(protocol, opConfig);
                isHandled = true;
                break;
            }
        }
        return isHandled;
    }

    /**
     * Synchronized lazy creation ensures only one instance reads the config.
     */
    public static synchronized HDMockConfigManager sharedInstance() {
        if (instance == null) {
            instance = new HDMockConfigManager();
        }
        return instance;
    }

}
