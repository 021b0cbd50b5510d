/*
 * Holds the common envelope of an MTP reply (result code, message and trace number) and keeps the
 * raw JSONObject so subclasses and callers can read the rest. isSucceedResponse compares the code
 * with the success code from the network configuration.
 */
package com.alrebex.rooban.net.base.api;

import com.alrebex.rooban.HDQYSystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTP接口返回响应基类。 <hr/>
 * 
 * {"output2":[{"enddate":"","cond4":"","cond5":"","condText":"","cond3":"",
 * "cond1":"P","cond2":"A","begindate":""}, ...... ],
 * "output1":{"zh_amount":"0","vip_users":"0","all_users":"0"},
 * "resultCode":"0","resultMsg":"" , "traceNo":"-cb8ead25f42"}
 * 
 * <p>
 * 其中包含的非标准域如下：
 * </p>
 * <ul>
 * <li>resultCode - 返回值,</li>
 * <li>resultMsg - 返回值描述,</li>
 * <li>traceNo - session的信息,</li>
 * 
 * <hr/>
 * 
 * @see HDMtpJsonRequest
 * 
 * 
 */
public class HDBaseMtpResponse implements HDJsonParsable {
	/**
	 * These are read from HDQYSystem's network configuration when the class is first loaded, so
	 * that configuration must be ready before any response class is used.
	 */
	public static final String RESULTCODE_SUCCEED   = HDQYSystem.getNetConfig().getRESULTCODE_SUCCEED();
	public static final String RESULTCODE_KICKEDOUT = HDQYSystem.getNetConfig().getRESULTCODE_KICKEDOUT();//被踢下线. 
	public static final String RESULTCODE_SESSION_EXPIRED = HDQYSystem.getNetConfig().getRESULTCODE_SESSION_EXPIRED();

	
	private String resultCode;
	private String resultMsg;
	private String traceNo;
	private JSONObject raw;

	/**
	 * Default Constructor.
	 */
	public HDBaseMtpResponse() {
	}

	/**
	 * 应答内容返回码。
	 * 
	 * @return
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * 应答内容描述信息。
	 * 
	 * @return
	 */
	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/**
	 * 应答数据的信息 
	 * 
	 * @return
	 */
	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}


	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
		this.raw = raw;
		// getString throws JSONException when a key is absent, so all three keys must be present,
		// or parse fails after raw has already been stored.
		this.setResultCode(raw.getString("resultCode") == null ? "-1" : raw.getString("resultCode"));
		this.setResultMsg(raw.getString("resultMsg") == null ? "" : raw.getString("resultMsg"));
		this.setTraceNo(raw.getString("traceNo") == null ? "" : raw.optString("traceNo"));

		return this;
	}

	public final boolean isSucceedResponse() {
		// Calling equals on the configured code means a null resultCode, as before parse, gives
		// false.
		return RESULTCODE_SUCCEED.equals(this.resultCode);
	}

	public JSONObject getJSONObject(){
		return raw;
	}
	
}
