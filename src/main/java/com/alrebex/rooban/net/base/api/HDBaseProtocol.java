/*
 * Base for one server call: subclasses name the operation and parameters, and this class turns
 * them into a pooled request with URL, merged JSON body and headers. The request is built once in
 * getRequest and reused, cancel stops it, and replies go through an HDRequestListenerProxy wrapped
 * around the caller's listener. apiIdentity hashes the operation plus merged parameters so
 * identical calls share one identity, and getToken reads the session token held statically by the
 * proxy.
 */
package com.alrebex.rooban.net.base.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.NetConfiguration;
import com.alrebex.rooban.net.base.api.cache.HDApiCacheBroker;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.md5.HDSha;
import com.alrebex.rooban.tools.test.HDAssert;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求会话的基类
 * 
 * <p>
 * 这个类的子类实际上就是服务器交互的逻辑模型，
 * </p>
 * <ol>
 * <li>构造请求参数</li>
 * <li>反馈结果</li>
 * </ol>
 * 
 */
public abstract class HDBaseProtocol implements IHDProtocol {
	
	/**
	 * Shared, and used only to log header names.
	 */
	private static Gson gson = new Gson();
	/**
	 * Wraps the caller's listener; setListener replaces it and carries over its cache broker.
	 */
	protected HDRequestListenerProxy listenerProxy = null;
	protected HDMtpJsonRequest request = null;
	private NetConfiguration config;
	
	// Protocol tag
	private Object tag;


	protected NetConfiguration getConfig() {
		return this.config;
	}

	/**
	 * 直接取消请求的处理会话.<br/>
	 * 
	 * <p>
	 * 如果没有request的初始化，则直接返回<br/>
	 * 否则cancel网络会话,底层的取消会话逻辑实现不做了解<br/>
	 */
	@Override
	public void cancel() {
		// When getRequest was never called there is nothing to cancel, and the call only logs.
		if (request == null) {
			HDLogger.e("request not generated for:" + getClass().getSimpleName() + " skipping...");
		} else {
			request.cancel();
			HDRequestPools.cancel(request);
		}
	}

	/**
	 * HTTP中删除Cookie 
	 * 
	 */
	@Override
	public boolean requestWithoutCookie() {
		return false;
	}

	public HDBaseProtocol(HDRequestListener listener) {
		// The configuration is taken once at construction, so getUrl uses the configuration in
		// effect then.
		this.config = HDQYSystem.getNetConfig();
		listenerProxy = new HDRequestListenerProxy(this, listener);
	}

	@Override
	public HDRequestListenerProxy getListenerProxy() {
		return listenerProxy;
	}

	/**
	 * Stored for callers through getCacheType; this class does not read it.
	 */
	private int cacheType = 0;

	@Override
	public int getCacheType() {
		return cacheType;
	}
	
	@Override
	public void setCacheType(int type) {
		cacheType = type;
	}

	/**
	 * Builds the request on first call and returns the cached one afterwards.
	 * 
	 * <p>
	 * token is the session's token by default.<br/>
	 * Params are merged from getParam and getExtraParam.<br/>
	 * url is BaseUrl+Operation<br/>
	 * </p>
	 */
	@Override
	public Request getRequest() {
		if (request == null) {
			// Non-empty parameters force rebuild to true: with getParam returning {"id":1}, the
			// pool is asked to rebuild even though getRebuildFlag is false. getParam is called
			// again inside mergeParam.
			boolean rebuild = getRebuildFlag();
			Map<String, Object> params = getParam();
			if (!rebuild && params != null && !params.isEmpty()) {
				rebuild = true;
			}
			JSONObject allParam = mergeParam();
			String url = getUrl();
			request = HDRequestPools.getRequest(rebuild, allParam, url,
					listenerProxy, listenerProxy, this);
			HDLogger.d("Networking debug: "+ request.toString() + "with param:" + allParam.toString() + "with headers:" + gson.toJson(request.getHeaders().keySet()));
			
			if (this.listenerProxy != null) {
				// The token itself is never logged; only *** marks that one exists.
				HDLogger.hat("Networking debug: "+ request.toString() + " token=" + (TextUtils.isEmpty(HDRequestListenerProxy.getSessionToken()) ? "" : "***") + " with param:" + allParam.toString() + "with headers:" + gson.toJson(request.getHeaders().keySet()));
			}else{
				HDLogger.hat("Networking debug: "+ request.toString() + " with param:" + allParam.toString() + "with headers:" + gson.toJson(request.getHeaders().keySet()));
			}
		}

		return request;
	}

	/**
	 * @return 是否需要每次都会重建request(为true时，getRequest直接重新构建request，否则如果有就可以利用已经生成的request)
	 */
	public boolean getRebuildFlag() {
		return false;
	}

	public void setListener(HDRequestListener l) {
		HDApiCacheBroker b = null;
		if (this.listenerProxy != null) {
			b = this.listenerProxy.getCacheBroker();
		}
		this.listenerProxy = new HDRequestListenerProxy(this, l);
		// Keeping the old cache broker lets a listener swap keep the caching set up on the
		// previous proxy.
		if (b != null) {
			this.listenerProxy.setCacheBroker(b);
		}
	}

	@Override
	public Map<String, Object> getExtraParam() {
		return new HashMap<String, Object>();
	}

	@Override
	public Map<String, String> getExtraHeader() {
		return null;
	}

	/**
	 * 生成请求头：会话token，外加扩展header。
	 */
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> allHeaders = new HashMap<String, String>();

		// Extra headers are applied after the token, so an extra "token" header replaces it, and
		// "connection" is put last, so it replaces any extra header under that same lowercase key.
		if (!TextUtils.isEmpty(getToken())) {
			allHeaders.put("token", this.getToken());
		}

		Map<String, String> extraHeaders = getExtraHeader();
		if (extraHeaders != null) {
			allHeaders.putAll(extraHeaders);
		}
		allHeaders.put("connection", "close");

		return allHeaders;
	}

	

	private JSONObject mergeParam() {
		// Extra params are put after the regular ones, so on a shared key the extra value wins:
		// param {"page":1} with extra {"page":2} sends page 2.
		Map<String, Object> allParam = new HashMap<String, Object>();
		Map<String, Object> param = getParam();

		if (param != null) {
			allParam.putAll(param);
		}
		Map<String, Object> extraParam = getExtraParam();
		if (extraParam != null) {
			allParam.putAll(extraParam);
		}
		JSONObject ret = new HDJSONObject(allParam);
		return ret;
	}

	
	/**<p>
	 * Returns the fingerprint of the current request: SHA of operation plus merged params.
	 * </p>
	 * 
	 * @return the api identity of the derived protocol instance.
	 */
	@Override
	public String apiIdentity(){
		String operation = getOperation();
		String paramDesc = this.mergeParam().toString();
		// The same operation and params give the same hash; any change to either, including extra
		// params, gives a new identity.
		String fingerPrint = operation+paramDesc;
		String ret =  HDSha.shaEncrypt(fingerPrint) ;
		HDAssert.assertTrue(ret!=null);
		return ret;
	}
	
	@Override
	public HDRequestListener getListener() {
		return listenerProxy.getListener();
	}

	/**
	 * @return 对success 的返回值处理。由派生类重载
	 * 
	 */
	@Override
	public Object transformSuccessResponse(JSONObject response) throws Exception {
		return response;
	}

	
	/**
	 * @return 对failure的返回值处理，由派生类重载
	 * 
	 */
	@Override
	public Object transformFailureResponse(Object error) throws Exception {
		return error;
	}

	
	/**
	 * @return Protocol默认的Tag.
	 * 
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * Protocol塞TAG实例.
	 * 
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Override when an operation lives outside the MTP base URL.
	 */
	public String getUrl() {
		// default url implementation: MtpBaseUrl + operation
		return config.getMtpBaseUrl() + this.getOperation();
	}

	public ArrayList<String> getBlackList() {
		return new ArrayList<String>();
	}

	@Override
	public String getToken() {
		// The token is static on the proxy, so every protocol instance sends the same session
		// token.
		if (this.listenerProxy != null && !TextUtils.isEmpty(HDRequestListenerProxy.getSessionToken())) {
			return HDRequestListenerProxy.getSessionToken();
		}
		
		return null;
	}

	@Override
	public abstract String getOperation();
	public abstract Map<String, Object> getParam();


}
